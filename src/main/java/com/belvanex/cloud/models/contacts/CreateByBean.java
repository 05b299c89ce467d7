/*
 * Package-private Serializable holder with public fields for a creator's id, roleNames, loginFlag
 * and primary and admin flags.
 */
package com.belvanex.cloud.models.contacts;

import java.io.Serializable;

class CreateByBean implements Serializable {

    public String id;
    public String roleNames;
    public boolean primary;
    public boolean admin;
    public String loginFlag;
}
