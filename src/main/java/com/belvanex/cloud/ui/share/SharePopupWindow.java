/*
 * Shares a ShareModel through the WeChat SDK: showShareWindow builds the sheet and stores the
 * flag, showAtLocation displays it, and a tap on a target row dismisses the sheet and calls share
 * with that scene. showShareWindow must run before showAtLocation because the content view is only
 * set there, and setShareModel must run before a tap or share returns without sending.
 */
package com.belvanex.cloud.ui.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.belvanex.cloud.R;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Bottom sheet that shares the ShareModel to a WeChat chat or to WeChat moments. It holds its
 * PopupWindow rather than extending it, so showAtLocation(findViewById(..)) has one overload.
 */
public class SharePopupWindow {
    private final PopupWindow popup;
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private final Context context;
    private ShareModel shareModel;
    private int shareFlag;

    public SharePopupWindow(Context context) {
        this.context = context;
        this.popup = new PopupWindow(context);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popup.showAtLocation(parent, gravity, x, y);
    }

    public void setShareModel(ShareModel shareModel) {
        this.shareModel = shareModel;
    }

    /**
     * Builds the sheet. flag 0 shares the model as a web page link; any other value shares its
     * text only.
     */
    public void showShareWindow(int flag) {
        this.shareFlag = flag;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        view.findViewById(R.id.share_wechat_tv).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneSession));
        view.findViewById(R.id.share_moments_tv).setOnClickListener(v -> share(SendMessageToWX.Req.WXSceneTimeline));
        view.findViewById(R.id.share_cancel_tv).setOnClickListener(v -> popup.dismiss());
        popup.setContentView(view);
        popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, so the sheet takes key focus and reacts to touches
        // outside it.
        popup.setFocusable(true);
        popup.setOutsideTouchable(true);
    }

    private void share(int scene) {
        // Dismissed first, so the sheet closes even when nothing is sent.
        popup.dismiss();
        if (shareModel == null) {
            return;
        }
        // The API object is created and registered again on every tap; nothing is cached between
        // shares.
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID, true);
        api.registerApp(APP_ID);
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort(context, "您还没有安装微信");
            return;
        }
        WXMediaMessage msg;
        // A model with a null or empty url falls back to a text message even when the flag is 0.
        if (shareFlag == 0 && !TextUtils.isEmpty(shareModel.getUrl())) {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = shareModel.getUrl();
            msg = new WXMediaMessage(webpage);
        } else {
            WXTextObject textObject = new WXTextObject();
            textObject.text = shareModel.getText();
            msg = new WXMediaMessage(textObject);
        }
        msg.title = shareModel.getTitle();
        // Title and description are set on both paths; the text goes into the description as well
        // as into the text object.
        msg.description = shareModel.getText();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction id joins a prefix with the current time in milliseconds, so taps get
        // distinct ids unless two fall in the same millisecond.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }
}
