/*
 * Bottom-anchored dialog that lists the PTZ preset points of one channel and moves the camera to
 * the point the user taps. The channel comes from the arguments under the key "channelInfo";
 * onActivityCreated reads it and starts the query, whose result builds the adapter. Tapping an
 * item starts the locate request and dismisses the dialog at once, and the result toast is shown
 * through the host activity.
 */
package com.belvanex.cloud.ui.ubtech.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.business.adapter.DataAdapterImpl;
import com.android.business.entity.ChannelInfo;
import com.android.business.entity.PtzPrePointInfo;
import com.android.business.exception.BusinessException;
import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.ubtech.adapter.PresetPositionAdapter;
import com.belvanex.cloud.ui.ubtech.network.AsyncBuilder;

import java.util.List;

public class PresetPositionDialogFragment extends DialogFragment {

    private RecyclerView mRvPresetPosition;

    /**
     * Set in onAttach, where the cast throws unless the host is an AppCompatActivity. Used for
     * strings and toasts in the locate callback, which can arrive after dismiss().
     */
    private AppCompatActivity mActivity;
    /**
     * Read from the arguments in onActivityCreated; stays null when no arguments were given.
     */
    private ChannelInfo mChannelInfo;

    /**
     * The bundle is expected to carry a Serializable ChannelInfo under the key "channelInfo".
     */
    public static PresetPositionDialogFragment getInstance(Bundle bundle){
        PresetPositionDialogFragment fragment = new PresetPositionDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Removing the title has to happen before the dialog's content is set, so it is done while
        // the view is created.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.fragment_preset_position_layout, container, false);
        mRvPresetPosition = rootView.findViewById(R.id.rv_preset_position);
        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (AppCompatActivity) context;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart, after the dialog has been created, to replace its default background
        // and size.
        Window window = getDialog().getWindow();
        if (window!=null){
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fixed height of 300dp converted to pixels by dp2px.
            attributes.height = dp2px(300);
            attributes.gravity = Gravity.BOTTOM;
            // Reuses the platform's input-method slide animation for showing and hiding.
            attributes.windowAnimations = android.R.style.Animation_InputMethod;
            window.setAttributes(attributes);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getArguments() != null) {
            mChannelInfo = (ChannelInfo) getArguments().getSerializable("channelInfo");
        }
        // The layout manager is set before the query starts, so the adapter created in onSuccess
        // can lay out its rows.
        mRvPresetPosition.setLayoutManager(new LinearLayoutManager(getActivity()));
        getPresetPositions();
    }

    /**
     * 获取预置点列表
     */
    protected void getPresetPositions() {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<List<PtzPrePointInfo>>(){

            @Override
            public List<PtzPrePointInfo> doInBackground() throws Exception {
                // Presets are queried by the channel's serial code.
                return DataAdapterImpl.getInstance().queryPtzPrePoints(mChannelInfo.getChnSncode());
            }

        }).resultInMain(this, new AsyncBuilder.ResultListener<List<PtzPrePointInfo>>() {
            @Override
            public void onSuccess(List<PtzPrePointInfo> ptzPrePointInfoList) {
                PresetPositionAdapter adapter = new PresetPositionAdapter(getActivity(), ptzPrePointInfoList);
                mRvPresetPosition.setAdapter(adapter);
                adapter.setOnItemClickListener(new PresetPositionAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, PtzPrePointInfo ptzPrePointInfo) {
                        // The locate request starts before dismiss(); its callback goes through
                        // mActivity, not this dialog.
                        setPresetPositions(ptzPrePointInfo);
                        dismiss();
                    }
                });
            }

            // Errors are shown to the user; the list stays empty.
            @Override
            public void onError(BusinessException e) {
                ToastUtils.show(mActivity.getResources().getString(R.string.failtoget));
            }
        });
    }

    /**
     * 设置预置点
     */
    protected void setPresetPositions(final PtzPrePointInfo ptzPrePointInfo) {
        AsyncBuilder.createTask(new AsyncBuilder.BusinessTask<Integer>(){

            @Override
            public Integer doInBackground() throws Exception {
                // Locating addresses the channel by UUID rather than by the serial code used for
                // the query, and identifies the point by its code and name.
                return DataAdapterImpl.getInstance().operatePtzPrePoint(PtzPrePointInfo.PtzPrePointOperation.locate, 
                        mChannelInfo.getUuid(), ptzPrePointInfo.getCode(), ptzPrePointInfo.getName(), "");
            }

        }).resultInMain(mActivity, new AsyncBuilder.ResultListener<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                ToastUtils.show(mActivity.getResources().getString(R.string.ptz_position_setting_success));
            }

            @Override
            public void onError(BusinessException e) {
                ToastUtils.show(mActivity.getResources().getString(R.string.ptz_position_setting_fail));
            }
        });
    }

    /**
     * Scales by densityDpi / 160, where 160 dpi is the baseline at which 1dp equals 1px; for
     * example 300dp at 480 dpi gives 300 * 3 = 900 px. The int cast drops any fraction.
     */
    public int dp2px(float dpValue) {
        return (int) (dpValue * (getResources().getDisplayMetrics().densityDpi / 160.0f));
    }

}
