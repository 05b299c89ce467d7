/*
 * Shows a department's members or its positions as a checkable list and reports each tick or
 * untick to the caller. getItemViewType picks the row kind from searchType: "user" gives type 2,
 * which onCreateViewHolder inflates as a person row, and anything else gives type 1, a position
 * row. Each row's checked state is read from checkBoxMap by position and is then forced on when
 * the selection list tagDepartmentMessage holds a matching id. The list setters, switchAll,
 * neverAll and updateMemberDataChecked change this shared state and then call
 * notifyDataSetChanged, so every visible row rebinds from it.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 人员信息
 */

public class SwitchDepartmentMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Rows are read from this list by index; a null element makes its person row collapse.
     */
    private List<DepartmentMessageBean.UserListBean> personaInfoBeanList; // 人员列表
    private Context mContext;
    private SwitchDepartmentMemberAdapter.OnItemCheckListener onItemCheckListener;
    private SwitchDepartmentMemberAdapter.OnItemUnCheckListener onItemUnCheckListener;
    /**
     * Starts with 1000 slots, one per row position, and is written by the checkbox listeners of
     * both row kinds.
     */
    private boolean flag[] = new boolean[1000];
    /**
     * Every bound position needs an entry here, because both binders unbox
     * checkBoxMap.get(position) and a missing key would throw a NullPointerException. Entries are
     * seeded false; switchAll, neverAll and the user's taps change them.
     */
    private HashMap<Integer, Boolean> checkBoxMap = new HashMap<>();
    /**
     * Person rows match these items by getId and position rows by getPositionId, each against the
     * row's getId; a match forces the box on.
     */
    private List<SwitchMessageBean> tagDepartmentMessage;// 选中的标签

    /**
     * Read only when mType is non-empty, where its isChecked decides whether rows show a checkbox.
     */
    private DepartmentMessageBean.OfficeBean officeBean;// 部门对象

    private boolean mHasPermissions = true;

    /**
     * Must be non-null, since getItemViewType calls equals on it for every row.
     */
    private String searchType;

    /**
     * Called during a bind whenever mType is set and the office is absent or unchecked, so it can
     * fire once for each bound row.
     */
    public interface IPermissions {

        void noPermissions();
    }

    /**
     * Replaces the selection list and rebinds every row, so rows whose id matches an entry show as
     * checked. The rows' own ticks are cleared first: the list, changed on another screen, now
     * decides.
     */
    public void updateMemberDataChecked(List<SwitchMessageBean> tagDepartmentMessage) {
        this.tagDepartmentMessage = tagDepartmentMessage;
        for (Map.Entry<Integer, Boolean> entry : checkBoxMap.entrySet()) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    public IPermissions permissions;

    /**
     * Empty by default, so checkbox visibility is left as inflated until the three-argument
     * setDepartmentMemberList supplies a type.
     */
    private String mType = "";

    /**
     * Seeds one false entry per member; an empty list leaves the map empty, which matches
     * getItemCount being zero.
     */
    public SwitchDepartmentMemberAdapter(Context context, List<DepartmentMessageBean.UserListBean> personaInfoBeanList, List<SwitchMessageBean> tagDepartmentMessage, String searchType) {

        mContext = context;

        this.personaInfoBeanList = personaInfoBeanList;
        this.tagDepartmentMessage = tagDepartmentMessage;
        this.searchType = searchType;
        if (personaInfoBeanList.size() > 0) {
            for (int i = 0; i < personaInfoBeanList.size(); i++) {
                checkBoxMap.put(i, false);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Type 1 gets the position layout; every other type, in practice 2 for searchType "user",
        // gets the person layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_department_member_2, viewGroup, false);
            return new MyPositionViewHolder(view);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_switch_department_member, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        // Dispatches on the holder's class, which onCreateViewHolder chose from the view type, so
        // each holder is filled by its own initData.
        if (viewHolder instanceof MyViewHolder) {
            ((MyViewHolder) viewHolder).initData(position);
        } else if (viewHolder instanceof MyPositionViewHolder) {
            ((MyPositionViewHolder) viewHolder).initData(position);
        }
    }

    @Override
    public int getItemCount() {
        return personaInfoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so the whole list is either people or positions.
        if (searchType.equals("user")) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * Reseeds checkBoxMap only for a non-empty list; with an empty list the old entries stay, but
     * no row is bound because getItemCount is zero.
     */
    public void setDepartmentMemberList(List<DepartmentMessageBean.UserListBean> personaInfoBeanList) {
        this.personaInfoBeanList = personaInfoBeanList;
        if (this.personaInfoBeanList.size() > 0) {
            checkBoxMap.clear();
            for (int i = 0; i < this.personaInfoBeanList.size(); i++) {
                checkBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Works like the one-argument form and also stores the office and type that gate checkbox
     * visibility in both binders.
     */
    public void setDepartmentMemberList(List<DepartmentMessageBean.UserListBean> personaInfoBeanList, DepartmentMessageBean.OfficeBean officeBean, String mType) {
        this.personaInfoBeanList = personaInfoBeanList;
        this.officeBean = officeBean;
        this.mType = mType;

        if (this.personaInfoBeanList.size() > 0) {
            checkBoxMap.clear();
            for (int i = 0; i < this.personaInfoBeanList.size(); i++) {
                checkBoxMap.put(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemCheckListener(SwitchDepartmentMemberAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }


    public void setOnItemUnCheckListener(SwitchDepartmentMemberAdapter.OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }


    /**
     * 全选对应更改checkbox的值
     */
    public void switchAll() {
        Set<Map.Entry<Integer, Boolean>> set = checkBoxMap.entrySet();
        // The entry set is a live view of the map, so setValue writes straight into checkBoxMap.
        // Every row is ticked, also when all were ticked one by one: the caller has just put them
        // all in the selection.
        for (Map.Entry<Integer, Boolean> entry : set) {
            entry.setValue(true);
        }
        notifyDataSetChanged();
    }

    /**
     * 全不选对应更改checkbox的值
     */
    public void neverAll() {
        // Clears each row, e.g. {true, false} becomes {false, false}: the caller drops every row
        // of this list from the selection.
        for (Map.Entry<Integer, Boolean> entry : checkBoxMap.entrySet()) {
            entry.setValue(false);
        }
        notifyDataSetChanged();
    }

    public void setIPermission(IPermissions permissions) {
        this.permissions = permissions;
    }


    /**
     * Receives the tapped row's position and its checkbox.
     */
    public interface OnItemCheckListener {
        void itemCheck(int position, CheckBox view);
    }

    /**
     * Receives only the position of the unticked row.
     */
    public interface OnItemUnCheckListener {
        void itemCheck(int position);
    }

    /**
     * 个人
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;
        @BindView(R.id.cb_addFriend)
        CheckBox cb_addFriend;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_manager)
        TextView tv_manager;
        @BindView(R.id.tv_position)
        TextView tv_position;
        @BindView(R.id.tv_headName)
        TextView tv_headName;
        @BindView(R.id.tv_part_time_jod)
        TextView tv_part_time_jod;
        @BindView(R.id.rel_main)
        RelativeLayout rel_main;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(int position) {

            // A null member hides the row and skips all binding; the visibility is set back to
            // VISIBLE below because holders are reused across positions.
            if (personaInfoBeanList.get(position) == null) {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            String name = personaInfoBeanList.get(position).getName();

            // With no photo any pending load is cleared and the image emptied, so a recycled holder
            // does not keep the image from its previous row.
            if (!TextUtils.isEmpty(personaInfoBeanList.get(position).getPhoto())) {
                Glide.with(mContext).load(personaInfoBeanList.get(position).getPhoto()).into(iv_headImage);
            } else {
                Glide.with(mContext).clear(iv_headImage);
                iv_headImage.setImageDrawable(null);
            }
            tv_name.setText(name);
            // The listener is removed before setChecked, so restoring the saved state does not
            // fire the tick callbacks for a change the user never made.
            cb_addFriend.setOnCheckedChangeListener(null);
            cb_addFriend.setChecked(checkBoxMap.get(position));

            if (!TextUtils.isEmpty(mType)) {

                // With a type set, the box shows only if the office exists and is checked;
                // otherwise it is hidden and the permission callback fires.
                if (officeBean != null && officeBean.isChecked()) {
                    cb_addFriend.setVisibility(View.VISIBLE);
                } else {
                    cb_addFriend.setVisibility(View.GONE);
                    if (permissions != null) {
                        permissions.noPermissions();
                    }
                }
            }

            // Runs after the checkBoxMap value is applied, so a selection match can turn a box on
            // but never off: a map value of false with a matching id still leaves the box checked.
            if (tagDepartmentMessage != null && tagDepartmentMessage.size() > 0) {

                for (int j = 0; j < tagDepartmentMessage.size(); j++) {

                    // equals is called on the selection item's id, so that id must not be null.
                    if (tagDepartmentMessage.get(j).getId().equals(personaInfoBeanList.get(position).getId())) {
                        cb_addFriend.setChecked(true);
                    }
                }
            }

            // Attached last, so only user taps reach it. The tap is kept in checkBoxMap too, so a
            // later rebind shows the box as the user left it.
            cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    // flag grows before the write to the larger of double its length and position
                    // + 1; e.g. position 1500 on length 1000 grows it to 2000.
                    if (position >= flag.length) {
                        flag = Arrays.copyOf(flag, Math.max(flag.length * 2, position + 1));
                    }
                    flag[position] = isChecked;
                    checkBoxMap.put(position, isChecked);
                    if (isChecked) {

                        if (onItemCheckListener != null) {
                            onItemCheckListener.itemCheck(position, cb_addFriend);
                        }
                    } else {

                        if (onItemUnCheckListener != null) {
                            onItemUnCheckListener.itemCheck(position);
                        }
                    }

                }
            });
            // The company-manager check after this one overwrites the text, so a member who is
            // both shows the second label; with neither flag the label is hidden.
            if (personaInfoBeanList.get(position).isPrimary()) {
                tv_manager.setVisibility(View.VISIBLE);
                tv_manager.setText("部门负责人");
            } else {
                tv_manager.setVisibility(View.GONE);
            }

            if (personaInfoBeanList.get(position).isCompanyManager()) {
                tv_manager.setVisibility(View.VISIBLE);
                tv_manager.setText("企业管理员");
            }

            // With no position the text is emptied, so a recycled holder does not show its previous
            // row's position.
            if (personaInfoBeanList.get(position).getPosition() != null)
                tv_position.setText(personaInfoBeanList.get(position).getPosition().getName());
            else
                tv_position.setText("");

            //这里为兼职人员
            if (personaInfoBeanList.get(position).isBothOffice()) {

                // INVISIBLE rather than GONE keeps the marker's space, so rows with and without it
                // lay out alike.
                tv_part_time_jod.setVisibility(View.VISIBLE);
            } else {
                tv_part_time_jod.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * 职位
     */
    class MyPositionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cb_addFriend)
        CheckBox cb_addFriend;
        @BindView(R.id.tv_position)
        TextView tv_position;


        public MyPositionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Follows the person row's order: restore the saved state with the listener off, apply the
         * visibility gate, force the box on for a selection match, then attach the listener.
         */
        public void initData(int position) {

            cb_addFriend.setOnCheckedChangeListener(null);
            cb_addFriend.setChecked(checkBoxMap.get(position));
            if (!TextUtils.isEmpty(mType)) {

                if (officeBean != null && officeBean.isChecked()) {
                    cb_addFriend.setVisibility(View.VISIBLE);
                } else {
                    cb_addFriend.setVisibility(View.GONE);
                    if (permissions != null) {
                        permissions.noPermissions();
                    }
                }
            }
            if (tagDepartmentMessage != null && tagDepartmentMessage.size() > 0) {

                for (int j = 0; j < tagDepartmentMessage.size(); j++) {

                    // Unlike person rows, this compares the selection item's getPositionId, which
                    // must not be null, with the row's getId.
                    if (tagDepartmentMessage.get(j).getPositionId().equals(personaInfoBeanList.get(position).getId())) {
                        cb_addFriend.setChecked(true);
                    }
                }
            }

            // Reports through the same callbacks as person rows, so callers receive a row position
            // whichever row kind was tapped.
            cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    if (position >= flag.length) {
                        flag = Arrays.copyOf(flag, Math.max(flag.length * 2, position + 1));
                    }
                    flag[position] = isChecked;
                    checkBoxMap.put(position, isChecked);
                    if (isChecked) {

                        if (onItemCheckListener != null) {
                            onItemCheckListener.itemCheck(position, cb_addFriend);
                        }
                    } else {

                        if (onItemUnCheckListener != null) {
                            onItemUnCheckListener.itemCheck(position);
                        }
                    }

                }
            });
            // The text is set only when the member has a position.
            if (personaInfoBeanList.get(position).getPosition() != null)
                tv_position.setText(personaInfoBeanList.get(position).getPosition().getName());

        }
    }
}
