/*
 * Empty serializable class; an instance carries no data beyond its type.
 */
package com.belvanex.cloud.models.mine;

import java.io.Serializable;

public class ChangePhoneEvent implements Serializable {

}
