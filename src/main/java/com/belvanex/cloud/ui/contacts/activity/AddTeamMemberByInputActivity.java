/*
 * Shows a form with name, phone and position fields; initData sets the title and shows a save
 * label. Tapping the position row opens a BottomDialog listing eight position labels, and the
 * chosen entry's index is stored one-based in myPositionId.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.contacts.dialog.BottomDialog;

public class AddTeamMemberByInputActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.et_name)
    EditText et_name;

    @BindView(R.id.et_phoneNumber)
    EditText et_phoneNumber;

    @BindView(R.id.tv_position)
    TextView tv_position;

    /**
     * Order matters: an entry's index plus one becomes myPositionId, so "负责人" gives 1 and "员工"
     * gives 8.
     */
    private String[] myPositionType = new String[]{"负责人","管理层","人事","财务","行政","销售","技术","员工"};
    private int myPositionId;

    @OnClick(R.id.left_iv)
    void finishCurrentView(){
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member_by_input;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("新建团队");
        right_tv.setVisibility(View.VISIBLE);
        right_tv.setText("保存");
    }

    @OnClick(R.id.rel_switchPosition)
    void switchPosition(){
        // The dialog receives tv_position along with the label list, and "选择职务" as its heading.
        BottomDialog positionSetDialog = new BottomDialog(this, R.layout.dialog_bottom_position_set, tv_position, "选择职务", myPositionType);
        positionSetDialog.show();
        positionSetDialog.setOnGetSwtichItem(new BottomDialog.OnGetSwitchItem() {
            @Override
            public void getSwitchItem(int position) {
                // Picking index 2, the third label "人事", gives 3.
                myPositionId = position + 1;
            }
        });
    }
}
