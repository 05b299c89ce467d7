/*
 * Runs the password login screen and chains its network calls: login, then the user query, then
 * the company query when the user has a company, ending at MainActivity or AdvertActivity. Each
 * request is posted through OkGoManager with a type offset by RANDOM_FLAG, and every result comes
 * back as a ResponseEvent on the main thread to onResponseEvent, which picks the next step. A
 * trusted-device login stores the account, token, key and session in SPUtils and JJApp before the
 * user query starts. The same screen checks for an app update, which can show a forced or optional
 * popup that dims the window. In debug or gray-release builds it also offers an environment picker
 * that rewrites the stored base URLs and restarts the process.
 */
package com.belvanex.cloud.ui.login.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.processphoenix.ProcessPhoenix;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.VersionUpdateBean;
import com.belvanex.cloud.store.Configs;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.MainActivity;
import com.belvanex.cloud.ui.TinyWebActivity;
import com.belvanex.cloud.ui.VersionUpdateActivity;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.ClickUtils;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.ClearEditText;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;
import com.tencent.mars.xlog.Log;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * onResponseEvent reacts only to events whose type equals RANDOM_FLAG plus one of the four request
 * types sent from here.
 */
public class LoginActivity extends BaseActivity {

  private static final String TAG = LoginActivity.class.getSimpleName();

  @BindView(R.id.et_phone_number)
  ClearEditText et_phone_number;
  @BindView(R.id.et_password)
  EditText et_password;
  @BindView(R.id.btn_login)
  TextView btn_login;
  @BindView(R.id.root_ll)
  LinearLayout root_ll;
  @BindView(R.id.tv_ip_desc)
  TextView tvIpDesc;
  @BindView(R.id.cb_accept_agreement)
  CheckBox cb_accept_agreement;
  @BindView(R.id.password_proclaime_cb)
  CheckBox password_proclaime_cb;
  @BindView(R.id.ip_layout)
  RelativeLayout ip_layout;
  private String phoneNumber;
  private String password;
  /**
   * Chosen once in initData from 0 to 9999 and added to every ConfigUrl.Type constant used here.
   * For example, a flag of 4321 tags the login request and its events as 4321 + login_new, so
   * events tagged for other screens match none of the branches.
   */
  private int RANDOM_FLAG;
  private LoadingView loadingView;
  /**
   * Filled from the update response before the update popup is built; the popup reads remarks,
   * versionName, updataUrl and versionCode from these fields.
   */
  private VersionUpdateBean versionUpdateBean;
  private String remarks;
  private String updataUrl;
  /**
   * A String used as the preferences key for "don't remind again", so each version code has its
   * own flag.
   */
  private String versionCode;
  /**
   * Starts as "" so the version label has text even before any update response.
   */
  private String versionName = "";
  /**
   * Set by showUpdateDialog and read by onKeyDown to decide whether Back may close the update
   * popup.
   */
  private boolean isForceUpdate;
  /**
   * Holds only the version-update popup; the environment picker uses its own local window and
   * never sets this field.
   */
  private PopupWindow window;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // The environment row is shown only when AppUtils reports a debug or gray-release build;
    // otherwise it takes no space in the layout.
    if(AppUtils.DEBUG() || AppUtils.GrayRelease()){
      ip_layout.setVisibility(View.VISIBLE);
    }else {
      ip_layout.setVisibility(View.GONE);
    }
  }

  /** 注册 */
  @OnClick(R.id.register)
  void register() {
    // 防按钮重复点击
    if (ClickUtils.isCustomClickable(R.id.register, 1000)) {
      // A true result from ClickUtils for this id within the 1000 ms window ends the handler
      // before anything opens.
      return;
    }
    startActivity(new Intent(this, RegisterActivity.class));
  }

  /** 免费体验 */
  @OnClick(R.id.tv_experience)
  void onExperience() {
    if (ClickUtils.isCustomClickable(R.id.tv_experience, 1000)) {
      return;
    }
    // The agreement checkbox gates the experience screen the same way it gates login and password
    // recovery.
    if (!cb_accept_agreement.isChecked()) {
      ToastUtils.show("请仔细阅读并同意用户协议和隐私政策");
      return;
    }
    startActivity(new Intent(this, ExperienceActivity.class));
  }

  /** 切换环境 */
  @OnClick(R.id.tv_ip_desc)
  void changeIpInfo() {
    showPopupWindowFromView();
  }

  /** 正常登录 */
  @OnClick(R.id.btn_login)
  void login() {

    // 防按钮重复点击
    if (ClickUtils.isCustomClickable(R.id.btn_login, 1000)) {
      return;
    }

    // Both values are trimmed. phoneNumber is kept in a field because the login success branch
    // later saves it as key_account.
    phoneNumber = et_phone_number.getText().toString().trim();
    password = et_password.getText().toString().trim();

    // The checks run in order (phone, password, agreement), and only the first failure is shown as
    // a toast.
    if (TextUtils.isEmpty(phoneNumber)) {
      ToastUtils.show("请输入手机号码");
      return;
    }
    if (TextUtils.isEmpty(password)) {
      ToastUtils.show("请输入密码");
      return;
    }
    if (!cb_accept_agreement.isChecked()) {
      ToastUtils.show("请仔细阅读并同意用户协议和隐私政策");
      return;
    }

    HashMap<String, Object> params = new HashMap<>();
    params.put("userName", phoneNumber);
    // The password is sent through CommonUtil.getBase64Password with 4 as its second argument, not
    // as typed.
    params.put("password", CommonUtil.getBase64Password(password, 4));
    // The device code is read from uuid.txt through FileUtils.
    params.put("deviceCode", FileUtils.getUuidFromFile(this, "uuid.txt"));
    params.put("doubleFactor", 1);
    params.put("encryption", "1");
    // No result is returned here; the reply arrives later as a ResponseEvent tagged RANDOM_FLAG +
    // login_new.
    OkGoManager.INSTANCE.doPostV2(
        HttpRequestUrl.login_new, this, params, RANDOM_FLAG + ConfigUrl.Type.login_new);
  }

  /** 忘记密码 */
  @OnClick(R.id.tv_forget)
  void forgetPassword() {

    // 防按钮重复点击
    if (ClickUtils.isCustomClickable(R.id.tv_forget, 1000)) {
      return;
    }
    if (!cb_accept_agreement.isChecked()) {
      ToastUtils.show("请仔细阅读并同意用户协议和隐私政策");
      return;
    }
    startActivity(new Intent(this, ForgetPasswordActivity.class));
  }

  /** 验证码登录 */
  @OnClick(R.id.tv_verification_login)
  void gotoVerificationLogin() {
    if (!cb_accept_agreement.isChecked()) {
      ToastUtils.show("请仔细阅读并同意用户协议和隐私政策");
      return;
    }
    startActivity(new Intent(this, IdentifyLoginActivity.class));
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Runs on every resume, including when the user returns from registration or verification
    // screens.
    checkIsOtherUserLogin();
  }

  private void checkIsOtherUserLogin() {

    // The flag lives on the JJApp instance; it is cleared right after the toast, so each setting
    // of it produces one toast.
    if (JJApp.getInstance().getIsOtherUserLogin()) {

      ToastUtils.show("账户在其他设备登录");

      JJApp.getInstance().setIsOtherUserLogin(false);
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_login;
  }

  @Override
  public boolean useEventBus() {
    // Returning true registers this activity for events; without it onResponseEvent would never
    // run.
    return true;
  }

  @Override
  public void initData(Bundle savedInstanceState) {

    // 设置全屏显示
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams
        .FLAG_FULLSCREEN);

    // Must run before initEvent.
    initIpInfo();

    // The watchers are attached before the saved text is restored, so restoring it sets the button
    // state. Setting the phone text first sees an empty password and disables the button. Setting
    // a saved non-empty password next sees both fields filled and enables it.
    initEvent();

    String account = SPUtils.getInstance().getString("key_account", "");
    et_phone_number.setText(account);

    if (!TextUtils.isEmpty(account)) {
      et_phone_number.setSelection(account.length());
    }
    // The success branch writes "" to key_password, so after one successful login this restores an
    // empty field.
    et_password.setText(SPUtils.getInstance().getString("key_password", ""));
    // Assigned before checkIsUpdate below, because that request's type already includes the flag.
    RANDOM_FLAG = new Random().nextInt(10000);

    // Reset on each start. The checkbox listener in setupPrivacyView writes the real state once
    // the user toggles it.
    SPUtils.getInstance().putBoolean("key_accept_agreement", false);

    // 检查应用版本是否需要升级
    checkIsUpdate();

    setupPrivacyView();
  }


  // 初始化ip地址
  private void initIpInfo() {

    // Matches by substring in the order listed. The default value gets the production label, and a
    // stored URL that matches none of the bases also falls back to that label.
    String url = SPUtils.getInstance().getString("key_ip", "https://www.cloud.example/cloud/");

    if (url.contains("https://www.cloud.example/cloud")) {
      tvIpDesc.setText("正式环境");
    } else if (url.contains("https://gray.cloud.example/cloud")) {
      tvIpDesc.setText("灰度环境");
    } else if (url.contains("https://uat.cloud.example/cloud")) {
      tvIpDesc.setText("uat仿真");
    } else if (url.contains("http://192.168.1.202/cloud")) {
      tvIpDesc.setText("dev@202");
    } else if (url.contains("http://192.168.1.121/cloud")) {
      tvIpDesc.setText("sit1@121");
    } else if (url.contains("http://192.168.1.125/cloud")) {
      tvIpDesc.setText("sit2@125");
    } else if (url.contains("http://test.cloud.example/cloud/")) {
      tvIpDesc.setText("个人调试环境");
    } else {
      tvIpDesc.setText("正式环境");
    }
  }

  private void initEvent() {

    et_phone_number.addTextChangedListener(new TextWatcher() {

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the other field's current text, so the button is enabled only while both fields
        // are non-empty.
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_password.getText().toString())) {
          btn_login.setEnabled(true);
        } else {
          btn_login.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    et_password.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!TextUtils.isEmpty(s) && !TextUtils.isEmpty(et_phone_number.getText().toString())) {
          btn_login.setEnabled(true);
        } else {
          btn_login.setEnabled(false);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });

    password_proclaime_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
          // Switching to the visible-password variation shows the characters; the other branch
          // masks them again.
          et_password.setInputType(
              InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        } else {
          et_password.setInputType(
              InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        // Moves the cursor back to the end after the input type changes, skipped when the field is
        // empty.
        if (!TextUtils.isEmpty(et_password.getText())) {
          et_password.setSelection(et_password.getText().length());
        }
      }
    });
  }

  /** 显示弹出窗口 */
  private void showPopupWindowFromView() {
    // The picker is rebuilt from the layout on every tap of the environment label.
    ToastUtils.show("滑动列表选择切换环境");

    // 加载布局
    LayoutInflater inflater = LayoutInflater.from(this);
    View popupView = inflater.inflate(R.layout.layout_change_ip, null);

    TextView tvProduction = popupView.findViewById(R.id.tv_production_ip);
    TextView tvGray = popupView.findViewById(R.id.tv_gray_ip);
    TextView tvPersonal = popupView.findViewById(R.id.tv_personal_ip);
    TextView tvUat = popupView.findViewById(R.id.tv_uat_ip);
    TextView tv202 = popupView.findViewById(R.id.tv_202_ip);
    TextView tvSit1 = popupView.findViewById(R.id.tv_sit1_ip);
    TextView tvSit2 = popupView.findViewById(R.id.tv_sit2_ip);
    FrameLayout mask = popupView.findViewById(R.id.mask_view);

    int width = ViewGroup.LayoutParams.MATCH_PARENT;
    int height = ViewGroup.LayoutParams.MATCH_PARENT;

    // A local final, focusable, full-screen popup, separate from the update popup kept in the
    // window field.
    final PopupWindow window = new PopupWindow(popupView, width, height, true);
    window.setOutsideTouchable(false);
    // Dismisses on an ACTION_OUTSIDE touch or any touch outside the content view's bounds. It
    // returns false, so touches inside still reach the item views.
    window.setTouchInterceptor(
        new View.OnTouchListener() {
          public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
              if (window.isShowing()) {
                window.dismiss();
              }
            } else if (x < 0
                || x >= window.getContentView().getWidth()
                || y < 0
                || y >= window.getContentView().getHeight()) {
              if (window.isShowing()) {
                window.dismiss();
              }
            }
            return false;
          }
        });

    // The mask fills the area around the list, so tapping it closes the picker without a choice.
    mask.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            window.dismiss();
          }
        });

    // 设置点击监听事件
    tvProduction.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Each choice writes key_ip, most also key_training and key_experience, then closes
            // the picker and asks for confirmation. The prefs are written before that dialog
            // appears.
            SPUtils.getInstance().putString("key_ip", "https://www.cloud.example/cloud/");
            SPUtils.getInstance()
                .putString("key_training", "https://www.cloud.example/cloudTraining/");
            SPUtils.getInstance().putString("key_experience", "https://siteapi.cloud.example/");
            window.dismiss();
            reStartConfig("正式服务器");
          }
        });

    tvGray.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SPUtils.getInstance().putString("key_ip", "https://gray.cloud.example/cloud/");
            SPUtils.getInstance()
                .putString("key_training", "https://gray.cloud.example/cloudTraining/");
            SPUtils.getInstance().putString("key_experience", "https://siteapi.cloud.example/");
            window.dismiss();
            reStartConfig("灰度环境");
          }
        });

    tvPersonal.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Writes only key_ip; key_training and key_experience keep whatever values were stored
            // before.
            SPUtils.getInstance().putString("key_ip", "http://test.cloud.example/cloud/");
            window.dismiss();
            reStartConfig("个人调试环境");
          }
        });

    tvUat.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SPUtils.getInstance().putString("key_ip", "https://uat.cloud.example/cloud/");
            SPUtils.getInstance()
                .putString("key_training", "https://uat.cloud.example/cloudTraining/");
            SPUtils.getInstance().putString("key_experience", "https://siteapi.cloud.example/");
            window.dismiss();
            reStartConfig("uat仿真");
          }
        });

    tv202.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Writes key_ip and key_training only; key_experience is left unchanged.
            SPUtils.getInstance().putString("key_ip", "http://192.168.1.202/cloud/");
            SPUtils.getInstance()
                .putString("key_training", "http://192.168.1.202/cloudTraining/");
            window.dismiss();
            reStartConfig("202");
          }
        });

    tvSit1.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SPUtils.getInstance().putString("key_ip", "http://192.168.1.121/cloud/");
            SPUtils.getInstance()
                .putString("key_training", "http://192.168.1.121/cloudTraining/");
            SPUtils.getInstance().putString("key_experience", "http://192.168.1.121:8091/");
            window.dismiss();
            reStartConfig("sit1@121");
          }
        });

    tvSit2.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            SPUtils.getInstance().putString("key_ip", "http://192.168.1.125/cloud/");
            SPUtils.getInstance()
                .putString("key_training", "http://192.168.1.125/cloudTraining/");
            SPUtils.getInstance().putString("key_experience", "http://192.168.1.125:8091/");
            window.dismiss();
            reStartConfig("sit2@125");
          }
        });

    window.setBackgroundDrawable(new BitmapDrawable());
    // Shown full size against the bottom of the activity's decor view.
    window.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
  }

  /**
   * 启动切换环境
   */
  private void reStartConfig(String tip) {
    // Only forwards the label to the confirmation dialog.
    showChangeEnvironmentDialog(tip);
  }

  /** 显示切换环境对话框 */
  private void showChangeEnvironmentDialog(String tip) {

    // The id array names the two views whose clicks go to the listener set below.
    DialogHelper.CenterTipsDialog centerTipsDialog =
        new DialogHelper.CenterTipsDialog(this,
            R.layout.dialog_layout, new int[]{R.id.TV_cancel, R.id.TV_change}, false);
    centerTipsDialog.show();
    centerTipsDialog.setCanceledOnTouchOutside(true);
    centerTipsDialog.setCancelable(true);

    TextView tv_desc = centerTipsDialog.findViewById(R.id.TV_title);
    TextView tv_cancel = centerTipsDialog.findViewById(R.id.TV_cancel);
    TextView tv_change = centerTipsDialog.findViewById(R.id.TV_change);

    // TextView 字体显示不同颜色
    SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
    // tip is embedded between the full-width colon and " 吗".
    String text = "切换环境会导致示例云自动重新启动，\n您确定要切换到：" + tip + " 吗？";
    stringBuilder.append(text);

    ForegroundColorSpan foregroundColorSpan =
        new ForegroundColorSpan(Color.parseColor("#1887fb"));
    // Colors exactly the tip. For tip "uat仿真" the span starts one past the colon and ends where "
    // 吗" begins, covering those five characters.
    stringBuilder.setSpan(
        foregroundColorSpan,
            stringBuilder.toString().indexOf("：") + 1, stringBuilder.toString().indexOf(" 吗"),
            SpannableStringBuilder.SPAN_INCLUSIVE_EXCLUSIVE);
    tv_desc.setText(stringBuilder);

    tv_cancel.setText(getString(R.string.string_cancel));
    tv_change.setText("切换");

    centerTipsDialog.setOnCenterItemClickListener(
        (dialog, id) -> {
          switch (id.getId()) {
            // 取消
            case R.id.TV_cancel:
              dialog.dismiss();
              break;
            // 切换环境
            case R.id.TV_change:
              // ProcessPhoenix relaunches the app in a new process, so the label change is visible
              // only until that restart.
              tvIpDesc.setText(tip);
              dialog.dismiss();
              ProcessPhoenix.triggerRebirth(getApplicationContext());
              break;
            default:
              break;
          }
        });
  }

  /** 网络请求回调 */
  @Subscribe(threadMode = ThreadMode.MainThread)
  public void onResponseEvent(ResponseEvent event) {

    // Login result handling.
    if (event.type == RANDOM_FLAG + ConfigUrl.Type.login_new) {
      switch (event.status) {
        case ConfigUrl.Status.onStart:
          // The loading view started here stays up through the user and company queries that
          // follow a trusted login.
          startLoading();
          break;

        case ConfigUrl.Status.onSuccess:
          if (event.success) {
            LoginSuccessBean successBean =
                JsonUtils.jsonToObjectForGson(event.body, LoginSuccessBean.class);
            if (successBean != null) {
              // Only a trusted device continues into the user query; otherwise the user is sent to
              // security verification.
              if (successBean.isTrustDevice()) {
                // Drops persona and company beans from any earlier session before the new login's
                // data is stored.
                clearMemoryInfo(); // 清除全局缓存数据

                SPUtils.getInstance().putString("key_account", phoneNumber);
                // 密码不落盘（只清掉以前存下的）
                SPUtils.getInstance().putString("key_password", "");
                SPUtils.getInstance()
                    .putString("key_client_token", successBean.getClientToken());

                // 保存私钥
                SPUtils.getInstance().putString("key_private_key", successBean.getNakupanda());

                JJApp.getInstance().setLoginSuccessBean(successBean);

                // The session id stored here is appended as ";JSESSIONID=" to the user and company
                // query URLs.
                JJApp.getInstance().setJESSIONID(successBean.getJSESSIONID());

                // 确认用户为正常用户，开始查询用户信息
                getLoginUserInfo(successBean.getUser().getId());

              } else { // 非信任设备，跳转安全验证页面
                // Passes the phone field's current untrimmed text to the verification screen and
                // leaves this screen open underneath.
                ToastUtils.show(event.msg);
                Intent intent = new Intent(this, SecurityVerifyLoginActivity.class);
                intent.putExtra("phoneNumber", et_phone_number.getText().toString());
                startActivity(intent);
                stopLoading();
              }
            }
          } else {
            // A reply with success false shows the server message and hides the loading view.
            stopLoading();
            ToastUtils.show(event.msg);
          }
          break;

        case ConfigUrl.Status.onError:
          stopLoading();
          ToastUtils.show(getResources().getString(R.string.service_exception));
          break;

        default:
          break;
      }
    } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.queryUser) {
      switch (event.status) {
        case ConfigUrl.Status.onStart:
          break;

        case ConfigUrl.Status.onSuccess:
          if (event.success) {
            PersonaInfoBean info =
                JsonUtils.jsonToObjectForFastJson(event.body, PersonaInfoBean.class);
            // A body that parses to null ends handling here, with no toast and no change to the
            // loading view.
            if (info == null) {
              return;
            }
            // The same profile is stored both in Configs.keyValues and on JJApp.
            Configs.keyValues.accountId().set(info.getId());
            Configs.keyValues.personaInfo().set(info);

            Log.i("personaInfoBean", info.getId() + "");

            JJApp.getInstance().setPersonaInfoBean(info);

            // With a company, navigation waits for the company query; its success branch reads the
            // profile set on JJApp just above.
            if (info.getCompany() != null) {
              Log.i("personaInfoBean", info.getCompany().getId() + "");
              getCompanyMessage(info.getCompany().getId());
            } else {
              // Here the company is null, so the photo check fails and MainActivity opens with the
              // className extra; finish removes the login screen.
              Intent intent = new Intent();
              if (info.getCompany() != null
                  && !TextUtils.isEmpty(info.getCompany().getPhoto())) {
                intent.putExtra(
                    "photo",
                    info.getCompany() == null ? null : info.getCompany().getPhoto());
                intent.putExtra(
                    "forwardUrl",
                    info.getCompany() == null ? null : info.getCompany().getForwardUrl());
                intent.setClass(this, AdvertActivity.class);
              } else {
                intent.setClass(this, MainActivity.class);
                intent.putExtra("className", "MainActivity");
              }
              startActivity(intent);
              finish();
            }
          } else {
            stopLoading();
            ToastUtils.show(event.msg);
          }
          break;

        case ConfigUrl.Status.onError:
          stopLoading();
          ToastUtils.show(getResources().getString(R.string.service_exception));
          break;

        default:
          break;
      }
    } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage) {

      switch (event.status) {

        case ConfigUrl.Status.onStart:
          break;

        case ConfigUrl.Status.onSuccess:
          if (event.success) {
            stopLoading();

            CompanyMessageBean companyMessageBean =
                JsonUtils.jsonToObjectForFastJson(event.body, CompanyMessageBean.class);
            // The parsed bean is stored as is, even if parsing returned null.
            JJApp.getInstance().setCompanyMessageBean(companyMessageBean);

            // 跳转首页
            PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();

            Intent intent = new Intent();
            // A company with a non-empty photo opens AdvertActivity with the photo and forwardUrl
            // extras; otherwise MainActivity opens with the className extra.
            if (personaInfoBean.getCompany() != null && !TextUtils
                .isEmpty(personaInfoBean.getCompany().getPhoto())
            ) {
              intent.putExtra(
                  "photo",
                  personaInfoBean.getCompany() == null ? null : personaInfoBean.getCompany().getPhoto());
              intent.putExtra(
                  "forwardUrl",
                  personaInfoBean.getCompany() == null
                      ? null
                      : personaInfoBean.getCompany().getForwardUrl());
              intent.setClass(this, AdvertActivity.class);
            } else {
              intent.setClass(this, MainActivity.class);
              intent.putExtra("className", "MainActivity");
            }
            startActivity(intent);
            finish();
          } else {
            stopLoading();
            ToastUtils.show(event.msg);
          }
          break;

        case ConfigUrl.Status.onError:
          stopLoading();
          ToastUtils.show(getResources().getString(R.string.service_exception));
          break;

        default:
          break;
      }
    } else if (event.type == RANDOM_FLAG + ConfigUrl.Type.checkUpdate) {
      switch (event.status) {
        case ConfigUrl.Status.onStart:
          break;
        case ConfigUrl.Status.onSuccess:
          // Any exception while parsing or reading the fields is printed and ends handling without
          // a popup.
          try {
            if (event.success) {
              versionUpdateBean =
                  JsonUtils.jsonToObjectForFastJson(event.body, VersionUpdateBean.class);
              if (versionUpdateBean != null) {
                remarks = versionUpdateBean.getRemarks();
                updataUrl = versionUpdateBean.getUrl();
                versionName = versionUpdateBean.getVersionName();
                versionCode = versionUpdateBean.getVersionCode();

                // "1" means a forced update and "2" an optional one; any other value shows no
                // popup.
                if (versionUpdateBean.getRequired().equals("1")) {
                  // 强制更新
                  showUpdateDialog(true);
                } else if (versionUpdateBean.getRequired().equals("2")) {
                  // 普通更新
                  showUpdateDialog(false);
                }
              }
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          break;
        case ConfigUrl.Status.onError:
          // Unlike the other branches, this uses showShort with the activity as context.
          ToastUtils.showShort(
              LoginActivity.this, getResources().getString(R.string.service_exception));
          break;
      }
    }
  }

  /** 清除全局缓存 */
  private void clearMemoryInfo() {
    // Nulls both cached beans so the new login cannot read a previous user's data.
    JJApp.getInstance().setPersonaInfoBean(null);
    JJApp.getInstance().setCompanyMessageBean(null);
  }

  // 返回键回到桌面
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {

    // Back is checked against the update popup first, then handled as a go-home key.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (window != null && window.isShowing()) {
        // During a forced update Back returns false without dismissing and without sending the app
        // home.
        if (isForceUpdate) {
          // 如果是强制更新, 不会触发消失
          return false;
        } else {
          // An optional update popup is dismissed and the dim removed, and the key is consumed.
          resetbgAlpha(1f, window);
          return true;
        }
      }
    }

    // The first Back press starts the home screen instead of finishing this activity.
    // FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application context;
    // repeated key events go to super.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
      Intent home = new Intent(Intent.ACTION_MAIN);
      home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      home.addCategory(Intent.CATEGORY_HOME);
      JJApp.getInstance().startActivity(home);
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * 查询用户信息
   *
   * @param userId 用户ID
   */
  private void getLoginUserInfo(String userId) {
    // The user id comes from the login response, and the session from the same response is
    // appended to the URL.
    HashMap<String, Object> params = new HashMap<>();
    params.put("userId", userId);
    OkGoManager.INSTANCE.doPostV2(
        HttpRequestUrl.query_user
            + ";JSESSIONID="
            + JJApp.getInstance().getJESSIONID(),
        this,
        params,
        RANDOM_FLAG + ConfigUrl.Type.queryUser);
  }

  /**
   * 查询公司信息
   *
   * @param id companyId
   */
  private void getCompanyMessage(String id) {

    // userId stays "" when no profile or profile id is cached.
    String userId = "";
    if (JJApp.getInstance().getPersonaInfoBean() != null) {
      if (JJApp.getInstance().getPersonaInfoBean().getId() != null) {
        userId = JJApp.getInstance().getPersonaInfoBean().getId();
      }
    }

    HashMap<String, Object> params = new HashMap<>();
    params.put("companyId", id);
    params.put("userId", userId);
    // Posted with the application context rather than the activity.
    OkGoManager.INSTANCE.doPostV2(
        HttpRequestUrl.getCompanyMessage
            + ";JSESSIONID="
            + JJApp.getInstance().getJESSIONID(),
        getApplicationContext(),
        params,
        RANDOM_FLAG + ConfigUrl.Type.getCompanyMessage);
  }

  /** 检查应用版本是否需要升级 */
  private void checkIsUpdate() {
    // This local int is the installed app's version code; the String field of the same name is
    // separate.
    int versionCode = AppUtils.getVersionCode(this);
    HashMap<String, Object> params = new HashMap<>();
    params.put("platform", "android");
    params.put("versionCode", versionCode);
    // Uses doPost rather than doPostV2, with its type tagged by RANDOM_FLAG.
    OkGoManager.INSTANCE.doPost(
        HttpRequestUrl.checkUpdate, getApplicationContext(), params, RANDOM_FLAG + ConfigUrl.Type.checkUpdate);
  }

  /** 设置隐私政策协议 */
  private void setupPrivacyView() {

    TextView tvAgreement = findViewById(R.id.tv_agreement);

    String content = getString(R.string.accept_agreement);

    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

    spannableStringBuilder.append(content);

    // Each link covers six characters starting at a 《. The resource must contain 《 with at least
    // six characters from it, or setSpan rejects the range.
    int startIndex = content.indexOf("《");
    int endIndex = startIndex + 6;

    spannableStringBuilder.setSpan(
        new ClickableSpan() {

          @Override
          public void onClick(View widget) {
            Intent intent = new Intent(LoginActivity.this, TinyWebActivity.class);
            intent.putExtra("TAG", "user_agreement");
            startActivity(intent);
          }

          @Override
          public void updateDrawState(TextPaint ds) {

            super.updateDrawState(ds);
            // 设置链接的颜色
            ds.setColor(Color.parseColor("#1887fb"));
            // 默认是true，会有下划线
            ds.setUnderlineText(false);
          }
        },
        startIndex,
        endIndex,
        0);

    // Uses the last 《, so with two of them the first opens user_agreement and the second
    // privacy_policy in TinyWebActivity.
    int startIndex1 = content.lastIndexOf("《");
    int endIndex1 = startIndex1 + 6;
    spannableStringBuilder.setSpan(
        new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            Intent intent = new Intent(LoginActivity.this, TinyWebActivity.class);
            intent.putExtra("TAG", "privacy_policy");
            startActivity(intent);
          }

          @Override
          public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // 设置链接的颜色
            ds.setColor(Color.parseColor("#1887fb"));
            // 默认是true，会有下划线
            ds.setUnderlineText(false);
          }
        },
        startIndex1,
        endIndex1,
        0);

    // LinkMovementMethod lets the ClickableSpans receive taps; without it the links would not
    // respond.
    tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    tvAgreement.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    CheckBox cbAgreement = findViewById(R.id.cb_accept_agreement);
    // Persists every change of the agreement box to key_accept_agreement, the same key initData
    // resets to false.
    cbAgreement.setOnCheckedChangeListener(
        (buttonView, isChecked) ->
            SPUtils.getInstance().putBoolean("key_accept_agreement", isChecked));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops the reference only; stopAnimation is not called here.
    if (loadingView != null) {
      loadingView = null;
    }
    // Clears the shared flag CommonUtil.isOpenLogin when this screen is destroyed.
    CommonUtil.isOpenLogin = false;
  }

  /**
   * 是否强制更新
   */
  private void showUpdateDialog(boolean required) {
    // The flag must be set before the popup is built, because onKeyDown reads it while the popup
    // is showing.
    isForceUpdate = required;
    showPopupWindowFromView(required);
  }


  private void showPopupWindowFromView(boolean itemRequired) {

    // A version the user dismissed with "don't remind" has true stored under its versionCode key
    // and shows no popup.
    if (SPUtils.getInstance().getBoolean(versionCode, false)) {
      return;
    }
    // Shows at most one update popup at a time.
    if (window != null && window.isShowing()) {
      return;
    }
    // 加载布局
    LayoutInflater inflater = LayoutInflater.from(this);
    View popupView = inflater.inflate(R.layout.layout_version_update, null);

    TextView tv_desc = popupView.findViewById(R.id.tv_desc);
    TextView tv_version = popupView.findViewById(R.id.tv_version);
    ImageView tv_upgrade = popupView.findViewById(R.id.tv_upgrade);
    ImageView tvCancelNoRemind = popupView.findViewById(R.id.tv_cancel_no_remind);
    ImageView tvClose = popupView.findViewById(R.id.tv_close);
    LinearLayout llBottom = popupView.findViewById(R.id.ll_bottom_view);

    // A forced update hides the bottom row and the "don't remind" button.
    if (itemRequired) {
      llBottom.setVisibility(View.GONE);
      tvCancelNoRemind.setVisibility(View.GONE);
    }

    // Focusable only for an optional update.
    window = new PopupWindow(popupView,
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, !itemRequired);

    // A forced popup also ignores outside touches as a way to dismiss it.
    window.setOutsideTouchable(!itemRequired);
    // Returns true, consuming the touch, for ACTION_OUTSIDE and for touches outside the content
    // bounds, so these neither dismiss the popup nor reach other views. Touches inside return
    // false and reach the buttons.
    window.setTouchInterceptor(
        new View.OnTouchListener() {
          public boolean onTouch(View v, MotionEvent event) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
              return true;
            }
            return x < 0
                || x >= window.getContentView().getWidth()
                || y < 0
                || y >= window.getContentView().getHeight();
          }
        });

    tv_desc.setText(remarks);
    tv_version.setText(versionName);

    tv_upgrade.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Asks for both storage permissions through XXPermissions with the app's interceptor.
            XXPermissions.with(LoginActivity.this)
                .permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.jiji_permission)))
                .request(
                    new OnPermissionCallback() {
                      @Override
                      public void onGranted(List<String> permissions, boolean all) {
                        // Only when every requested permission is granted, the dim is cleared
                        // without dismissing the popup, and VersionUpdateActivity opens with the
                        // download URL under "version".
                        if (all) {
                          resetbgAlphaForce(1f, window);
                          Intent intent = new Intent(getBaseContext(), VersionUpdateActivity.class);

                          intent.putExtra("version", updataUrl);
                          startActivity(intent);
                        }
                      }
                    });
          }
        });
    tvCancelNoRemind.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            resetbgAlpha(1f, window);
            // Stores true under this version's key, which the early return at the top of this
            // method checks next time.
            SPUtils.getInstance().putBoolean(versionCode, true);
          }
        });

    tvClose.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            resetbgAlpha(1f, window);
          }
        });

    // The new popup is not showing yet, so this call only dims the activity window to 0.6.
    resetbgAlpha(0.6f, window);
    window.setBackgroundDrawable(null);

    window.showAtLocation(
        getWindow().getDecorView(), Gravity.CENTER, 0, -100);
    // Restores full alpha however the popup closes; after resetbgAlpha's own dismiss this applies
    // 1f a second time.
    window.setOnDismissListener(
        new PopupWindow.OnDismissListener() {
          @Override
          public void onDismiss() {
            resetbgAlpha(1f, window);
          }
        });
  }

  /**
   * Dismisses the given popup if it is showing, then sets the window alpha. The exact compare
   * works because callers pass the literals 1f or 0.6f; 1f clears FLAG_DIM_BEHIND and any other
   * value adds it.
   */
  public void resetbgAlpha(float f, PopupWindow windows) {
    if (windows != null && windows.isShowing()) {
      windows.dismiss();
    }
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.alpha = f;
    if (f == 1f) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      getWindow()
          .addFlags(
              WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    getWindow().setAttributes(layoutParams);
  }

  /**
   * Same alpha and dim handling as resetbgAlpha, but it leaves the popup showing.
   */
  public void resetbgAlphaForce(float f, PopupWindow windows) {
    WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
    layoutParams.alpha = f;
    if (f == 1f) {
      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    } else {
      getWindow()
          .addFlags(
              WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
    getWindow().setAttributes(layoutParams);
  }

  /** 开始加载loading动画 */
  private void startLoading() {
    // Created lazily with setLogin(true) and reused for later requests; the animation starts only
    // if it is not already showing.
    if (loadingView == null) {
      loadingView = new LoadingView(this);
      loadingView.setLogin(true);
    }
    if (!loadingView.isShowing()) {
      loadingView.startAnimation();
    }
  }

  /** 停止加载loading动画 */
  private void stopLoading() {
    // Does nothing when no loading view was created or it is already hidden.
    if (loadingView != null && loadingView.isShowing()) {
      loadingView.stopAnimation();
    }
  }
}
