/*
 * Lists users for selection, either all as position rows showing each user's position name or all
 * as member rows with name and photo, as chosen once by isSelectPosition. Both row kinds keep
 * their checked state in flag by adapter index, restore it on bind and report each tap as a check
 * or uncheck with that index. flag grows when a bound index passes its end, and
 * setDepartmentMemberList clears it without resizing when it swaps the list.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;

import java.util.Arrays;
import java.util.List;

public class SwitchUnassignMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used only as Glide's context when member photos are loaded.
     */
    private Context mContext;
    private List<CompanyMessageBean.UserListBean> personaInfoBeanList;
    private OnItemCheckListener onItemCheckListener;
    private OnItemUnCheckListener onItemUnCheckListener;
    /**
     * Checked state per adapter index; it outlives holder recycling and is cleared when a new list
     * is set.
     */
    private boolean[] flag = new boolean[1000];//用于记录每个CheckBox的状态
    /**
     * Fixed at construction: true makes every row a position row (view type 1), false makes every
     * row a member row (view type 2).
     */
    private boolean isSelectPosition = false;

    public SwitchUnassignMemberAdapter(Context mContext, List<CompanyMessageBean.UserListBean> personaInfoBeanList, boolean isSelectPosition) {
        this.mContext = mContext;
        this.personaInfoBeanList = personaInfoBeanList;
        this.isSelectPosition = isSelectPosition;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any value other than 1 gets the member layout.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_department_member_2, parent, false);
            return new MyPositionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch_department_member, parent, false);
            return new MyViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // Grows flag before any index is read, keeping the old values. At length 1000, index 1000
        // gives max(1001, 2000) = 2000, while a jump to index 2500 gives 2501.
        if (position >= flag.length) {
            flag = Arrays.copyOf(flag, Math.max(position + 1, flag.length * 2));
        }
        if (holder instanceof MyViewHolder) {
            final MyViewHolder myViewHolder = (MyViewHolder) holder;
            String name = personaInfoBeanList.get(position).getName();
            myViewHolder.tv_name.setText(name);
            Glide.with(mContext).load(personaInfoBeanList.get(position).getPhoto()).into(myViewHolder.iv_headImage);
            // Detached first so that setting the stored state does not fire the listener left from
            // the holder's last row, which would overwrite that row's flag and call the listeners.
            myViewHolder.cb_addFriend.setOnCheckedChangeListener(null);
            myViewHolder.cb_addFriend.setChecked(flag[position]);
            myViewHolder.cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is the index captured at this bind, not a live lookup.
                    flag[position] = isChecked;
                    if (isChecked) {
                        if (onItemCheckListener != null) {
                            onItemCheckListener.itemCheck(position);
                        }
                    } else {
                        if (onItemUnCheckListener != null) {
                            onItemUnCheckListener.itemCheck(position);
                        }
                    }
                }
            });
        }
        if (holder instanceof MyPositionViewHolder) {
            final MyPositionViewHolder myViewHolder = (MyPositionViewHolder) holder;

            // Position rows need each user's getPosition() to be non-null.
            myViewHolder.tv_position.setText(personaInfoBeanList.get(position).getPosition().getName());
            // Uses the same detach, restore and attach order as member rows, against the same flag
            // array.
            myViewHolder.cb_addFriend.setOnCheckedChangeListener(null);
            myViewHolder.cb_addFriend.setChecked(flag[position]);
            myViewHolder.cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    flag[position] = isChecked;
                    if (isChecked) {
                        if (onItemCheckListener != null) {
                            onItemCheckListener.itemCheck(position);
                        }
                    } else {
                        if (onItemUnCheckListener != null) {
                            onItemUnCheckListener.itemCheck(position);
                        }
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows, so bind is never reached with it.
        if (personaInfoBeanList == null) {
            return 0;
        }
        return personaInfoBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, so all holders share one recycling pool.
        return isSelectPosition ? 1 : 2;
    }

    public void setDepartmentMemberList(List<CompanyMessageBean.UserListBean> personaInfoBeanList) {
        // A new list starts unchecked, so no row inherits the box of the member at its index.
        Arrays.fill(flag, false);
        // flag keeps its length, so a longer new list still grows it during bind.
        this.personaInfoBeanList = personaInfoBeanList;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rel_main)
        RelativeLayout rel_main;

        @BindView(R.id.cb_addFriend)
        CheckBox cb_addFriend;
        @BindView(R.id.tv_headName)
        TextView tv_headName;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_manager)
        TextView tv_manager;
        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Row for position mode: a checkbox and the position name, bound by ButterKnife from the
     * position layout.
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
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    /**
     * Called with the bound index after a tap ticks a box.
     */
    public interface OnItemCheckListener {
        void itemCheck(int position);
    }

    /**
     * Called with the bound index after a tap clears a box.
     */
    public interface OnItemUnCheckListener {
        void itemCheck(int position);
    }

}
