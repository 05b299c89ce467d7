/*
 * Shows all course categories as swipeable tabs. initData prepares the title bar and posts a
 * request for the first-level category list. The response arrives as a ResponseEvent on the event
 * bus, and onResponseEvent either builds one CourseListFragment per category and attaches a pager
 * adapter, or shows the no-data view. A random number added to the request type tags the request,
 * so this instance handles only its own response. The fragment list and the title list are shared
 * with the adapter and must stay the same length and in the same order.
 */
package com.belvanex.cloud.ui.studybar.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.studybar.CourseCategoryBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.studybar.fragment.CourseListFragment;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class CourseListActivity extends BaseActivity {
    private static final String TAG = "CourseListActivity";
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_iv)
    ImageView right_iv;

    /**
     * Filled in parallel by initFragments, so index i of fragmentList and index i of titles
     * describe the same category.
     */
    private final List<BaseFragment> fragmentList = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    @OnClick(R.id.back_rl)
    public void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_course_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @BindView(R.id.bottom_line)
    View bottom_line;

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("全部课程");
        right_iv.setVisibility(View.VISIBLE);
        right_iv.setImageDrawable(getResources().getDrawable(R.mipmap.sousuo_sb));
        // Resizes the search icon to a 20dp square, converted to pixels for the current screen.
        ViewGroup.LayoutParams lp = right_iv.getLayoutParams();
        lp.width = ScreenUtils.dp2px(this, 20);
        lp.height = ScreenUtils.dp2px(this, 20);
        right_iv.setLayoutParams(lp);
        bottom_line.setVisibility(View.GONE);
        // The request is issued last, after the title bar is configured.
        getCourseCategoryList();
    }

    @BindView(R.id.course_list_tablayout)
    SmartTabLayout course_list_tablayout;

    @BindView(R.id.course_list_viewpager)
    ViewPager course_list_viewpager;

    /**
     * Random value from 0 to 9999, added to the request type. If nextInt returns 42, both the tag
     * sent with the request and the type expected in the event are 42 +
     * ConfigUrl.Type.findOneLevelList.
     */
    private int RANDOM_FLAG;

    private void getCourseCategoryList() {
        Random r = new java.util.Random();
        // Recomputed on every call, so a response to an earlier call no longer matches.
        RANDOM_FLAG = r.nextInt(10000);
        HashMap<String, Object> map = new HashMap<>();
        // userId is added only when personal info exists, and companyId only when that info also
        // has a company. type is always sent as 4.
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
            if (JJApp.getInstance().getPersonaInfoBean().getCompany() != null) {
                map.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany().getId());
            }
        }
        map.put("type", 4);
        // The session id is appended to the URL as a ;JSESSIONID= parameter. The last argument is
        // the tag that comes back in ResponseEvent.type.
        OkGoManager.INSTANCE.doPostV5(HttpRequestUrl.findOneLevelList + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, map, RANDOM_FLAG + ConfigUrl.Type.findOneLevelList);
    }

    @BindView(R.id.rl_noData)
    RelativeLayout rl_noData;

    /**
     * Delivered on the main thread, so the handler can change view visibility and start the
     * adapter directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events whose type differs, including responses meant for other instances with a
        // different random flag, are ignored.
        if (event.type == RANDOM_FLAG + ConfigUrl.Type.findOneLevelList) {
            switch (event.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onSuccess:
                    // A false success flag means the server answered but reported failure, and its
                    // message is shown as a toast.
                    if (event.success) {
                        List<CourseCategoryBean> categoryBeans = JsonUtils.jsonToListForFastJson(event.data, CourseCategoryBean.class);
                        // A null or empty parsed list hides the tabs and pager and shows rl_noData
                        // instead.
                        if (categoryBeans != null && categoryBeans.size() > 0) {
                            initFragments(categoryBeans);
                            initAdapter();
                        } else {
                            course_list_tablayout.setVisibility(View.GONE);
                            course_list_viewpager.setVisibility(View.GONE);
                            rl_noData.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtils.showShort(this, event.msg);
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network));
                    break;
            }
        }
    }

    private void initFragments(List<CourseCategoryBean> categoryBeans) {
        for (int i = 0; i < categoryBeans.size(); i++) {
            CourseListFragment fragment = new CourseListFragment();
            Bundle bundle = new Bundle();
            // Each fragment receives its category id under the key "classificationId", and the
            // category name goes into titles at the same index.
            bundle.putString("classificationId", categoryBeans.get(i).getId());
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
            titles.add(categoryBeans.get(i).getName());
        }
    }

    private void initAdapter() {
        // The adapter keeps fragmentList itself rather than a copy. The tab layout is attached
        // after the adapter is set, so it can read page titles from getPageTitle.
        courseListPagerAdapter = new CourseListPagerAdapter(getSupportFragmentManager(), this, fragmentList);
        course_list_viewpager.setAdapter(courseListPagerAdapter);
        // Keeps up to two pages on each side of the current one alive while swiping.
        course_list_viewpager.setOffscreenPageLimit(2);
        course_list_viewpager.setCurrentItem(0);
        course_list_tablayout.setViewPager(course_list_viewpager);
    }

    private CourseListPagerAdapter courseListPagerAdapter;

    @OnClick(R.id.right_iv)
    public void gotoSearch() {
        startActivity(new Intent(this, CourseListSearchActivity.class));
    }

    /**
     * Inner class, so getPageTitle reads the enclosing activity's titles list by position.
     */
    class CourseListPagerAdapter extends FragmentPagerAdapter {
        private final List<BaseFragment> fragments;
        private final Context context;

        public CourseListPagerAdapter(FragmentManager fm, Context context, List<BaseFragment> fragments) {
            super(fm);
            this.context = context;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public int getCount() {
            // Count comes from fragments, so titles must hold at least as many entries or
            // getPageTitle fails.
            return fragments == null ? 0 : fragments.size();
        }
    }
}
