/*
 * Static access point to the app's stored key-value entries; clearAll resets the account id,
 * profile, friend list, group list and cached work-cloud JSON to empty values.
 */
package com.belvanex.cloud.store;

import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.kunminx.architecture.data.config.utils.KeyValueProvider;

import java.util.ArrayList;

public final class Configs {

    public static final KeyValues keyValues = KeyValueProvider.get(KeyValues.class);

    public static void clearAll() {
        keyValues.accountId().set("");
        keyValues.personaInfo().set(new PersonaInfoBean());
        keyValues.friendsList().set(new ArrayList<>());
        keyValues.myGroupList().set(new ArrayList<>());
        keyValues.workCloudBeanJson().set("");
    }

}
