/*
 * Holds one contact row: id, name, phone number and photo as strings, plus two ints, randomFlag
 * and itemType, stored with no range checks.
 */
package com.belvanex.cloud.models.message;

public class ContactsBean {

    private String id;
    private String contactsName;
    private String contactsPhoneNumber;
    private String photo;
    /**
     * randomFlag and itemType default to 0 when never set, so a bean made without their setters
     * reads 0 for both.
     */
    private int randomFlag;
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContactsName() {
        return contactsName;
    }

    public void setContactsName(String contactsName) {
        this.contactsName = contactsName;
    }

    public String getContactsPhoneNumber() {
        return contactsPhoneNumber;
    }

    public void setContactsPhoneNumber(String contactsPhoneNumber) {
        this.contactsPhoneNumber = contactsPhoneNumber;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getRandomFlag() {
        return randomFlag;
    }

    public void setRandomFlag(int randomFlag) {
        this.randomFlag = randomFlag;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
