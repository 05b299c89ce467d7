/*
 * Immutable pair of an id and a checked flag, set once by the constructor and only read
 * afterwards.
 */
package com.belvanex.cloud.ui.contacts;

public class ContactsSearchItemCheckEvent {

    private String id;
    private boolean checked;

    public ContactsSearchItemCheckEvent(String id, boolean checked) {
        this.id = id;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public boolean isChecked() {
        return checked;
    }
}
