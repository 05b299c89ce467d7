/*
 * Declares the five stored entries as accessor methods, two as plain strings and three as
 * serialized objects, and is the type Configs asks KeyValueProvider to supply.
 */
package com.belvanex.cloud.store;

import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.kunminx.architecture.data.config.keyvalue.KeyValueSerializable;
import com.kunminx.architecture.data.config.keyvalue.KeyValueString;

import java.util.List;

public interface KeyValues {

    KeyValueString accountId();

    KeyValueSerializable<PersonaInfoBean> personaInfo();

    KeyValueSerializable<List<FriendsListBean>> friendsList();

    KeyValueSerializable<List<MyGroupBean>> myGroupList();

    KeyValueString workCloudBeanJson();
}
