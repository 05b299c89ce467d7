/*
 * Shows one office-and-position entry for a person: a numbered heading, the office name and the
 * position name. The layout_office_main layout is inflated into this LinearLayout. The code-only
 * constructor inflates the layout and fills it in one step. The XML constructors only inflate, so
 * setOfficeAndMain must be called before the texts show any data.
 */
package com.belvanex.cloud.ui.mine.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.PersonInfoBeanV2;

public class LayoutOfficeAndMain extends LinearLayout {

    private TextView tvLayoutHead;
    private TextView tvDepartmentName;
    private TextView tvPositionName;

    public LayoutOfficeAndMain(Context context, int flagIndex, PersonInfoBeanV2.MyOfficeAndMainBean myOfficeAndMainBean) {
        super(context);
        initView(context);
        // This must follow initView, because the text views are looked up there.
        setOfficeAndMain(flagIndex, myOfficeAndMainBean);
    }


    public LayoutOfficeAndMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LayoutOfficeAndMain(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this as the root attaches the layout's children, so the findViewById
        // calls below find them.
        inflate(context, R.layout.layout_office_main, this);
        tvLayoutHead = findViewById(R.id.tv_layout_head);
        tvDepartmentName = findViewById(R.id.tv_department_name);
        tvPositionName = findViewById(R.id.tv_position_name);
    }

    public void setOfficeAndMain(int flagIndex, PersonInfoBeanV2.MyOfficeAndMainBean myOfficeAndMainBean) {
        // The heading number is 1-based, so a flagIndex of 0 shows "兼职1".
        tvLayoutHead.setText("兼职" + String.valueOf((flagIndex + 1)));
        // The bean and its office and position must be non-null here.
        tvDepartmentName.setText(myOfficeAndMainBean.getOffice().getName());
        tvPositionName.setText(myOfficeAndMainBean.getPosition().getName());
    }

}
