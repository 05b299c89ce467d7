/*
 * Carries the prepayment fields that the server returns for an in-app WeChat payment order, as
 * plain getters and setters. The field names follow the server's snake_case keys, except packageX.
 * All values are held as strings, and nothing here checks that they are set before use.
 */
package net.sourceforge.gallarel.bean;

/**
 * 微信 APP 支付下单结果（统一下单返回的预支付信息）
 */
public class PayBean {
    private String mch_id;
    private String prepay_id;
    private String nonce_str;
    private String timestamp;
    /**
     * 服务端字段名为 package（Java 关键字），由调用方单独读取后设置
     */
    private String packageX;

    public String getMch_id() {
        return mch_id;
    }

    public void setMch_id(String mch_id) {
        this.mch_id = mch_id;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonce_str() {
        return nonce_str;
    }

    public void setNonce_str(String nonce_str) {
        this.nonce_str = nonce_str;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getPackageX() {
        return packageX;
    }

    public void setPackageX(String packageX) {
        this.packageX = packageX;
    }
}
