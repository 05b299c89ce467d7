/*
 * Shows study-bar course cards built from ClassItemBean items and opens CourseDetailActivity for a
 * tapped course, passing its id as the "classId" extra. The adapter owns its list: setCourseBeans
 * copies the given items into it and then redraws every row. Each bound holder loads the cover
 * with Glide and fills in the name, a learner count and the average score.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.ClassItemBean;
import com.belvanex.cloud.ui.studybar.activity.CourseDetailActivity;
import com.belvanex.cloud.view.custom.widget.RoundRectImageView;

import java.util.ArrayList;
import java.util.List;

public class StudyBarCourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created in the constructor and afterwards only cleared and refilled, so the shown code never
     * sets it to null.
     */
    private List<ClassItemBean> classBeans;

    public StudyBarCourseAdapter(Context context) {
        this.context = context;
        this.classBeans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_study_bar_course, parent, false);
        return new StudyBarCourseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudyBarCourseViewHolder) {
            ((StudyBarCourseViewHolder) holder).initData(classBeans.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The id is read from the list when the tap happens, at the position this row
                    // was bound to.
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("classId", classBeans.get(position).getId());
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return classBeans == null ? 0 : classBeans.size();
    }

    public void setCourseBeans(List<ClassItemBean> list) {
        // The given list must be non-null; its items are copied, so later changes to that list do
        // not reach the adapter.
        classBeans.clear();
        classBeans.addAll(list);
        notifyDataSetChanged();
    }

    class StudyBarCourseViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_icon)
        RoundRectImageView courseIcon;
        @BindView(R.id.course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.course_evaluate_tv)
        TextView courseEvaluateTv;
        @BindView(R.id.course_evaluate_number_tv)
        TextView courseEvaluateNumberTv;

        public StudyBarCourseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(ClassItemBean bean) {
            // An empty or null image source clears the icon instead of loading.
            if (!TextUtils.isEmpty(bean.getFiles())) {
                Glide.with(context).load(bean.getFiles()).into(courseIcon);
            } else {
                Glide.with(context).clear(courseIcon);
            }
            courseNameTv.setText(bean.getName());
            // Counts above 10000 are scaled to units of 10000: 25000 gives 2.5 and "2.5万人", while
            // exactly 10000 stays "10000人". String concatenation prints the double in full, so
            // 12345 shows as 1.2345.
            if (bean.getTotalCount() > 10000) {
                double d = bean.getTotalCount() / 10000.0;
                courseEvaluateNumberTv.setText(d + "万人");
            } else {
                courseEvaluateNumberTv.setText(bean.getTotalCount() + "人");
            }
            // Only a positive average is shown as a number; zero or less shows the no-rating text.
            if (bean.getAverage() > 0) {
                courseEvaluateTv.setText("" + bean.getAverage());
            } else {
                courseEvaluateTv.setText("暂无评分");
            }
        }
    }
}
