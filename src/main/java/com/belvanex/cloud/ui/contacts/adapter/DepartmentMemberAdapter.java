/*
 * Binds a list of department users to rows showing name, avatar, position, a manager label, a
 * part-time label and an inactive state, and reports row taps by index. onCreateViewHolder
 * inflates item_department_member, and MyViewHolder fills its view fields through Butter Knife.
 * onBindViewHolder then reads one UserListBean per position and sets every view of the row. The
 * list can be given at construction or swapped through setDepartmentMemberList, which redraws all
 * rows. The click listener is optional and may be set at any time, since it is read only when a
 * row is tapped.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;

import java.util.List;

public class DepartmentMemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * May be null, in which case getItemCount reports zero rows and no row is bound.
     */
    private List<DepartmentMessageBean.UserListBean> personaInfoBeanList;


    public DepartmentMemberAdapter(Context context, List<DepartmentMessageBean.UserListBean> departmentMemberBeanList) {
        this.mContext = context;
        this.personaInfoBeanList = departmentMemberBeanList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_department_member, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;
        String name = personaInfoBeanList.get(position).getName();
        myViewHolder.tv_name.setText(name);

        String url = "";

        // TextUtils.isEmpty is true for both null and "", so either case falls back to the fixed
        // default image address.
        if (!TextUtils.isEmpty(personaInfoBeanList.get(position).getPhoto())) {
            url = personaInfoBeanList.get(position).getPhoto();
        } else {
            url = "https://jijifile.belvanex.com/nil9.png";
        }
        // Glide loads the chosen address into the avatar view in the background.
        Glide.with(mContext).load(url).into(myViewHolder.iv_headImage);
        // 11-character names show their last four characters in the avatar, others only the last one
        if (name.length() == 11) {
            myViewHolder.tv_headName.setText(name.substring(name.length() - 4));
        } else {
            // For example, a three-character name goes through substring(2), so only its final
            // character is shown.
            myViewHolder.tv_headName.setText(name.substring(name.length() - 1));
        }

        // getPosition() may be null; then tv_position is cleared.
        if(personaInfoBeanList.get(position).getPosition() != null){
            myViewHolder.tv_position.setText(personaInfoBeanList.get(position).getPosition().getName());
        } else {
            myViewHolder.tv_position.setText("");
        }

        // This branch either shows or hides the label. The company-manager check below runs
        // afterwards and can only show it, so when both flags are true the company-manager text is
        // the one displayed.
        if (personaInfoBeanList.get(position).isPrimary()) {
            myViewHolder.tv_manager.setVisibility(View.VISIBLE);
            myViewHolder.tv_manager.setText("\u90e8\u95e8\u8d1f\u8d23\u4eba");
        } else {
            myViewHolder.tv_manager.setVisibility(View.GONE);
        }

        if (personaInfoBeanList.get(position).isCompanyManager()) {
            myViewHolder.tv_manager.setVisibility(View.VISIBLE);
            myViewHolder.tv_manager.setText("\u4f01\u4e1a\u7ba1\u7406\u5458");
        }

        // INVISIBLE keeps the part-time label's space in the layout, unlike the GONE used for the
        // manager label.
        if (personaInfoBeanList.get(position).isBothOffice()) {
            myViewHolder.tv_part_time_jod.setVisibility(View.VISIBLE);
        } else {
            myViewHolder.tv_part_time_jod.setVisibility(View.INVISIBLE);
        }

        // The listener is replaced on every bind and reports the position captured at that bind.
        myViewHolder.ll_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null && getItemCount() > 0) {
                    onItemClickListener.itemClick(position);
                }
            }
        });

        // A flag value of 102 shows tv_headNoActive and dims the avatar to 70% opacity. Any other
        // value hides the label and restores full opacity, which also resets a row that was dimmed
        // earlier.
        if (personaInfoBeanList.get(position).getRandomFlag() == 102){
            myViewHolder.tv_headNoActive.setVisibility(View.VISIBLE);
            myViewHolder.iv_headImage.setAlpha((float) 0.7);
        } else {
            myViewHolder.tv_headNoActive.setVisibility(View.GONE);
            myViewHolder.iv_headImage.setAlpha((float) 1.0);
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        if (personaInfoBeanList == null){
            return 0;
        }
        return personaInfoBeanList.size();
    }

    /**
     * Stores the given list reference and redraws all rows; passing null leaves zero rows.
     */
    public void setDepartmentMemberList(List<DepartmentMessageBean.UserListBean> departmentMemberList) {
        this.personaInfoBeanList = departmentMemberList;
        notifyDataSetChanged();
    }

    /**
     * Passing null turns tap reporting off, because onClick checks for null first.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_main)
        LinearLayout ll_main;
        @BindView(R.id.iv_headImage)
        ImageView iv_headImage;
        @BindView(R.id.tv_headNoActive)
        TextView tv_headNoActive;
        @BindView(R.id.tv_headName)
        TextView tv_headName;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_manager)
        TextView tv_manager;
        @BindView(R.id.tv_part_time_jod)
        TextView tv_part_time_jod;
        @BindView(R.id.tv_position)
        TextView tv_position;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * Receives the bind-time position of the tapped row.
         */
        void itemClick(int position);
    }
}
