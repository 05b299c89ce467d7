/*
 * Lets the user manage their custom emojis in a grid. On start it requests the current user's
 * emojis and shows every returned entry but the first, each with a checkbox. Checkbox changes flow
 * from GridViewAdapter through onItemCheckListener into the checked flag on the mDatas entries,
 * and getCheckedIds reads those flags to build the id string that delEmojis and sortEmojis send.
 * Each reply arrives later as a ResponseEvent, which onResonseEvent routes by request type to
 * refresh the grid or show a failure toast.
 */
package com.belvanex.cloud.ui.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.message.CustomEmojiBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.message.CustomEmojiEvent;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CustomEmojiManagerActivity extends BaseActivity {

    public static final String TAG = "CustomEmojiManagerActivity";

    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.centerTextView)
    TextView centerTextView;
    @BindView(R.id.rightTextView)
    TextView rightTextView;
    @BindView(R.id.manager_gv)
    GridView managerGridView;

    /**
     * Holds the check state; the adapter keeps a separate list of the same entry objects, so
     * positions line up only while both were last filled from the same data.
     */
    private List<CustomEmojiBean.CustomEmoji> mDatas;

    private GridViewAdapter gridViewAdapter;

    //返回
    @OnClick({R.id.back_layout, R.id.rightTextView})
    void back() {
        // Both the back arrow and the 完成 label just close the screen; no request is made on
        // leaving.
        finish();
    }

    //移动选中的表情
    @OnClick(R.id.pop_move_emoji)
    void moveEmoji() {
        // The move action sends the checked ids to the sort endpoint; the new order reaches the
        // grid only through the re-query in onResonseEvent.
        String ids = getCheckedIds();
        sortEmojis(ids);
    }

    //删除
    @OnClick(R.id.pop_del_emoji)
    void delEmoji() {
        // Local removal of the checked entries waits until the server reports success.
        String ids = getCheckedIds();
        delEmojis(ids);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_emoji_manager;
    }

    @Override
    public boolean useEventBus() {
        // Opts in to EventBus delivery, which onResonseEvent depends on for every request result.
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initView();
    }

    private void initView() {
        centerTextView.setText("表情管理");
        rightTextView.setText("完成");
        // mDatas must exist before the listener or a reply can touch it, and the adapter must be
        // attached before getEmojis, since the reply calls gridViewAdapter.setDatas.
        mDatas = new ArrayList<>();
        initAdapter();
        getEmojis();
    }

    private void initAdapter() {
        gridViewAdapter = new GridViewAdapter(this);
        managerGridView.setAdapter(gridViewAdapter);
        gridViewAdapter.setListener(new onItemCheckListener() {
            @Override
            public void itemCheck(int position, boolean isCheck) {
                // position indexes mDatas, which matches the adapter list because both are filled
                // with the same entries in the same order.
                mDatas.get(position).setChecked(isCheck);
            }
        });
    }

    /**
     * 获取所有 自定义表情
     */
    private void getEmojis() {
        // With no profile loaded the request still goes out, with an empty userId.
        String userId = (JJApp.getInstance().getPersonaInfoBean() != null) ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        // The session id is appended as a ;JSESSIONID= path parameter; the result comes back later
        // as a ResponseEvent tagged queryCustomEmoji.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.queryCustomEmojis
                + ";JSESSIONID=" + JJApp
                .getInstance().getJESSIONID(), CustomEmojiManagerActivity.this, map, ConfigUrl.Type.queryCustomEmoji);
    }

    /**
     * Joins ids of checked entries in list order, each followed by a comma: checked ids 12 and 15
     * give "12,15,"; with nothing checked the empty string is still sent.
     */
    private String getCheckedIds() {
        StringBuilder stringBuilder = new StringBuilder();
        for (CustomEmojiBean.CustomEmoji customEmoji : mDatas) {
            if (customEmoji.isChecked()) {
                stringBuilder.append(customEmoji.getId());
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 删除表情
     */
    private void delEmojis(String ids) {
        String userId = (JJApp.getInstance().getPersonaInfoBean() != null) ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("emjoIds", ids);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delCustomEmojis
                + ";JSESSIONID=" + JJApp
                .getInstance().getJESSIONID(), CustomEmojiManagerActivity.this, map, ConfigUrl.Type.delCustomEmoji);
    }

    /**
     * 排序选中的表情
     */
    private void sortEmojis(String ids) {
        String userId = (JJApp.getInstance().getPersonaInfoBean() != null) ? JJApp.getInstance().getPersonaInfoBean().getId() : "";
        Map<String, String> map = new HashMap<>();
        map.put("userId", userId);
        map.put("emjoIds", ids);
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.sortCustomEmojis
                + ";JSESSIONID=" + JJApp
                .getInstance().getJESSIONID(), CustomEmojiManagerActivity.this, map, ConfigUrl.Type.sortCustomEmoji);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResonseEvent(ResponseEvent event) {
        // Replies are told apart only by event.type, so each request's ConfigUrl.Type must match a
        // branch here; an error in any branch shows the same toast.
        if (event.type == ConfigUrl.Type.queryCustomEmoji) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        CustomEmojiBean customEmojiBean = JsonUtils.jsonToObjectForFastJson(event.body, CustomEmojiBean.class);
                        // An empty or unparsable reply leaves the current grid as it is.
                        if (customEmojiBean != null && customEmojiBean.getMyEmojiList() != null && customEmojiBean.getMyEmojiList().size() > 0) {
                            mDatas.clear();
                            // The first returned entry is dropped before display: a list of N
                            // entries shows N-1, so a one-entry list shows an empty grid.
                            customEmojiBean.getMyEmojiList().remove(0);
                            mDatas.addAll(customEmojiBean.getMyEmojiList());
                            gridViewAdapter.setDatas(mDatas);
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.failtoget));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.delCustomEmoji) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // Drops checked entries locally so the grid matches the server without
                        // another query.
                        for (Iterator<CustomEmojiBean.CustomEmoji> iterator = mDatas.iterator(); iterator.hasNext(); ) {
                            CustomEmojiBean.CustomEmoji emoji = iterator.next();
                            if (emoji.isChecked()) {
                                iterator.remove();
                                mDatas.remove(emoji);
                            }
                        }
                        for (CustomEmojiBean.CustomEmoji mData : mDatas) {
                            mData.setChecked(false);
                        }
                        gridViewAdapter.setDatas(mDatas);
                        // Posts a CustomEmojiEvent with code 3 for other subscribers; the sort
                        // branch posts the same event.
                        EventBus.getDefault().post(new CustomEmojiEvent(3));

                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.failtoget));
                    break;
            }
        } else if (event.type == ConfigUrl.Type.sortCustomEmoji) {
            switch (event.status) {
                case ConfigUrl.Status.onSuccess:
                    if (event.success) {
                        // Re-queries instead of reordering locally, so the grid shows the order
                        // the server now holds and mDatas is refilled with freshly parsed entries.
                        getEmojis();
                        EventBus.getDefault().post(new CustomEmojiEvent(3));
                    }
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.failtoget));
                    break;
            }
        }
    }

    /**
     * Shows one image and checkbox per emoji and reports checkbox changes through its listener
     * rather than changing entries itself.
     */
    class GridViewAdapter extends BaseAdapter {
        private Context context;
        private List<CustomEmojiBean.CustomEmoji> list;
        private onItemCheckListener listener;

        public GridViewAdapter(Context context) {
            this.context = context;
            list = new ArrayList<>();
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CustomEmojiAddViewHolder holder;
            if (convertView == null) {
                holder = new CustomEmojiAddViewHolder();
                // Inflated without a parent, so the item root's layout params are not resolved
                // against the GridView.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_custom_emoji, null);
                holder.imageView = convertView.findViewById(R.id.portrait_iv);
                holder.checkBox = convertView.findViewById(R.id.c_check);
                convertView.setTag(holder);
            } else {
                holder = (CustomEmojiAddViewHolder) convertView.getTag();
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            // a recycled view still carries the listener of its previous position
            holder.checkBox.setOnCheckedChangeListener(null);
            // Runs while no listener is attached, so restoring the stored state reports no change
            // for this or a previous position.
            holder.checkBox.setChecked(list.get(position).isChecked());
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    buttonView.setChecked(isChecked);
                    if (null != listener) {
                        // position is fixed at bind time and the listener is replaced on every
                        // bind, so the reported index is the cell's current one.
                        listener.itemCheck(position, isChecked);
                    }
                }
            });
            // Glide replaces any earlier request on this recycled ImageView with the new source
            // URL.
            Glide.with(context).asBitmap().load(list.get(position).getSourceUrl()).into(holder.imageView);
            return convertView;
        }

        /**
         * Copies the entry references into the adapter's own list, so later edits to the caller's
         * list appear only after another setDatas call.
         */
        public void setDatas(List<CustomEmojiBean.CustomEmoji> datas) {
            list.clear();
            list.addAll(datas);
            notifyDataSetChanged();
        }

        public void setListener(onItemCheckListener listener) {
            this.listener = listener;
        }
    }

    /**
     * Carries the grid position and new checkbox state from the adapter to the activity.
     */
    public interface onItemCheckListener {
        void itemCheck(int position, boolean isCheck);
    }


    class CustomEmojiAddViewHolder {
        CheckBox checkBox;
        ImageView imageView;
    }

}
