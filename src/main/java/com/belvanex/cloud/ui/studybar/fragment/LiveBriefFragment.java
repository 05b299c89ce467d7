/*
 * Shows the live session's description page in a WebView. initData configures the settings, reads
 * the live id from the arguments and the user and company ids from the profile, then loads a page
 * URL built from those ids with token parameters appended.
 */
package com.belvanex.cloud.ui.studybar.fragment;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.utils.CommonUtil;

import java.util.Random;

public class LiveBriefFragment extends BaseFragment {
    private static final String TAG = LiveBriefFragment.class.getSimpleName();
    @BindView(R.id.brief_webview)
    WebView brief_webview;
    private String liveId;
    private String companyId;
    private String userId;

    private int RANDOM_FLAG;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_live_brief;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        RANDOM_FLAG = new Random().nextInt(10000);

        // Settings are applied before loadUrl, so the first page load already uses them.
        setWebViewParams();
        if (getArguments() != null) {
            liveId = getArguments().getString("liveId");
        }
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            userId = JJApp.getInstance().getPersonaInfoBean().getId();
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                companyId = JJApp.getInstance().getPersonaInfoBean().getCompany().getId();
            }
        }

        // Missing ids are concatenated as the text "null"; for example, a profile without a
        // company gives companyId=null in the query.
        String url = HttpRequestUrl.baseUrl + "/webpage/mods/h5/alone/page/training/liveDetails.html?" + "userId=" + userId + "&companyId=" + companyId + "&liveId=" + liveId;
        // Whatever CommonUtil.addTokens returns for this URL is appended to it unchanged.
        String tokens = CommonUtil.addTokens(url);
        url += tokens;
        brief_webview.loadUrl(url);
    }

    private void setWebViewParams() {
        WebSettings settings = brief_webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // 1024 * 1024 * 8 is 8,388,608 bytes, an 8 MB limit for the app cache.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(JJApp.getInstance().getCacheDir().getAbsolutePath());
        settings.setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes page loads fetch from the network instead of the WebView's HTTP
        // cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
    }


}
