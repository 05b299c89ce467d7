/*
 * Pairs two strings, typeName and typeValue. Either can be set alone, both default to null, and
 * there is no validation or conversion.
 */
package com.belvanex.cloud.models.message;

public class SystemNotificationTypeBean {

    private String typeName;
    private String typeValue;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeValue() {
        return typeValue;
    }

    public void setTypeValue(String typeValue) {
        this.typeValue = typeValue;
    }
}
