/*
 * Shows a column's course catalogue as a list of rows, one per ClassItemBean, and reports a tapped
 * item by posting a CatalogueCourseEvent on the default EventBus rather than opening a screen
 * itself. The list starts empty and is replaced as a whole through setDatas, after which every row
 * is redrawn. Each row is inflated from one layout and filled by the holder's initData. The inner
 * holder reads the outer context field to resolve colours, which is why it is an inner class and
 * not static.
 */
package com.belvanex.cloud.ui.studybar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.studybar.CatalogueCourseEvent;
import com.belvanex.cloud.models.studybar.ClassItemBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SpecialColumnCatalogueAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * After setDatas this is the caller's own list, not a copy; it may become null, and
     * getItemCount then reports zero rows.
     */
    private List<ClassItemBean> classBeans;

    public SpecialColumnCatalogueAdapter(Context context) {
        this.context = context;
        this.classBeans = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_special_column_catalogue, parent, false);
        return new SpecialCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SpecialCatalogueViewHolder) {
            ((SpecialCatalogueViewHolder) holder).initData(classBeans.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Subscribers receive the bean at the position bound to this row; the adapter
                    // keeps no selection state of its own.
                    EventBus.getDefault().post(new CatalogueCourseEvent(classBeans.get(position)));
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
        return super.getItemViewType(position);
    }

    public void setDatas(List<ClassItemBean> classBeans) {
        // Changes the caller makes to this list later reach the screen only through another notify
        // call.
        this.classBeans = classBeans;
        notifyDataSetChanged();
    }

    class SpecialCatalogueViewHolder extends RecyclerView.ViewHolder {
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

        public SpecialCatalogueViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(ClassItemBean bean) {
            courseNameTv.setText(bean.getName());
            // Clearing the listener first means the setChecked call below, which runs on recycled
            // rows too, fires no change callback.
            coursePlayStatusCb.setOnCheckedChangeListener(null);
            coursePlayStatusCb.setChecked(bean.isChecked());
            if (bean.isChecked()) {
                courseNameTv.setTextColor(context.getResources().getColor(R.color.blue_highlight));
            } else {
                courseNameTv.setTextColor(context.getResources().getColor(R.color.color_text_normal));
            }
            // A count of 0 shows the not-studied label; otherwise, for example, a count of 3 and a
            // finishRate of 40 give "3次学习 | 已学40%".
            if (bean.getStudyPlanCount() == 0) {
                courseStatusTv.setText("未学习");
            } else {
                courseStatusTv.setText(bean.getStudyPlanCount() + "次学习" + " | " + "已学" + bean.getFinishRate() + "%");
            }
            // Only a value of exactly 1 shows the second status line; every other value hides it.
            if (bean.getLastStudyPlan() == 1) {
                courseStatusTwoTv.setVisibility(View.VISIBLE);
            } else {
                courseStatusTwoTv.setVisibility(View.GONE);
            }
            // Reset to visible on every bind because type 4 hides it and a recycled row may still
            // carry that state.
            coursePlayStatusCb.setVisibility(View.VISIBLE);
            // Types 1 to 3, 5 and 6 each set a label, and type 4 also hides the checkbox; any
            // other type leaves the label as the row's previous bind left it.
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
            }
        }
    }
}
