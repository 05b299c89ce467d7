/*
 * Shows a training plan's catalogue as a vertical list. Each time the fragment becomes visible it
 * waits 300 ms and posts a catalogue request for the plan id from the "classId" argument, tagged
 * with a fresh random number. The reply comes back as a ResponseEvent on the main thread.
 * onResponseEvent matches the tag, parses the JSON into items and passes them to setCatalogueList,
 * which either fills the adapter or swaps the list for the no-data image.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.os.Handler;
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
import com.belvanex.cloud.models.studybar.TrainingPlanCatalogueItemBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.TrainingPlanCatalogueAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * 类描述：计划目录
 */
public class TraningPlanCatalogueFragment extends BaseFragment {

    private static final String TAG = TraningPlanCatalogueFragment.class.getSimpleName();
    @BindView(R.id.plan_catalogue_recyclerview)
    RecyclerView plan_catalogue_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    /**
     * Random value in 0..9999 added to the request type, so replies tagged for other requests are
     * ignored; for example, 1234 gives the tag 1234 + ConfigUrl.Type.getTrainingPlanCatalogue.
     */
    private int RANDOM_FLAG;
    private String classId;
    private TrainingPlanCatalogueAdapter trainingPlanCatalogueAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_traning_plan_catalogue;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initAdapter();
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        trainingPlanCatalogueAdapter = new TrainingPlanCatalogueAdapter(getContext());
        if (plan_catalogue_recyclerview != null) {
            plan_catalogue_recyclerview.setLayoutManager(linearLayoutManager);
            plan_catalogue_recyclerview.setAdapter(trainingPlanCatalogueAdapter);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment is shown, including every switch back to it, a new request is
        // scheduled on the calling thread's looper 300 ms later; nothing is posted when it is
        // hidden.
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getCatalogueList();
                }
            }, 300);
        }
    }

    private void getCatalogueList() {
        // Drawn anew for each request, so a reply to an earlier request that used a different
        // number no longer matches in onResponseEvent.
        RANDOM_FLAG = new Random().nextInt(10000);
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
        }
        Map<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        // classId keeps its previous value, or null, when the fragment has no arguments; userId
        // and companyId are left out when there is no profile or company.
        params.put("planId", classId);
        params.put("flag", 1);

        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.getTrainingPlanCatalogue, getContext(), params, RANDOM_FLAG + ConfigUrl.Type.getTrainingPlanCatalogue);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events for other requests, or for this fragment's older requests, fail this equality and
        // are dropped.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.getTrainingPlanCatalogue) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {

                        // A null result and an empty list both lead to setCatalogueList(null),
                        // which hides the list and shows the no-data image.
                        List<TrainingPlanCatalogueItemBean> planCatalogueItemBeans = JsonUtils.jsonToListForFastJson(event.data,TrainingPlanCatalogueItemBean.class);

                        if (planCatalogueItemBeans != null && planCatalogueItemBeans.size() > 0) {
                            setCatalogueList(planCatalogueItemBeans);
                        } else {
                            setCatalogueList(null);
                        }
                    } else {
                        // The server reported failure, so the no-data image is shown together with
                        // the server's message.
                        setCatalogueList(null);
                        ToastUtils.showShort(getContext(), event.msg);
                    }

                    break;
                case ConfigUrl.Status.onError://加载失败
                    // A failed request only shows a toast; the list and the no-data image keep
                    // whatever state they had.
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.request_failed));
                    break;
            }
        }
    }

    /**
     * 刷新課程目錄列表
     */
    private void setCatalogueList(List<TrainingPlanCatalogueItemBean> datas) {
        // On empty input the adapter's old items are kept but hidden, since only visibility
        // changes.
        if (datas != null && datas.size() > 0) {
            plan_catalogue_recyclerview.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);
            if (trainingPlanCatalogueAdapter != null) {
                trainingPlanCatalogueAdapter.setDatas(datas);
            }
        } else {
            plan_catalogue_recyclerview.setVisibility(View.GONE);
            iv_noData.setVisibility(View.VISIBLE);
        }

    }


}
