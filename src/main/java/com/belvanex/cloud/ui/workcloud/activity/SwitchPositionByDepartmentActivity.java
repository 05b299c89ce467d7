/*
 * Lets the user pick a job position below one department and returns it to the caller as
 * "positionBean" with result code 707. On start it loads the department named by the
 * "departmentId" extra and lists its sub-departments through SwitchPositionAdapter2. Tapping a row
 * sets isSwitchPosition and loads that row's department. One handler serves both replies, and that
 * flag decides whether a reply fills the list or opens a PositionBottomDialog of positions. The
 * next-level control opens another instance of this same activity. Each instance forwards a
 * returned pick upward in onActivityResult, so a choice made several levels down reaches the first
 * caller.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.dialog.PositionBottomDialog;
import com.belvanex.cloud.ui.workcloud.adapter.SwitchPositionAdapter2;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 选择岗位
 * */
public class SwitchPositionByDepartmentActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.tv_addPosition)
    TextView tv_addPosition;

    private SwitchPositionAdapter2 switchPositionAdapter2;
    /**
     * Read from the "departmentId" extra and sent as the lookup's "id" as it is, including when
     * the extra is absent and the value is null.
     */
    private String departmentId;//部门ID
    /**
     * The same list object is handed to the adapter and later back through setDepartmentBeanList.
     * Positions in the click listeners therefore index the rows shown.
     */
    private List<DepartmentMessageBean.OfficeListBean> officeListBeans;//部门List

    private List<DepartmentMessageBean.PositionListBean> positionListBeans;
    /**
     * False at start, so the first reply fills the list. The first row tap sets it to true, and
     * from then on every reply in this instance is read as a position list.
     */
    private boolean isSwitchPosition = false;
    private PositionBottomDialog positionBottomDialog;
    /**
     * The position last picked in the dialog, or null; comfirmAdd returns it either way.
     */
    private DepartmentMessageBean.PositionListBean addPositionListBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_switch_position2;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("选择职位");
        departmentId = getIntent().getStringExtra("departmentId");
        // initAdapter must run first, so that the list and adapter exist before the lookup's reply
        // arrives.
        initAdapter();
        getDepartmentMessage(departmentId);

    }

    @OnClick(R.id.back_factor_img)
    void finishCurrentView(){
        finish();
    }
    /**
     * Returns the current pick with code 707, the same shape onActivityResult uses when forwarding
     * a deeper pick.
     */
    @OnClick(R.id.ll_positionAdd)
    void comfirmAdd(){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("positionBean",addPositionListBean);
        intent.putExtras(bundle);
        this.setResult(707, intent);
        finish();
    }

    private void initAdapter() {
        officeListBeans = new ArrayList<>();
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        switchPositionAdapter2 = new SwitchPositionAdapter2(SwitchPositionByDepartmentActivity.this,officeListBeans);
        myRecycleView.setAdapter(switchPositionAdapter2);
        switchPositionAdapter2.setOnDepartmentItemClickListener(new SwitchPositionAdapter2.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                // The flag is set before the request, so the reply to this lookup opens the
                // position dialog instead of adding rows.
                isSwitchPosition = true;
                getDepartmentMessage(officeListBeans.get(position).getId());
            }
        });

        // Opens this same class for the sub-department. DEPARTMENT_POSITION lets onActivityResult
        // recognise its result and pass it on.
        switchPositionAdapter2.setOnNextLevelClickListener(new SwitchPositionAdapter2.OnNextLevelClickListener() {
            @Override
            public void itemCheck(int position) {
                Intent intent = new Intent();
                intent.putExtra("departmentId",officeListBeans.get(position).getId());
                intent.setClass(SwitchPositionByDepartmentActivity.this, SwitchPositionByDepartmentActivity.class);
                startActivityForResult(intent,ConfigUrl.RequestCode.DEPARTMENT_POSITION);
            }
        });

    }

    /**
     * Posts the id with the session id appended to the URL as ";JSESSIONID=". The reply arrives
     * later as a ResponseEvent typed ConfigUrl.Type.getDepartmentMessage.
     */
    private  void getDepartmentMessage(String id){
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        //执行请求
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage+";JSESSIONID="+JJApp.getInstance().getJESSIONID(), getApplicationContext(),
                params, ConfigUrl.Type.getDepartmentMessage);
    }


    /**
     * Runs on the main thread. It ignores onStart, shows a toast on onError, and parses the body
     * on onSuccess only when event.success is true.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        switch (event.type) {
            case ConfigUrl.Type.getDepartmentMessage:
                switch (event.status) {
                    case ConfigUrl.Status.onStart:
                        break;
                    case ConfigUrl.Status.onSuccess:
                        if (event.success) {
                            // 请求成功
                            DepartmentMessageBean departmentMessageBean = JsonUtils.jsonToObjectForFastJson(event.body, DepartmentMessageBean.class);
                            if(isSwitchPosition){//部门-岗位
                                if(departmentMessageBean.getPositionList() != null){
                                    List<DepartmentMessageBean.PositionListBean> positionListBean  = departmentMessageBean.getPositionList();
                                    // An empty position list, for example size 0, gets a toast
                                    // instead of a dialog.
                                    if(positionListBean!=null && positionListBean.size()>0){
                                        positionBottomDialog = new PositionBottomDialog(SwitchPositionByDepartmentActivity.this,positionListBean);
                                        positionBottomDialog.show();
                                        // The listener captures this reply's list, so the clicked
                                        // index matches the positions shown. After a pick, the
                                        // dialog is dismissed and the field cleared.
                                        positionBottomDialog.setOnItemClickListener(new PositionBottomDialog.OnItemClickListener() {
                                            @Override
                                            public void itemClick(int position) {
                                                tv_addPosition.setText(positionListBean.get(position).getName());
                                                addPositionListBean = positionListBean.get(position);
                                                if(positionBottomDialog!= null){
                                                    if(positionBottomDialog.isShowing()){
                                                        positionBottomDialog.dismiss();
                                                    }
                                                    positionBottomDialog = null;
                                                }

                                            }
                                        });
                                    }else{
                                        ToastUtils.showShort(SwitchPositionByDepartmentActivity.this,"当前部门暂无职位信息");
                                        return;
                                    }
                                }
                            }else{
                                // The reply's sub-departments are appended to the current list.
                                // For example, an empty list and a reply with 3 offices give 3
                                // rows.
                                if(departmentMessageBean.getOfficeList() != null){
                                    officeListBeans.addAll(departmentMessageBean.getOfficeList());
                                    switchPositionAdapter2.setDepartmentBeanList(officeListBeans);
                                }
                            }
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.connect_server_exception));
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConfigUrl.RequestCode.DEPARTMENT_POSITION) {
            if(data!=null){
                DepartmentMessageBean.PositionListBean positionBean = (DepartmentMessageBean.PositionListBean) data.getSerializableExtra("positionBean");
                Intent intent =  new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("positionBean",positionBean);
                intent.putExtras(bundle);
                setResult(707, intent);
                finish();
            }

        }
    }
}
