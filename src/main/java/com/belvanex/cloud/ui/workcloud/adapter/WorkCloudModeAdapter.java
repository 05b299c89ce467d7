/*
 * Fills a grid of service entries, each showing an image loaded from the server, a label, a check
 * icon in edit mode and a pending-count badge outside common-app mode. Taps on the check icon and
 * long presses on the image post a CommonAppEvent on the default EventBus. The event carries the
 * chosen flag, whether it came from a long press, and the entry. Edit mode redraws at once when
 * set, while the common-app and chosen flags only take effect on the next getView. reOrder moves
 * one entry within the list the adapter shares with its caller.
 */
package com.belvanex.cloud.ui.workcloud.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.models.workcloud.WorkCloudModeBean;
import com.belvanex.cloud.ui.workcloud.event.CommonAppEvent;
import com.belvanex.cloud.utils.ScreenUtils;
import com.belvanex.cloud.view.drag.DragAdapterInterface;

import de.greenrobot.event.EventBus;

import java.util.List;

public class WorkCloudModeAdapter extends BaseAdapter implements DragAdapterInterface {


    private static final String TAG = "WorkCloudModeAdapter";
    private final Context mContext;
    private List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> workCloudModeList;
    public IChangeAdapter iChangeAdapter;
    /**
     * Copied into every CommonAppEvent this adapter posts, and setChoosed does not redraw.
     */
    private boolean isChoosed;
    private final int pos;

    private boolean isEdit = false;//是否编辑
    private boolean isCommonApp = false;//是否是常用应用

    public boolean isCommonApp() {
        return isCommonApp;
    }

    /**
     * Does not redraw, so rows already shown keep their badge and long-press state until the next
     * getView.
     */
    public void setCommonApp(boolean commonApp) {
        isCommonApp = commonApp;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Redraws so check icons appear or vanish at once.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }

    /**
     * The list is kept by reference, and reOrder changes it in place, so the caller sees the new
     * order.
     */
    public WorkCloudModeAdapter(Context context, List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> workCloudModeList) {
        pos = 0;
        this.mContext = context;
        this.workCloudModeList = workCloudModeList;
    }


    @Override
    public int getCount() {
        return workCloudModeList == null ? 0 : workCloudModeList.size();
    }

    @Override
    public Object getItem(int position) {
        return workCloudModeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view comes back as it was last drawn, so the branches below set visibility in
        // both outcomes rather than relying on the inflated state.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_work_cloud_mode_child, null);
        }
        WorkCloudModeBean.ServiceModelsBean.ServiceModelBean bean = workCloudModeList.get(position);
        ImageView iv_iamge = convertView.findViewById(R.id.iv_iamge);
        TextView tv_text = convertView.findViewById(R.id.tv_text);
        ImageView iv_check = convertView.findViewById(R.id.iv_check);
        TextView tv_tuisong_cloud = convertView.findViewById(R.id.tv_tuisong_cloud);

        tv_text.setText(bean.getRemarks());

        // The image path from the entry is appended directly to the server base URL.
        Glide.with(mContext).load(HttpRequestUrl.baseUrl + workCloudModeList.get(position).getImage()).into(iv_iamge);

        // The icon reflects the entry's flag whether or not it is shown.
        if (bean.isFlag()) {
            iv_check.setImageResource(R.mipmap.common_mg);
        } else {
            iv_check.setImageResource(R.mipmap.checkbox_off);
        }
        if (isEdit && getCount() > 0) {
            iv_check.setVisibility(View.VISIBLE);
            iv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // false marks this as a check-icon tap, as opposed to the long press below.
                    EventBus.getDefault().post(new CommonAppEvent(isChoosed, false, bean));
                }
            });
        } else {
            iv_check.setVisibility(View.GONE);
        }

        if (isCommonApp && !isEdit) {
            // Attached only in common-app mode outside editing, and removed otherwise so a reused
            // view does not keep a listener attached by an earlier call. Without a listener the icon
            // is not long-clickable either, so a tap on it reaches the grid's item click.
            iv_iamge.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    EventBus.getDefault().post(new CommonAppEvent(isChoosed, true, bean));
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });
        } else {
            iv_iamge.setOnLongClickListener(null);
            iv_iamge.setLongClickable(false);
        }

        // 推送数量
        if (isCommonApp){
            tv_tuisong_cloud.setVisibility(View.GONE);
        }else {
            int push_msg_num = bean.getCountTodo();
            if (0 == push_msg_num) {
                tv_tuisong_cloud.setVisibility(View.GONE);
            } else {
                tv_tuisong_cloud.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = tv_tuisong_cloud.getLayoutParams();
                //文本宽度
                if (bean.getCountTodo() > 9) {
                    // Above 99 the text is capped, so 150 shows "99+" and 42 shows "42", both in a
                    // wrap-content pill.
                    if (bean.getCountTodo() > 99) {
                        tv_tuisong_cloud.setText("99+");
                    } else {
                        tv_tuisong_cloud.setText(String.valueOf(bean.getCountTodo()));
                    }

                    // Two or more digits need a width that follows the text, hence wrap content
                    // with 2dp side padding.
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    tv_tuisong_cloud.setLayoutParams(params);
                    //文本左右padding 2dp
                    tv_tuisong_cloud.setPadding(ScreenUtils.dp2px(mContext, 2), 0, ScreenUtils.dp2px(mContext, 2), 0);
                    //背景
                    tv_tuisong_cloud.setBackground(mContext.getResources().getDrawable(R.drawable.item_text_extend));
                } else {

                    // One digit, such as 5, sits in a fixed 14dp square with the circle background
                    // and no padding. These are set explicitly because a reused view may still
                    // carry the wider pill settings.
                    tv_tuisong_cloud.setText(String.valueOf(bean.getCountTodo()));
                    //圆边
                    params.height = ScreenUtils.dp2px(mContext, 14);
                    params.width = ScreenUtils.dp2px(mContext, 14);
                    tv_tuisong_cloud.setLayoutParams(params);
                    //无padding
                    tv_tuisong_cloud.setPadding(0, 0, 0, 0);
                    //背景
                    tv_tuisong_cloud.setBackground(mContext.getResources().getDrawable(R.drawable.shape_circle_push_msg));
                }
            }
        }


        return convertView;

    }

    public void setWorkCloudModeList(List<WorkCloudModeBean.ServiceModelsBean.ServiceModelBean> workCloudModeList) {
        this.workCloudModeList = workCloudModeList;
        notifyDataSetChanged();
    }

    public void setiChangeAdapter(IChangeAdapter iChangeAdapter) {
        this.iChangeAdapter = iChangeAdapter;
    }

    @Override
    public void reOrder(int startIndex, int endIndex) {
        // The guard only checks endIndex against the size before removal. For [A, B, C, D, E] with
        // start 1 and end 3, B is removed, giving [A, C, D, E], and is reinserted at 3, giving [A,
        // C, D, B, E].
        if (endIndex < getCount()) {
            WorkCloudModeBean.ServiceModelsBean.ServiceModelBean data = workCloudModeList.remove(startIndex);
            workCloudModeList.add(endIndex, data);
            notifyDataSetChanged();
        }
    }

    public interface IChangeAdapter {
        void change(WorkCloudModeBean.ServiceModelsBean.ServiceModelBean remove, int pos);

        void longEdit();//长按进入编辑模式
    }

    @Override
    public int getItemViewType(final int position) {
        return position;
    }


}
