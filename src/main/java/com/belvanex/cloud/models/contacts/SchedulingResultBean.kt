/*
 * Holds a scheduling result made of a user count, a dialog flag and an optional message; toString
 * prints all three as key=value pairs inside braces.
 */
package com.belvanex.cloud.models.contacts

class SchedulingResultBean {
    /**
     * userSize : 0
     * dialog : false
     * message :
     */

    var userSize: Int = 0
    var isDialog: Boolean = false
    var message: String? = null

    override fun toString(): String {
        return "SchedulingResultBean{" +
                "userSize=" + userSize +
                ", isDialog=" + isDialog +
                ", message='" + message + '\''.toString() +
                '}'.toString()
    }
}
