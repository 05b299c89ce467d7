/*
 * Small value type holding an id and a name as private strings.
 */
package com.belvanex.cloud.models.contacts;

public class OfficeBean {

    private String id;
    private String name;
}
