/*
 * Previews a cloud attachment, either as an image or as a document opened through QbSdk, and lets
 * the user share a local copy of it. initData picks the source. A dataId extra starts a report
 * request, and its EventBus reply supplies the URL and file name. Otherwise a URL-decoded JSON
 * FileLink from the fileName extra supplies them. Image URLs are shown with Glide and copied to
 * disk on a background thread. Other files are downloaded with FileDownloader into the app's
 * jijiFiles folder, and displayFile then opens them. The methods share fileUrl, mFileName,
 * mFileType and filePath: getLocalFile needs mFileName set first, and share needs filePath.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.workcloud.FileLink;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.OpenFiles;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.utils.UrlUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import gdut.bsx.share2.FileUtil;
import gdut.bsx.share2.Share2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

/**
 * Both callback interfaces have empty bodies here; this instance is passed as the ValueCallback to
 * QbSdk.openFileReader.
 */
public class FilePreviewNewActivity extends com.belvanex.cloud.ui.base.BaseActivity implements TbsReaderView.ReaderCallback,
        ValueCallback<String>  {
    private static final String TAG = FilePreviewNewActivity.class.getSimpleName();
    private String fileUrl;
    private TbsReaderView mTbsReaderView;
    @BindView(R.id.title_tv)
    TextView title_tv;

    private String mFileName;
    private static final File shareFile = null;
    private String filePath;
    @BindView(R.id.fl_root)
    FrameLayout fl_root;

    @BindView(R.id.pb_pre)
    ProgressBar pbPre;

    @BindView(R.id.ll_download_hint)
    LinearLayout llDownloadHint;
    @BindView(R.id.iv_previe)
    PhotoView ivPrevie;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * 0 means image preview and 1 means downloaded document. It keeps its default of 0 until
     * initData takes the document branch, and share uses it to choose the MIME type.
     */
    private int mFileType;
    /**
     * A non-empty dataId puts the screen in report mode: sharing is hidden and the file comes from
     * downloadBadRecordReport instead of the FileLink extra.
     */
    private String dataId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_preview_new;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @OnClick(R.id.back)
    void finishCurrentView() {
        finish();
    }

    /**
     * Shares the copy at filePath. filePath is assigned once the background image copy finishes,
     * or once displayFile opens a document, so before that a tap does nothing.
     */
    @OnClick(R.id.iv_share)
    void share() {
        if (mFileType == 1) {
            if(TextUtils.isEmpty(filePath)){
                return;
            }
            Share2 share2 = new Share2.Builder(this)
                    .setContentType("*/*")//设置分享文件类型
                    .setShareFileUri(getShareFileUri())//设置分享的URI
                    .setTitle("Share File")
                    .build();
            share2.shareBySystem();

        } else if (mFileType == 0) {
            if(TextUtils.isEmpty(filePath)){
                return;
            }
            Share2 share2 = new Share2.Builder(this)
                    .setContentType("image/*")//设置分享文件类型
                    .setShareFileUri(getShareFileUri())//设置分享的URI
                    .setTitle("Share Image")
                    .build();
            share2.shareBySystem();

        }
    }

    public Uri getShareFileUri() {
        // This is only reached after share has checked that filePath is non-empty, because new
        // File(null) would throw.
        Uri uri = FileUtil.getFileUri(FilePreviewNewActivity.this, "*/*", new File(filePath));
        return uri;
    }
    @Override
    public void initData(Bundle savedInstanceState) {
        title_tv.setText("附件预览");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.xiazai));
        Intent intent = getIntent();

        dataId = intent.getStringExtra("dataId");
        // In report mode the FileLink extra is ignored entirely, and the rest of the flow
        // continues in onResponseEvent.
        if (!TextUtils.isEmpty(dataId)) {
            ivShare.setVisibility(View.GONE);
            downloadBadRecordReport();
            return;
        }

        String fileLinkString = intent.getStringExtra("fileName");

        // The extra holds URL-encoded JSON, so it is decoded before FastJson parses it; a null
        // result stops here with a toast.
        fileLinkString = UrlUtil.getURLDecoderString(fileLinkString);
        LogUtils.printE(TAG, "initData", "fileLinkString = " + fileLinkString);

        FileLink mFileLink = JsonUtils.jsonToObjectForFastJson(fileLinkString, FileLink.class);
        if (mFileLink == null) {
            ToastUtils.showShort(FilePreviewNewActivity.this, "json解析错误，附件地址不正确");
            LogUtils.printE(TAG, "initData", "json解析错误，fileLink = null");
            return;
        }

        // Only operate == 1 hides the share button; any other value keeps it visible.
        if (mFileLink.getOperate() == 1) {
            ivShare.setVisibility(View.GONE);
        }

        fileUrl = mFileLink.getFileLink();
        // An empty link leaves the screen showing only its title, with no message.
        if (TextUtils.isEmpty(fileUrl)) {

            return;
        }

        // This is a plain substring test on the whole URL, in all-lower or all-upper case only. A
        // URL ending in a.png takes the image path, and so does one with png anywhere, such as a
        // /png/ folder. A URL ending in a.Jpg falls through to the document path.
        if (fileUrl.contains("jpg") || fileUrl.contains("png") || fileUrl.contains("JPG") || fileUrl.contains("PNG")) {
            ivPrevie.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileUrl).into(ivPrevie);
            // Glide handles the display; startDownLoadImg only produces the local copy that share
            // needs.
            mFileType = 0;
            startDownLoadImg(fileUrl);
            return;
        }
        LogUtils.printE(TAG, "initData", "fileUrl = " + fileUrl);

        mFileType = 1;
        mFileName = getFileName(fileUrl);
        LogUtils.printE(TAG, "initData", "mFileName = " + mFileName);
        // A file already saved under the same name is opened without downloading it again.
        boolean isLocalExist = isLocalExist();
        if (isLocalExist) {
            displayFile();
        } else {
            startDownload();
        }
    }

    /**
     * Copies the image one byte at a time on a new thread into a fixed file in the app's Documents
     * directory, so every image preview overwrites the same copy. filePath is set from that thread
     * only after the copy finishes; on IOException it keeps its previous value and share stays a
     * no-op.
     */
    private void startDownLoadImg(final String imgPath) {
        new Thread(){
            @Override
            public void run() {
                try {
                    URL url = new URL(imgPath);

                    File file = new File(JJApp.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                        .getPath()
                        + "/"
                        + "haha.jpg");
                    try (InputStream is = url.openStream();
                         FileOutputStream fos = new FileOutputStream(file)) {
                        int data = is.read();
                        while (data != -1){
                            fos.write(data);
                            data = is.read();
                        }
                    }
                    filePath = file.getAbsolutePath();

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 本地文件是否存在
     *
     * @return
     */
    private boolean isLocalExist() {
        File localFile = getLocalFile();
        LogUtils.printE(TAG, "isLocalExist", "getLocalFile : " + getLocalFile().getAbsolutePath());
        boolean isExist = localFile.exists();
        return isExist;
    }

    private File getLocalFile() {
        // The target is jijiFiles plus only the last path segment of mFileName, so a name like
        // a/b.pdf becomes b.pdf. mFileName must be set before any call.
        File localPathFile = getExternalFilesDir("jijiFiles");
        File localFile = new File(localPathFile.getPath(), new File(mFileName).getName());
        return localFile;
    }

    private void displayFile() {
        // Existence is checked again because this also runs from the download's completed and warn
        // callbacks.
        if (isLocalExist()) {
            String absolutePath = getLocalFile().getAbsolutePath();
            // Assigning filePath here is what enables share once a document is shown.
            filePath = absolutePath;
            openFileReader(this, absolutePath);
            LogUtils.printE(TAG, "displayFile", "展示文件");
        } else {
            LogUtils.printE(TAG, "displayFile", "附件下载失败，文件不存在");
            ToastUtils.showShort(this, "附件下载失败，文件不存在");
        }
    }

    public void openFileReader(Context context, String path) {
        HashMap<String, String> l_bs = new HashMap<String, String>();
        l_bs.put("local", "false");
        JSONObject menuData = new JSONObject();
        try {
            menuData.put("pkgName", context.getApplicationContext().getPackageName());
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        l_bs.put("menuData", menuData.toString());
        QbSdk.getMiniQBVersion(context);
        // Only the SDK's return code is used, and only for logging; reader events come back
        // through this activity's empty callbacks.
        int ret = QbSdk.openFileReader(context, path, null, this);
        LogUtils.printE("jdoe", "openFileReader", "ret = " + ret);

    }

    /**
     * Chooses a viewer intent by substring in the order pdf, doc, ppt, xlsx. So docx takes the
     * Word branch, while a plain xls type matches nothing and does nothing. Any exception, such as
     * no app able to handle the intent, shows a toast asking for PDF software for pdf types and
     * office software otherwise.
     */
    private void openFileFromThirdSoft(String fileType) {
        try {
            if (fileType.contains("pdf")) {
                Intent pdfFileIntent = OpenFiles.getPdfFileIntent(FilePreviewNewActivity.this, filePath);
                startActivity(pdfFileIntent);
            } else if (fileType.contains("doc")) {
                Intent wordFileIntent = OpenFiles.getWordFileIntent(FilePreviewNewActivity.this, filePath);
                startActivity(wordFileIntent);
            } else if (fileType.contains("ppt")) {
                Intent pptFileIntent = OpenFiles.getPPTFileIntent(FilePreviewNewActivity.this, filePath);
                startActivity(pptFileIntent);
            } else if (fileType.contains("xlsx")) {
                Intent excelFileIntent = OpenFiles.getExcelFileIntent(FilePreviewNewActivity.this, filePath);
                startActivity(excelFileIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fileType.contains("pdf")) {
                ToastUtils.showLong(getBaseContext(), "没有找到打开该文件的应用程序，请在手机端安装pdf相关软件并用账号登录软件!");
            } else {
                ToastUtils.showLong(getBaseContext(), "没有找到打开该文件的应用程序，请在手机端安装wps相关软件并用账号登录软件!");
            }
        }
    }

    private void startDownload() {
        llDownloadHint.setVisibility(View.VISIBLE);
        // The downloader is initialised with this context before getImpl is used further down.
        FileDownloader.setup(this);

        FileDownloadListener fileDownloadListener = new FileDownloadListener() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                // This guard stops view updates once the activity is finishing.
                if (isFinishing()) {
                    return;
                }
                // Progress is in thousandths: 512 of 2048 bytes gives 512 * 1000 / 2048 = 250. The
                // 1L factor makes the multiplication long, so large byte counts do not overflow
                // int.
                LogUtils.printE(TAG, "progress", mFileName + " : " + soFarBytes * 1L * 1000 / totalBytes);
                pbPre.setProgress((int) (soFarBytes * 1L * 1000 / totalBytes));
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                if (isFinishing()) {
                    return;
                }
                if (llDownloadHint != null) {
                    llDownloadHint.setVisibility(View.INVISIBLE);
                }
                // The file is now at getLocalFile, which displayFile checks and opens.
                displayFile();
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                if (llDownloadHint != null) {
                    llDownloadHint.setVisibility(View.INVISIBLE);
                }
                LogUtils.printE(TAG, "checkStatus", "附件下载失败, " + e.getMessage());
                ToastUtils.showShort(FilePreviewNewActivity.this, "附件下载失败");
            }

            @Override
            protected void warn(BaseDownloadTask task) {
                if (llDownloadHint != null) {
                    llDownloadHint.setVisibility(View.INVISIBLE);
                }
                LogUtils.printE(TAG, "warn", "存在相同下载文件");
                displayFile();
            }
        };
        // The task writes straight to getLocalFile, the same path isLocalExist and displayFile
        // check, so download and display are tied together through mFileName.
        FileDownloader.getImpl().create(fileUrl).setPath(getLocalFile().getAbsolutePath())
                .setListener(fileDownloadListener).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onCallBackAction(Integer actionType, Object data, Object extra) {

    }

    @Override
    public void onReceiveValue(String value) {
    }

    private String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (filePath.contains("=")) {
            int end = filePath.lastIndexOf('=');
            if (end <= -1) {
                return "";
            } else {
                return filePath.substring(end+1);
            }
        } else {
            int start = filePath.lastIndexOf('/');

            if (start <= -1) {
                return "";
            } else {
                return filePath.substring(start+1);
            }
        }

    }


    /**
     * Returns the text after the last dot: a.b.pdf gives pdf, and empty input or no dot gives an
     * empty string.
     */
    private String getFileType(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        int start = filePath.lastIndexOf('.');

        if (start <= -1) {
            return "";
        } else {
            return filePath.substring(start+1);
        }
    }

    /**
     * Posts exampleId, plus currentUserId when a profile is loaded, with the session id appended
     * to the URL after ;JSESSIONID=. The reply arrives as a ResponseEvent of type
     * downloadBadRecordReport.
     */
    private void downloadBadRecordReport() {
        Map<String, String> params = new HashMap();
        params.put("exampleId",dataId);
        if(JJApp.getInstance().getPersonaInfoBean()!=null){
            params.put("currentUserId",JJApp.getInstance().getPersonaInfoBean().getId());
        }
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.downloadBadRecordReport+";JSESSIONID="+JJApp.getInstance().getJESSIONID(),
                this,params,ConfigUrl.Type.downloadBadRecordReport);
    }
    /**
     * Runs on the main thread and ignores every other request type. Start, error and finish only
     * drive the loading animation and the error toast.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvent) {
        if(responseEvent.type==ConfigUrl.Type.downloadBadRecordReport) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this,getResources().getString(R.string.net_error));
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // Only a successful body is parsed; its url and fileName replace fileUrl and
                    // mFileName before startDownload and getLocalFile use them.
                    if(responseEvent.success){
                        try {
                            JSONObject json = new JSONObject(responseEvent.body);
                            fileUrl = json.optString("url");
                            mFileName = json.optString("fileName");

                            LogUtils.printE(TAG, "initData", "mFileName = " + mFileName);
                            //先删除本地可能存在的同名文件
                            boolean isLocalExist = isLocalExist();
                            // Removing the old copy means the file that displayFile opens after
                            // completion comes from this request, not from an earlier report saved
                            // under the same name.
                            if (isLocalExist) {
                                File localFile = getLocalFile();
                                localFile.delete();
                            }
                            startDownload();
                        }catch (JSONException e){
                            // A malformed body is only logged, so the screen stays without a file.
                            e.printStackTrace();
                        }
                    }
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }


}
