/*
 * Pairs a key with a captcha image held as Base64 text, which must be decoded to bytes before it
 * can be shown; both strings are stored as set.
 */
package com.belvanex.cloud.models.login;

public class CaptchaBean {

    private String imageKey;
    private String imageBase64;

    public String getImageKey() {
        return imageKey;
    }

    public void setImageKey(String imageKey) {
        this.imageKey = imageKey;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
