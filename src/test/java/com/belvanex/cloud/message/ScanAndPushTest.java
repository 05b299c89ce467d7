package com.belvanex.cloud.message;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.belvanex.cloud.v2config.Config;
import com.belvanex.cloud.R;
import com.belvanex.cloud.receiver.JJNotificationReceiver;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.message.activity.ConversationActivity;
import com.belvanex.cloud.ui.message.activity.SystemNotificationListActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import io.rong.push.RongPushClient;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanAndPushTest extends ChatBase {

    private static File picture(String text) throws Exception {
        BufferedImage img = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) img.setRGB(x, y, 0xFFFFFF);
        if (text != null) {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
            for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) if (m.get(x, y)) img.setRGB(x, y, 0);
        }
        File f = File.createTempFile("scan", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The messages tab's "+" menu, "scan", then an album picture handed to the scanner. */
    private Activity scan(File picture) throws Exception {
        click(main, R.id.iv_menu);
        PopupWindow menu = shadowOf(main.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.layout_pao_4).performClick();
        idle();
        Activity scanner = open(main);
        assertEquals(CaptureNewActivity.class, scanner.getClass());
        click(scanner, R.id.right_tv);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getAbsolutePath());
        shadowOf(scanner).receiveResult(shadowOf(scanner).getNextStartedActivity(), Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(java.util.List.of(media))));
        idle();
        return scanner;
    }

    @Test
    public void scanningAGroupCodeJoinsAFriendCodeRequestsAndAPageCodeOpensIt() throws Exception {
        backend.insert("groups", backend.map("id", "grp2", "groupName", "市场部", "type", 0, "organaztionId", "c1", "requestMaster", 0));
        mainScreen();
        Activity scanner = scan(picture("groups#grp2#u1"));
        waitFor("joined", scanner::isFinishing);
        assertTrue(lastRequest("/cloud/app/groups/groupJoinUsers").matches(".*id=grp2, inviteUserId=u1, joinByQrcode=1.*"));
        assertEquals("G", backend.all("groupMembers", "groupId", "grp2").get(0).get("userType"));

        scanner = scan(picture("13800000001"));
        waitFor("friend request", () -> received("/cloud/app/friends/requestFriends/add/2"));
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/add/2").contains("mobile=13800000001"));

        scanner = scan(picture(Config.baseUrl + "/webpage/mods/h5/page/sign.html?id=9"));
        Intent page = shadowOf(scanner).getNextStartedActivity();
        assertEquals(WebH5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").contains("sign.html?id=9&userInfoId=u3"));
    }

    @Test
    public void aPictureWithoutACodeIsRefused() throws Exception {
        mainScreen();
        Activity scanner = scan(picture(null));
        assertEquals("无法识别二维码", ShadowToast.getTextOfLatestToast());
        assertFalse(scanner.isFinishing());
    }

    private void clickPush(RongPushClient.ConversationType type, String target) {
        PushNotificationMessage push = new PushNotificationMessage();
        push.setConversationType(type);
        push.setTargetId(target);
        push.setPushTitle("通知");
        push.setSourceType(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE);
        main.sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE_CLICKED).setPackage(main.getPackageName()).putExtra("message", push));
        idle();
    }

    @Test
    public void aClickedPushOpensTheSystemNoticesOrTheConversation() throws Exception {
        mainScreen();
        clickPush(RongPushClient.ConversationType.SYSTEM, "1");
        waitFor("notices", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent notices = shadowOf(main).getNextStartedActivity();
        assertEquals(SystemNotificationListActivity.class.getName(), notices.getComponent().getClassName());
        assertEquals("1", notices.getStringExtra("targetId"));

        clickPush(RongPushClient.ConversationType.PRIVATE, "u1");
        Intent chat = shadowOf(main.getApplication()).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), main.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
        assertEquals("u1", chat.getData().getQueryParameter("targetId"));
        assertEquals(0, JJNotificationReceiver.badgeCount);
    }
}
