/*
 * Shows the course catalogue of one study plan, grouped into sections of class items, and keeps
 * the item being studied marked as checked. Each time the stored visibility hint becomes true, the
 * fragment posts a catalogue request tagged with a fresh random number. Only the response with the
 * matching tag is parsed; it is stored in classItemBeans and passed to filterData, which sets the
 * checked flags and hands the list to the adapter. Event bus messages keep this state current: a
 * catalogue event replaces currentBean and re-marks the list, and a video progress event writes
 * the playback position into the matching class item.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.CataloguePlanEvent;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.StudyPlanCatalogueBean;
import com.belvanex.cloud.models.studybar.StudyPlanCatalogueItemBean;
import com.belvanex.cloud.models.studybar.VideoProgrossEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.StudyPlanCatalogueAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StudyPlanCatalogueFragment extends BaseFragment {

    private final static String TAG = "StudyPlanCatalogueFragment";

    @BindView(R.id.plan_catalogue_recyclerview)
    RecyclerView plan_catalogue_recyclerview;

    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    //请求唯一标识
    private int RANDOM_FLAG;

    /**
     * The class item from the last catalogue event that was accepted. filterData checks the item
     * with the same id, and the field stays null until the first such event.
     */
    private ClassItemBean currentBean;

    /**
     * Read from the fragment arguments under "classId" on each request and sent as "id". If there
     * are no arguments, it keeps its last value.
     */
    private String classId;

    private StudyPlanCatalogueAdapter studyPlanCatalogueAdapter;

    /**
     * Sections from the last non-empty catalogue response. setCatalogueList replaces it as a whole
     * rather than merging into it.
     */
    private List<StudyPlanCatalogueItemBean> classItemBeans;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_plan_catalogue;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initAdapter();
    }

    /**
     * Must run before any events arrive. The list is created once and emptied, so progress events
     * that come before the first response find an empty list and return early.
     */
    private void initAdapter(){

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        studyPlanCatalogueAdapter = new StudyPlanCatalogueAdapter(getContext());

        if (plan_catalogue_recyclerview != null) {
            plan_catalogue_recyclerview.setLayoutManager(linearLayoutManager);
            plan_catalogue_recyclerview.setAdapter(studyPlanCatalogueAdapter);
        }

        if (classItemBeans == null) {
            classItemBeans = new ArrayList<>();
        }

        /**
         * 清空
         */
        classItemBeans.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The argument is stored first; the stored hint decides. Each time that hint is true, the
        // catalogue is fetched again 300 ms later on this thread's looper.
        if (getUserVisibleHint()){

            // Nothing cancels a posted request, so it still runs if the hint turns false during
            // the delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    getCatalogueList();
                }
            },300);

        }
    }

    /**
     * 获取课程目录
     */
    private void getCatalogueList(){

        // A fresh tag from 0 to 9999 overwrites the previous one, so responses to any earlier
        // catalogue request no longer match in onResponseEvent and are dropped.
        RANDOM_FLAG = new Random().nextInt(10000);

        //课程id
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }

        Map<String,Object> paramMap = new HashMap<>();

        // userId is sent only when the app holds a user, and companyId only when that user also
        // has a company; otherwise the request goes without them.
        if (JJApp.getInstance().getPersonaInfoBean() != null){

            //用户id
            paramMap.put("userId",JJApp.getInstance().getPersonaInfoBean().getId());

            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null){
                //公司id
                paramMap.put("companyId",JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        paramMap.put("id",classId);

        paramMap.put("flag",1);

        // The last argument becomes the response event type. For example, with a tag of 4321 the
        // response carries 4321 plus the catalogue type constant, which is the sum onResponseEvent
        // compares.
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getPlanCatalogue, getContext(), paramMap, RANDOM_FLAG + ConfigUrl.Type.getPlanCatalogue);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent){

        // Events for other request types, and for catalogue requests that a newer one has
        // replaced, stop here.
        if ((responseEvent.type != (RANDOM_FLAG + ConfigUrl.Type.getPlanCatalogue))) {
            return;
        }

        switch (responseEvent.status){

            case ConfigUrl.Status.onSuccess:{

                // A success status with success false means the server answered but refused. The
                // empty state is shown and the server's message is toasted.
                if (responseEvent.success) {

                    StudyPlanCatalogueBean studyPlanCatalogueBean = JsonUtils.jsonToObjectForFastJson(responseEvent.data, StudyPlanCatalogueBean.class);

                    if (studyPlanCatalogueBean == null || studyPlanCatalogueBean.getLayoutList() == null){

                        // A missing body or a missing layout list shows the empty image and keeps
                        // the previous classItemBeans.
                        setCatalogueList(null);
                    }
                    else {
                        setCatalogueList(studyPlanCatalogueBean.getLayoutList());
                    }

                }else{

                    setCatalogueList(null);
                    ToastUtils.showShort(getContext(), responseEvent.msg);
                }

                break;
            }

            // On a network error the views and the stored list stay as they were; only a toast is
            // shown.
            case ConfigUrl.Status.onError:{
                ToastUtils.showShort(getContext(), getResources().getString(R.string.request_error));
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCatalogueCourseEvent(CataloguePlanEvent cataloguePlanEvent){

        /**
         * 1-学习卡片 2-直播卡片 3-考试卡片 4-文章卡片 5-课程卡片 6-试验卡片
         */
        if (cataloguePlanEvent.getBean().getType() != 5 && cataloguePlanEvent.getBean().getType() != 6
                && TextUtils.isEmpty(cataloguePlanEvent.getBean().getMaterialType())
                || "1".equals(cataloguePlanEvent.getBean().getMaterialType())){
            return;
        }

        currentBean = cataloguePlanEvent.getBean();

        filterData(classItemBeans);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoProgressEvent(VideoProgrossEvent videoProgrossEvent){

        // Progress events of type 1 are ignored; every other type updates the stored catalogue.
        if (videoProgrossEvent.getType() == 1){
            return;
        }

        if (classItemBeans == null || classItemBeans.size() <= 0){
            return;
        }

        for (int i = 0;i < classItemBeans.size();i++){

            List<ClassItemBean> classItemBeans1 = classItemBeans.get(i).getClassList();

            if (classItemBeans1 == null || classItemBeans1.size() <= 0){
                continue;
            }

            for (int j = 0;j < classItemBeans1.size();j++){

                // Only the first class item with the event's id is updated, and the search ends
                // there. A duplicate id in a later section keeps its old position.
                if (classItemBeans1.get(j).getId().equals(videoProgrossEvent.getBean().getId())){

                    classItemBeans.get(i).getClassList().get(j).setLastPosition(videoProgrossEvent.getCurrentPosition());

                    if (studyPlanCatalogueAdapter != null){
                        // The adapter is notified with the section index i, not the item index j.
                        studyPlanCatalogueAdapter.notifyItemChanged(i);
                    }

                    return;
                }
            }
        }
    }

    private void setCatalogueList(List<StudyPlanCatalogueItemBean> classItemBeans1){

        // A null or empty list hides the recycler and shows the no-data image but keeps the
        // previous classItemBeans, so later events still act on the old data.
        if (classItemBeans1 == null || classItemBeans1.size() <= 0){

            plan_catalogue_recyclerview.setVisibility(View.GONE);
            iv_noData.setVisibility(View.VISIBLE);

            return;
        }

        plan_catalogue_recyclerview.setVisibility(View.VISIBLE);
        iv_noData.setVisibility(View.GONE);

        classItemBeans = classItemBeans1;

        filterData(classItemBeans);
    }

    /**
     * Clears the checked flag of every item and sets it again only where the id equals
     * currentBean's id. With no currentBean the flags are left as they were. In either case the
     * list is then passed to the adapter.
     */
    private void filterData(List<StudyPlanCatalogueItemBean> classItemBeans1){

        if (classItemBeans1 == null || classItemBeans1.size() <= 0){
            return;
        }

        // 标记当前选中的课程
        if (currentBean != null) {

            String classItemId = currentBean.getId();

            List<ClassItemBean> classItemBeans2 = null;
            for (int i = 0;i < classItemBeans1.size();i++){

                classItemBeans2 = classItemBeans1.get(i).getClassList();

                if (classItemBeans2 == null){
                    continue;
                }

                for (int j = 0;j < classItemBeans2.size();j++){

                    classItemBeans2.get(j).setChecked(false);

                    if (classItemBeans2.get(j).getId().equals(classItemId)){
                        classItemBeans2.get(j).setChecked(true);
                    }
                }
            }
        }

        if (studyPlanCatalogueAdapter != null){
            studyPlanCatalogueAdapter.setDatas(classItemBeans1);
        }
    }

}
