/*
 * Shows one row per department-and-position assignment of a staff member in a BaseQuickAdapter
 * list: the first data row is the main role and the rest are numbered part-time roles. convert
 * fills each row from a ManageActivity.ListVo and registers child click ids. It hides the
 * department and position select icons when the permission list from setmPersimissionBeans lacks
 * the matching operation. changeDepartment and changeJob write a new choice into the visible row,
 * if laid out, and into the item, so a later rebind shows the same value.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.ui.contacts.activity.ManageActivity;
import com.belvanex.cloud.utils.LogUtils;

import java.util.List;

public class ManagerJobAdapter extends BaseQuickAdapter<ManageActivity.ListVo, ManagerJobAdapter.ViewHolder> {


    //权限列表
    private List<PermisionsBean> mPersimissionBeans;

    public ManagerJobAdapter() {
        // Every row uses the rec_layout_job_manager layout.
        super(R.layout.rec_layout_job_manager);
    }

    /**
     * Should be set before rows bind; while the list is null both permission checks return false
     * and both select icons are hidden.
     */
    public void setmPersimissionBeans(List<PermisionsBean> mPersimissionBeans) {
        this.mPersimissionBeans = mPersimissionBeans;
    }

    @Override
    protected void convert(ViewHolder helper, ManageActivity.ListVo item) {
        // Header views count toward the layout position, so subtracting them gives the data index;
        // with one header, layout position 1 becomes 0.
        int layoutPosition = helper.getLayoutPosition() - getHeaderLayoutCount();
        if (layoutPosition == 0) {
            // INVISIBLE rather than GONE keeps the delete label's space, so the main row lines up
            // with the others while offering no delete.
            helper.tvLayoutJobDel.setVisibility(View.INVISIBLE);
            helper.tvLayoutJobHead.setText("主职");
        } else {
            helper.tvLayoutJobDel.setVisibility(View.VISIBLE);
            // Part-time rows are numbered by data index, so the row at index 2 reads 兼职2.
            helper.tvLayoutJobHead.setText("兼职" + layoutPosition);
        }
        // Empty names set blank text rather than leaving a reused row's earlier text.
        if (!TextUtils.isEmpty(item.getDepartmentName())) {
            helper.tvDepartmentName.setText(item.getDepartmentName());
        } else {
            helper.tvDepartmentName.setText("");
        }
        if (!TextUtils.isEmpty(item.getPositionName())) {
            helper.tvJobName.setText(item.getPositionName());
        } else {
            helper.tvJobName.setText("");
        }

        // These ids only register for the quick adapter's child click callback; whoever listens
        // decides what deleting or switching does.
        helper.addOnClickListener(R.id.tv_layout_job_del);//职场兼职职务删除
        helper.addOnClickListener(R.id.rel_switch_department);//所属部门
        helper.addOnClickListener(R.id.rel_switch_position);//所属职位

        if (!permisionIsEditDepartmentName()) {
            helper.iv_departmentName_select.setVisibility(View.GONE);
        }
        if (!permisionIsEditDepartmentPosition()) {
            helper.iv_jobName_select.setVisibility(View.GONE);
        }
    }

    /**
     * 是否修改员工部门的权限
     *
     * @return true 有修改权限  false 没有修改权限
     */
    private boolean permisionIsEditDepartmentName() {
        // Looks for the entry whose trimmed menu id is 100 and function id is 2, then for an
        // operation with id 13 inside it. A matching entry with a null operation list grants the
        // permission at once, and one whose list lacks 13 lets the scan go on. A null permission
        // list or no match gives false.
        if (mPersimissionBeans == null)
            return false;

        for (int i = 0; i < mPersimissionBeans.size(); i++) {
            PermisionsBean persimissionBean = mPersimissionBeans.get(i);
            if (persimissionBean != null && persimissionBean.getMenuId().trim().equals("100")
                    && persimissionBean.getFunctionId().trim().equals("2")) {
                //员工列表
                List<PermisionsBean.MenuOprBean> menuOprBeans = persimissionBean.getMenuOpr();
                if (menuOprBeans == null) {
                    return true;//当员工列表的新增编辑具体权限为空时，默认拥有编辑权限
                }

                for (int j = 0; j < menuOprBeans.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(j);
                    if (menuOprBean != null && menuOprBean.getId().equals("13")) {
                        LogUtils.printE("Permisition", "permision", "存在修改员工部门的权限");
                        return true;
                    }

                }
            }

        }
        return false;
    }

    /**
     * 是否修改员工职位的权限
     *
     * @return true 有修改权限  false 没有修改权限
     */
    private boolean permisionIsEditDepartmentPosition() {
        // Same scan as the department check but for operation id 14, except that a matching entry
        // with a null operation list is skipped here instead of granting the permission.
        if (mPersimissionBeans == null)
            return false;

        for (int i = 0; i < mPersimissionBeans.size(); i++) {
            PermisionsBean persimissionBean = mPersimissionBeans.get(i);
            if (persimissionBean != null && persimissionBean.getMenuId().trim().equals("100")
                    && persimissionBean.getFunctionId().trim().equals("2")) {
                //员工列表
                List<PermisionsBean.MenuOprBean> menuOprBeans = persimissionBean.getMenuOpr();
                if (menuOprBeans == null)
                    continue;

                for (int j = 0; j < menuOprBeans.size(); j++) {
                    PermisionsBean.MenuOprBean menuOprBean = menuOprBeans.get(j);
                    if (menuOprBean != null && menuOprBean.getId().equals("14")) {
                        LogUtils.printE("Permisition", "permision", "存在修改员工职位的权限");
                        return true;
                    }
                }
            }

        }
        return false;
    }

    /**
     * 修改所属部门
     *
     * @param position
     * @param departmentId
     * @param departmentName
     */
    public void changeDepartment(int position, String departmentId, String departmentName) {

        // BaseQuickAdapter returns null when no view is laid out at this position. Then only
        // the item changes, and the next bind shows the new department.
        TextView tvDepartment = (TextView) getViewByPosition(position, R.id.tv_department_name);
        if (tvDepartment != null)
            tvDepartment.setText(departmentName);
        // The item is updated too, with the id stored through setOffice, so rebinding the row
        // keeps the new department.
        ManageActivity.ListVo listVo = getItem(position);
        listVo.setOffice(departmentId);
        listVo.setDepartmentName(departmentName);
    }

    /**
     * 修改所属职位
     */
    public void changeJob(int position, String positionId, String positionName) {
        // Same pattern as changeDepartment: the row view may be absent, while the item always
        // receives the new position id and name.
        TextView tvJob = (TextView) getViewByPosition(position, R.id.tv_job_name);
        if (tvJob != null)
            tvJob.setText(positionName);

        ManageActivity.ListVo listVo = getItem(position);
        listVo.setPosition(positionId);
        listVo.setPositionName(positionName);

    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_layout_job_head)
        TextView tvLayoutJobHead;
        @BindView(R.id.tv_layout_job_del)
        TextView tvLayoutJobDel;
        @BindView(R.id.tv_department_name)
        TextView tvDepartmentName;
        @BindView(R.id.iv_departmentName_select)
        ImageView iv_departmentName_select;

        @BindView(R.id.iv_jobName_select)
        ImageView iv_jobName_select;

        @BindView(R.id.rel_switch_department)
        RelativeLayout relSwitchDepartment;
        @BindView(R.id.tv_job_name)
        TextView tvJobName;
        @BindView(R.id.rel_switch_position)
        RelativeLayout relSwitchPosition;

        ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields by matching ids in the row view.
            ButterKnife.bind(this, view);
        }

    }


    /**
     * 部门职位实体类
     */
    static class ManagerJobData {
        String departmentName;
        String positionName;

    }
}
