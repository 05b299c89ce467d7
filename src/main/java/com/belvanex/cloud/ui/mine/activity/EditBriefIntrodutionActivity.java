/*
 * Screen for editing a short profile text. initData sets up the title bar, installs a watcher that
 * shows how many of 100 characters remain and cuts longer text back to 100, and then pre-fills the
 * box from the "briefIntroduction" intent extra. The watcher is installed before the pre-fill, so
 * the counter and the limit also apply to the initial text. Tapping the right-hand label returns
 * the text to the caller under the "sign" extra with result code 701, while the back area just
 * finishes.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.ToastUtils;

/**
 * 编辑简介界面
 */
public class EditBriefIntrodutionActivity extends BaseActivity{
    private static final String TAG = "EditBriefIntrodutionActivity";
    @BindView(R.id.back_rv)
    RelativeLayout backRv;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.right_tv)
    TextView rightTv;
    @BindView(R.id.problemDescription_et)
    EditText problemDescriptionEt;
    @BindView(R.id.count_tv)
    TextView countTv;

    /**
     * Holds the text passed in by the caller; it is read only while initData fills the box.
     */
    private String briefIntroduction;
    @Override
    public void initData(Bundle savedInstanceState) {
        rightTv.setVisibility(View.VISIBLE);
        titleTv.setText("编辑简介");
        rightTv.setText("保存");
        problemDescriptionEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts every character of the current text, spaces included; for example, 95
                // characters show 5 and 103 characters show -3 until the cut below runs.
                int count = problemDescriptionEt.getText().toString().length();
                countTv.setText(""+(100 - count));
                //一开始赋值问题描述超出部分截取
                if (100 - count < 0) {
                    ToastUtils.showShort(EditBriefIntrodutionActivity.this, "文字超过上限");
                    // Trims surrounding whitespace before cutting, so the kept text is the first
                    // 100 characters of the trimmed text; for example, 103 characters with no
                    // outer spaces give i = 3 and keep indices 0 to 99. The clamp to 0 covers text
                    // that falls under 100 once trimmed, which is then kept whole.
                    String trim = problemDescriptionEt.getText().toString().trim();
                    int i = trim.length() - 100;
                    if (i < 0) {
                        i = 0;
                    }
                    // setText fires this watcher again with the shortened text, which then passes
                    // the limit check and resets the counter.
                    problemDescriptionEt.setText(trim.substring(0, trim.length() - i));
                }
            }
        });
        if (getIntent() != null) {
            briefIntroduction = getIntent().getStringExtra("briefIntroduction");
            // A missing or empty extra leaves the box blank and does not open the keyboard.
            if (!TextUtils.isEmpty(briefIntroduction)) {
                //如果简介不为空
                problemDescriptionEt.setText(briefIntroduction);
                // Puts the cursor after the existing text so typing continues at the end.
                problemDescriptionEt.setSelection(problemDescriptionEt.getText().length());
                showSoftInput(problemDescriptionEt);
            }
        }
    }

    @OnClick({R.id.back_rv, R.id.right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_rv:
                finish();
                break;
            case R.id.right_tv:
                //检测简介是否有填写内容，如果填写保存编辑的内容
                if (problemDescriptionEt.getText().toString().length() == 0){
                    ToastUtils.showShort(this,"您还没填写简介内容，无法进行保存！");
                    return;
                }
                String signString = problemDescriptionEt.getText().toString();
                // Reuses the launching intent as the result, so its original extras go back to the
                // caller along with "sign".
                Intent intent = getIntent();
                intent.putExtra("sign", signString);
                // A plain back press finishes without setting a result, so 701 is what separates a
                // save from leaving.
                setResult(701, intent);
                finish();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_brief_introdution;
    }
}
