/*
 * Robolectric tests of the screens reached from the Contacts tab. Each test opens the tab through
 * ContactsBase, reaches a screen by tapping, and drives it by view id or shown text. It then
 * checks the toasts, the requests the backend logged and the rows it holds afterwards. fromTab
 * taps an entry on the tab and follows to the screen that opened. scan hands the add screen a
 * scanner result without running the camera. Tests rely on seeded data such as friend rows f1 and
 * f2, users u2 and u3, a three-entry company tree and group grp1.
 */
package com.belvanex.cloud.contacts;

import android.Manifest;
import android.app.*;
import android.content.*;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.CaptureNewActivity;
import com.belvanex.cloud.ui.contacts.activity.*;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import server.Backend;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Colleagues and friends, search, adding friends, profiles, requests, my QR code. */
public class ContactsTest extends ContactsBase {

    /**
     * Uses the default user's tab.
     */
    private Activity fromTab(int id) throws Exception {
        return fromTab(contactsTab(), id);
    }

    private Activity fromTab(androidx.fragment.app.Fragment tab, int id) throws Exception {
        // requireView and requireActivity throw if the fragment is detached, so the tab must still
        // be showing.
        tap(tab.requireView(), id);
        return follow(tab.requireActivity());
    }

    @Test
    public void contactsTabShowsFriendsAndCompany() throws Exception {
        View tab = contactsTab().requireView();
        waitForText(tab, "张明");
        // The watermark request is expected to have gone out by the time the logo request arrives,
        // so it is asserted without its own wait.
        waitFor("company logo", () -> received("/cloud/app/office/get"));
        assertTrue(received("/cloud/app/unregister/getWatermarkByCompanyId"));
        assertEquals("示例科技有限公司", text(tab, R.id.tv_companyName));
        // A hidden no-data image means the friend list came back non-empty.
        assertEquals(View.GONE, tab.findViewById(R.id.iv_noData).getVisibility());
    }

    @Test
    public void searchFindsColleagues() throws Exception {
        Activity search = fromTab(R.id.et_search);
        // No search button is tapped: typing alone sends the request that carries targetName.
        type(search, R.id.contacts_search_et, "王");
        View results = search.findViewById(R.id.contacts_search_result_container);
        waitForText(results, "王磊");
        assertNotNull(withText(results, "同事"));
        assertTrue(lastRequest("/cloud/app/office/fastSearchUser").contains("targetName=王"));
        tap(row(results, "王磊"));
        // getNextStartedActivity takes the recorded intent without launching it, so the detail
        // screen is checked only by class and userId extra.
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(FriendsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("u3", detail.getStringExtra("userId"));
    }

    @Test
    public void addFriendByPhoneNumber() throws Exception {
        Activity add = fromTab(R.id.iv_company_group);
        // The add screen's company-setting request must reach the server before the number screen
        // is opened.
        waitFor("company setting", () -> received("/cloud/app/unregister/getCompanySetting"));
        Activity byNumber = open(add, R.id.phoneNumberAdd);
        type(byNumber, R.id.et_addPhoneNumber, "13800000003");
        tap(byNumber, R.id.tv_confirmAddPhone);
        waitForToast("好友申请已发送");
        assertTrue(byNumber.isFinishing());
        // The new request row runs from the signed-in user u2 to u3 with requestStatus 1.
        // friendRequestsAreAcceptedOrDeleted shows acceptance raising this to 2.
        Map<String, Object> request = backend.find("friends", "friendsUserInfoId", "u3");
        assertEquals("u2", request.get("userInfoId"));
        assertEquals(1, ((Number) request.get("requestStatus")).intValue());
    }

    @Test
    public void addFriendFromPhoneBook() throws Exception {
        // The second number has spaces; the logged mobiles value lists it without them and ends
        // with a trailing comma.
        phoneBook("张明", "13800000001", "王磊", "138 0000 0003", "Lucy", "13900000099");
        Activity book = open(fromTab(R.id.iv_company_group), R.id.phoneContactsAdd);
        View list = book.findViewById(R.id.myRecycleView);
        waitForText(list, "已添加");
        assertTrue(lastRequest("/cloud/app/office/MobilesCheckInCompany").contains("mobiles=13800000001,13800000003,13900000099,"));
        // The button label differs per row: the contact who is already a friend shows the added
        // label, and the unregistered 139 number still offers to add.
        assertEquals("已添加", text(row(list, "张明"), R.id.tv_addPhoneContact));
        assertEquals("添加", text(row(list, "Lucy"), R.id.tv_addPhoneContact));
        tap(row(list, "王磊"), R.id.tv_addPhoneContact);
        waitForToast("好友申请已发送");
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/add/1").contains("mobile=13800000003"));
        assertTrue(book.isFinishing());
    }

    @Test
    public void addFriendByQrCode() throws Exception {
        AddContactsActivity add = (AddContactsActivity) fromTab(R.id.iv_company_group);
        // result_type 2 leads to the parse-failure toast. Type 1 carries the read text in
        // result_string.
        scan(add, new Intent().putExtra("result_type", 2));
        waitForToast("解析二维码失败");
        // Scanning the signed-in user's own number is refused without any add/2 request reaching
        // the server.
        scan(add, new Intent().putExtra("result_type", 1).putExtra("result_string", "13800000002"));
        waitForToast("无法添加自己为好友");
        assertFalse(received("/cloud/app/friends/requestFriends/add/2"));
        scan(add, new Intent().putExtra("result_type", 1).putExtra("result_string", "13800000001"));
        waitForToast("对方已经是您的好友");
        // An existing friend's number does reach the server, and the reply produces the
        // already-friends toast.
        assertTrue(lastRequest("/cloud/app/friends/requestFriends/add/2").contains("mobile=13800000001"));
    }

    @Test
    public void addFriendRules() throws Exception {
        // Signed in as a different user, so its own number is the self case below.
        Activity byNumber = open(fromTab(contactsTab("13800000001"), R.id.iv_company_group), R.id.phoneNumberAdd);
        // The number field starts empty; once typed in, clearing it disables the button.
        tap(byNumber, R.id.tv_confirmAddPhone);
        waitForToast("请输入手机号码");
        // Each pair is an input and its expected toast. A ten-digit number fails the format check,
        // then come the user's own number and an unregistered 139 number. The last number belongs
        // to someone who had already asked this user.
        String[][] cases = { {"2380000000", "请输入正确手机号码"}, {"13800000001", "不能添加自己为好友"},
                {"13900000099", "该用户还未注册，可短信邀请"}, {"13800000003", "已添加为好友"}};
        for (String[] c : cases) {
            type(byNumber, R.id.et_addPhoneNumber, c[0]);
            tap(byNumber, R.id.tv_confirmAddPhone);
            waitForToast(c[1]);
            // Only the unregistered case checks that the screen stays open; every case reuses the
            // same screen.
            if (c[0].startsWith("139")) assertFalse(byNumber.isFinishing());
        }
        // Two of the five attempts reached the server. The space after the path keeps longer paths
        // that begin the same way from matching.
        assertEquals(2, backend.log.stream().filter(l -> l.contains("requestFriends/add/1 ")).count());
        // 王磊 had asked first (f2): asking back makes them friends.
        assertEquals(2, ((Number) field("friends", "f2", "requestStatus")).intValue());
    }

    /** Opens the scanner from the add screen and hands back what it read. */
    private void scan(AddContactsActivity add, Intent result) throws Exception {
        // Granted first so the tap gets past permission checks and starts the scanner.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tap(add, R.id.QRCodeAdd);
        Intent scan = shadowOf(add).getNextStartedActivity();
        assertEquals(CaptureNewActivity.class.getName(), scan.getComponent().getClassName());
        // receiveResult delivers this intent to the add screen as the scanner's result.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, result);
    }

    @Test
    public void profileCallsAndDeletesFriend() throws Exception {
        androidx.fragment.app.Fragment contacts = contactsTab();
        View tab = contacts.requireView();
        waitForText(tab, "张明");
        tap(row(tab, "张明"), R.id.ll_main);
        Activity detail = follow(contacts.requireActivity());
        waitForText(content(detail), "13800000001");
        assertEquals("张明", text(detail, R.id.tv_friendName));
        assertTrue(received("/cloud/app/friends/findFriendWorkcircle"));
        grant(Manifest.permission.CALL_PHONE);
        tap(detail, R.id.btn_callPhone);
        // The dial intent is only recorded; its data is the tel uri of the friend's number.
        assertEquals("tel:13800000001", shadowOf(detail).getNextStartedActivity().getDataString());
        tap(detail, R.id.iv_del_friend);
        // Deletion takes two steps: an item in the latest popup window, then the confirm button of
        // the latest dialog.
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), R.id.tv_del_friend);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_confirm);
        waitFor("deleted", detail::isFinishing);
        assertNull(backend.find("friends", "id", "f1"));
    }

    @Test
    public void colleagueProfileAddsFriend() throws Exception {
        // 通讯录 → 组织架构 → 移动组 (the tree's third row) → 王磊.
        Activity org = fromTab(R.id.ll_organizationalStruct);
        ListView tree = org.findViewById(R.id.mListView);
        // The adapter appears only after the reply, so the wait needs both a non-null adapter and
        // three items.
        waitFor("company tree", () -> tree.getAdapter() != null && tree.getAdapter().getCount() == 3);
        tapItem(tree, 2);
        Activity team = follow(org);
        waitForText(content(team), "王磊");
        tap(row(team.findViewById(R.id.myMemberRecycleView), "王磊"));
        Activity detail = follow(team);
        // A colleague opens DepartmentMemberDetailActivity, not the friend detail screen the
        // search test reaches.
        assertEquals(DepartmentMemberDetailActivity.class, detail.getClass());
        waitForText(content(detail), "13800000003");
        tap(detail, R.id.rel_addFriend);
        waitForToast("好友申请已发送");
        assertEquals("u2", backend.find("friends", "friendsUserInfoId", "u3").get("userInfoId"));
    }

    @Test
    public void friendRequestsAreAcceptedOrDeleted() throws Exception {
        // Two incoming requests with status 1 are seeded, from u3 and from u4, both to the
        // signed-in u2.
        backend.insert("friends", Backend.map("id", "f9", "userInfoId", "u3", "friendsUserInfoId", "u2", "requestStatus", 1));
        backend.insert("friends", Backend.map("id", "f8", "userInfoId", "u4", "friendsUserInfoId", "u2", "requestStatus", 1));
        Activity requests = fromTab(R.id.ll_newFriend);
        View list = requests.findViewById(R.id.new_friend_rv);
        waitForText(list, "王磊");
        View accept = row(list, "王磊").findViewById(R.id.btn_accept);
        assertEquals(View.VISIBLE, accept.getVisibility());
        tap(accept);
        // The accept button hides after the reply, and row f9 then holds status 2.
        waitFor("accepted", () -> accept.getVisibility() == View.GONE);
        assertEquals(2, ((Number) field("friends", "f9", "requestStatus")).intValue());
        // The other request is removed by long-pressing its row and confirming the AlertDialog's
        // positive button.
        View request = row(list, "孙悦").findViewById(R.id.ll_item_new_friend);
        assertTrue(request.isShown());
        longPress(request);
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor("request deleted", () -> withText(list, "孙悦") == null);
        assertNull(backend.find("friends", "id", "f8"));
    }

    @Test
    public void myGroupOpensItsChat() throws Exception {
        Activity groups = fromTab(R.id.ll_myGroup);
        View list = groups.findViewById(R.id.my_group_rv);
        waitForText(list, "研发交流群");
        tap(row(list, "研发交流群").findViewById(R.id.ll_main));
        // The chat is identified by its uri: targetId in the query and a path ending in /group.
        // The group list itself finishes.
        Intent chat = shadowOf(groups).getNextStartedActivity();
        assertEquals("grp1", chat.getData().getQueryParameter("targetId"));
        assertTrue(chat.getData().getPath().endsWith("/group"));
        assertTrue(groups.isFinishing());
    }

    @Test
    public void myQrCodeHoldsMyMobile() throws Exception {
        Activity qr = open(fromTab(R.id.iv_company_group), R.id.right_tv);
        assertEquals("李华", text(qr, R.id.my_qrcode_name_tv));
        // The QR bitmap is read back pixel by pixel into ZXing, which binarizes the ARGB pixels
        // and decodes them. The decoded text must equal the signed-in user's mobile.
        Bitmap code = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.my_qrcode_iv)).getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] px = new int[w * h];
        code.getPixels(px, 0, w, 0, 0, w, h);
        BinaryBitmap read = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, px)));
        assertEquals("13800000002", new QRCodeReader().decode(read).getText());
    }
}
