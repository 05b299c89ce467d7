/*
 * Shows the companies the signed-in user belongs to as a list, with an image shown instead when
 * there are none. Whenever the fragment becomes visible it posts a request through OkGoManager.
 * The result comes back asynchronously as a ResponseEvent on the event bus, and the main-thread
 * handler filters for the findMyCompany type, parses the body and swaps the adapter's data.
 * Tapping the search box opens ContactsSearchActivity.
 */
package com.belvanex.cloud.ui.contacts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.workcloud.MyCompanyListBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.contacts.activity.ContactsSearchActivity;
import com.belvanex.cloud.ui.contacts.adapter.MyCompaniesAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyCompaniesFragment extends BaseFragment {

    private static final String TAG = "MyCompaniesFragment";
    @BindView(R.id.rv_companies)
    RecyclerView companiesRecyclerView;
    private MyCompaniesAdapter companiesAdapter;
    private List<MyCompanyListBean> companyListBeans;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;
    @BindView(R.id.et_search)
    EditText et_search;
    @OnClick(R.id.et_search)
    void search(){
        getActivity().startActivity(new Intent(getContext(),ContactsSearchActivity.class));
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        initViews();
    }

    private void initViews(){
        // The adapter starts on this empty list. Later results replace the field with a new list
        // and pass it on through setCompaniesBeans.
        companyListBeans = new ArrayList<>();
        companiesRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        companiesAdapter = new MyCompaniesAdapter(getContext(),companyListBeans);
        companiesRecyclerView.setAdapter(companiesAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my_companies;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private void getCompanies(){
        // With no persona info the request still goes out, carrying an empty userInfoId.
        String userInfoId = "";
        if(JJApp.getInstance().getPersonaInfoBean() !=null){
            userInfoId = JJApp.getInstance().getPersonaInfoBean().getId();
        }
        HashMap<String,Object> params = new HashMap<>();
        params.put("userInfoId",userInfoId);
        // The session id travels in the URL path as a ;JSESSIONID= parameter.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findMyCompany + ";JSESSIONID=" + JJApp.getInstance().getJESSIONID(),getContext(),params,ConfigUrl.Type.findMyCompany);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(getUserVisibleHint()){
            getCompanies();
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent responseEvent){
        if(responseEvent.type == ConfigUrl.Type.findMyCompany){
            switch (responseEvent.status){
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getContext(),getResources().getString(R.string.request_failed));
                    break;
                case ConfigUrl.Status.onSuccess:
                    // Replaces the field with the parsed list, which may be null. The null case
                    // falls through to the empty-state branch below.
                    companyListBeans = JsonUtils.jsonToListForFastJson(responseEvent.body,MyCompanyListBean.class);
                    if(companyListBeans!=null && companyListBeans.size()>0){
                        companiesRecyclerView.setVisibility(View.VISIBLE);
                        iv_noData.setVisibility(View.GONE);
                        companiesAdapter.setCompaniesBeans(companyListBeans);
                    }else {
                        companiesRecyclerView.setVisibility(View.GONE);
                        iv_noData.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }
    }
}
