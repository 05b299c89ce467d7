/*
 * Shows a list of integer levels as rows, each with its number and a check box that is ticked when
 * the level is in a selected list supplied at construction. The levels start empty and arrive
 * through setRankBeanList, which redraws all rows. Ticking a box reports the row's level value and
 * its new state to the listener set by setOnItemCheckListener.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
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

import com.belvanex.cloud.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class QuestionRankAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<Integer> questionRankLevelList;
    /**
     * Kept by reference, so changes the caller makes to its list show on the next bind.
     */
    private List<Integer> levelSelectedList;

    public QuestionRankAdapter(Context context, List<Integer> levelList) {
        this.context = context;
        this.questionRankLevelList = new ArrayList<>();
        levelSelectedList = levelList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.work_question_check_group_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Appending an empty string turns the number into text, because setText with a bare int
        // would treat it as a string resource id.
        holder.tv_level.setText(questionRankLevelList.get(i) + "");
        // Stops at the first match, so for level 3 and selections [1, 3] the box ends checked, and
        // for selections [1, 2] it ends unchecked.
        for (int k = 0; k < levelSelectedList.size(); k++) {
            if (Objects.equals(questionRankLevelList.get(i), levelSelectedList.get(k))) {
                holder.myGroup_check.setChecked(true);
                break;
            } else {
                holder.myGroup_check.setChecked(false);
            }
        }
        holder.myGroup_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (onItemCheckListener != null) {
                    // The argument is the level value at this row, such as 3, not the row's index.
                    onItemCheckListener.onItemCheck(questionRankLevelList.get(i), isChecked);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return questionRankLevelList == null ? 0 : questionRankLevelList.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // Each position is its own view type, so a holder is only ever reused for the same row.
        return position;
    }

    /**
     * 点击事件在外部定义,这里只是调用的接口
     */
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    //条目的选择事件
    private OnItemCheckListener onItemCheckListener;

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_level)
        TextView tv_level;
        @BindView(R.id.myGroup_check)
        CheckBox myGroup_check;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemCheckListener {
        void onItemCheck(int position, boolean isChecked);
    }


    /**
     * Replaces the level list by reference and rebinds every row.
     */
    public void setRankBeanList(List<Integer> questionRankLevelList) {
        this.questionRankLevelList = questionRankLevelList;
        notifyDataSetChanged();
    }
}
