/*
 * Exercises the face-recognition, payment and permission screens under Robolectric by building
 * activities and a service directly. Assertions cover toasts, loaded URLs, started intents and
 * backend rows. The web tests share webApp, which signs in and opens WebH5Activity on a work-cloud
 * service model, and webView, which takes the WebView held as the first child of a container. The
 * permission test answers the checker fragment's request by hand and follows the refusal dialog to
 * the app-details settings page.
 */
package com.belvanex.cloud.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.service.FaceFloatService;
import com.belvanex.cloud.ui.face.FaceFloatWindoewManager;
import com.belvanex.cloud.ui.workcloud.activity.FaceSdkInitActivity;
import com.belvanex.cloud.ui.workcloud.activity.FaceWebH5Activity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;

import net.sourceforge.gallarel.activity.WXPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.belvanex.cloud.circle.CircleTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** ID-card OCR and liveness for web pages, contract face pages, the floating face window, WeChat Pay and permission requests. */
public class FacePayPermissionTest extends AppTest {
    /**
     * Builds a service model with a function id, name and relative url, and opens WebH5Activity
     * with TAG "work_cloud" and companyId c1, as the work tab would.
     */
    WebH5Activity webApp() throws Exception {
        signedIn("13800000001");
        WorkCloudModeBean.ServiceModelsBean.ServiceModelBean app = new WorkCloudModeBean.ServiceModelsBean.ServiceModelBean();
        app.setFunctionId("2019061001");
        app.setName("实名认证");
        app.setUrl("cloudApp/index.html#/realName");
        return start(WebH5Activity.class, new Intent().putExtra("TAG", "work_cloud").putExtra("companyId", "c1").putExtra("service_model", app));
    }

    static WebView webView(Activity a, int container) {
        // The cast requires the container's first child to be a WebView, otherwise it throws
        // ClassCastException.
        return (WebView) ((android.view.ViewGroup) a.findViewById(container)).getChildAt(0);
    }

    @Test
    public void idCardAndLivenessForWebPagesAreRefusedByTheSdkLicence() throws Exception {
        WebH5Activity web = webApp();
        // The page bridge is registered on the WebView under the name "android", and calling it
        // directly does what page script calling it would.
        WebH5Activity.JsInterface page = (WebH5Activity.JsInterface) shadowOf(webView(web, R.id.fl_web_h5)).getJavascriptInterface("android");
        grant(android.Manifest.permission.CAMERA, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Each action string is passed exactly as the bridge expects it; the flow ends in the
        // SDK's licence refusal shown as a toast.
        page.htmlTransferAndroidView("AUTHEN_UPLOAD_JUST");
        // The refusal is posted to the main looper, so the looper is idled before the toast is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app key YOUR_CDP_APP_KEY is not licensed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(web).getNextStartedActivity());
        // Resetting toasts ensures the next assertion sees only the toast raised by the second
        // call.
        ShadowToast.reset();
        page.htmlTransferAndroidView("AUTHEM_FACE_CHECK");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("app key YOUR_CDP_APP_KEY is not licensed", ShadowToast.getTextOfLatestToast());

        // The SDK's own start screen (no caller in the app) meets the same refusal.
        ShadowToast.reset();
        start(FaceSdkInitActivity.class, new Intent());
        assertEquals("app key YOUR_CDP_APP_KEY is not licensed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void contractFacePages() throws Exception {
        signedIn("13800000001");
        // As the to-do list opens a contract to sign.
        String url = "webpage/mods/h5/page/contractReg/signContract.html?id=ct1";
        org.robolectric.android.controller.ActivityController<FaceWebH5Activity> c =
                Robolectric.buildActivity(FaceWebH5Activity.class, new Intent().putExtra("TAG", "my_approval").putExtra("url", url)).setup();
        Activity a = c.get();
        WebView view = webView(a, R.id.web_view);
        // The expected prefix joins the service host, "/cloud//" and the relative url verbatim,
        // followed by a clientToken parameter.
        assertTrue(shadowOf(view).getLastLoadedUrl().startsWith("https://www.service.example/cloud//" + url + "&clientToken="));
        // The real-name service calls back with realnameUrl: the face result page is shown.
        c.newIntent(new Intent().setData(android.net.Uri.parse("cloud://realname?realnameUrl=https%3A%2F%2Fwww.service.example%2Fdone")));
        // After the callback, the same WebView loads the face result page with a fresh
        // clientToken.
        assertTrue(shadowOf(view).getLastLoadedUrl().contains("/webpage/mods/h5/page/contractReg/faceResult.html?&clientToken="));
    }

    @Test
    public void floatingFaceWindow() throws Exception {
        signedIn("13800000001");
        // Nothing in the app starts the service; it shows its camera window while it runs.
        ServiceController<FaceFloatService> c = Robolectric.buildService(FaceFloatService.class).create();
        FaceFloatService service = c.get();
        assertTrue(service.isShowFloatWindow());
        // The binder hands back the very service instance that produced it.
        assertSame(service, ((FaceFloatService.FloatBinder) service.onBind(new Intent())).getService());
        c.destroy();
        // Destroying the service removes its float window.
        assertFalse(service.isShowFloatWindow());

        java.util.List<byte[]> frames = new java.util.ArrayList<>();
        // The preview callback only records frames; show then remove must run without throwing,
        // and nothing is asserted about frames.
        FaceFloatWindoewManager window = new FaceFloatWindoewManager(RuntimeEnvironment.getApplication(), new FaceFloatWindoewManager.onPreviewCallback() {
            @Override public void onPreviewFrame(byte[] data, android.hardware.Camera camera) { frames.add(data); }
            @Override public void onCompareResult(boolean result) { }
        });
        window.show();
        window.remove();
    }

    @Test
    public void weChatTopUpStaysUnpaid() throws Exception {
        signedIn("13800000001");
        // A test screen with no caller in the app: one tap orders a 0.01 top-up and hands it to WeChat.
        Activity pay = start(WXPayActivity.class, new Intent());
        // One tap on btn_pay places the order, and the test waits until both the request and the
        // order row exist.
        tap(pay.findViewById(R.id.btn_pay));
        waitFor("order", () -> received("/cloud/app/charge/unifiedorder") && !backend.table("orders").isEmpty());
        assertTrue(lastRequest("/cloud/app/charge/unifiedorder").contains("totalFee=0.01"));
        // Idling runs the main-thread callbacks of the order response before the row is read.
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, Object> order = backend.table("orders").get(0);
        // The order stays NOTPAY and belongs to u1.
        assertEquals("NOTPAY", order.get("status"));
        assertEquals("u1", order.get("userId"));
    }

    @Test
    public void webWeChatPayHook() throws Exception {
        WebH5Activity web = webApp();
        WebView view = webView(web, R.id.fl_web_h5);
        android.webkit.WebViewClient client = shadowOf(view).getWebViewClient();
        String paid = "https://www.service.example/cloud/webpage/paid.html";
        // The pay page opens in the page's own view; its weixin:// link is consumed, but the page's
        // WebView lives on the application context, so the system refuses to start WeChat from it.
        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=wx1&redirect_url=" + java.net.URLEncoder.encode(paid, "UTF-8");
        // The client claims the pay URL and loads it itself, so the last loaded URL is exactly
        // that URL.
        assertTrue(client.shouldOverrideUrlLoading(view, tenpay));
        assertEquals(tenpay, shadowOf(view).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepayid%3Dwx1"));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    @Test
    public void permissionRequestThroughVelvaraPermission() throws Exception {
        signedIn("13800000001");
        // The patrol camera screen asks for storage before a snapshot (com.velvara.permission).
        Activity play = start(com.belvanex.cloud.ui.ubtech.activity.PlayOnlineActivity.class,
                new Intent().putExtra("channelInfo", new com.android.business.entity.ChannelInfo()));
        tap(play.findViewById(R.id.tv_screenshots));
        // The request goes to the system from the checker's headless fragment; the system answers "denied".
        androidx.fragment.app.Fragment request = ((androidx.fragment.app.FragmentActivity) play).getSupportFragmentManager()
                .findFragmentByTag("velvara_permission_request");
        String[] storage = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        // Request code 6 with both storage permissions at -1, which is
        // PackageManager.PERMISSION_DENIED.
        request.onRequestPermissionsResult(6, storage, new int[]{-1, -1});
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The refusal dialog names the storage permission by its string resource after the
        // "需要以下权限：" prefix.
        assertEquals("需要以下权限：" + play.getString(R.string.permission_name_storage),
                ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        tap(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The positive button opens the app-details settings page, and that intent is started on
        // the application, not on the activity.
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());

        // An interrupted request, answered with no names and no results, grants nothing either.
        tap(play.findViewById(R.id.tv_screenshots));
        ((androidx.fragment.app.FragmentActivity) play).getSupportFragmentManager()
                .findFragmentByTag("velvara_permission_request").onRequestPermissionsResult(6, new String[0], new int[0]);
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.app.AlertDialog again = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // A new dialog instance is shown for the second refusal.
        assertNotSame(dialog, again);
        assertEquals("需要以下权限：" + play.getString(R.string.permission_name_storage),
                ((android.widget.TextView) again.findViewById(android.R.id.message)).getText().toString());
    }
}
