/*
 * Shows external contacts as checkable rows and tracks each row's checked state by list position
 * in checkBoxMap. The constructor and setData fill that map, and in forward mode they pre-check
 * contacts already in JJApp's add-person list. onBindViewHolder reads the map to set each
 * CheckBox. A user toggle writes the map back, calls the check listener and posts an
 * ExternalContactsAddMemberEvent on the default EventBus. switchAll and neverAll flip every stored
 * flag and rebind without posting events.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.donkingliang.labels.LabelsView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.OutFriendsList;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.ExternalContactsAddMemberEvent;
import com.belvanex.cloud.view.circleimage.CircularImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExternalCotactsMemberAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemCheckListener onItemCheckListener;
    private OnItemUnCheckListener onItemUnCheckListener;
    private List<OutFriendsList.ListBean> mOutFriendsList;
    private boolean isNoEditAndDelPermission = false;//是否没有修改或删除图文权限
    private boolean isShareQuestion = false;
    private String tabType;
    /**
     * The key is the row position, not a contact id, so the flags only line up with
     * mOutFriendsList as it was when the constructor or setData last filled them.
     */
    private HashMap<Integer, Boolean> checkBoxMap = new HashMap<>();
    private boolean flag[] = new boolean[1000];
    private boolean isForward=false;

    public ExternalCotactsMemberAdpter(Context context, List<OutFriendsList.ListBean> mOutFriendsList,String tabType,boolean isForward) {
        this.mContext = context;
        this.mOutFriendsList = mOutFriendsList;
        this.tabType = tabType;
        this.isForward = isForward;
        // Every position starts unchecked. In forward mode a row becomes checked when any
        // add-person entry's getId equals the row's getOfUserId. Example: entries with ids a and b
        // and rows with ofUserIds b and c give {0: true, 1: false}. An empty list leaves the map
        // empty.
        if (mOutFriendsList.size() > 0) {
            for (int i = 0; i < mOutFriendsList.size(); i++) {
                checkBoxMap.put(i, false);
                if (isForward){
                    for (int j=0;j<JJApp.getInstance().getAddPersonList().size();j++){
                        if (JJApp.getInstance().getAddPersonList().get(j).getId().equals(mOutFriendsList.get(i).getOfUserId())){
                            checkBoxMap.put(i,true);
                        }
                    }
                }

            }
        }
    }

    public void setNoEditAndDelPermission(boolean noEditAndDelPermission) {
        isNoEditAndDelPermission = noEditAndDelPermission;
    }

    /**
     * Replaces the list and reruns the constructor's pre-check rule for positions 0 to size minus
     * one. Keys from a longer earlier list stay in the map, so switchAll and neverAll still set
     * them.
     */
    public void setData(List<OutFriendsList.ListBean> data) {
        this.mOutFriendsList = data;
        if (mOutFriendsList.size() > 0) {
            for (int i = 0; i < mOutFriendsList.size(); i++) {
                checkBoxMap.put(i, false);
                if (isForward){
                    for (int j=0;j<JJApp.getInstance().getAddPersonList().size();j++){
                        if (JJApp.getInstance().getAddPersonList().get(j).getId().equals(mOutFriendsList.get(i).getOfUserId())){
                            checkBoxMap.put(i,true);
                        }
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_external_add_member, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        OutFriendsList.ListBean bean = mOutFriendsList.get(position);
        myViewHolder.tvName.setText(bean.getName());
        myViewHolder.tvCompany.setText(bean.getCompanyName());
        myViewHolder.tvPrimaryMan.setText(bean.getPrincipalName());
        // TextUtils.isEmpty covers both null and empty, and either falls back to the app icon, so
        // a recycled holder never keeps the previous contact's avatar.
        if (!TextUtils.isEmpty(bean.getHeadSculpture())) {
            Glide.with(mContext).load(bean.getHeadSculpture()).into(myViewHolder.ivHead);
        } else {
            Glide.with(mContext).load(R.mipmap.icon).into(myViewHolder.ivHead);
        }
        // The listener is removed before setChecked because a recycled holder still carries the
        // previous row's listener. Otherwise setChecked would write into that old position and
        // post an add-member event the user never triggered. This is also why switchAll and
        // neverAll post no events.
        myViewHolder.cb_addMember.setOnCheckedChangeListener(null);
        // Unboxing needs an entry for every bound position, which the constructor and setData
        // provide for each index of the list.
        myViewHolder.cb_addMember.setChecked(checkBoxMap.get(position));
        myViewHolder.cb_addMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position and bean are captured at bind time. The map is updated before the
                // listener call and the event, so both see the new state.
                checkBoxMap.put(position, isChecked);
                if (onItemCheckListener != null) {
                    onItemCheckListener.itemCheck(position, myViewHolder.cb_addMember);
                }
                EventBus.getDefault().post(new ExternalContactsAddMemberEvent(bean, isChecked,false));
            }
        });
        // Tags are comma-separated: "a,b" gives labels a and b, and an empty string gives one
        // empty label.
        String[] arr = bean.getTagNames().split(",");

        List<String> labels = new ArrayList<>();
        if (arr != null && arr.length > 0) {
            for (String str : arr) {
                labels.add(str);
            }
            myViewHolder.labelsView.setLabels(labels);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mOutFriendsList == null ? 0 : mOutFriendsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_company)
        TextView tvCompany;
        @BindView(R.id.tv_prinmanager)
        TextView tvPrimaryMan;
        @BindView(R.id.labelsView)
        LabelsView labelsView;
        @BindView(R.id.iv_head)
        CircularImage ivHead;
        @BindView(R.id.cb_addMember)
        CheckBox cb_addMember;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Select all: every row becomes checked. Example: {true,false} and {true,true} both become
     * {true,true}.
     */
    public void switchAll() {
        Set<Map.Entry<Integer, Boolean>> entries = checkBoxMap.entrySet();
        for (Map.Entry<Integer, Boolean> item : entries) {
            item.setValue(true);
        }

        // setValue writes through to the map, so only positions already stored change, and the
        // full rebind then shows them.
        notifyDataSetChanged();
    }

    /**
     * Unselect all: every row becomes unchecked. Example: {true,false} becomes {false,false}. An
     * empty map stays empty.
     */
    public void neverAll() {
        Set<Map.Entry<Integer, Boolean>> entries = checkBoxMap.entrySet();

        for (Map.Entry<Integer, Boolean> item : entries) {
            item.setValue(false);
        }

        notifyDataSetChanged();
    }


    //设置 单item 选中回调
    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        // itemCheck runs on every user toggle, checked or unchecked, after the map is updated, and
        // receives the row's position and CheckBox.
        this.onItemCheckListener = onItemCheckListener;
    }

    public interface OnItemCheckListener {
        void itemCheck(int position, CheckBox checkBox);
    }

    //设置 单item 未选中回调
    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    public interface OnItemUnCheckListener {
        void itemCheck(int position);
    }
}
