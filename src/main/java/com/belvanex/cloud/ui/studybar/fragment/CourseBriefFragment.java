/*
 * Shows a course, training-plan or study-plan introduction as a web page inside a WebView. The
 * "moduleType" argument chooses the page path and the name of the id parameter, and the "classId"
 * argument gives the id. The signed-in user's id and company id come from the app's profile.
 * Loading starts from initData, or when the fragment becomes visible with its WebView already
 * bound. The last built URL is loaded again whenever a PublishEvaluateEvent arrives.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.models.studybar.PublishEvaluateEvent;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.CommonUtil;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class CourseBriefFragment extends BaseFragment {

    private static final String TAG = "CourseBriefFragment";

    @BindView(R.id.brief_webview)
    WebView brief_webview;
    private String moduleType;
    private String userId;
    private String companyId;
    private String classId;
    private String briefUrl;
    /**
     * Set once a visibility-triggered load has happened, so a later initData does not load the
     * page a second time.
     */
    private boolean isLoad;

    @Override
    public void initData(Bundle savedInstanceState) {
        if (!isLoad) {
            loadWeb();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The WebView is null until views are bound. A hint that arrives before then loads nothing
        // and leaves isLoad false, so initData does the load instead.
        if (getUserVisibleHint()) {
            if (null != brief_webview) {
                isLoad = true;
                loadWeb();
            }
        }
    }

    private void loadWeb() {
        setWebViewParams();
        if (getArguments() != null) {
            classId = getArguments().getString("classId");
            moduleType = getArguments().getString("moduleType");
        }
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }
        // Only "course", "training_plan" and "study_plan" set briefUrl here. Each uses its own
        // page and its own id name: newCourseId, dataId and planId.
        if ("course".equals(moduleType)) {
            briefUrl = HttpRequestUrl.baseUrl+"/webpage/mods/h5/alone/page/training/courseDetails.html?" +
                    "userId=" + userId + "&companyId=" + companyId + "&newCourseId=" + classId;
        } else if ("training_plan".equals(moduleType)) {
            briefUrl = HttpRequestUrl.baseUrl+"/webpage/mods/h5/alone/page/training/trainingPlanDetails.html?" +
                    "userId=" + userId + "&companyId=" + companyId + "&dataId=" + classId;
        } else if ("study_plan".equals(moduleType)) {
            briefUrl = HttpRequestUrl.baseUrl+"/webpage/mods/h5/alone/page/training/planDetails.html?" +
                    "userId=" + userId + "&companyId=" + companyId + "&planId=" + classId;
        }
        // Appends to the URL the string that CommonUtil.addTokens returns for that same URL,
        // before the page is loaded.
        briefUrl += CommonUtil.addTokens(briefUrl);
        brief_webview.loadUrl(briefUrl);
    }

    private void setWebViewParams() {
        WebSettings webSettings = brief_webview.getSettings();
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        // The size is in bytes: 8 * 1024 * 1024 gives 8 MB of application cache.
        webSettings.setAppCacheMaxSize( 8 * 1024 * 1024 );
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAllowFileAccess( true );
        webSettings.setAppCacheEnabled( true );
        webSettings.setAppCachePath(JJApp.getInstance().getCacheDir().getAbsolutePath());
        webSettings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes the WebView fetch the page from the network on every load instead of
        // from its cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }

    /**
     * Reloads whatever briefUrl currently holds, so a new publish appears in the page without
     * rebuilding the URL.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onPublishEvent(PublishEvaluateEvent event) {
        if (null != brief_webview) {
            brief_webview.loadUrl(briefUrl);
        }
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_course_brief;
    }
}
