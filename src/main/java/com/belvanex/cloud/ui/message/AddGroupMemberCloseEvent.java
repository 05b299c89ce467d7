/*
 * Empty marker object; its class alone is the message, with no data carried.
 */
package com.belvanex.cloud.ui.message;

public class AddGroupMemberCloseEvent {
}
