/*
 * Lets the user pick a job position, starting from the office tree cached on JJApp's company bean,
 * and returns it to the caller as the Serializable extra "positionBean" with result code 707.
 * SwitchPositionAdapter1 shows the tree rows. Tapping a row posts a department lookup. Its reply
 * reaches onResponseEvent through the event bus, which opens a PositionBottomDialog of that
 * department's positions. A pick is stored in addPositionListBean and shown in tv_addPosition, and
 * the confirm row returns it. A row's next-level control instead opens
 * SwitchPositionByDepartmentActivity, and onActivityResult passes that screen's pick straight back
 * to this screen's caller.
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
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.dialog.PositionBottomDialog;
import com.belvanex.cloud.ui.workcloud.adapter.SwitchPositionAdapter1;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
* 选择岗位
* */
public class SwitchPositionByCompanyActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.tv_addPosition)
    TextView tv_addPosition;

    private SwitchPositionAdapter1 switchPositionAdapter1;
    /**
     * Stays null when JJApp has no company bean; the adapter is still built with it, and both
     * listeners index into it by adapter position.
     */
    private List<CompanyMessageBean.OfficeTreeListBean> officeListBeanList;
    /**
     * The dialog currently offered for a department, or null once a pick is made or none has been
     * opened.
     */
    private PositionBottomDialog positionBottomDialog;

    /**
     * The position last picked in the dialog; it is null until a pick, and comfirmAdd returns it
     * as it is.
     */
    private DepartmentMessageBean.PositionListBean addPositionListBean;
    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_switch_position;
    }

    /**
     * The department lookup's reply is only handled in the event-bus subscriber onResponseEvent,
     * so this screen relies on receiving bus events.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("选择职位");
        // Without a cached company bean the list is left null and no tree rows come from it.
        if(JJApp.getInstance().getCompanyMessageBean() != null){
            officeListBeanList = JJApp.getInstance().getCompanyMessageBean().getOfficeTreeList();
        }
        initAdapter();
    }

    @OnClick(R.id.back_factor_img)
    void finishCurrentView(){
        finish();
    }
    /**
     * Returns the current pick under "positionBean" with code 707, the same code onActivityResult
     * uses when forwarding, so the caller sees one result shape from both paths.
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
    @Override
    protected void onResume() {
        super.onResume();
        // Dismisses a dialog still open when the screen comes back to the foreground, for example
        // on return from the department screen.
        if(positionBottomDialog!= null && positionBottomDialog.isShowing()){
            positionBottomDialog.dismiss();
        }
    }

    private void initAdapter() {
        switchPositionAdapter1 = new SwitchPositionAdapter1(SwitchPositionByCompanyActivity.this,officeListBeanList);
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        myRecycleView.setAdapter(switchPositionAdapter1);
        // A row tap only starts the lookup; the dialog appears later, when the reply event
        // arrives.
        switchPositionAdapter1.setOnDepartmentItemClickListener(new SwitchPositionAdapter1.OnDepartmentItemClickListener() {
            @Override
            public void departmentItemClick(int position) {
                getDepartmentMessage(officeListBeanList.get(position).getId());
            }
        });

        // The request code DEPARTMENT_POSITION is what onActivityResult matches in order to
        // forward the department screen's pick.
        switchPositionAdapter1.setOnNextLevelClickListener(new SwitchPositionAdapter1.OnNextLevelClickListener() {
            @Override
            public void itemCheck(int position) {
                Intent intent = new Intent();
                intent.putExtra("departmentId",officeListBeanList.get(position).getId());
                intent.setClass(SwitchPositionByCompanyActivity.this, SwitchPositionByDepartmentActivity.class);
                startActivityForResult(intent,ConfigUrl.RequestCode.DEPARTMENT_POSITION);
            }
        });

    }
    /**
     * Sends the department id as "id" and appends the session id to the URL as ";JSESSIONID=". The
     * method returns nothing; the reply comes back as a ResponseEvent typed
     * ConfigUrl.Type.getDepartmentMessage.
     */
    private  void getDepartmentMessage(String id){
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        //执行请求
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getDepartmentMessage+";JSESSIONID="+JJApp.getInstance().getJESSIONID(), getApplicationContext(),
                params, ConfigUrl.Type.getDepartmentMessage);
    }


    /**
     * Runs on the main thread, so it may update views and show dialogs directly. It handles only
     * lookup events: onStart is ignored, onError shows a toast, and onSuccess parses the body only
     * when event.success is true.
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
                            if(departmentMessageBean.getPositionList() != null){
                                List<DepartmentMessageBean.PositionListBean> positionListBean  = departmentMessageBean.getPositionList();
                                // A department with no positions, for example a list of size 0,
                                // gets a toast instead of an empty dialog.
                                if(positionListBean!=null && positionListBean.size()>0){
                                    positionBottomDialog = new PositionBottomDialog(SwitchPositionByCompanyActivity.this,positionListBean);
                                    positionBottomDialog.show();
                                    // The listener captures this reply's list, so the clicked
                                    // index maps to the positions actually shown. After a pick,
                                    // the dialog is dismissed and the field cleared, so onResume
                                    // and onDestroy skip it.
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
                                    ToastUtils.showShort(SwitchPositionByCompanyActivity.this,"当前部门暂无职位信息");
                                    // Returning here leaves the handler just as the later break
                                    // would.
                                    return;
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
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses an open dialog before the activity goes away, so its window does not outlive
        // the screen.
        if(positionBottomDialog!=null){
            if(positionBottomDialog.isShowing()){
                positionBottomDialog.dismiss();
                positionBottomDialog=null;
            }
            positionBottomDialog=null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ConfigUrl.RequestCode.DEPARTMENT_POSITION) {
            if(data!=null){
                DepartmentMessageBean.PositionListBean positionBean = (DepartmentMessageBean.PositionListBean) data.getSerializableExtra("positionBean");
                // Re-wraps the pick and finishes with code 707, so a position chosen at a deeper
                // level reaches this screen's caller unchanged.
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
