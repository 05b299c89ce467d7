/*
 * Shows a list of study-plan class items, one row per ClassItemBean, and posts a
 * CataloguePlanEvent on the default EventBus when a row is tapped. onBindViewHolder passes each
 * bean to the holder's initData. initData fills in the name, the checked state and text colour, a
 * study-count line, a last-studied marker and a type label. The adapter and its click listeners
 * share one list reference. setDatas can swap that list, and it then redraws every row.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.CataloguePlanEvent;
import com.belvanex.cloud.models.studybar.ClassItemBean;

import de.greenrobot.event.EventBus;

import java.util.List;

public class StudyPlanCatalogueItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Inflates rows and resolves colour resources for the inner holder.
     */
    private Context context;
    /**
     * May be null, and getItemCount then reports zero rows.
     */
    private List<ClassItemBean> classBeans;

    public StudyPlanCatalogueItemAdapter(Context context, List<ClassItemBean> classBeans) {
        this.context = context;
        this.classBeans = classBeans;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attachToRoot false gives the row layout params from the parent.
        // RecyclerView then attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_column_catalogue, viewGroup, false);
        return new PlanCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof PlanCatalogueViewHolder) {
            PlanCatalogueViewHolder planCatalogueViewHolder = (PlanCatalogueViewHolder) viewHolder;
            planCatalogueViewHolder.initData(classBeans.get(position));
            // A new listener is set on every bind, so it replaces the one left by the item this
            // view held before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The bean is read from the current list when the click happens. After
                    // setDatas, the event carries whatever bean now sits at this index.
                    EventBus.getDefault().post(new CataloguePlanEvent(classBeans.get(position)));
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
        // Returns the default type, so all rows share one holder type.
        return super.getItemViewType(position);
    }

    public void setDatas(List<ClassItemBean> planCatalogueItemBeans) {
        this.classBeans = planCatalogueItemBeans;
        // Redraws every row with no per-item change animations.
        notifyDataSetChanged();
    }

    /**
     * Not static, so initData can reach the adapter's context for colours.
     */
    class PlanCatalogueViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.course_type_tv)
        TextView courseTypeTv;
        @BindView(R.id.course_name_tv)
        TextView courseNameTv;
        @BindView(R.id.course_play_status_cb)
        CheckBox coursePlayStatusCb;
        @BindView(R.id.course_status_tv)
        TextView courseStatusTv;
        @BindView(R.id.course_status_two_tv)
        TextView courseStatusTwoTv;

        public PlanCatalogueViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(ClassItemBean bean) {
            courseNameTv.setText(bean.getStudyPlanName());
            // The listener is cleared before setChecked, so a listener left from an earlier bind
            // does not fire for this programmatic change.
            coursePlayStatusCb.setOnCheckedChangeListener(null);
            coursePlayStatusCb.setChecked(bean.isChecked());
            if (bean.isChecked()) {
                courseNameTv.setTextColor(context.getResources().getColor(R.color.blue_highlight));
            } else {
                courseNameTv.setTextColor(context.getResources().getColor(R.color.color_text_normal));
            }
            // A count of 0 shows the fixed "未学习" label. Otherwise a count of 3 and a finish rate
            // of 40 give "3次学习 | 已学40%".
            if (bean.getStudyPlanCount() == 0) {
                courseStatusTv.setText("未学习");
            } else {
                courseStatusTv.setText(bean.getStudyPlanCount() + "次学习 | 已学" + bean.getFinishRate() + "%");
            }
            // The second status line is visible only when getLastStudyPlan returns 1.
            if (bean.getLastStudyPlan() == 1) {
                courseStatusTwoTv.setVisibility(View.VISIBLE);
            } else {
                courseStatusTwoTv.setVisibility(View.GONE);
            }
            // The check box is made visible again on each bind before the type checks. Types 4, 5
            // and 6 then hide it, so a recycled row that last held a type-4 bean shows the box
            // again for a type-1 bean.
            coursePlayStatusCb.setVisibility(View.VISIBLE);
            if (bean.getType() == 1) {
                courseTypeTv.setText("视频");
            } else if (bean.getType() == 2) {
                courseTypeTv.setText("音频");
            } else if (bean.getType() == 3) {
                courseTypeTv.setText("图片");
            } else if (bean.getType() == 4) {
                courseTypeTv.setText("文档");
                coursePlayStatusCb.setVisibility(View.GONE);
            } else if (bean.getType() == 5 || bean.getType() == 6) {
                courseTypeTv.setText("专栏");
                coursePlayStatusCb.setVisibility(View.GONE);
            }
        }
    }
}
