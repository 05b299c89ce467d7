/*
 * Loads the list of past records for one live session and shows it in a list, or shows a no-data
 * image when the list comes back empty. Each time the fragment becomes visible to the user, it
 * waits 300 ms and then posts a request tagged with a fresh random number plus the request type.
 * The event-bus handler acts only on replies carrying that same tag, so replies to older requests
 * or to other screens are ignored. The adapter is created lazily on a successful reply, before the
 * items are handed to it.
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
import com.belvanex.cloud.models.studybar.PastPeriodItemBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.adapter.PastPeriodAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PastPeriodFragment extends BaseFragment {
    private final static String TAG = PastPeriodFragment.class.getSimpleName();
    @BindView(R.id.past_recyclerview)
    RecyclerView past_recyclerview;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    /**
     * Set once initAdapter has run. Together with the adapter identity check in onResponseEvent,
     * it decides whether the list view needs an adapter.
     */
    private boolean isInitAdapter;
    private String liveId;
    /**
     * Tag of the latest request: a random value in 0..9999 that is added to the request type. It
     * is replaced on every request, so a reply to an earlier request no longer matches.
     */
    private int RANDOM_FLAG;
    private PastPeriodAdapter pastPeriodAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_past_period;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back after super, so only becoming visible triggers a load. The Handler
        // runs getPastList 300 ms later on the thread that made this call.
        if (getUserVisibleHint()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //网络请求
                    getPastList();
                }
            }, 300L);
        }
    }

    private void initAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        pastPeriodAdapter = new PastPeriodAdapter(getContext());

        // The adapter is created and the flag is set even when the list view is not bound; it is
        // attached only when the view exists.
        if (past_recyclerview != null) {
            past_recyclerview.setLayoutManager(linearLayoutManager);
            past_recyclerview.setAdapter(pastPeriodAdapter);
        }
        isInitAdapter = true;
    }

    private void getPastList() {
        // Example: nextInt returns 4821, so both the request and its reply carry 4821 +
        // ConfigUrl.Type.listOneLiveRecord.
        RANDOM_FLAG = new Random().nextInt(10000);
        // liveId is read from the arguments on every request. Without arguments, the previous
        // value is sent, or null if there was none.
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
        }

        HashMap<String, Object> params = new HashMap<>();

        // companyId is sent only when both the user info and its company exist; otherwise the key
        // is left out.
        if (JJApp.getInstance().getPersonaInfoBean() != null && JJApp.getInstance().getPersonaInfoBean().getCompany()!=null) {
            params.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
        }
        params.put("liveId", liveId);
        OkGoManager.INSTANCE.doPostV5(HttpRequestUrl.listOneLiveRecord, getContext(), params, RANDOM_FLAG + ConfigUrl.Type.listOneLiveRecord);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Only the reply to the latest request is handled. A success status with success false
        // shows the server message, and an error status shows the generic failure text and leaves
        // the current list as it is.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.listOneLiveRecord) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        final List<PastPeriodItemBean> periodItemBeans = JsonUtils.jsonToListForFastJson(event.data, PastPeriodItemBean.class);
                        // The adapter is built on the first successful reply and again when the list
                        // view is new. It must exist before setPastList, which calls into it.
                        if (!isInitAdapter || (past_recyclerview != null && past_recyclerview.getAdapter() != pastPeriodAdapter)) {
                            initAdapter();
                        }
                        setPastList(periodItemBeans);
                    } else {
                        ToastUtils.showShort(getContext(), event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(), getResources().getString(R.string.request_failed));
                    break;
            }
        }

    }

    private void setPastList(List<PastPeriodItemBean> periodItemBeans) {
        // A null or empty list hides the list view and shows the no-data image. Otherwise the list
        // is shown and the adapter receives the items.
        if (periodItemBeans != null && periodItemBeans.size() > 0) {
            past_recyclerview.setVisibility(View.VISIBLE);
            iv_noData.setVisibility(View.GONE);
            pastPeriodAdapter.setPeriodItemBeans(periodItemBeans);
        } else {
            iv_noData.setVisibility(View.VISIBLE);
            past_recyclerview.setVisibility(View.GONE);
        }
    }
}
