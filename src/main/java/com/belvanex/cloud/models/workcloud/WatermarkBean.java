/*
 * Serializable set of six int watermark settings in three pairs, each pair a status and a value,
 * for address book, chat and important. All fields are private with plain getters and setters, and
 * they read 0 when unset.
 */
package com.belvanex.cloud.models.workcloud;

import java.io.Serializable;

public class WatermarkBean implements Serializable {

    private int addressBookWatermarkStatus;//  通讯录水印状态
    private int chatWatermarkStatus;//  聊天水印状态

    /**
     * Status of the third pair, alongside the address book and chat status fields above.
     */
    private int importantWatermarkStatus;
    private int addressBookWatermark;//   通讯录水印
    private int chatWatermark;//   聊天水印

    /**
     * Value of the third pair; ints default to 0, so an unset entry reads the same as an explicit
     * 0.
     */
    private int importantWatermark;

    public int getAddressBookWatermarkStatus() {
        return addressBookWatermarkStatus;
    }

    public void setAddressBookWatermarkStatus(int addressBookWatermarkStatus) {
        this.addressBookWatermarkStatus = addressBookWatermarkStatus;
    }

    public int getChatWatermarkStatus() {
        return chatWatermarkStatus;
    }

    public void setChatWatermarkStatus(int chatWatermarkStatus) {
        this.chatWatermarkStatus = chatWatermarkStatus;
    }

    public int getImportantWatermarkStatus() {
        return importantWatermarkStatus;
    }

    public void setImportantWatermarkStatus(int importantWatermarkStatus) {
        this.importantWatermarkStatus = importantWatermarkStatus;
    }

    public int getAddressBookWatermark() {
        return addressBookWatermark;
    }

    public void setAddressBookWatermark(int addressBookWatermark) {
        this.addressBookWatermark = addressBookWatermark;
    }

    public int getChatWatermark() {
        return chatWatermark;
    }

    public void setChatWatermark(int chatWatermark) {
        this.chatWatermark = chatWatermark;
    }

    public int getImportantWatermark() {
        return importantWatermark;
    }

    public void setImportantWatermark(int importantWatermark) {
        this.importantWatermark = importantWatermark;
    }
}
