package com.belvanex.cloud.http;

import java.util.Map;

/**
 * 网络请求结果事件，OkGoManager 解析回包后通过 EventBus 发出。
 * success/errorCode/msg/code/body/data/dateTimeMillis 来自服务端回包，其余字段由客户端填写：
 * type 为请求方的请求码，status 为 1 开始、2 成功、3 失败、4 缓存、5 结束。
 */
public class ResponseEvent {
    public int type;
    public int status;
    public String url;
    public Object tag;
    public Map<String, Object> params;

    public boolean success;
    public String errorCode;
    public String msg;
    public int code;
    public String body;
    public String data;
    /**
     * 服务端时间（毫秒）
     */
    public long dateTimeMillis;

    public int getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
