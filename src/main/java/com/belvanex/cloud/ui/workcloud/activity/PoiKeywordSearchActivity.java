/*
 * Lets the user type a keyword, runs an AMap place search on every edit and returns the chosen
 * place to the caller. Each edit of the text box calls search, which stores the new query in the
 * shared query field and starts an async request. onPoiSearched later keeps a reply only if it
 * belongs to that stored query, converts its places to beans and hands them to showResult.
 * showResult refills the one list that both the adapter and the item-click listener read, so the
 * row clicked always maps to the bean returned.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.PoiAddressBean;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.PoiKeywordSearchAdapter;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches AMap places by keyword. Picking one finishes with result code 702 and the extras
 * "lat", "lon" (numeric strings) and "detailAddress" (province_city_district_address).
 */
public class PoiKeywordSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.et_keyword)
    EditText et_keyword;
    @BindView(R.id.myRecycleView)
    RecyclerView myRecycleView;
    @BindView(R.id.iv_noData)
    ImageView iv_noData;

    /**
     * Shared with the adapter and the click listener; showResult changes its contents but never
     * replaces the list itself.
     */
    private final List<PoiAddressBean> poiAddressBeanList = new ArrayList<>();
    private PoiKeywordSearchAdapter poiKeywordSearchAdapter;
    /**
     * Query of the latest search, or null after the box was cleared; onPoiSearched uses it to tell
     * the current reply from older ones.
     */
    private PoiSearch.Query query;

    @Override
    public int getLayoutId() {
        return R.layout.activity_poi_keyword_search;
    }

    @OnClick(R.id.ll_back)
    void finishCurrentView() {
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("搜索地点");
        // The privacy consent is set before the text watcher is attached, so it is in place before
        // the first PoiSearch is built in search.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        myRecycleView.setLayoutManager(new LinearLayoutManager(this));
        poiKeywordSearchAdapter = new PoiKeywordSearchAdapter(this, poiAddressBeanList);
        myRecycleView.setAdapter(poiKeywordSearchAdapter);
        poiKeywordSearchAdapter.setOnItemClickListener(new PoiKeywordSearchAdapter.OnItemClickListener() {
            @Override
            public void itemClick(int position) {
                PoiAddressBean bean = poiAddressBeanList.get(position);
                Intent intent = new Intent();
                intent.putExtra("lat", bean.getLatitude());
                intent.putExtra("lon", bean.getLongitude());
                intent.putExtra("detailAddress", bean.getDetailAddress());
                // The caller tells this result apart by code 702 and reads the three string extras
                // set just above.
                setResult(702, intent);
                finish();
            }
        });
        et_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires once per edit, so typing "abc" starts three searches; only the reply
                // matching the last stored query is shown.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            // Clearing query makes a late reply to the previous keyword fail the check in
            // onPoiSearched, so it cannot refill the emptied list.
            query = null;
            showResult(new ArrayList<>());
            return;
        }
        // The empty category and city arguments leave the search narrowed by neither; only page 1
        // with at most 20 places is ever requested.
        query = new PoiSearch.Query(keyword, "", "");
        query.setPageSize(20);
        query.setPageNum(1);
        try {
            PoiSearch poiSearch = new PoiSearch(this, query);
            poiSearch.setOnPoiSearchListener(this);
            poiSearch.searchPOIAsyn();
        } catch (AMapException e) {
            // When the search cannot be created, the list keeps showing the results of the
            // previous keyword.
            e.printStackTrace();
        }
    }

    private void showResult(List<PoiAddressBean> list) {
        poiAddressBeanList.clear();
        poiAddressBeanList.addAll(list);
        poiKeywordSearchAdapter.setPoiAddressBean(poiAddressBeanList);
        // The no-data image shows for an empty box as well as for a search that found nothing.
        iv_noData.setVisibility(poiAddressBeanList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int code) {
        // 1000 is AMap's success code; any other code is shown to the user and the list is left
        // unchanged.
        if (code != 1000) {
            ToastUtils.show("异常错误码：" + code);
            return;
        }
        // Replies to an older keyword are dropped.
        if (poiResult == null || query == null || !query.equals(poiResult.getQuery())) {
            return;
        }
        List<PoiAddressBean> list = new ArrayList<>();
        if (poiResult.getPois() != null) {
            for (PoiItem poiItem : poiResult.getPois()) {
                LatLonPoint point = poiItem.getLatLonPoint();
                // Places without coordinates are skipped, since the result extras need a latitude
                // and longitude.
                if (point == null) {
                    continue;
                }
                // For province P, city C, district D and snippet S this gives "P_C_D_S"; a null
                // part appears as the text "null".
                String detailAddress = poiItem.getProvinceName() + "_" + poiItem.getCityName() + "_"
                        + poiItem.getAdName() + "_" + poiItem.getSnippet();
                // Coordinates become decimal strings through String.valueOf, so a latitude of 22.5
                // is passed on as "22.5".
                list.add(new PoiAddressBean(String.valueOf(point.getLongitude()), String.valueOf(point.getLatitude()),
                        poiItem.getTitle(), detailAddress, poiItem.getProvinceName(), poiItem.getCityName(), poiItem.getAdName()));
            }
        }
        showResult(list);
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int code) {
    }
}
