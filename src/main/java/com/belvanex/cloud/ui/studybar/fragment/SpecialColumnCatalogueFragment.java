/*
 * Shows the course catalogue of one column: its items, a count of finished items over the total,
 * and a checked mark on the item currently being played. initData creates the adapter. Each time
 * the fragment becomes visible, it waits 500 ms and requests the column under a random tag, and
 * the matching reply replaces the stored list. Two further event-bus handlers keep that stored
 * list in step with playback. A course-switch event moves the checked mark, and a progress event
 * writes the last play position into the matching item and refreshes that row.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.CatalogueCourseEvent;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.models.studybar.VideoProgrossEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.SpecialColumnCatalogueAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/*
  专栏目录
 */
public class SpecialColumnCatalogueFragment extends BaseFragment {

    private final static String TAG = SpecialColumnCatalogueFragment.class.getSimpleName();

    @BindView(R.id.catalogue_progress)
    TextView catalogue_progress;
    @BindView(R.id.catalogue_recyclerview)
    RecyclerView catalogue_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    private SpecialColumnCatalogueAdapter specialColumnCatalogueAdapter;
    /**
     * Items from the latest non-empty reply. The event handlers find items in it by index, and
     * filterData hands this list to the adapter, so the index doubles as the adapter row.
     */
    private List<ClassItemBean> classItemBeans;
    private String classId;
    private String study_planId;
    /**
     * Tag of the latest request: a random value in 0..9999 that is added to the request type so
     * its reply can be recognised.
     */
    private int RANDOM_FLAG;
    private String from = "course";
    /**
     * Set only by course-switch events. While it is null, filterData leaves the checked flags
     * exactly as they arrived from the server.
     */
    private ClassItemBean currentBean;//当前课程

    @Override
    public int getLayoutId() {
        return R.layout.fragment_special_column_catalogue;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Creating the adapter here ensures it exists before any reply or playback event arrives.
        initAdapter();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super, so only becoming visible starts the delayed request.
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //网络请求
                    getCourseList();
                }
            }, 500L);
        }
    }

    private void initAdapter() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        specialColumnCatalogueAdapter = new SpecialColumnCatalogueAdapter(getContext());
        if (catalogue_recyclerview != null) {
            catalogue_recyclerview.setLayoutManager(layoutManager);

            catalogue_recyclerview.setAdapter(specialColumnCatalogueAdapter);
        }
        // Starts with an empty list, so the playback handlers see size 0 rather than null before
        // the first reply.
        if (classItemBeans == null) {
            classItemBeans = new ArrayList<>();
        }
        classItemBeans.clear();
    }

    private void getCourseList() {
        RANDOM_FLAG = new Random().nextInt(10000);
        // Arguments are read on every request. When they are missing, the previous classId,
        // moduleType and planId are kept.
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            from = getArguments().getString("moduleType");
            study_planId = getArguments().getString("planId");
        }

        HashMap<String, Object> params = new HashMap<>();
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }

        params.put("columnId", classId);
        params.put("flag", 1);
        // studyPlanId is sent only when a non-empty plan id was passed in.
        if (!TextUtils.isEmpty(study_planId)) {
            params.put("studyPlanId", study_planId);//学习计划id
        }
        OkGoManager.INSTANCE.doPostV4(HttpRequestUrl.findColumn, getContext(), params, RANDOM_FLAG + ConfigUrl.Type.findColumn);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Only the reply to the latest request is handled. An unsuccessful reply switches to the
        // no-data view and shows the server message. An error status only shows a toast, and the
        // current list stays visible.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findColumn) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        final List<ClassItemBean> itemBeans = JsonUtils.jsonToListForFastJson(event.data, ClassItemBean.class);
                        setCourseList(itemBeans);
                    } else {
                        setCourseList(null);
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.request_failed));
                    break;
            }
        }

    }

    /*
     * 同一课程切换
     * */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCatalogueCourseEvent(CatalogueCourseEvent event) {
        // Events whose material type is empty or "1" are ignored. Otherwise the new bean becomes
        // current, and the stored list is re-marked and handed to the adapter again.
        if (!TextUtils.isEmpty(event.getBean().getMaterialType()) && !"1".equals(event.getBean().getMaterialType())) {
            currentBean = event.getBean();
            filterData(classItemBeans);
        }
    }

    /*
    * 接收播放进度，更新对应课程的播放位置
    * */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onVideoProgressEvent(VideoProgrossEvent event) {
        // Events of type 2 are dropped before any lookup.
        if (event.getType() == 2) {
            return;
        }
        if (classItemBeans == null || classItemBeans.size() <= 0) {
            return;
        }
        // Searches the stored list by id and updates only the first match, then refreshes that
        // single row so the rest of the list is not rebound.
        for (int i = 0; i < classItemBeans.size(); i++) {
            if (classItemBeans.get(i).getId().equals(event.getBean().getId())) {
                classItemBeans.get(i).setLastPosition(event.getCurrentPosition());
                if (specialColumnCatalogueAdapter != null) {
                    specialColumnCatalogueAdapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * Only a finish rate of exactly 100 counts as finished. Example: 5 items, 2 of them at 100,
     * give the label 进度：2/5.
     */
    private void setCourseList(List<ClassItemBean> itemBeans) {
        if (itemBeans != null && itemBeans.size() > 0) {
            catalogue_recyclerview.setVisibility(View.VISIBLE);
            catalogue_progress.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);
            classItemBeans = itemBeans;
            int num = 0;
            for (ClassItemBean bean : itemBeans) {
                if (bean.getFinishRate() == 100) {//完成度100%
                    num++;
                }
            }
            catalogue_progress.setText("进度：" + num + "/" + itemBeans.size());
            // Re-applies the current course's checked mark to the freshly loaded list before the
            // adapter shows it.
            filterData(classItemBeans);
        } else {
            // A null or empty reply hides the list and the progress label. The stored list keeps
            // its previous items for the playback handlers.
            catalogue_recyclerview.setVisibility(View.GONE);
            catalogue_progress.setVisibility(View.GONE);
            iv_noData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears every checked flag and sets it on each item whose id equals the current bean's id,
     * then passes the list to the adapter. A null or empty list does nothing, so the adapter keeps
     * the rows it already has.
     */
    private void filterData(List<ClassItemBean> itemBeans) {
        if (itemBeans != null && itemBeans.size() > 0) {
            if (currentBean != null) {
                String courseId = currentBean.getId();
                for (int i = 0; i < itemBeans.size(); i++) {
                    itemBeans.get(i).setChecked(false);
                    if (itemBeans.get(i).getId().equals(courseId)) {
                        itemBeans.get(i).setChecked(true);
                    }
                }
            }
            if (specialColumnCatalogueAdapter != null) {
                specialColumnCatalogueAdapter.setDatas(itemBeans);
            }
        }
    }

}
