package com.belvanex.cloud.contacts;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import com.belvanex.cloud.ui.contacts.activity.*;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContactsTest extends ContactsBase {

    @Test
    public void contactsTabShowsFriendsAndCompany() throws Exception {
        ContactsFragment tab = contactsTab();
        View root = tab.requireView();
        waitForText(root, "张明");
        waitFor("company logo", () -> received("/cloud/app/office/get"));
        assertTrue(received("/cloud/app/unregister/getWatermarkByCompanyId"));
        assertEquals("示例科技有限公司", ((TextView) root.findViewById(R.id.tv_companyName)).getText().toString());
        assertEquals(View.GONE, root.findViewById(R.id.iv_noData).getVisibility());
    }

    @Test
    public void searchFindsColleaguesAndFriends() throws Exception {
        ContactsFragment tab = contactsTab();
        tab.requireView().findViewById(R.id.et_search).performClick();
        Activity search = follow(tab.requireActivity());
        ((EditText) search.findViewById(R.id.contacts_search_et)).setText("王");
        waitFor("search", () -> received("/cloud/app/office/fastSearchUser"));
        View results = search.findViewById(R.id.contacts_search_result_container);
        waitForText(results, "王磊");
        assertNotNull(withText(results, "同事"));
        assertTrue(lastRequest("/cloud/app/office/fastSearchUser").contains("targetName=王"));
        row(results, "王磊").performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u3", detail.getStringExtra("userId"));
    }

    @Test
    public void addFriendByPhoneNumber() throws Exception {
        ContactsFragment tab = contactsTab();
        tab.requireView().findViewById(R.id.iv_company_group).performClick();
        Activity add = follow(tab.requireActivity());
        waitFor("company setting", () -> received("/cloud/app/unregister/getCompanySetting"));
        Activity byNumber = click(add, R.id.phoneNumberAdd);
        ((EditText) byNumber.findViewById(R.id.et_addPhoneNumber)).setText("13800000003");
        byNumber.findViewById(R.id.tv_confirmAddPhone).performClick();
        waitForToast("好友申请已发送");
        assertTrue(byNumber.isFinishing());
        assertEquals(1, ((Number) backend.all("friends", "friendsUserInfoId", "u3").get(0).get("requestStatus")).intValue());
        assertEquals("u2", backend.all("friends", "friendsUserInfoId", "u3").get(0).get("userInfoId"));
    }

    @Test
    public void addFriendFromPhoneBook() throws Exception {
        phoneBook("张明", "13800000001", "王磊", "138 0000 0003", "Lucy", "13900000099");
        signedInIm();
        Activity book = click(start(AddContactsActivity.class, new Intent()), R.id.phoneContactsAdd);
        assertEquals(AddPhoneContactsActivity.class, book.getClass());
        View list = book.findViewById(R.id.myRecycleView);
        waitFor("statuses", () -> received("/cloud/app/office/MobilesCheckInCompany"));
        assertTrue(lastRequest("/cloud/app/office/MobilesCheckInCompany").contains("mobiles=13800000001,13800000003,13900000099,"));
        waitForText(list, "已添加");
        assertEquals("已添加", ((TextView) row(list, "张明").findViewById(R.id.tv_addPhoneContact)).getText().toString());
        assertEquals("添加", ((TextView) row(list, "Lucy").findViewById(R.id.tv_addPhoneContact)).getText().toString());
        row(list, "王磊").findViewById(R.id.tv_addPhoneContact).performClick();
        waitForToast("好友申请已发送");
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/add/1").contains("mobile=13800000003"));
        assertTrue(book.isFinishing());
    }

    @Test
    public void addFriendByQrCode() throws Exception {
        ContactsFragment tab = contactsTab();
        tab.requireView().findViewById(R.id.iv_company_group).performClick();
        AddContactsActivity add = (AddContactsActivity) follow(tab.requireActivity());
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        add.findViewById(R.id.QRCodeAdd).performClick();
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureNewActivity.class.getName(), scan.getComponent().getClassName());
        Intent result = new Intent().putExtra("result_type", 1).putExtra("result_string", "13800000001");
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, result);
        waitForToast("对方已经是您的好友");
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/add/2").contains("mobile=13800000001"));
    }

    @Test
    public void addFriendRules() throws Exception {
        signedIn("13800000001");
        AddPhoneNumberActivity byNumber = start(AddPhoneNumberActivity.class, new Intent().putExtra("className", "AddContactsActivity"));
        EditText number = byNumber.findViewById(R.id.et_addPhoneNumber);
        for (String[] c : new String[][]{{"", "请输入手机号码"}, {"2380000000", "请输入正确手机号码"}, {"13800000001", "不能添加自己为好友"}}) {
            number.setText(c[0]);
            byNumber.findViewById(R.id.tv_confirmAddPhone).performClick();
            waitForToast(c[1]);
        }
        assertFalse(received("/cloud/app/friends/requestFriends/add/1"));
        // A number nobody registered: the server says so and the screen stays open.
        number.setText("13900000099");
        byNumber.findViewById(R.id.tv_confirmAddPhone).performClick();
        waitForToast("该用户还未注册，可短信邀请");
        assertFalse(byNumber.isFinishing());
        // A request the other side already sent is accepted by asking back.
        number.setText("13800000003");
        byNumber.findViewById(R.id.tv_confirmAddPhone).performClick();
        waitForToast("已添加为好友");
        assertEquals(2, ((Number) find("friends", "id", "f2").get("requestStatus")).intValue());
    }

    @Test
    public void profileCallsAndDeletesFriend() throws Exception {
        ContactsFragment tab = contactsTab();
        View root = tab.requireView();
        waitForText(root, "张明");
        row(root, "张明").findViewById(R.id.ll_main).performClick();
        Activity detail = follow(tab.requireActivity());
        assertEquals(FriendsDetailActivity.class, detail.getClass());
        waitForText(detail.findViewById(android.R.id.content), "13800000001");
        assertEquals("张明", ((TextView) detail.findViewById(R.id.tv_friendName)).getText().toString());
        assertTrue(received("/cloud/app/friends/findFriendWorkcircle"));
        grant(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.btn_callPhone).performClick();
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
        idle(50);
        detail.findViewById(R.id.iv_del_friend).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.tv_del_friend).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        waitFor("deleted", detail::isFinishing);
        assertNull(find("friends", "id", "f1"));
    }

    @Test
    public void newFriendRequestIsAccepted() throws Exception {
        backend.insert("friends", Backend.map("id", "f9", "userInfoId", "u3", "friendsUserInfoId", "u2", "requestStatus", 1, "remarks", ""));
        ContactsFragment tab = contactsTab();
        tab.requireView().findViewById(R.id.ll_newFriend).performClick();
        Activity requests = follow(tab.requireActivity());
        View list = requests.findViewById(R.id.new_friend_rv);
        waitForText(list, "王磊");
        View accept = row(list, "王磊").findViewById(R.id.btn_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        accept.performClick();
        waitFor("accepted", () -> accept.getVisibility() == View.GONE);
        assertEquals(2, ((Number) find("friends", "id", "f9").get("requestStatus")).intValue());
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/AgreeAndRefuse").contains("isAgree=1"));
    }

    @Test
    public void myQrCodeHoldsMyMobile() throws Exception {
        signedInIm();
        Activity add = start(AddContactsActivity.class, new Intent());
        Activity qr = click(add, R.id.right_tv);
        assertEquals(MyQRCodeActivity.class, qr.getClass());
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qrcode_iv)).getDrawable()).getBitmap();
        int[] px = new int[code.getWidth() * code.getHeight()];
        code.getPixels(px, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), px)))).getText();
        assertEquals("13800000002", text);
        assertEquals("李华", ((TextView) qr.findViewById(R.id.my_qrcode_name_tv)).getText().toString());
    }
}
