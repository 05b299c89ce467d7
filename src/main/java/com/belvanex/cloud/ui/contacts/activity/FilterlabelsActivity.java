/*
 * Loads the list of contact labels for one label type and lets the user reset or confirm a label
 * selection. initData draws a random request tag, reads the label type from the launching intent,
 * attaches the adapter, and then posts the tag-list request. onResponseEvent accepts only
 * responses carrying that tag, parses them and hands them to the adapter. The current selection is
 * held in JJApp's label list and, as JSON, under the "key_save_extrenal_labels_list" preference
 * key. Reset clears both, and confirm saves the list and announces it on EventBus before closing.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.adapter.FilterLabelsAdapter;
import com.belvanex.cloud.utils.GsonUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.TimeUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 *   筛选标签
 */

public class FilterlabelsActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller passes the label type; read in iniViews.
     */
    public static final String LABELS_TYPE="LABELS_TYPE";
    private FilterLabelsAdapter adapter;

    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipeRefreshLayout)
    SHSwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;

    /**
     * Label type from the launching intent; it is passed to the adapter and compared with JJApp's
     * stored type.
     */
    private String mTransLabelsTypes="";

    /**
     * Empty list given to the adapter at construction; fetched labels reach the adapter through
     * setFilterLabels instead.
     */
    private List<LabelsSelectBean> mLabelsSelect=new ArrayList<>();

    private int mPageNum=1;
    private int mPageSize=5;
    private boolean isRefresh=false;

    /**
     * Tag from 0 to 999 sent with the request and returned as ResponseEvent.type, so this screen
     * can ignore responses addressed to other bus subscribers.
     */
    private int RANDOM_FLAG;
    /**
     * True when the label type matches JJApp's stored type, meaning the earlier selection is kept;
     * it is passed to the adapter with every list.
     */
    private boolean isLabelsSelect=false;
    LinearLayoutManager linearLayoutManager;
    /**
     * Last list parsed from the server; reset redraws it, and it stays null until a successful
     * response arrives.
     */
    List<LabelsSelectBean>  labelsSelectBeans;

    @Override
    public int getLayoutId() {
        return R.layout.activity_filterlabels;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG=new Random().nextInt(1000);
        // iniViews must run first, since initLabelsData uses mTransLabelsTypes for the adapter and
        // the type comparison.
        iniViews();
        initLabelsData();
    }



    @OnClick(R.id.iv_left)
    void back() {
        finish();
    }
    @OnClick(R.id.tv_reset)
    void reset(){
        // Clears the in-memory and stored selections, then redraws the fetched list so no label
        // shows as chosen.
        JJApp.getInstance().setmLabelsSelectBeans(null);
        SPUtils.getInstance().putString("key_save_extrenal_labels_list", "");
        adapter.setFilterLabels(labelsSelectBeans,isLabelsSelect);
    }

    @OnClick(R.id.tv_confirm)
    void confirm(){
        List<LabelsSelectBean> mLabelsSelectBean= JJApp.getInstance().getmLabelsSelectBeans();
        // With no selection it only shows a toast, so nothing is saved, posted or closed.
        if(mLabelsSelectBean==null||mLabelsSelectBean.size()==0){
            ToastUtils.showLong(getBaseContext(),"请选择标签!");
            return;
        }

        if(mLabelsSelectBean!=null&&mLabelsSelectBean.size()>0){
            String labelsJson = GsonUtils.parseLablesListToJson(mLabelsSelectBean);
            // Stored under the same key that reset and a label-type change clear.
            SPUtils.getInstance().putString("key_save_extrenal_labels_list",labelsJson);
        }

        // Posted as a plain String, so only subscribers that accept String events receive it.
        EventBus.getDefault().post("FILTER_LABELS_SELECT");
        finish();
    }

    private void iniViews(){
        tvTitle.setText("筛选");
        tvTitle.getPaint().setFakeBoldText(true);
        Intent intent = getIntent();
        if(intent != null){
            mTransLabelsTypes = intent.getStringExtra(LABELS_TYPE);
        }


    }

    private void initLabelsData(){
        linearLayoutManager=new LinearLayoutManager(JJApp.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        myRecycleView.setLayoutManager(linearLayoutManager);

        // Pull-to-refresh and load-more are off because the whole list comes from one request.
        swipeRefreshLayout.setRefreshEnable(false);
        swipeRefreshLayout.setLoadmoreEnable(false);
        adapter=new FilterLabelsAdapter(this, mLabelsSelect,mTransLabelsTypes);
        myRecycleView.setAdapter(adapter);



        // 标签类型变化时清空已保存的选择
        String labelsType= JJApp.getInstance().getmLabelsType();
        // For example, reopening with the same type keeps the saved choices, while a different
        // type wipes the stored JSON and JJApp's list.
        if(mTransLabelsTypes.equals(labelsType)){
            isLabelsSelect=true;
        }else {
            isLabelsSelect=false;
            SPUtils.getInstance().putString("key_save_extrenal_labels_list", "");
            JJApp.getInstance().setmLabelsSelectBeans(null);
        }


        // Sent after the adapter is attached so a fast response has somewhere to go.
        requestExternals();

    }

    private void requestExternals(){
        TimeUtils.timeStamp2Date();
        HashMap<String, Object> map = new HashMap<>();
        // Without a company no request is made, only the refresh indicators are closed and the
        // list stays empty.
        if(JJApp.getInstance().getPersonaInfoBean().getCompany()!=null) {
            map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            map.put("id", "");
            // RANDOM_FLAG goes out as the request tag and comes back as event.type.
            OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getTagList, getBaseContext(), map, RANDOM_FLAG);
        }else {
            closeRefresh();
        }
    }


    private void closeRefresh(){
        swipeRefreshLayout.finishRefresh();
        swipeRefreshLayout.finishLoadmore();
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events with another tag belong to other requests and are ignored.
        if(event.type==RANDOM_FLAG) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    mLoadingView.startAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    mLoadingView.stopAnimation();
                    closeRefresh();
                    // The onSuccess status means the call completed, while event.success tells
                    // whether the server accepted it, and otherwise its message is shown.
                    if (event.success) {
                            if(event.body!=null){
                                 // Parses the JSON array body into label beans and replaces the
                                 // adapter's contents with them.
                                 labelsSelectBeans = JsonUtils.jsonToListForFastJson(event.body, LabelsSelectBean.class);
                                adapter.setFilterLabels(labelsSelectBeans,isLabelsSelect);
                            }
                    } else {
                        ToastUtils.showLong(getBaseContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(JJApp.getContext(), getResources().getString(R.string.server_abnormal));
                    break;
                default:
                    break;
            }
        }
    }


    private String getFilterLabels(HashMap<String, List<String>> mLabelsSelectMap){
        String allLabelId="";
        String allLabelName="";

        allLabelId=mTransLabelsTypes+"&";
        for (Map.Entry<String, List<String>> entry : mLabelsSelectMap.entrySet()) {
            String labelName = entry.getKey();
            List<String> labelNameValues=entry.getValue();

            LogUtils.printE("Labels","Labels",labelName+"---"+labelNameValues.toString());
            String labelsId="";
            for (int i=0;i<labelNameValues.size();i++){
                labelsId=labelsId+labelNameValues.get(i);
                labelsId=labelsId+",";
                allLabelName=allLabelName+labelNameValues.get(i);
                allLabelName=allLabelName+",";
            }
            allLabelId=allLabelId+labelsId+"_";
        }
        SPUtils.getInstance().putString("key_save_extrenal_labels_list",allLabelName);

        if(!TextUtils.isEmpty(allLabelId)&&allLabelId.length()>=1){
            allLabelId=allLabelId.substring(0,allLabelId.length()-1);
        }


        return  allLabelId;
    }


    @Override
    public boolean useEventBus() {
        return true;
    }
}
