/*
 * Lets the user pick one of four report reasons and submits a message report to the server.
 * initData sets the title and back button and maps the radio selection to reasonId, with 0 meaning
 * none. The submit button calls reportMsgContent only when a reason is chosen. reportMsgContent
 * reads four string extras from the launching intent and posts them with the reason as a form
 * request. The activity closes on a network error or on a successful result.
 */
package com.belvanex.cloud.ui.message.activity

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import com.belvanex.cloud.R
import com.belvanex.cloud.models.workcloud.V2BaseResult
import com.belvanex.cloud.ui.base.BaseActivity
import com.belvanex.cloud.utils.ToastUtils
import com.belvanex.cloud.v2net.AnimCallback
import com.belvanex.cloud.v2net.service.JJApiService
import com.tencent.mars.xlog.Log
import com.xcheng.retrofit.HttpError
import com.xcheng.retrofit.RetrofitFactory

import java.util.Objects

import retrofit2.Call

class JJMsgReportActivity : BaseActivity() {
    private lateinit var mTitleView: TextView
    /**
     * Sent as reportReason; 0 means no option is checked and blocks submission.
     */
    private var reasonId = 0

    override fun initData(savedInstanceState: Bundle?) {
        //标题设置
        mTitleView = findViewById(R.id.title_tv)
        mTitleView.text = "举报"
        findViewById<RelativeLayout>(R.id.back_rl).setOnClickListener { finish() }

        //radioGroup初始化
        val radioGroup = findViewById<View>(R.id.group_reason) as RadioGroup
        // Starts with no button checked, so the UI matches reasonId's initial 0; the listener is
        // attached afterwards and so does not see this clear.
        radioGroup.clearCheck()
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.radioBtn_reason1 -> reasonId = 1
                R.id.radioBtn_reason2 -> reasonId = 2
                R.id.radioBtn_reason3 -> reasonId = 3
                R.id.radioBtn_reason4 -> reasonId = 4
                else -> {
                    // Any other id resets to 0, including -1, which RadioGroup passes when the
                    // selection is cleared.
                    reasonId = 0
                    Log.d(TAG, "reasonId = $reasonId")
                }
            }
        }

        //点击提交按钮，提交数据
        findViewById<Button>(R.id.btn_submit).setOnClickListener {
            if (reasonId == 0) {
                ToastUtils.show("请选择举报理由再提交")
            } else {
                reportMsgContent()
            }
        }
    }

    private fun reportMsgContent() {
        intent?.let {
            val userId = it.getStringExtra("userId")
            val companyId = it.getStringExtra("companyId")
            val reportFromUserId = it.getStringExtra("reportFromUserId")
            val reportContent = it.getStringExtra("reportContent")
            Log.d(TAG, "当前选择的是：$reasonId")
            // Any null or empty extra ends the submission here with only a log line, so no toast
            // is shown and the screen stays open.
            if (userId.isNullOrEmpty() || companyId.isNullOrEmpty() || reportFromUserId.isNullOrEmpty() ||
                reportContent.isNullOrEmpty()) {
                Log.d(TAG, "参数信息不完整")
                return
            }

            RetrofitFactory.create(JJApiService::class.java)
                .reportMsgContent(userId, companyId, reportFromUserId, reportContent, reasonId)
                    .enqueue(this, object : AnimCallback<V2BaseResult<Objects>>() {
                        override fun onError(call: Call<V2BaseResult<Objects>>, error: HttpError) {
                            Log.e(TAG, "---onError=$error.msg")
                            ToastUtils.show("举报信息提交失败")
                            // A failed request also closes the screen after the toast, so the user
                            // must reopen it to retry.
                            finish()
                        }

                        override fun onSuccess(call: Call<V2BaseResult<Objects>>, result: V2BaseResult<Objects>?) {
                            // A response without success set to true shows nothing and leaves the
                            // screen open, so the user can submit again.
                            if (result?.success == true) {
                                Log.d(TAG, "---onSuccess=$result.body")
                                ToastUtils.show("举报信息提交成功")
                                finish()
                            }
                        }
                    })
            }
    }

    override fun getLayoutId(): Int = R.layout.activity_report
}
