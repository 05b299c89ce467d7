/*
 * Helps a WebView client through a WeChat H5 payment. isWXH5Pay spots the payment page by its
 * host, and pay stores that page's redirect_url query parameter. launchWX hands the weixin link to
 * the installed app, and isRedirectUrl then redirect recognise the return and clear the stored
 * address. pay must run before isRedirectUrl can match anything.
 */
package net.sourceforge.gallarel.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * WebView 中的微信 H5 支付：识别支付中间页（wx.tenpay.com）并记下支付完成后的返回地址，
 * 中间页拉起微信（weixin://wap/pay），支付结束后加载返回地址
 */
public class WXH5PayHandler {
    private static final String WX_H5_PAY_HOST = "wx.tenpay.com";
    private static final String WX_LAUNCH_PREFIX = "weixin://wap/pay";

    private String redirectUrl;

    public static boolean isWXH5Pay(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        // The host comparison ignores case. A string without a host gives null and so false.
        return WX_H5_PAY_HOST.equalsIgnoreCase(uri.getHost());
    }

    /**
     * 记下 redirect_url；返回 false 让 WebView 继续加载支付中间页
     */
    public boolean pay(String url) {
        // A page without redirect_url stores null, and isRedirectUrl then stays false for every
        // URL.
        redirectUrl = Uri.parse(url).getQueryParameter("redirect_url");
        return false;
    }

    public boolean isWXLaunchUrl(String url) {
        return url != null && url.startsWith(WX_LAUNCH_PREFIX);
    }

    /**
     * 拉起微信完成支付；未安装微信时提示
     */
    public void launchWX(WebView view, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(view.getContext(), "未安装微信，无法完成支付", Toast.LENGTH_SHORT).show();
        }
    }

    public boolean isRedirectUrl(String url) {
        // This is a prefix match, so the stored address followed by extra query text still counts
        // as the return.
        return redirectUrl != null && url != null && url.startsWith(redirectUrl);
    }

    /**
     * 支付流程结束，返回 false 让 WebView 加载返回地址
     */
    public boolean redirect() {
        // Clearing the address stops a later visit to the same address from being taken as another
        // payment return.
        redirectUrl = null;
        return false;
    }
}
