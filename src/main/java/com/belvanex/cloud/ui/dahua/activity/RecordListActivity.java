/*
 * Shows the recordings of one device channel from local midnight up to now, and opens playback for
 * the one the user taps. initData reads the intent extras and builds the time window. getDataList
 * then sends one query for the first page of at most thirty records, to the local or the cloud
 * endpoint depending on the record_type extra. Both responses go through handleData, which fills
 * two lists kept in step by index: the readable time ranges shown by the adapter, and the record
 * objects that the item click reads to build the playback bundle.
 */
package com.belvanex.cloud.ui.dahua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.dahua.RecordListResponse;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.dahua.adapter.RecordListAdapter;
import com.belvanex.cloud.ui.dahua.presenter.BaseHandler;
import com.belvanex.cloud.ui.dahua.presenter.CloudMethod;
import com.belvanex.cloud.ui.dahua.presenter.CloudModuleProxy;
import com.belvanex.cloud.utils.ToastUtils;
import com.tencent.mars.xlog.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class RecordListActivity extends BaseActivity {
    @BindView(R.id.lv_record)
    ListView lv_record;

    /**
     * Display strings that the adapter holds by reference. They are cleared and refilled in place,
     * never replaced, so notifyDataSetChanged sees the new content.
     */
    private List<String> dataList = new ArrayList<>();
    /**
     * After each successful load this list has the same order and size as dataList, so a list
     * position picks the matching record.
     */
    private List<RecordListResponse.DataBean.PageDataBean> recordList = new ArrayList<>();
    private RecordListAdapter adapter;

    private String TAG = RecordListActivity.class.getSimpleName();
    private long beginTime;
    private long endTime;
    private String deviceId;
    private int channelId;
    /**
     * Defaults to cloud, and stays false if record_type is neither local nor cloud.
     */
    private boolean isLocal = false;

    /**
     * Keys of the bundle that this screen puts under PLAYBACKINFO when starting PlayBackActivity.
     */
    public static final String DEVICEID = "DEVICEID";
    public static final String CHANNELID = "CHANNELID";
    public static final String ISCLOUD = "ISCLOUD";
    public static final String STARTTIME = "STARTTIME";
    public static final String ENDTIME = "ENDTIME";
    public static final String RECORDID = "RECORDID";
    public static final String RECORDTYPE = "RECORDTYPE";
    public static final String LOCAL = "local";
    public static final String CLOUD = "cloud";
    public static final String PLAYBACKINFO = "PLAYBACKINFO";

    @OnClick(R.id.left)
    public void back (){
        finish();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        String type = getIntent().getStringExtra("record_type");
        if (LOCAL.equals(type)) {
            isLocal = true;
        } else if (CLOUD.equals(type)) {
            isLocal = false;
        }
        // channel_id arrives as a string; a missing or non-numeric value throws
        // NumberFormatException here and stops the screen from loading.
        channelId = Integer.parseInt(getIntent().getStringExtra("channel_id"));
        deviceId = getIntent().getStringExtra("device_id");
        // The query window runs from local midnight today to the moment the screen opens.
        endTime = System.currentTimeMillis();
        beginTime = getZeroClockTimestamp(endTime);

        // The adapter must exist before the request is sent, because handleData calls
        // notifyDataSetChanged on it.
        iniAdapter();
        getDataList();
    }

    private void getDataList() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only page one is requested, so a day with more than thirty recordings shows just the
            // first thirty.
            jsonObject.put("pageNum", 1);
            jsonObject.put("pageSize", 30);
            jsonObject.put("deviceId", deviceId);
            jsonObject.put("channelId", channelId);
            jsonObject.put("beginTime", beginTime);
            jsonObject.put("endTime", endTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isLocal) {
            getLocalRecord(jsonObject.toString());
        } else {
            getCloudRecord(jsonObject.toString());
        }

    }

    private void getCloudRecord(String param) {
        CloudModuleProxy.instance().getCloudRecord(param, CloudMethod.getCloudRecord(),
                new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        handleData(msg.obj);
                    }
                });
    }

    /**
     * msg is expected to be the JSON text of a record list response. A null parse result or
     * missing data shows a short message and leaves the current lists as they are.
     */
    private void handleData(Object msg) {

        try {

            Gson gson = new Gson();

            RecordListResponse recordListResponse = gson.fromJson((String) msg, RecordListResponse.class);
            if (recordListResponse == null) {
                ToastUtils.showShort(this, "bad_request");
                return;
            }
            if (recordListResponse.getData() == null) {
                ToastUtils.showShort(this, "data_is_empty");
                return;
            }

            List<RecordListResponse.DataBean.PageDataBean> pageDataBeanList = recordListResponse.getData().getPageData();
            if (pageDataBeanList == null || pageDataBeanList.size() == 0) {
                ToastUtils.showShort(this, "data_is_empty");
            } else {
                // Both lists are cleared together so that the index pairing between them holds.
                dataList.clear();
                recordList.clear();
                // Times are formatted in the device's default time zone, so the shown range lines
                // up with the local midnight used for the query.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                for (int i = 0; i < pageDataBeanList.size(); i++) {
                    String beginTime = sdf.format(pageDataBeanList.get(i).getBeginTime());
                    String endTime = sdf.format(pageDataBeanList.get(i).getEndTime());
                    dataList.add(beginTime + " ~ " + endTime);
                }
                recordList.addAll(pageDataBeanList);
                Log.i(TAG, "handleData: " + dataList.toString());
                adapter.notifyDataSetChanged();
            }

        } catch (Exception e) {
            ToastUtils.showShort(this, (String) msg);
            e.printStackTrace();
        }
    }

    private void getLocalRecord(String param) {
        CloudModuleProxy.instance().getLocalRecord(param, CloudMethod.getLocalRecord(),
                new BaseHandler() {
                    @Override
                    public void handleBusiness(Message msg) {
                        handleData(msg.obj);
                    }
                });
    }

    private void iniAdapter() {
        adapter = new RecordListAdapter(dataList, this);
        lv_record.setAdapter(adapter);
        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position comes from dataList, and it is valid for recordList because both lists
                // are filled from the same page in the same order.
                RecordListResponse.DataBean.PageDataBean pageDataBean = recordList.get(position);
                Intent intent = new Intent(RecordListActivity.this, PlayBackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putCharSequence(DEVICEID, deviceId);
                bundle.putInt(CHANNELID, channelId);
                // ISCLOUD is the inverse of isLocal, so an unrecognised record_type plays back as
                // cloud.
                bundle.putBoolean(ISCLOUD, !isLocal);
                bundle.putLong(STARTTIME, pageDataBean.getBeginTime());
                bundle.putLong(ENDTIME, pageDataBean.getEndTime());
                bundle.putString(RECORDID, pageDataBean.getRecordId());
                bundle.putString(RECORDTYPE, pageDataBean.getType());
                intent.putExtra(PLAYBACKINFO, bundle);
                startActivity(intent);
            }
        });
    }

    // Start of the local day (raw time zone offset) containing the given time.
    public static long getZeroClockTimestamp(long time) {

        // Example with a raw offset of UTC+8 (28,800,000 ms) and time 90,000,000 ms: interval is
        // 118,800,000, its remainder modulo 86,400,000 is 32,400,000, so the result is 57,600,000,
        // which is 00:00 local time on the same local day.
        long interval = TimeZone.getDefault().getRawOffset() + time;

        return time - interval % (24 * 60 * 60 * 1000);

    }

    /**
     * Layout used for this screen; it must contain lv_record and left for the binding to succeed.
     */
    @Override
    public int getLayoutId() {
        return R.layout.activity_record_list;
    }
}
