/*
 * Declares an empty class, so an instance carries no data beyond its type.
 */
package com.belvanex.cloud.events;

public class UpdateProfileViewEvent {
}
