/*
 * Lets the user enter up to six position names for one department and sends them to the server in
 * a single request. initData reads the department id, name and manager id from the launching
 * Intent and shows the name as the title, and each tap on the add icon reveals the next input box.
 * save gathers the non-blank trimmed names and posts them tagged with request type 439.
 * onResponseEvent, fed by EventBus on the main thread, reacts only to that tag: on a successful
 * reply it broadcasts "ADD_POSITION" and closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPositionActivity extends BaseActivity {

    @BindView(R.id.et_position1)
    EditText et_position1;

    @BindView(R.id.et_position2)
    EditText et_position2;

    @BindView(R.id.et_position3)
    EditText et_position3;

    @BindView(R.id.et_position4)
    EditText et_position4;

    @BindView(R.id.et_position5)
    EditText et_position5;

    @BindView(R.id.et_position6)
    EditText et_position6;

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.iv_addMorePosition)
    ImageView iv_addMorePosition;

    private String newDepartmentName,departmentId,departmentManagerId;

    private List<String> positionNameList;

    /**
     * Counts taps on the add icon, which equals the number of extra boxes revealed beyond the
     * first; it runs from 0 to 5.
     */
    private int positionCount = 0;//已有几个职位编辑框


    /**
     * 添加更多职位
     */
    @OnClick(R.id.iv_addMorePosition)
    void addMorePosition(){
        // Incrementing before the checks means the first tap (count 1) reveals the second box and
        // the fifth tap (count 5) reveals the sixth.
        positionCount ++;
        if (positionCount == 1)
            et_position2.setVisibility(View.VISIBLE);
        else if (positionCount == 2)
            et_position3.setVisibility(View.VISIBLE);
        else if (positionCount == 3)
            et_position4.setVisibility(View.VISIBLE);
        else if (positionCount == 4)
            et_position5.setVisibility(View.VISIBLE);
        else if (positionCount == 5) {
            et_position6.setVisibility(View.VISIBLE);
            // Hiding the icon once the sixth box is shown stops further taps, so this handler
            // never pushes the count past 5.
            iv_addMorePosition.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.left_iv)
    void finishCurrentView(){
        finish();
    }

    @OnClick(R.id.save)
    void save(){
        // A fresh list on each save keeps names from an earlier failed attempt from being sent
        // twice.
        positionNameList = new ArrayList<>();
        String position1 = et_position1.getText().toString().trim();
        String position2 = et_position2.getText().toString().trim();
        String position3 = et_position3.getText().toString().trim();
        String position4 = et_position4.getText().toString().trim();
        String position5 = et_position5.getText().toString().trim();
        String position6 = et_position6.getText().toString().trim();
        // Blank boxes are skipped but order is kept: boxes holding "A", "" and "B" give the list
        // [A, B].
        if (!TextUtils.isEmpty(position1))
            positionNameList.add(position1);
        if (!TextUtils.isEmpty(position2))
            positionNameList.add(position2);
        if (!TextUtils.isEmpty(position3))
            positionNameList.add(position3);
        if (!TextUtils.isEmpty(position4))
            positionNameList.add(position4);
        if (!TextUtils.isEmpty(position5))
            positionNameList.add(position5);
        if (!TextUtils.isEmpty(position6))
            positionNameList.add(position6);
        // When every box is blank, no request is made and only a prompt is shown.
        if (positionNameList.size() <= 0){
            ToastUtils.showShort(this,"请输入职位信息");
            return;
        }

        Map<String,String> maps = new HashMap<>();
        // The department id goes out under both "id" and "officeId".
        maps.put("id",departmentId);
        maps.put("officeName",newDepartmentName);
        maps.put("primaryId",departmentManagerId);
        maps.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        maps.put("officeId",departmentId);
        // The list is sent in its toString form, so [A, B] arrives as the text "[A, B]", bracketed
        // and separated by a comma and a space.
        maps.put("positionNames",positionNameList.toString());
        // The session id is appended to the URL path after a semicolon. 439 is the tag
        // onResponseEvent matches to recognise this reply.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.createPositionInOffice + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),
                getApplicationContext(), maps, 439);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_position;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, and save puts such nulls into the
        // request map unchanged.
        departmentId = intent.getStringExtra("id");
        newDepartmentName = intent.getStringExtra("officeName");
        departmentManagerId = intent.getStringExtra("primaryId");
        title_tv.setText(newDepartmentName);
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Replies to other requests travel on the same bus, so anything not tagged 439 is ignored.
        if (event.type == 439) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess: {
                    // The server message is shown for every completed reply, but the screen closes
                    // only when the reply reports success; otherwise the user stays and can edit
                    // and save again.
                    ToastUtils.showShort(this, event.msg);
                    if (event.success){
                        // This is a plain string event, so subscribers that accept String events
                        // on the default bus learn that positions were added.
                        EventBus.getDefault().post("ADD_POSITION");
                        finish();
                    }
                    break;
                }
                // A failed request shows a generic error text and leaves the inputs as they are.
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.response_error));
                    break;
            }
        }
    }
}
