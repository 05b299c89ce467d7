/*
 * Android Application subclass that starts logging, key-value storage, HTTP clients and vendor
 * SDKs when the process starts, then serves as a process-wide holder for login data and for
 * selection lists that screens share. getInstance and getContext return the object assigned in
 * onCreate. The login, person and company beans are cached in fields and reloaded from SPUtils
 * JSON on the first get after a restart; their setters write both the preference string and the
 * field. The member, office, group, person, file and contact lists are plain ArrayLists handed out
 * by reference, so callers mutate the shared state directly. Vendor SDK setup runs from onCreate
 * only when AppUtils.isFirstEnterApp() is false; setupVendor stays public so it can be called
 * later.
 */
package com.belvanex.cloud.ui;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.didiglobal.booster.instrument.ActivityThreadHooker;
import com.didiglobal.booster.instrument.FinalizerWatchdogDaemonKiller;
import com.didiglobal.booster.instrument.ResChecker;
import com.hjq.gson.factory.GsonFactory;
import com.hjq.toast.ToastUtils;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.models.colleague.MyGroupBean;
import com.belvanex.cloud.models.contacts.CompanyAuthenBean;
import com.belvanex.cloud.models.contacts.SwitchMessageBean;
import com.belvanex.cloud.models.contacts.external.LabelsSelectBean;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.models.contacts.tree.CompanyMessageBean;
import com.belvanex.cloud.models.login.LoginSuccessBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.models.workcloud.FileInfo;
import com.belvanex.cloud.store.MMKVKeyValueTool;
import com.belvanex.cloud.ui.studybar.rtc.AgoraEventHandler;
import com.belvanex.cloud.ui.studybar.rtc.EngineConfig;
import com.belvanex.cloud.ui.studybar.rtc.EventHandler;
import com.belvanex.cloud.ui.studybar.stats.StatsManager;
import com.belvanex.cloud.ui.workcloud.utils.DisplayUtil;
import com.belvanex.cloud.ui.workcloud.utils.FileUtil;
import com.belvanex.cloud.utils.AppUtils;
import com.belvanex.cloud.utils.CrashHandler;
import com.belvanex.cloud.utils.FileUtils;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.MyDiskLogStrategy;
import com.belvanex.cloud.utils.Rom;
import com.belvanex.cloud.utils.SPUtils;
import com.belvanex.cloud.utils.UmengUtil;
import com.belvanex.cloud.v2config.Config;
import com.belvanex.cloud.v2net.BasicParamsInterceptor;
import com.kunminx.architecture.data.config.KeyValueConfigs;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.DiskLogAdapter;
import com.orhanobut.logger.Logger;
import com.sobot.chat.SobotApi;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.tencent.mmkv.MMKV;
import com.tencent.smtt.sdk.QbSdk;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.xcheng.retrofit.CompletableCallAdapterFactory;
import com.xcheng.retrofit.LogInterceptor;
import com.xcheng.retrofit.ReplaceUrlCallFactory;
import com.xcheng.retrofit.RetrofitFactory;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.realm.Realm;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One instance per process; the static instance is set in onCreate, not in attachBaseContext, so
 * getInstance() returns null during attachBaseContext and fix().
 */
public class JJApp extends Application {

   private static final String TAG = "JJApp";
   /**
    * Final list of offices selected for a transfer; addSwitchOffice skips duplicate trimmed ids,
    * while setAddOfficeList appends with no check.
    */
   private final List<SwitchMessageBean> addOfficeList = new ArrayList<>();
   /**
    * Assigned in onCreate before openXlog, which reads it through getInstance() to reach the
    * ActivityManager.
    */
   private static JJApp instance;
   private LoginSuccessBean loginSuccessBean;
   private CompanyMessageBean companyMessageBean;
   private PersonaInfoBean personaInfoBean;
   private String addMemberDepartmentId;
   /**
    * Replaceable through setAddMemberList, so the removal and lookup methods act on whichever list
    * was set last.
    */
   private List<SwitchMessageBean> addMemberList = new ArrayList<>();
   // 记录上传文件信息
   public List<FileInfo> mFileInfos = new ArrayList<>();
   // 添加成员的列表
   private List<PersonaInfoBean> addPersonList = new ArrayList<>();
   private List<MyGroupBean> addGroupList = new ArrayList<>();
   /**
    * Public and also exposed through getJESSIONID/setJESSIONID; it is held in memory only and
    * starts null after each process start.
    */
   public String JESSIONID;
   //模拟器列表
   private List<String> mockAppList = new ArrayList<>();

   public List<String> getMockAppList() {
      return mockAppList;
   }

   public void setMockAppList(List<String> mockAppList) {
      this.mockAppList = mockAppList;
   }

   /**
    * Kept in memory only, so it reads false again after a restart.
    */
   private boolean isOtherUserLogin = false;

   public void setIsOtherUserLogin(boolean isOtherUserLogin) {
      this.isOtherUserLogin = isOtherUserLogin;
   }

   public boolean getIsOtherUserLogin() {
      return isOtherUserLogin;
   }

   /**
    * 外部 获取到的数据 unAddMember， 空 则都添加成功，否则有些失败了
    * 置 空： 一般在退出登录的时候 需要置为空 不做其它使用
    */
   public String unAddMember = "";

   public static JJApp getInstance() {
      return instance;
   }

   /**
    * Throws NullPointerException if called before onCreate assigns instance.
    */
   public static Context getContext() {
      return instance.getApplicationContext();
   }

   @Override
   public void onCreate() {
      super.onCreate();

      ResChecker.checkRes(this);

      instance = this;

      // Every Logger call goes to both this console adapter and the disk adapter added next.
      Logger.addLogAdapter(new AndroidLogAdapter());
      //添加持久化日志
      Logger.addLogAdapter(new DiskLogAdapter(new MyDiskLogStrategy(new MyDiskLogStrategy.WriteHandler(Looper.getMainLooper(), getExternalCacheDir() + "/log.txt", 10 * 1024 * 1024))));


      // The shared C++ runtime is loaded before marsxlog, and both are loaded before openXlog
      // creates the native Xlog.
      loadLibrary();
      openXlog();
      // MMKV is set up and registered with KeyValueConfigs ahead of the toast, crash handler,
      // network and vendor steps that follow.
      initMMKV();

      ToastUtils.init(this);
      CrashHandler.getInstance().init(instance);


      instance.getPackageName();
      int pid = android.os.Process.myPid();
      getProcessName(pid);
      // The level passed to LogUtils is 0 in debug builds and 4 otherwise.
      int logLevel = AppUtils.DEBUG() ? 0 : 4;

      new LogUtils(logLevel, false, "JiJiYun");

      Realm.init(this);
      OkGoManager.init(this);
      setupRetrofitHelper();
      // On the first launch the vendor SDKs, Wi-Fi fields and RTC engine stay uninitialized, so
      // rtcEngine() returns null and wifiMacAddress stays null until setupVendor is called.
      if (!AppUtils.isFirstEnterApp()) {
         setupVendor();
      }
      // Generates a device id only when the file is empty or missing; a random UUID has its four
      // hyphens removed, leaving 32 hex characters, and later starts reuse the stored value.
      if (TextUtils.isEmpty(FileUtils.getUuidFromFile(this, "uuid.txt"))) {
         FileUtils.saveUuidToFile(this, "uuid.txt", UUID.randomUUID().toString().replace("-", ""));
      }
      Log.i(TAG, "application started");

      ActivityThreadHooker.hook("com.didiglobal.booster,io.johnsonlee.booster");

      FinalizerWatchdogDaemonKiller.kill();
   }

   /**
    * Installs the xlog appender used by com.tencent.mars.xlog.Log. The process name is found by
    * matching this pid against the running processes, and it decides the file prefix through the
    * colon rule below.
    */
   public void openXlog() {
      int logLevel;
      String processName = null;
      int pid = android.os.Process.myPid();
      ActivityManager am = (ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
      List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
      for (ActivityManager.RunningAppProcessInfo aProcessInfoList : processInfoList) {
         if (aProcessInfoList.pid == pid) {
            processName = aProcessInfoList.processName;
            break;
         }
      }

      // With no matching process, no appender is opened and Log keeps whatever implementation it
      // had.
      if (null == processName) {
         return;
      }
      // Log files go to Documents/JiJiCloud/log under the app's external files directory, while
      // the cache directory sits in internal storage under files/xlog.
      String logPath = getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/JiJiCloud/log";
      String cachePath = this.getFilesDir() + "/xlog";

      String procName = "JiJiCloud";
      // Secondary processes get their own file prefix. For example, "com.belvanex.cloud:push"
      // becomes "JiJiCloud_push", while the main process stays "JiJiCloud".
      if (processName.contains(":")) {
         procName = processName.substring(processName.indexOf(":") + 1);
         procName = "JiJiCloud" + "_" + procName;
      }

      String nameprefix = procName;
      final Xlog xlog = new Xlog();
      // Console output starts off and is turned back on only in debug builds, which also log at
      // verbose level; other builds keep only errors.
      xlog.setConsoleLogOpen(0L, false);

      // 设置原生的日志输入,不通过logger框架.
      if (AppUtils.DEBUG()) {
         xlog.setConsoleLogOpen(0L, true);
         logLevel = Log.LEVEL_VERBOSE;
      } else {
         logLevel = Log.LEVEL_ERROR;
      }

      // The appender writes asynchronously; it stays open until onTerminate calls
      // Log.appenderClose().
      xlog.appenderOpen(logLevel, Xlog.AppednerModeAsync, cachePath, logPath, nameprefix, 0);
      Log.setLogImp(xlog);

   }

   /**
    * Initializes scanning, display, analytics, web core, customer-service and RTC SDKs and records
    * Wi-Fi details in static fields. onCreate calls it only on non-first launches.
    */
   public void setupVendor() {
      ZXingLibrary.initDisplayOpinion(this);
      wifiMacAddress = AppUtils.getIpAndMacAddress(this.getApplicationContext());
      String wifiName = AppUtils.getWifiName(this.getApplicationContext());
      // The first and last characters are dropped, so a name reported as "Office" in quotes
      // becomes Office in wifiNameSub.
      if (!TextUtils.isEmpty(wifiName)) {
         wifiNameSub = wifiName.substring(1, (wifiName.length() - 1));
      }

      // 初始化友盟
      UmengUtil.initConfig(this);
      initTbs();
      DisplayUtil.init(this);

      // 初始化客服sdk
      SobotApi.initSobotSDK(this, "YOUR_SOBOT_APP_KEY", "");

      // 音视频 通话配置
      initRtcEngine();
      initRtcConfig();
   }

   /**
    * When the incoming font scale is not 1, calling getResources() first applies the reset below
    * before the superclass dispatches the change.
    */
   @Override
   public void onConfigurationChanged(Configuration newConfig) {

      if (newConfig.fontScale != 1)//非默认值
         getResources();
      super.onConfigurationChanged(newConfig);
   }

   /**
    * Every call checks the font scale; when a user picks, say, 1.3, the configuration is replaced
    * with defaults so sp-based text renders as at scale 1.0. setToDefaults resets every
    * Configuration field, not only fontScale, before updateConfiguration is applied.
    */
   @Override
   public Resources getResources() {
      Resources res = super.getResources();
      //防止系统字体缩放影响客户端的字体大小
      if (res.getConfiguration().fontScale != 1.0f) {
         Configuration newConfig = new Configuration();
         newConfig.setToDefaults();//设置默认
         res.updateConfiguration(newConfig, res.getDisplayMetrics());
      }
      return res;
   }

   /**
    * Runs before onCreate; MultiDex must be installed here, before any class from a secondary dex
    * file is touched.
    */
   @Override
   protected void attachBaseContext(Context base) {
      super.attachBaseContext(base);
      ResChecker.checkRes(this);

      MultiDex.install(this);// 让app支持多dex，在超过65536个方法时也能识别
      // fix() runs right after MultiDex install, still before onCreate, so it cannot use
      // getInstance().
      fix();
   }

   /**
    * Android calls onTerminate only in emulated process environments, never on production devices.
    * The xlog appender is closed last so the earlier log line and the shutdown steps can still
    * write.
    */
   @Override
   public void onTerminate() {
      Log.i(TAG, "application terminated");

      MMKV.onExit();
      RongIM.getInstance().disconnect();
      OkGo.getInstance().cancelAll();
      Log.appenderClose();
      super.onTerminate();
   }

   /**
    * Builds the OkHttp client and the default Retrofit instance used through
    * RetrofitFactory.DEFAULT. LogInterceptor is a network interceptor and BasicParamsInterceptor
    * an application interceptor, and JSON is converted with the singleton Gson from GsonFactory.
    */
   private void setupRetrofitHelper() {
      OkHttpClient client = new OkHttpClient.Builder()
              .addNetworkInterceptor(new LogInterceptor())
              .addInterceptor(new BasicParamsInterceptor())
              .build();
      RetrofitFactory.DEFAULT = new Retrofit.Builder().client(client).baseUrl(Config.baseUrl)
              .callFactory(new ReplaceUrlCallFactory(client) {
                 @Override
                 protected HttpUrl getNewUrl(String mark, Request request) {
                    if (mark.equals(Config.trainingBaseUrlName)) {
                       String url = request.url().toString();
                       if (url.contains("/cloud")) {
                          return HttpUrl.get(url.replace("/cloud", ""));
                       } else if (url.contains("/cloud")) {
                          return HttpUrl.get(url.replace("/cloud", ""));
                       }
                    }
                    return null;
                 }
              })
              .addCallAdapterFactory(CompletableCallAdapterFactory.INSTANCE)
              .addConverterFactory(GsonConverterFactory.create(GsonFactory.getSingletonGson()))
              .build();
   }

   /**
    * A missing native library throws UnsatisfiedLinkError, which aborts onCreate.
    */
   private void loadLibrary() {
      System.loadLibrary("c++_shared");
      System.loadLibrary("marsxlog");
   }

   /**
    * OPPO 机型上通过反射停止 FinalizerWatchdogDaemon
    */
   public void fix() {
      // On non-OPPO devices it only logs and returns.
      if (!Rom.isOppo()) {
         Log.e("MyApplication_fix", "IS_NOT_OPPO_PHONR");
         return;
      }
      Log.e("MyApplication_fix", "IS_OPPO_PHONR");
      try {
         // Looks up the hidden watchdog daemon class, takes stop() from its superclass and calls
         // it on the static INSTANCE. Any Throwable, including a missing class or a blocked hidden
         // API, is caught and logged, so startup continues.
         Class<?> clazz = Class.forName("java.lang.Daemons$FinalizerWatchdogDaemon");
         Class<?> superclass = clazz.getSuperclass();
         Objects.requireNonNull(superclass);
         Method stop = superclass.getDeclaredMethod("stop");
         stop.setAccessible(true);
         Field field = clazz.getDeclaredField("INSTANCE");
         field.setAccessible(true);
         Object watchdog = field.get(null);
         stop.invoke(watchdog);
      } catch (Throwable e) {
         Log.e(TAG, e.getMessage());
      }
   }

   /**
    * Reads the first line of /proc/<pid>/cmdline. Arguments there are separated by NUL characters,
    * and trim() removes trailing ones because NUL is below space, so "com.belvanex.cloud:push"
    * plus a NUL comes back without it. Any read error yields null, and the reader is closed in
    * finally.
    */
   private static String getProcessName(int pid) {
      BufferedReader reader = null;
      try {
         reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
         String processName = reader.readLine();
         if (!TextUtils.isEmpty(processName)) {
            processName = processName.trim();
         }
         return processName;
      } catch (Throwable throwable) {
         throwable.printStackTrace();
      } finally {
         if (null != reader) {
            try {
               reader.close();
            } catch (IOException exception) {
               exception.printStackTrace();
            }
         }
      }
      return null;
   }

   /**
    * Loaded lazily from the "key_login_success_bean" preference. An empty stored string leaves the
    * field null, so each call reads the preference again until a value loads; after that, the
    * cached object is returned even if the preference changes.
    */
   public LoginSuccessBean getLoginSuccessBean() {
      if (loginSuccessBean == null) {
         String sb = SPUtils.getInstance().getString("key_login_success_bean", "");
         if (!TextUtils.isEmpty(sb))
            loginSuccessBean = JsonUtils.jsonToObjectForFastJson(sb, LoginSuccessBean.class);


      }
      return loginSuccessBean;
   }

   /**
    * A null argument stores an empty string, so after a restart the getter returns null rather
    * than old data.
    */
   public void setLoginSuccessBean(LoginSuccessBean successBean) {
      if (successBean == null) {
         SPUtils.getInstance().putString("key_login_success_bean", "");
      } else {

         SPUtils.getInstance().putString("key_login_success_bean", JsonUtils.objectToJsonForFastJson(successBean));
      }

      this.loginSuccessBean = successBean;
   }

   public String getJESSIONID() {
      return JESSIONID;
   }

   public void setJESSIONID(String JESSIONID) {
      this.JESSIONID = JESSIONID;
   }

   /**
    * Same lazy load as the login bean, keyed by "key_person_info"; an empty or missing value
    * returns null.
    */
   public PersonaInfoBean getPersonaInfoBean() {
      if (personaInfoBean == null) {
         String person = SPUtils.getInstance().getString("key_person_info", "");
         if (!TextUtils.isEmpty(person))
            personaInfoBean = JsonUtils.jsonToObjectForFastJson(person, PersonaInfoBean.class);
      }
      return personaInfoBean;
   }

   public void setPersonaInfoBean(PersonaInfoBean personaInfoBean) {
      if (personaInfoBean == null) {
         SPUtils.getInstance().putString("key_person_info", "");
      } else {
         SPUtils.getInstance().putString(
                 "key_person_info", JsonUtils.objectToJsonForFastJson(personaInfoBean));
      }
      this.personaInfoBean = personaInfoBean;
   }

   /**
    * Lazily parsed from "key_company_message" the first time the field is null and the stored
    * string is non-empty.
    */
   public CompanyMessageBean getCompanyMessageBean() {
      if (companyMessageBean == null) {
         String cims = SPUtils.getInstance().getString("key_company_message", "");
         if (!TextUtils.isEmpty(cims))
            companyMessageBean = JsonUtils.jsonToObjectForFastJson(cims, CompanyMessageBean.class);
      }
      return companyMessageBean;
   }

   public void setCompanyMessageBean(CompanyMessageBean companyMessageBean) {
      if (companyMessageBean == null) {
         SPUtils.getInstance().putString("key_company_message", JsonUtils.objectToJsonForFastJson(""));
      } else {
         SPUtils.getInstance().putString("key_company_message", JsonUtils.objectToJsonForFastJson(companyMessageBean));
      }
      this.companyMessageBean = companyMessageBean;
   }

   /**
    * An empty cached value causes a preference read on every call, so an empty id costs a lookup
    * each time.
    */
   public String getAddMemberDepartmentId() {
      if (TextUtils.isEmpty(addMemberDepartmentId)) {
         addMemberDepartmentId = SPUtils.getInstance().getString("key_add_member_department_id", "");
      }
      return addMemberDepartmentId;
   }

   public void setAddMemberDepartmentId(String addMemberDepartmentId) {
      SPUtils.getInstance().putString("key_add_member_department_id", addMemberDepartmentId);
      this.addMemberDepartmentId = addMemberDepartmentId;
   }

   /**
    * 设置需要转让的信息
    */
   public void addSwitchMember(SwitchMessageBean switchMessageBean) {
      addMemberList.add(switchMessageBean);
   }

   /**
    * Removes every entry with the given id; i-- makes the loop re-check the element that shifted
    * into the freed index. With [A, A, B], removing A at 0 drops i to -1, and the next pass checks
    * the second A at 0.
    */
   public void removeSwitchMember(String id) {
      for (int i = 0; i < addMemberList.size(); i++) {
         if (addMemberList.get(i).getId().equals(id)) {
            addMemberList.remove(i);
            i--;
         }
      }
   }

   /**
    * Calls equals on the argument, so entries with a null positionId are skipped, but the argument
    * itself must be non-null.
    */
   public void removeSwitchMemberByPositionId(String positionId) {
      for (int i = 0; i < addMemberList.size(); i++) {
         if (positionId.equals(addMemberList.get(i).getPositionId())) {
            addMemberList.remove(i);
            i--;
         }
      }
   }

   /**
    * Returns true on the first entry whose positionId matches; an empty list gives false.
    */
   public boolean hasSwitchPositionById(String positionId) {
      for (int i = 0; i < addMemberList.size(); i++) {
         if (positionId.equals(addMemberList.get(i).getPositionId())) {
            return true;
         }
      }
      return false;
   }

   /**
    * Adds only when no existing entry has the same id after trimming, so an existing "12 " blocks
    * a new "12". An empty list accepts the bean directly.
    */
   public void addSwitchOffice(SwitchMessageBean switchMessageBean) {
      if (addOfficeList.size() == 0) {
         addOfficeList.add(switchMessageBean);
      } else {

         for (int i = 0; i < addOfficeList.size(); i++) {
            if (addOfficeList.get(i).getId().trim().equals(switchMessageBean.getId().trim()))
               return;
         }

         addOfficeList.add(switchMessageBean);
      }


   }

   /**
    * Compares ids exactly, without the trimming addSwitchOffice applies, and removes every match.
    */
   public void removeSwitchOffice(String id) {
      for (int i = 0; i < addOfficeList.size(); i++) {
         if (addOfficeList.get(i).getId().equals(id)) {
            addOfficeList.remove(i);
            i--;
         }
      }
   }

   public void clearAllSwitchMember() {
      addMemberList.clear();
   }

   public List<SwitchMessageBean> getAddOfficeList() {
      return addOfficeList;
   }

   /**
    * Appends one bean to the shared office list with no duplicate check, unlike addSwitchOffice.
    */
   public void setAddOfficeList(SwitchMessageBean addOfficeBean) {
      getAddOfficeList().add(addOfficeBean);
   }

   public List<SwitchMessageBean> getAddMemberList() {
      return addMemberList;
   }

   /**
    * Stores the caller's list itself, so later add and remove calls change the caller's list.
    */
   public void setAddMemberList(List<SwitchMessageBean> addMemberList) {
      this.addMemberList = addMemberList;
   }

   public void setUnAddMember(String id) {
      this.unAddMember = id;
   }

   public String getUnAddMember() {
      return unAddMember;
   }

   // 共享人变化，先记录变化的信息
   private List<SwitchMessageBean> noticeMembers = new ArrayList<>();

   public List<SwitchMessageBean> getNoticeMembers() {
      return noticeMembers;
   }

   public void setNoticeMembers(List<SwitchMessageBean> noticeMembers) {
      this.noticeMembers = noticeMembers;
   }

   /**
    * In-memory flag with no other use in this class; it resets to false on each process start.
    */
   private boolean isConfirm = false;

   public boolean isConfirm() {
      return isConfirm;
   }

   public void setConfirm(boolean confirm) {
      isConfirm = confirm;
   }

   public void setShareTitle(String shareTitle) {
      this.shareTitle = shareTitle;
   }

   public String getShareTitle() {
      return shareTitle;
   }

   private String shareTitle;

   public List<FileInfo> getmFileInfos() {
      return mFileInfos;
   }

   /**
    * Skips a file whose path matches one already recorded, so each path appears at most once.
    */
   public void addFilesInfo(FileInfo fileInfo) {
      for (int i = 0; i < mFileInfos.size(); i++) {
         if (mFileInfos.get(i).getFilePath().equals(fileInfo.getFilePath())) return;
      }
      mFileInfos.add(fileInfo);
   }

   public void removeFileInfo(FileInfo fileInfo) {
      for (int i = 0; i < mFileInfos.size(); i++) {
         if (mFileInfos.get(i).getFilePath().equals(fileInfo.getFilePath())) {
            mFileInfos.remove(fileInfo);
            return;
         }
      }
   }

   public void clearFileInfos() {
      mFileInfos.clear();
   }

   private List<OutFriendsContatctsBean> mContacts = new ArrayList<>();

   public List<OutFriendsContatctsBean> getmContacts() {
      return mContacts;
   }

   public void setmContacts(List<OutFriendsContatctsBean> mContacts) {
      this.mContacts = mContacts;
   }

   /**
    * Contacts are keyed by trimmed mobile number; a bean whose number matches an existing one is
    * ignored.
    */
   public void addContacts(OutFriendsContatctsBean bean) {
      for (int i = 0; i < mContacts.size(); i++) {
         if (mContacts.get(i).getMobile().trim().equals(bean.getMobile().trim())) return;
      }
      mContacts.add(bean);
   }

   /**
    * Replaces the first contact with the same trimmed mobile and appends the new bean at the end,
    * so order changes. With [A, B], editing A gives [B, A'], and a bean with no match is not
    * added.
    */
   public void ediContacts(OutFriendsContatctsBean bean) {
      for (int i = 0; i < mContacts.size(); i++) {
         if (mContacts.get(i).getMobile().trim().equals(bean.getMobile().trim())) {
            mContacts.remove(i);
            mContacts.add(bean);
            break;
         }

      }
   }

   /**
    * Removes only the first contact with a matching trimmed mobile number.
    */
   public void removeContacts(OutFriendsContatctsBean bean) {
      for (int i = 0; i < mContacts.size(); i++) {
         if (mContacts.get(i).getMobile().trim().equals(bean.getMobile().trim())) {
            mContacts.remove(i);
            break;
         }

      }
   }

   public String getmLabelsType() {
      return mLabelsType;
   }

   public void setmLabelsType(String mLabelsType) {
      this.mLabelsType = mLabelsType;
   }

   private String mLabelsType = "";


   public List<LabelsSelectBean> getmLabelsSelectBeans() {
      return mLabelsSelectBeans;
   }

   public void setmLabelsSelectBeans(List<LabelsSelectBean> mLabelsSelectBeans) {
      this.mLabelsSelectBeans = mLabelsSelectBeans;
   }

   private List<LabelsSelectBean> mLabelsSelectBeans = new ArrayList<>();

   public String getTargetId() {
      return targetId;
   }

   public void setTargetId(String targetId) {
      this.targetId = targetId;
   }

   private String targetId = "";

   public Conversation.ConversationType getmConversation() {
      return mConversation;
   }

   public void setmConversation(Conversation.ConversationType mConversation) {
      this.mConversation = mConversation;
   }

   private Conversation.ConversationType mConversation;

   private CompanyAuthenBean companyAuthenBean;

   public void setCompanyAuthenBean(CompanyAuthenBean authenBean) {
      this.companyAuthenBean = authenBean;
   }

   /**
    * Never returns null: an empty bean is created on demand and kept, so callers share and mutate
    * one instance. Setting null makes the next call create a new empty bean.
    */
   public CompanyAuthenBean getCompanyAuthenBean() {
      if (companyAuthenBean == null) companyAuthenBean = new CompanyAuthenBean();
      return companyAuthenBean;
   }

   public List<MyGroupBean> getAddGroupList() {
      return addGroupList;
   }

   public void setAddGroupList(List<MyGroupBean> addGroupList) {
      this.addGroupList = addGroupList;
   }

   /**
    * Uses the iterator's remove, so every group with an exactly equal id is dropped without index
    * bookkeeping.
    */
   public void removeGroup(String id) {
      Iterator<MyGroupBean> iterator = addGroupList.iterator();
      while (iterator.hasNext()) {
         MyGroupBean name = iterator.next();
         if (name.getId().equals(id)) {
            iterator.remove();
         }
      }
   }

   /**
    * Duplicate check compares trimmed ids; the empty-list branch gives the same result as the
    * loop.
    */
   public void addGroup(MyGroupBean myGroupBean) {
      if (addGroupList.size() == 0) {
         addGroupList.add(myGroupBean);
      } else {

         for (int i = 0; i < addGroupList.size(); i++) {
            if (addGroupList.get(i).getId().trim().equals(myGroupBean.getId().trim()))
               return;
         }

         addGroupList.add(myGroupBean);
      }


   }

   public void clearAllGroup() {
      addGroupList.clear();
   }

   public List<PersonaInfoBean> getAddPersonList() {
      return addPersonList;
   }

   public void setAddPersonList(List<PersonaInfoBean> addPersonList) {
      this.addPersonList = addPersonList;
   }

   /**
    * Removes every person whose id equals the argument exactly, through the iterator.
    */
   public void removePerson(String id) {
      Iterator<PersonaInfoBean> iterator = addPersonList.iterator();
      while (iterator.hasNext()) {
         PersonaInfoBean personaInfoBean = iterator.next();
         if (personaInfoBean.getId().equals(id)) {
            iterator.remove();
         }
      }
   }

   /**
    * Adds the person only when no entry has the same trimmed id.
    */
   public void addPerson(PersonaInfoBean personaInfoBean) {
      if (addPersonList.size() == 0) {
         addPersonList.add(personaInfoBean);
      } else {

         for (int i = 0; i < addPersonList.size(); i++) {
            if (addPersonList.get(i).getId().trim().equals(personaInfoBean.getId().trim()))
               return;
         }

         addPersonList.add(personaInfoBean);
      }


   }

   public void clearAllPerson() {
      addPersonList.clear();
   }

   /**
    * The MMKV instance and the old preferences file share the name "com_belvanex_cloud". Preference
    * data is imported and then cleared, so it moves only once. Later starts import an empty file.
    */
   private void initMMKV() {
      MMKVKeyValueTool keyValueTool = new MMKVKeyValueTool();
      keyValueTool.init("com_belvanex_cloud");
      KeyValueConfigs.putKeyValueTool(keyValueTool);

      //借助 SharedPreferences 实现数据迁移
      MMKV mmkv = keyValueTool.getMMKV();
      // The preferences file has the same name as the MMKV instance; it is cleared with apply(),
      // which writes to disk asynchronously.
      SharedPreferences sp = getSharedPreferences("com_belvanex_cloud", Context.MODE_PRIVATE);
      mmkv.importFromSharedPreferences(sp);
      sp.edit().clear().apply();
   }

   /**
    * The speedy-classloader setting is passed before initX5Environment starts; both callbacks only
    * log whether the core and the view finished loading.
    */
   private void initTbs() {
      HashMap<String, Object> map = new HashMap<>();
      map.put("use_speedy_classloader", true);
      QbSdk.initTbsSettings(map);
      QbSdk.initX5Environment(this, new QbSdk.PreInitCallback() {
         @Override
         public void onCoreInitFinished() {
            LogUtils.printE(TAG, "onCoreInitFinished", "加载腾讯云X5内核onCoreInitFinished");
         }

         @Override
         public void onViewInitFinished(boolean isX5Core) {
            LogUtils.printE(TAG, "onViewInitFinished", "加载腾讯云X5内核是否成功 : " + " " + isX5Core);
         }
      });
   }

   /**
    * Static tokens start empty, are shared without an instance and are lost on each process
    * restart.
    */
   public static String accessToken = "";
   public static String cameraToken = "";
   /**
    * Filled only by setupVendor, so wifiMacAddress and wifiNameSub stay null on a first launch;
    * wifiNameSub also stays null when no Wi-Fi name is returned.
    */
   public static String wifiMacAddress;
   public static String wifiNameSub;

   //声网音视频
   private RtcEngine mRtcEngine;
   /**
    * Config, stats manager and event handler are created with the Application, so engineConfig()
    * and statsManager() return objects even when vendor setup never ran.
    */
   private final EngineConfig mGlobalConfig = new EngineConfig();
   private final StatsManager mStatsManager = new StatsManager();
   /**
    * Passed to RtcEngine.create; registerEventHandler and removeEventHandler add to and remove
    * from this same object.
    */
   private final AgoraEventHandler mHandler = new AgoraEventHandler();

   /**
    * Creates the engine with the app id from resources, sets live-broadcast profile, enables
    * video, writes its log to the file from FileUtil and ORs four log-level flags into one filter.
    * Any exception is printed and leaves mRtcEngine null or only partly configured.
    */
   private void initRtcEngine() {
      try {
         String appId = getString(R.string.agora_app_id);
         mRtcEngine = RtcEngine.create(getApplicationContext(), appId, mHandler);
         mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING);
         mRtcEngine.enableVideo();
         mRtcEngine.setLogFile(FileUtil.initializeLogFile(JJApp.this));
         mRtcEngine.setLogFilter(Constants.LOG_FILTER_WARNING | Constants.LOG_FILTER_ERROR | Constants.LOG_FILTER_CRITICAL | Constants.LOG_FILTER_INFO);
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   /**
    * Fills the global config from preferences, defaulting to profile index 5, mirror indexes of 0
    * and stats off. The stats flag goes to both the config and StatsManager so the two agree.
    */
   private void initRtcConfig() {
      // Global config
      mGlobalConfig.setVideoDimenIndex(SPUtils.getInstance().getInt(
              "pref_profile_index", 5));
      boolean showStats = SPUtils.getInstance().getBoolean("pref_enable_stats", false);
      mGlobalConfig.setIfShowVideoStats(showStats);
      mStatsManager.enableStats(showStats);
      mGlobalConfig.setMirrorLocalIndex(SPUtils.getInstance().getInt("pref_mirror_local", 0));
      mGlobalConfig.setMirrorRemoteIndex(SPUtils.getInstance().getInt("pref_mirror_remote", 0));
      mGlobalConfig.setMirrorEncodeIndex(SPUtils.getInstance().getInt("pref_mirror_encode", 0));
   }

   public EngineConfig engineConfig() {
      return mGlobalConfig;
   }

   /**
    * Returns null until initRtcEngine succeeds, which happens only through setupVendor.
    */
   public RtcEngine rtcEngine() {
      return mRtcEngine;
   }

   public StatsManager statsManager() {
      return mStatsManager;
   }

   /**
    * Handlers go into the AgoraEventHandler that was given to RtcEngine.create.
    */
   public void registerEventHandler(EventHandler handler) {
      mHandler.addHandler(handler);
   }

   public void removeEventHandler(EventHandler handler) {
      mHandler.removeHandler(handler);
   }

   public static String getAccessToken() {
      return accessToken;
   }

   /**
    * Writes the shared static field, so every caller sees the new token at once.
    */
   public static void setAccessToken(String accessToken) {
      JJApp.accessToken = accessToken;
   }

   public static String getCameraToken() {
      return cameraToken;
   }

   public static void setCameraToken(String cameraToken) {
      JJApp.cameraToken = cameraToken;
   }
}
