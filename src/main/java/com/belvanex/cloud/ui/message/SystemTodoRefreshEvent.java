/*
 * Empty class with no fields or methods; only its type distinguishes it.
 */
package com.belvanex.cloud.ui.message;

public class SystemTodoRefreshEvent {
}
