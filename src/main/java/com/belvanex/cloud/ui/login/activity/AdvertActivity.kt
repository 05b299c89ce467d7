/*
 * Shows a launch advert for a few seconds, then opens MainActivity and finishes. initData reads
 * the image path and the target URL from the intent, shows the image, logs into RongCloud and
 * starts a four-second countdown. A skip tap and the timer's finish both go through jumpActivity.
 * An image tap opens the target and sets isStop, so leaving for MainActivity waits until onResume.
 */
package com.belvanex.cloud.ui.login.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.belvanex.cloud.R
import com.belvanex.cloud.http.HttpRequestUrl
import com.belvanex.cloud.http.OkGoManager
import com.belvanex.cloud.http.ResponseEvent
import com.belvanex.cloud.http.prop.ConfigUrl
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean
import com.belvanex.cloud.ui.JJApp
import com.belvanex.cloud.ui.MainActivity
import com.belvanex.cloud.ui.base.BaseActivity
import com.belvanex.cloud.ui.face.util.SimpleImageStore
import com.belvanex.cloud.ui.workcloud.activity.WebH5Activity
import com.belvanex.cloud.utils.CheckApkExist
import com.belvanex.cloud.utils.CommonUtil
import com.belvanex.cloud.utils.JsonUtils
import com.belvanex.cloud.utils.ToastUtils

import de.greenrobot.event.Subscribe
import de.greenrobot.event.ThreadMode

import java.io.IOException
import java.net.URL
import java.util.HashMap

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * 功能：app启动页广告界面
 */
class AdvertActivity : BaseActivity() {
    lateinit var ivAdvert: ImageView

    private lateinit var photo: String//广告图片路径
    private lateinit var forwardUrl: String//URL
    lateinit var relSkip: RelativeLayout
    lateinit var progressBar: ProgressBar
    lateinit var tvTime: TextView
    /**
     * Set while the advert target is open; jumpActivity does nothing while it is true, and
     * onResume clears it and moves on.
     */
    private var isStop = false
    private lateinit var countDownTimer: CountDownTimer
    override fun getLayoutId(): Int = R.layout.activity_advert

    override fun useEventBus(): Boolean {
        return true
    }

    override fun getImmersiveNotification(): Boolean = false

    override fun initData(savedInstanceState: Bundle?) {
        relSkip = findViewById(R.id.rel_skip)
        progressBar = findViewById(R.id.progressBar)
        tvTime = findViewById(R.id.tv_time)
        ivAdvert = findViewById(R.id.ivAdvert)
        relSkip.setOnClickListener { v: View? -> skip() }
        ivAdvert.setOnClickListener { v: View? -> jumpAdvertUrl() }
        JJApp.getInstance().personaInfoBean?.company
        if (intent != null) {
            // Missing extras become empty strings, so the isEmpty checks below pick the default
            // image and make an image tap do nothing.
            photo = intent.getStringExtra("photo") ?: ""
            forwardUrl = intent.getStringExtra("forwardUrl") ?: ""
        }
        if (TextUtils.isEmpty(photo)) {
            ivAdvert.setImageResource(R.drawable.icon_preview)
        } else {
            /**
             * 加载网络图片
             */
            val imageUrl: URL = URL(photo)
            // The download runs off the main thread; the launched coroutine waits for it and
            // stores the result, which may be null, under KEY_AD_IMAGE.
            val res = GlobalScope.async { imageUrl.toBitmap() }
            GlobalScope.launch {
                val bitmap = res.await()
                SimpleImageStore.getInstance().put(KEY_AD_IMAGE, bitmap)
            }
            // A bitmap already stored under this key is shown directly; otherwise Glide loads the
            // photo URL into the view.
            val runtimeCache: Bitmap? = SimpleImageStore.getInstance().get(KEY_AD_IMAGE)
            if (runtimeCache != null) {
                ivAdvert.setImageBitmap(runtimeCache)
            } else {
                Glide.with(this).load(photo).into(ivAdvert)
            }
        }
        CommonUtil.loginRongCloud(this)
        threeSecondCutDown()
    }

    fun jumpAdvertUrl() {
        if (TextUtils.isEmpty(forwardUrl)) {
            return
        }
        // Set before navigating so that the countdown's finish or a skip tap cannot open
        // MainActivity while the target is showing.
        isStop = true
        /**
         * 为了跳小程序：判断url，然后跳转到微信
         */
        if (forwardUrl.contains("http://jobs.example")) {
            val isApkInstall =
                CheckApkExist.checkApkExist(this@AdvertActivity, "com.tencent.mm")
            // Without WeChat the page stays, so isStop is cleared and the timer and skip work
            // again.
            if (!isApkInstall) {
                isStop = false
                ToastUtils.show("本机没有安装微信，无法打开微信小程序")
                return
            }
            CommonUtil.gotoWxMiniProgram(
                this@AdvertActivity,
                "WX_APP_ID_PLACEHOLDER",
                "WX_MINI_PROGRAM_ID_PLACEHOLDER",
                "pages/position/position",
                0
            )
        } else {
            val intent = Intent(this@AdvertActivity, WebH5Activity::class.java)
            intent.putExtra("TAG", "forwardUrl")
            intent.putExtra("forwardUrl", forwardUrl)
            startActivity(intent)
        }
    }

    fun skip() {
        jumpActivity()
    }

    /**
     * 三秒倒计时
     */
    inner class MyCountdownTimer(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds left, by integer division: with 4000 ms in total, a tick at about 2999
            // ms left shows 2, so the label counts down from 3.
            tvTime.text = "" + millisUntilFinished / 1000
        }

        override fun onFinish() {
            jumpActivity()
        }
    }

    /**
     * 开启三秒倒计时
     */
    private fun threeSecondCutDown() {
        tvTime.text = "3"
        // 3 * 1000 + 1000 gives 4000 ms with 1000 ms ticks; the first tick, at about 3999 ms left,
        // then shows 3, where a 3000 ms total would start at 2.
        countDownTimer = MyCountdownTimer((3 * 1000 + 1000).toLong(), 1000)
        countDownTimer.start()
    }

    override fun onResume() {
        super.onResume()
        // Runs when the user comes back from the advert target; the flag is cleared first so that
        // jumpActivity goes on to MainActivity.
        if (isStop) {
            isStop = false
            jumpActivity()
        }
    }

    private fun jumpActivity() {
        // Returns early while the advert target is open; otherwise it cancels the timer so that
        // onFinish cannot start a second navigation, then opens MainActivity and finishes this
        // screen.
        if (isStop) {
            return
        }
        /**
         * 取消计时
         */
        cancelTimer()
        val intent = Intent()
        intent.setClass(this@AdvertActivity, MainActivity::class.java)
        intent.putExtra("className", "MainActivity")
        startActivity(intent)
        finish()
    }

    private fun cancelTimer() {
        countDownTimer.cancel()
    }

    private fun getCompanyMessage(companyId: String) {
        var userId = ""
        if (JJApp.getInstance().personaInfoBean != null && JJApp.getInstance().personaInfoBean.id != null) {
            userId = JJApp.getInstance().personaInfoBean.id
        }
        // The request fields go in the map, while the session id is added to the URL after
        // ';JSESSIONID='.
        val map: MutableMap<String, String> = HashMap()
        map["companyId"] = companyId
        map["userId"] = userId
        /**
         * 获取公司基本信息
         */
        OkGoManager.INSTANCE.doPostV2(
            HttpRequestUrl.getCompanyMessage + ";JSESSIONID=" + JJApp.getInstance().jessionid,
            applicationContext,
            map,
            ConfigUrl.Type.getCompanyMessage
        )
    }

    private fun getUserPermisions(companyId: String, userId: String) {
        val map: MutableMap<String, String> = HashMap()
        map["companyId"] = companyId
        map["userId"] = userId
        /**
         * 获取用户权限
         */
        OkGoManager.INSTANCE.doPostV3(
            HttpRequestUrl.getUserPermisitions + ";JSESSIONID=" + JJApp.getInstance().jessionid,
            applicationContext,
            map,
            ConfigUrl.Type.userPermisitons
        )
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    fun onResponseEvent(event: ResponseEvent) {
        // Replies are told apart by type; the company info is parsed with fastjson and stored on
        // the app instance only when the request completed and the server reports success.
        if (event.type == ConfigUrl.Type.getCompanyMessage) {
            if (event.status == ConfigUrl.Status.onSuccess) {
                if (event.success) {
                    val bean = JsonUtils.jsonToObjectForFastJson(
                        event.body,
                        CompanyMessageBean::class.java
                    )
                    JJApp.getInstance().companyMessageBean = bean
                }
            }
        } else if (event.type == ConfigUrl.Type.userPermisitons) {
            val status = event.status
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the countdown so that onFinish cannot start MainActivity after this screen is
        // destroyed.
        cancelTimer()
    }

    fun URL.toBitmap(): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            // use closes the stream even when decoding fails; an IOException leaves the result
            // null, and decodeStream may also return null.
            bitmap = openStream().use { BitmapFactory.decodeStream(it) }
        } catch (e: IOException) {
        }
        return bitmap
    }

    companion object {
        /**
         * One key shared by the store write in the download coroutine and the read in initData.
         */
        private const val KEY_AD_IMAGE = "key_ad_image"
    }
}
