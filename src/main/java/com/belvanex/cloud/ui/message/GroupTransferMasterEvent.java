/*
 * Event class with no fields or methods, so its instances carry no data.
 */
package com.belvanex.cloud.ui.message;

public class GroupTransferMasterEvent {
}
