/*
 * Implements the entry accessors by creating each storage handle on first call and caching it in a
 * private field, so repeated calls return the same handle. Every handle is built with the store
 * name "LocalStorageConfig" and a key equal to its accessor's name, so all five entries sit side
 * by side in one store.
 */
package com.belvanex.cloud.store;

import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;
import com.kunminx.architecture.data.config.keyvalue.KeyValueString;

import java.util.List;

public class KeyValuesImpl implements KeyValues {

    /**
     * Each field stays null until its accessor first runs, so code should go through the accessors
     * rather than read these fields directly.
     */
    private KeyValueString _accountId;
    private KeyValueSerializable<PersonaInfoBean> _personaInfo;
    private KeyValueSerializable<List<FriendsListBean>> _friendsList;
    private KeyValueSerializable<List<MyGroupBean>> _myGroupList;
    private KeyValueString _workCloudBeanJson;

    @Override
    public KeyValueString accountId() {
        // Lazy creation: the first call builds the handle, and later calls skip this branch and
        // reuse it.
        if (_accountId == null) {
            _accountId = new KeyValueString("LocalStorageConfig", "accountId");
        }
        return _accountId;
    }

    @Override
    public KeyValueSerializable<PersonaInfoBean> personaInfo() {
        if (_personaInfo == null) {
            _personaInfo = new KeyValueSerializable<>("LocalStorageConfig", "personaInfo");
        }
        return _personaInfo;
    }

    @Override
    public KeyValueSerializable<List<FriendsListBean>> friendsList() {
        if (_friendsList == null) {
            _friendsList = new KeyValueSerializable<>("LocalStorageConfig", "friendsList");
        }
        return _friendsList;
    }

    @Override
    public KeyValueSerializable<List<MyGroupBean>> myGroupList() {
        if (_myGroupList == null) {
            _myGroupList = new KeyValueSerializable<>("LocalStorageConfig", "myGroupList");
        }
        return _myGroupList;
    }

    @Override
    public KeyValueString workCloudBeanJson() {
        if (_workCloudBeanJson == null) {
            _workCloudBeanJson = new KeyValueString("LocalStorageConfig", "workCloudBeanJson");
        }
        return _workCloudBeanJson;
    }

}
