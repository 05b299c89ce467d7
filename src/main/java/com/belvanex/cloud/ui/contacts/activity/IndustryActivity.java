/*
 * Shows an industry picker. At start it reads two JSON files on a worker thread and groups the
 * sub-industry rows under the top-level rows by matching trade_type_id to id. It then builds one
 * SelectIndustryView per top-level industry on the UI thread. doWork fills mtradDatas and showView
 * reads it, so the worker runs them in that order. showSelectData returns the chosen text to the
 * caller in the "industry" extra and closes the screen.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.TradeList;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.view.SelectIndustryView;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择行业Activity
 */
public class IndustryActivity extends BaseActivity {

    private String jsonIndustry;                   // 存放行业json
    private String jsonIndustrySub;                // 存放每个行业下子行业类别

    // 存放每个顶级行业下的子行业数据
    private List<TradeList> mtradDatas = new ArrayList<>();

    private static final String tradeName = "trades.json";          // 行业Json文件名
    private static final String tradeClassifyName = "trade_sub_type.json";        // 子行业Json文件名

    @BindView(R.id.title_tv)
    TextView tvTitle;       // 标题

    @BindView(R.id.llParent)
    LinearLayout llParent;  // 父容器

    /**
     * Closes without calling setResult, so the caller gets no industry from this path.
     */
    @OnClick(R.id.btn_back)
    void back() {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_industry;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        initTradeData();
    }

    /**
     * 初始化显示行业信息
     */
    private void initTradeData() {
        tvTitle.setText("选择行业");
        // Clearing first stops a repeated call from appending a second copy of every industry to
        // the list.
        mtradDatas.clear();
        // 开启线程进行数据读取
        new Thread(new Runnable() {
            @Override
            public void run() {
                // showView runs after doWork returns even when parsing stopped at a JSONException,
                // so the screen shows whatever industries were added before the failure.
                doWork();
                showView();
            }
        }).start();
    }

    /**
     * 解析完数据后显示View到挂件上去
     */
    private void showView() {
        // Adding children to llParent must happen on the main thread, so the loop is posted there
        // from the worker.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mtradDatas.size(); i++) {
                    SelectIndustryView selectView = new SelectIndustryView(IndustryActivity.this);
                    // Only the last entry is flagged; with 3 industries, indices 0 and 1 keep the
                    // default and index 2 gets setEnd(true).
                    if (i == mtradDatas.size() - 1) selectView.setEnd(true);
                    selectView.setDatas(mtradDatas.get(i));
                    llParent.addView(selectView);
                }
            }
        });
    }

    /**
     * 处理线程数据解析
     */
    private void doWork() {
        //1、获取json集合
        jsonIndustry = JsonUtils.getJson(this, tradeName);
        jsonIndustrySub = JsonUtils.getJson(this, tradeClassifyName);
        try {
            //2、解析json集合
            // 处理行业
            JSONObject jo = new JSONObject(jsonIndustry);
            // 处理子行业
            JSONObject jo1 = new JSONObject(jsonIndustrySub);
            // 获取父结点
            JSONArray ja = jo.optJSONArray("rows");
            // 遍历父结点中的json集合
            for (int i = 0; i < ja.length(); i++) {
                // 每个父结点下的数据
                JSONObject jsonObject = ja.optJSONObject(i);
                TradeList tradeList = new TradeList();
                // The id becomes a string so it can be compared with each sub row's trade_type_id
                // string; optInt yields 0 when id is missing or not numeric.
                tradeList.setId(jsonObject.optInt("id") + "");
                // getString throws when name is missing, which ends the whole loop in the catch
                // below; industries added before that remain in mtradDatas.
                tradeList.setName(jsonObject.getString("name"));
                // 获取子结点
                JSONArray ja1 = jo1.optJSONArray("rows");
                // 存储每个父结点下所有子类别
                List<TradeList.TradeSub> tempSubList = new ArrayList<>();
                // The full sub-industry array is scanned once per industry, so 20 industries and
                // 300 sub rows mean 6000 comparisons.
                for (int j = 0; j < ja1.length(); j++) {
                    JSONObject jsonObject1 = ja1.optJSONObject(j);
                    String id = jsonObject1.optString("id");
                    String name = jsonObject1.optString("name");
                    // 父结点id
                    String trade_type_id = jsonObject1.optString("trade_type_id");
                    // 比较子结点的父结点id和父结点的id,true添加至当前父结点下
                    if (tradeList.getId().trim().equals(trade_type_id.trim())) {
                        // Both ids are trimmed before the match, so industry "5" collects a row
                        // whose trade_type_id is " 5 "; a row that matches no industry is dropped.
                        TradeList.TradeSub subList = new TradeList.TradeSub();
                        subList.setId(id);
                        subList.setName(name);
                        subList.setTrade_type_id(trade_type_id);
                        tempSubList.add(subList);
                    }
                }
                // 将子结点添加至父结点
                tradeList.setTradeSubList(tempSubList);
                // 将子父结点数据添加至列表
                mtradDatas.add(tradeList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示选择之后的结果
     */
    public void showSelectData(String industry){
        // Shows the chosen text as a short toast, then sends it back in the "industry" extra with
        // result code 17 before finishing.
        ToastUtils.showShort(JJApp.getContext(),industry);
        Intent intent=new Intent();
        intent.putExtra("industry",industry);
        setResult(17,intent);
        finish();
    }
}
