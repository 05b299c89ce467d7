/*
 * Loads trade categories and their sub-categories from two JSON files into static lists, an array
 * and a map that other code reads. initTradeData reads the parent file on a background thread and
 * posts its parsing to the UI thread, then starts a second thread for the child file. That
 * thread's UI step groups the children under parents by trade_type_id and builds the name array
 * and the name-to-children map. Every static field is written on the UI thread, and the child step
 * depends on tradeParentList already holding the parent rows.
 */
package com.belvanex.cloud.ui.mine.trade;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvanex.cloud.ui.mine.trade.model.TradeChild;
import com.belvanex.cloud.ui.mine.trade.model.TradeParent;
import com.belvanex.cloud.utils.JsonUtils;
import com.lzy.okgo.utils.HttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradeUtils {

    /**
     * Parent names, indexed like tradeParentList. Filled only by the child step.
     */
    public static String[] mTradeParentDatas = {};
    /**
     * Maps each parent name to its children's names. Two parents with the same name share one
     * entry, and the later one wins.
     */
    public static Map<String, String[]> mTradeParentChilDatasMap = new HashMap<>();

    /**
     * Set after loading to the first parent's name and to the name of that parent's first child.
     * They stay unchanged when those lists are empty.
     */
    public static String tradeParentName;
    public static String tradeChiName;
    public static List<TradeParent.RowsBean> tradeParentList = new ArrayList<>();
    public static List<TradeChild.RowsBean> tradeChilList = new ArrayList<>();
    /**
     * One child list per parent, at the same index as the parent. Each child load appends to it
     * and never clears it.
     */
    public static List<List<TradeChild.RowsBean>> tradeParentChilList = new ArrayList<>();


    public static void initTradeData(final Context context, String tradeParentFileName, final String tradeChiFileName) {
        // The thread object's run is called directly inside the outer thread, so the parent file
        // is read completely before the child thread starts.
        final ProThreads parentThread = new ProThreads(context, tradeParentFileName, 0);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Children start only after the parent result has been posted, so it is applied first.
                parentThread.run();
                initChildData(context, tradeChiFileName);
            }
        }).start();
    }

    public static void initChildData(Context context, String fileName) {
        new ProThreads(context, fileName, 1).start();
    }

    /**
     * type 0 parses the file as TradeParent rows. type 1 parses it as TradeChild rows and builds
     * the groupings. Any other type reads the file and changes nothing.
     */
    public static class ProThreads extends Thread {

        Context context;
        int type;
        String fileName;
        String jsonStr;

        public String getJsonStr() {
            return jsonStr;
        }

        public void setJsonStr(String str) {
            jsonStr = str;
        }

        public ProThreads(Context context, String fileName, int type) {
            this.context = context;
            this.fileName = fileName;
            this.type = type;
        }

        @Override
        public void run() {
            // The file is read on the calling thread, and the posted runnable then reads jsonStr.
            jsonStr = JsonUtils.getJson(context, fileName);
            setJsonStr(jsonStr);
            HttpUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty file result skips every update, so earlier static values
                    // remain.
                    if (!TextUtils.isEmpty(jsonStr)) {
                        if (type == 0) {
                            System.out.println("--------->jsonStr1:" + jsonStr);
                            TradeParent tradeParent = new Gson().fromJson(jsonStr, TradeParent.class);
                            tradeParentList = tradeParent.getRows();
                        } else if (type == 1) {
                            System.out.println("--------->jsonStr2:" + jsonStr);
                            TradeChild tradeChild = new Gson().fromJson(jsonStr, TradeChild.class);
                            tradeChilList = tradeChild.getRows();
                            // Each parent scans all the children and keeps those whose
                            // trade_type_id parses to the parent's id. For example, parents with
                            // ids 1 and 2 and children with type ids "1", "2", "1" give lists of
                            // sizes two and one. Integer.parseInt throws on a non-numeric id.
                            for (int i = 0; i < tradeParentList.size(); i++) {
                                List<TradeChild.RowsBean> childList = new ArrayList<>();
                                for (int j = 0; j < tradeChilList.size(); j++) {
                                    // Each match is a new bean that carries only the id, name and
                                    // type id.
                                    TradeChild.RowsBean rowsBean = new TradeChild.RowsBean();
                                    rowsBean.setId(tradeChilList.get(j).getId());
                                    rowsBean.setName(tradeChilList.get(j).getName());
                                    rowsBean.setTrade_type_id(tradeChilList.get(j).getTrade_type_id());
                                    int id = Integer.parseInt(tradeChilList.get(j).getTrade_type_id());
                                    if (id == tradeParentList.get(i).getId()) {
                                        childList.add(rowsBean);
                                    }
                                }
                                tradeParentChilList.add(childList);
                            }

                            if (tradeParentList != null && !tradeParentList.isEmpty()) {
                                tradeParentName = tradeParentList.get(0).getName();
                                List<TradeChild.RowsBean> tradeChiList = tradeParentChilList.get(0);
                                if (tradeChiList != null && !tradeChiList.isEmpty()) {
                                    tradeChiName = tradeChiList.get(0).getName();
                                }
                            }

                            // The array is rebuilt with one slot per parent. The child names for
                            // parent m are taken from tradeParentChilList at the same index m.
                            mTradeParentDatas = new String[tradeParentList.size()];
                            for (int m = 0; m < tradeParentList.size(); m++) {
                                mTradeParentDatas[m] = tradeParentList.get(m).getName();
                                List<TradeChild.RowsBean> tradeChiList = tradeParentChilList.get(m);
                                String[] tempDatas = new String[tradeChiList.size()];
                                for (int n = 0; n < tradeChiList.size(); n++) {
                                    tempDatas[n] = tradeChiList.get(n).getName();
                                }
                                mTradeParentChilDatasMap.put(tradeParentList.get(m).getName(), tempDatas);
                            }
                        }
                    }
                }
            });
        }

    }
}
