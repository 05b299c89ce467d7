/*
 * Declares an empty class with no fields or methods, usable only as a type.
 */
package com.belvanex.cloud.ui.contacts;

public class DepartmentSearchBackEvent {
}
