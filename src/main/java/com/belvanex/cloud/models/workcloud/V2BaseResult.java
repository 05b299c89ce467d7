/*
 * Generic result envelope; data and body share type T and are both public.
 */
package com.belvanex.cloud.models.workcloud;

public final class V2BaseResult<T> {
    public boolean success;
    public String msg;
    public String errorCode;
    public T data;
    public T body;
    public long dateTimeMillis;
}
