/*
 * A RecyclerView row that shows one named group of service entries in a grid. Groups with more
 * than four entries start collapsed to the first four, and a toggle swaps between that prefix and
 * the full list. A grid tap is routed by the entry's id: fixed ids open specific activities, ids
 * starting with 99999 launch a WeChat mini program, and all other ids open a web view. initData
 * runs on every bind. It rebuilds the adapter and both listeners, and those listeners share
 * isExpand, modelBeans and allBeans.
 */
package com.belvanex.cloud.ui.workcloud;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.studybar.activity.CourseListActivity;
import com.belvanex.cloud.ui.studybar.activity.LiveListActivity;
import com.belvanex.cloud.ui.studybar.activity.StudyPlanListActivity;
import com.belvanex.cloud.ui.studybar.activity.TrainingPlanListActivity;
import com.belvanex.cloud.ui.workcloud.activity.CommonAppActivity;
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity;
import com.belvanex.cloud.ui.workcloud.adapter.WorkCloudModeAdapter;
import com.belvanex.cloud.utils.CheckApkExist;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkCloudNewUiViewHolder extends RecyclerView.ViewHolder {

  @BindView(R.id.item_work_cloud_line)
  View item_work_cloud_line;

  @BindView(R.id.item_work_cloud_title)
  TextView item_work_cloud_title;

  @BindView(R.id.item_work_cloud_gridview)
  GridView item_work_cloud_gridview;

  @BindView(R.id.ll_expand)
  LinearLayout ll_expand;

  @BindView(R.id.tv_retract)
  TextView tv_retract;

  @BindView(R.id.iv_retract)
  ImageView iv_retract;

  /**
   * Flipped on each tap of ll_expand. initData resets it for a group with more than four entries.
   */
  private boolean isExpand;

  public WorkCloudNewUiViewHolder(View itemView) {
    super(itemView);
    ButterKnife.bind(this, itemView);
  }

  /**
   * modelBeans is the list shown while collapsed. For large groups it is a subList view backed by
   * the group's own list, not a copy, and allBeans is that full list.
   */
  private List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> modelBeans = new ArrayList<>();
  private List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> allBeans = new ArrayList<>();

  /**
   * A null or empty group hides the whole row. In that case the title is set only when bean is
   * non-null, and the grid and toggle are left as the last bind set them.
   */
  public void initData(final WorkCloudModeBean.ServiceModelsBean bean, int position, final String location) {
    if (bean != null && bean.getServiceModel() != null && bean.getServiceModel().size() != 0) {
      itemView.setVisibility(View.VISIBLE);
    } else {
      itemView.setVisibility(View.GONE);
    }

    if (bean != null) {
      item_work_cloud_title.setText(bean.getName());
    }

    if (bean != null && bean.getServiceModel() != null && bean.getServiceModel().size() > 0) {
      // With 6 entries, the toggle is shown, the row is forced back to collapsed, and entries 0–3
      // are listed. With 4 entries, the toggle is hidden and all four are copied into a new list.
      if (bean.getServiceModel().size() > 4) {
        ll_expand.setVisibility(View.VISIBLE);
        isExpand = false;
        tv_retract.setText("查看更多");
        modelBeans = bean.getServiceModel().subList(0, 4);
      } else {
        ll_expand.setVisibility(View.GONE);
        modelBeans = new ArrayList<>();
        modelBeans.addAll(bean.getServiceModel());
      }
      allBeans = bean.getServiceModel();
      // A new adapter is built on each bind so that a recycled holder never shows the previous
      // group's entries.
      final WorkCloudModeAdapter workCloudModeAdapter = new WorkCloudModeAdapter(itemView.getContext(), modelBeans);
      item_work_cloud_gridview.setAdapter(workCloudModeAdapter);
      item_work_cloud_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          // Position i indexes the full list even while only four entries show. This holds because
          // the collapsed list is always a prefix of the full list, so i names the same entry in
          // both states. These fixed ids are compared after trimming.
          if ("999".equals(bean.getServiceModel().get(i).getId().trim())) {
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), CommonAppActivity.class);
            itemView.getContext().startActivity(intent);
          } else if ("20200422".equals(bean.getServiceModel().get(i).getId().trim())) {
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), LiveListActivity.class);
            itemView.getContext().startActivity(intent);
          } else if ("20200518".equals(bean.getServiceModel().get(i).getId().trim())) {
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), CourseListActivity.class);
            itemView.getContext().startActivity(intent);
          } else if ("20200601".equals(bean.getServiceModel().get(i).getId().trim())) {
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), StudyPlanListActivity.class);
            itemView.getContext().startActivity(intent);
          } else if ("20200623".equals(bean.getServiceModel().get(i).getId().trim())) {
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), TrainingPlanListActivity.class);
            itemView.getContext().startActivity(intent);
          } else if (bean.getServiceModel().get(i).getId().startsWith("99999")) {
            // Ids starting with 99999 open a WeChat mini program
            if (!CheckApkExist.checkApkExist(itemView.getContext(), "com.tencent.mm")) {
              ToastUtils.showShort(itemView.getContext(), "本机没有安装微信，无法打开微信小程序");
            } else {
              String scheme = bean.getServiceModel().get(i).getUrl();
              if (!TextUtils.isEmpty(scheme)) {
                // Format: userName&key=type&key=path
                String[] strs = scheme.split("&");
                // Fewer than three '&' parts does nothing. For example, "user&type=1&path=home"
                // gives userName "user", type "1" and path "home".
                if (strs.length > 2) {
                  String userName = strs[0];
                  String type = "";
                  String path = "";
                  // The value is the text after the first '='. A part with no '=' gives indexOf
                  // -1, so the whole part is used. A part ending in '=', such as "type=", fails
                  // the length check and leaves the value empty.
                  if (!TextUtils.isEmpty(strs[1]) && strs[1].indexOf("=") + 1 < strs[1].length()) {
                    type = strs[1].substring(strs[1].indexOf("=") + 1);
                  }
                  if (!TextUtils.isEmpty(strs[2]) && strs[2].indexOf("=") + 1 < strs[2].length()) {
                    path = strs[2].substring(strs[2].indexOf("=") + 1);
                  }
                  CommonUtil.gotoWxMiniProgram(itemView.getContext(), type, path, userName, 0);
                }
              }
            }
          } else {
            // Every other id opens the web view with the whole entry. putSerializable requires the
            // entry type to be Serializable.
            Intent intent = new Intent();
            intent.setClass(itemView.getContext(), WebH5Activity.class);
            // The web view receives a fixed "work_cloud" tag and the caller's location string
            // alongside the serialized entry.
            intent.putExtra("TAG", "work_cloud");
            intent.putExtra("positionMessage", location);
            Bundle bundle = new Bundle();
            bundle.putSerializable("service_model", bean.getServiceModel().get(i));
            intent.putExtras(bundle);
            itemView.getContext().startActivity(intent);
          }

        }
      });

      // The toggle flips isExpand and hands the adapter either allBeans or the collapsed prefix,
      // changing the label to match. It captures this bind's adapter. For groups of four or fewer
      // it is still attached, but its container is hidden.
      ll_expand.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          isExpand = !isExpand;
          if (isExpand) {
            tv_retract.setText("收起");
            workCloudModeAdapter.setWorkCloudModeList(allBeans);
          } else {
            tv_retract.setText("查看更多");
            workCloudModeAdapter.setWorkCloudModeList(modelBeans);
          }
        }
      });
    }
  }
}
