/*
 * Lists courses in a RecyclerView, using one row layout for every ClassItemBean. Each row shows
 * the course image, name, average rating, number of people and a badge for its type.
 * onBindViewHolder passes the bean at that position to the holder's initData. It also sets a row
 * click that opens CourseDetailActivity, with the bean's id in the classId extra. setDatas swaps
 * in a new list and redraws every row.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.ui.studybar.activity.CourseDetailActivity;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, not copied; a null list counts as empty.
     */
    private List<ClassItemBean> classBeans;
    private final Context context;

    public CourseListAdapter(Context context, List<ClassItemBean> classBeans) {
        this.context = context;
        this.classBeans = classBeans;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_course_list_layout, parent, false);
        return new CourseListViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CourseListViewHolder) {
            // Declared final so the click listener below captures this row's bean. The listener is
            // set again on every bind, so a recycled row always opens the course it currently
            // shows.
            final ClassItemBean classItemBean = classBeans.get(position);
            ((CourseListViewHolder) holder).initData(classItemBean);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    // The course id is passed under the key classId.
                    intent.putExtra("classId", classItemBean.getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return classBeans == null ? 0 : classBeans.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Returns the default view type, which matches the single layout built in
        // onCreateViewHolder.
        return super.getItemViewType(position);
    }

    public void setDatas(List<ClassItemBean> classBeans) {
        this.classBeans = classBeans;
        notifyDataSetChanged();
    }


    class CourseListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_icon)
        RoundRectImageView courseIcon;
        @BindView(R.id.status_iv)
        ImageView statusIv;
        @BindView(R.id.course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.course_evaluate_tv)
        TextView courseEvaluateTv;
        @BindView(R.id.course_evaluate_number_tv)
        TextView courseEvaluateNumberTv;

        public CourseListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(ClassItemBean classBeanList) {

            // Clearing the image, rather than leaving the view as it is, removes the picture left
            // from the holder's previous course.
            if (!TextUtils.isEmpty(classBeanList.getFiles())) {
                Glide.with(context).load(classBeanList.getFiles()).into(courseIcon);
            } else {
                Glide.with(context).clear(courseIcon);
            }

            courseNameTv.setText(classBeanList.getName());
            // An average of zero or below shows fixed no-rating text instead of the number.
            if (classBeanList.getAverage() > 0) {
                courseEvaluateTv.setText(classBeanList.getAverage() + "");
            } else {
                courseEvaluateTv.setText("暂无评分");
            }

            // Counts above 10000 are shown in units of 万 (ten thousand). For example, 25000 gives
            // 2.5 and the label 2.5万人, while exactly 10000 stays 10000人.
            if (classBeanList.getTotalCount() > 10000) {
                double j = classBeanList.getTotalCount() / 10000.0;
                courseEvaluateNumberTv.setText(j + "万人");
            } else {
                courseEvaluateNumberTv.setText(classBeanList.getTotalCount() + "人");
            }

            // Types 5 and 6 share one badge. Any other type clears the badge.
            if (classBeanList.getType() == 1) {
                // Types 1 to 4 each get a drawable of their own.
                statusIv.setBackgroundResource(R.drawable.common_course);
            } else if (classBeanList.getType() == 2) {
                statusIv.setBackgroundResource(R.drawable.important_course);
            } else if (classBeanList.getType() == 3) {
                statusIv.setBackgroundResource(R.drawable.fire_course);
            } else if (classBeanList.getType() == 4) {
                statusIv.setBackgroundResource(R.drawable.most_course);
            } else if (classBeanList.getType() == 5 || classBeanList.getType() == 6) {
                statusIv.setBackgroundResource(R.drawable.new_course);
            } else {
                // Needed because holders are reused; without it a row would keep the badge of the
                // course it showed before.
                statusIv.setBackgroundResource(0);
            }
        }
    }
}
