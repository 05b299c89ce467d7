/*
 * Lets the user switch three watermarks (contacts, chat and important) on or off and pick type 1
 * or 2 for each, loading the current settings from the server and sending them back on save.
 * initData sets RANDOM_FLAG, requests the settings and builds the bottom dialog. The reply comes
 * through onResponseEvent on the event bus, and initWatermarkSettings copies it into the
 * ImageButton selected states, the description labels and the three *_value fields. Taps edit that
 * same state: onImageButtonClick flips a switch, and onViewClick records the row in
 * currentWaterType and opens the dialog, whose choice setWaterMark applies. On a successful save
 * reply the state is cached in SPUtils and the screen closes.
 */
package com.belvanex.cloud.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.mine.CommonListBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.WatermarkBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class SecurityWatermarkActivity extends BaseActivity {
    private static final String TAG = SecurityWatermarkActivity.class.getSimpleName();
    @BindView(R.id.title_tv)
    TextView title_tv;//标题
    @BindView(R.id.contact_watermark_ib)
    ImageButton contact_watermark_ib;
    @BindView(R.id.contact_water_mark_desc)
    TextView contact_water_mark_desc;
    @BindView(R.id.chat_watermark_ib)
    ImageButton chat_watermark_ib;
    @BindView(R.id.chat_watermark_desc)
    TextView chat_watermark_desc;
    @BindView(R.id.important_watermark_ib)
    ImageButton important_watermark_ib;
    @BindView(R.id.important_watermark_desc)
    TextView important_watermark_desc;
    //通信录水印添加
    private int contact_watermark_value = 1;
    /**
     * Type per row, 1 or 2, parsed from the waterList values. 1 is the default and is restored
     * whenever a row is switched off or loaded as off. These are sent as the *Watermark fields on
     * save.
     */
    private int chat_watermark_value = 1;
    private int important_watermark_value = 1;

    /**
     * 保存
     */
    @OnClick(R.id.save_tv)
    public void saveWatermark() {
        // Only sends the current state; the screen closes later, and only when the update reply
        // reports success in onResponseEvent.
        saveWatermarkSettings();
    }

    /**
     * 选择水印
     */
    @OnClick({R.id.contact_watermark_tv, R.id.chat_watermark_tv, R.id.important_watermark_tv})
    public void onViewClick(View view) {
        // Records which row's type is being picked, because the dialog callback has no row of its
        // own and setWaterMark routes the choice by this value.
        switch (view.getId()) {
            case R.id.contact_watermark_tv:
                currentWaterType = 1;
                break;
            case R.id.chat_watermark_tv:
                currentWaterType = 2;
                break;
            case R.id.important_watermark_tv:
                currentWaterType = 3;
                break;
        }
        // One dialog serves all rows. A tap while it is open still updates currentWaterType above,
        // so the pick applies to the row tapped last.
        if (waterMarkDialog != null && waterMarkDialog.isShowing()) {
            //如果dialog已经显示了，就不再去show啦
            return;
        } else {
            waterMarkDialog.show();
        }
    }

    @OnClick({R.id.contact_watermark_ib, R.id.chat_watermark_ib, R.id.important_watermark_ib})
    public void onImageButtonClick(View view) {
        // Flips the row's switch. Switching off also resets its type to 1 and its label to the
        // type-1 text, so a disabled row saves type 1 unless a type is picked again. Switching on
        // keeps whatever type the row already had.
        switch (view.getId()) {
            case R.id.contact_watermark_ib:
                if (contact_watermark_ib.isSelected()) {
                    contact_watermark_ib.setSelected(false);
                    contact_watermark_value = 1;
                    contact_water_mark_desc.setText("个人水印");
                } else {
                    contact_watermark_ib.setSelected(true);
                }
                break;
            case R.id.chat_watermark_ib:
                if (chat_watermark_ib.isSelected()) {
                    chat_watermark_ib.setSelected(false);
                    chat_watermark_value = 1;
                    chat_watermark_desc.setText("个人水印");
                } else {
                    chat_watermark_ib.setSelected(true);
                }
                break;
            case R.id.important_watermark_ib:
                if (important_watermark_ib.isSelected()) {
                    important_watermark_ib.setSelected(false);
                    important_watermark_value = 1;
                    important_watermark_desc.setText("个人水印");
                } else {
                    important_watermark_ib.setSelected(true);
                }
                break;
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_watermark_layout;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("安全水印");
        // Offset from 0 to 9999 added to the ConfigUrl.Type tags of both requests, so
        // onResponseEvent can pick out replies to this instance's requests. It must be set before
        // getWatermarkSettings builds its tag.
        RANDOM_FLAG = new Random().nextInt(10000);
        getWatermarkSettings();
        // waterList is filled before the dialog exists, because the dialog callback indexes it at
        // positions 0 and 1.
        initDialogDatas();
        initDialog();
    }

    private DialogHelper.BottomDialog waterMarkDialog;
    private List<CommonListBean> waterList;
    /**
     * 是通讯录(1)、聊天(2)、重要(3)中的哪个水印
     */
    private int currentWaterType;

    private void initDialog() {
        waterMarkDialog = new DialogHelper.BottomDialog(this, R.layout.watermark_bottom_dialog
                , new int[]{R.id.person_watermark_tv, R.id.comp_watermark_tv});
        waterMarkDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
            @Override
            public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View itemView) {
                // The first dialog item applies waterList entry 0 and the second applies entry 1,
                // both to the row held in currentWaterType.
                switch (itemView.getId()) {
                    case R.id.person_watermark_tv:
                        setWaterMark(waterList.get(0).getValue(), waterList.get(0).getDesc());
                        break;
                    case R.id.comp_watermark_tv:
                        setWaterMark(waterList.get(1).getValue(), waterList.get(1).getDesc());
                        break;
                }
                // Dismissed after every item click, including ids that match neither case.
                dialog.dismiss();
            }
        });
    }

    private void initDialogDatas() {
        // Values are the type codes 1 and 2 as strings, the same codes initWatermarkSettings reads
        // from the server's *Watermark fields. Descs are the labels shown in the rows.
        waterList = new ArrayList<>();
        waterList.add(new CommonListBean("1", "个人水印"));
        waterList.add(new CommonListBean("2", "企业水印"));
    }

    private void setWaterMark(String typeValue, String desc) {
        // currentWaterType is 0 until a row is tapped, and 0 matches no case, so the pick is
        // dropped. Example: the contacts row is tapped (1) and entry 1 is chosen, so
        // contact_watermark_value becomes Integer.valueOf("2") = 2 and the label shows entry 1's
        // desc.
        switch (currentWaterType) {
            case 1:
                contact_watermark_value = Integer.valueOf(typeValue);
                contact_water_mark_desc.setText(desc);
                break;
            case 2:
                chat_watermark_value = Integer.valueOf(typeValue);
                chat_watermark_desc.setText(desc);
                break;
            case 3:
                important_watermark_value = Integer.valueOf(typeValue);
                important_watermark_desc.setText(desc);
                break;
        }
    }

    /**
     * 获取水印设置
     */
    private void getWatermarkSettings() {
        // If the persona info or its company is missing, that id stays an empty string and the
        // request is still sent.
        String userId = "";
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            } else {
                companyId = "";
            }
        } else {
            userId = "";
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("companyId", companyId);
        // The session id goes on the URL after a semicolon. The tag RANDOM_FLAG plus the get type
        // is what onResponseEvent matches to route this reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getWatermarkByCompanyId + ";" +
                        "JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                SecurityWatermarkActivity.this, map, RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId);
    }

    /**
     * 保存水印设置
     */
    private void saveWatermarkSettings() {
        String userId = "";
        String companyId = "";
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            } else {
                companyId = "";
            }
        } else {
            userId = "";
        }

        // Each row sends a status, 1 if its switch is selected and 0 if not, plus its type value
        // of 1 or 2, taken as they stand when save is tapped. Same id lookup as
        // getWatermarkSettings.
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        map.put("companyId", companyId);
        //通信录
        map.put("addressBookWatermarkStatus", contact_watermark_ib.isSelected() ? 1 : 0);
        map.put("addressBookWatermark", contact_watermark_value);
        //聊天
        map.put("chatWatermarkStatus", chat_watermark_ib.isSelected() ? 1 : 0);
        map.put("chatWatermark", chat_watermark_value);
        //重要
        map.put("importantWatermarkStatus", important_watermark_ib.isSelected() ? 1 : 0);
        map.put("importantWatermark", important_watermark_value);
        // Tagged with the update type, so onResponseEvent handles this reply apart from the load.
        OkGoManager.INSTANCE.doPost(HttpRequestUrl.updateWatermarkByCompanyId + ";" +
                        "JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                SecurityWatermarkActivity.this, map, RANDOM_FLAG + ConfigUrl.Type.updateWatermarkByCompanyId);
    }

    private int RANDOM_FLAG;

    /**
     * Runs on the main thread for every ResponseEvent on the bus, and events whose type matches
     * neither tag are ignored. For both requests, onStart and onFinish start and stop the loading
     * view, and onError shows the network message.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getWatermarkByCompanyId) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    // When event.success is false, event.msg is shown instead and the settings are
                    // left untouched.
                    if (event.success) {
                        WatermarkBean base = JsonUtils.jsonToObjectForGson(event.body, WatermarkBean.class);
                        // If JsonUtils yields null, the screen keeps the defaults it already
                        // shows.
                        if (base != null) {
                            initWatermarkSettings(base);
                        }
                    } else {
                        ToastUtils.showShort(SecurityWatermarkActivity.this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(SecurityWatermarkActivity.this, getResources().getString(R.string.network_not_well));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.updateWatermarkByCompanyId) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // Caches the saved state under the same keys initWatermarkSettings writes,
                        // then closes. On failure the screen stays open with its edits.
                        SPUtils.getInstance().putBoolean("key_contact_watermark_lb",contact_watermark_ib.isSelected());
                        SPUtils.getInstance().putInt("key_contact_watermark_type",contact_watermark_value);
                        SPUtils.getInstance().putBoolean("key_chat_watermark_lb",chat_watermark_ib.isSelected());
                        SPUtils.getInstance().putInt("key_chat_watermark_type",chat_watermark_value);
                        SPUtils.getInstance().putBoolean("key_important_watermark_lb",important_watermark_ib.isSelected());
                        SPUtils.getInstance().putInt("key_important_watermark_type",important_watermark_value);
                        finish();
                    } else {
                        ToastUtils.showShort(SecurityWatermarkActivity.this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(SecurityWatermarkActivity.this, getResources().getString(R.string.network_not_well));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

    /**
     * A status of 1 selects a switch and any other value clears it. A type of 1 or 2 sets the
     * label and value, and any other value leaves the current ones.
     */
    private void initWatermarkSettings(WatermarkBean watermark) {
        //水印开关设置
        contact_watermark_ib.setSelected(watermark.getAddressBookWatermarkStatus() == 1);
        chat_watermark_ib.setSelected(watermark.getChatWatermarkStatus() == 1);
        important_watermark_ib.setSelected(watermark.getImportantWatermarkStatus() == 1);
        //水印类型设置
        if (watermark.getAddressBookWatermark() == 1){
            contact_water_mark_desc.setText("个人水印");
            contact_watermark_value = 1;
        }else if (watermark.getAddressBookWatermark() == 2){
            contact_water_mark_desc.setText("企业水印");
            contact_watermark_value = 2;
        }

        if (watermark.getChatWatermark() == 1){
            chat_watermark_desc.setText("个人水印");
            chat_watermark_value = 1;
        }else if (watermark.getChatWatermark() == 2){
            chat_watermark_desc.setText("企业水印");
            chat_watermark_value = 2;
        }

        if (watermark.getImportantWatermark() == 1){
            important_watermark_desc.setText("个人水印");
            important_watermark_value = 1;
        }else if (watermark.getImportantWatermark() == 2){
            important_watermark_desc.setText("企业水印");
            important_watermark_value = 2;
        }

        //若status为关。则水印类型置为个人
        if (watermark.getAddressBookWatermarkStatus() == 0){
            contact_watermark_value = 1;
            contact_water_mark_desc.setText("个人水印");
        }
        if (watermark.getChatWatermarkStatus() == 0){
            chat_watermark_value = 1;
            chat_watermark_desc.setText("个人水印");
        }
        if (watermark.getImportantWatermarkStatus() == 0){
            important_watermark_value = 1;
            important_watermark_desc.setText("个人水印");
        }

        // Caches the loaded state under the same keys the save path writes. The type keys take the
        // server's values as received, not the adjusted fields.
        SPUtils.getInstance().putBoolean("key_contact_watermark_lb",contact_watermark_ib.isSelected());
        SPUtils.getInstance().putInt("key_contact_watermark_type",watermark.getAddressBookWatermark());
        SPUtils.getInstance().putBoolean("key_chat_watermark_lb",chat_watermark_ib.isSelected());
        SPUtils.getInstance().putInt("key_chat_watermark_type",watermark.getChatWatermark());
        SPUtils.getInstance().putBoolean("key_important_watermark_lb",important_watermark_ib.isSelected());
        SPUtils.getInstance().putInt("key_important_watermark_type",watermark.getImportantWatermark());
    }
}
