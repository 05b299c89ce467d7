/*
 * Previews an attachment either as an image or as a document shown in a TbsReaderView, and lets
 * the user share the local copy. initData picks the path: with a dataId extra it posts a request
 * whose reply, handled in onResponseEvent, supplies the file URL and name; otherwise a URL-decoded
 * FileLink JSON extra supplies the URL. Image URLs are shown with Glide and copied on a background
 * thread. Other files are kept under the app's external downloads directory, downloaded first if
 * absent, then opened by displayFile or handed to an outside app. filePath and mFileType, set once
 * a local copy exists, decide what share sends.
 */
package com.belvanex.cloud.ui.workcloud.activity;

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
import android.widget.RelativeLayout;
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
import com.tencent.smtt.sdk.TbsReaderView;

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

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

/**
 * 附件预览
 */
public class FilePreviewActivity extends BaseActivity implements TbsReaderView.ReaderCallback {

    private static final String TAG = "FilePreviewActivity";
    private static final File shareFile = null;
    /**
     * Remote address of the attachment, from the FileLink extra or from the server reply;
     * startDownload fetches from it.
     */
    private String fileUrl;
    /**
     * Local file name taken from the URL or given by the server; it fixes both the saved path and
     * the extension used to pick a viewer.
     */
    private String mFileName;
    /**
     * Created only for non-image files, after the name passes isLocalFileInDir; null otherwise,
     * hence the check in onDestroy.
     */
    private TbsReaderView mTbsReaderView;

    /**
     * Non-empty only when the screen opens a report download; it switches initData to the
     * server-request path.
     */
    private String dataId;

    private int mFileType;//0为图片，1为文件
    /**
     * Absolute path of the local copy; stays null until the image thread finishes or displayFile
     * runs, and share does nothing while it is empty.
     */
    private String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_previe;
    }

    @BindView(R.id.title_tv)
    TextView title_tv;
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

    @OnClick(R.id.fl_back)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.iv_share)
    void share() {
        if (mFileType == 1) {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            new Share2.Builder(this)
                    .setContentType("*/*")
                    .setShareFileUri(getShareFileUri())
                    .setTitle("Share File")
                    .build()
                    .shareBySystem();
        } else if (mFileType == 0) {
            if (TextUtils.isEmpty(filePath)) {
                return;
            }
            new Share2.Builder(this)
                    .setContentType("image/*")
                    .setShareFileUri(getShareFileUri())
                    .setTitle("Share Image")
                    .build()
                    .shareBySystem();
        }
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
    }

    /**
     * Expects filePath to be set; share checks that it is non-empty before calling.
     */
    public Uri getShareFileUri() {
        Uri u = FileUtil.getFileUri(this, "*/*", new File(filePath));
        return u;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        title_tv.setText("附件预览");
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setImageDrawable(getResources().getDrawable(R.mipmap.titlebar_share));


        Intent intent = getIntent();

        dataId = intent.getStringExtra("dataId");
        if (!TextUtils.isEmpty(dataId)) {//表示当前为不良记录回访报告 预览，使用dataId获取文件地址
            ivShare.setVisibility(View.GONE);
            downloadBadRecordReport();
        } else {
            // The extra holds URL-encoded JSON, so it is decoded before FastJson parses it into a
            // FileLink.
            String fileLinkString = intent.getStringExtra("fileName");
            fileLinkString = UrlUtil.getURLDecoderString(fileLinkString);
            LogUtils.printE(TAG, "initData", "fileLinkString = " + fileLinkString);
            FileLink fileLink = JsonUtils.jsonToObjectForFastJson(fileLinkString, FileLink.class);
            if (fileLink == null) {
                ToastUtils.showShort(this, "json解析错误，附件地址不正确");
                LogUtils.printE(TAG, "initData", "json解析错误，fileLink = null");
                return;
            }
            // An operate value of 1 hides sharing for this attachment.
            if (fileLink.getOperate() == 1) {
                ivShare.setVisibility(View.GONE);
            }
            fileUrl = fileLink.getFileLink();
            if (TextUtils.isEmpty(fileUrl)) {
                return;
            }
            if (fileUrl.contains("jpg") || fileUrl.contains("png") || fileUrl.contains("JPG") ||
                    fileUrl.contains("PNG")) {
                ivPrevie.setVisibility(View.VISIBLE);
                // Glide shows the image straight from the URL; the separate copy below exists so
                // share has a local file.
                Glide.with(FilePreviewActivity.this).load(fileUrl).into(ivPrevie);
                mFileType = 0;
                startDownLoadImg(fileUrl);
            } else {
                LogUtils.printE(TAG, "initData", "fileUrl = " + fileUrl);
                mFileName = getFileName(fileUrl);
                LogUtils.printE(TAG, "initData", "mFileName = " + mFileName);
                // Names that would resolve outside the downloads directory are rejected before any
                // reader view or download is made.
                if (!isLocalFileInDir()) {
                    ToastUtils.showShort(this, "附件地址不正确");
                    return;
                }
                mTbsReaderView = new TbsReaderView(this, this);
                // A file already saved under the same name is reused without downloading.
                if (isLocalExist()) {
                    displayFile();
                } else {
                    startDownload();
                }
            }
        }

    }

    /**
     * Copies the image to one fixed file in the external documents directory on a new thread, one
     * byte at a time; filePath is assigned only after both streams close, and an IOException
     * leaves it unset so share keeps returning early.
     */
    private void startDownLoadImg(final String path){
        new Thread(){
            @Override
            public void run() {
                try {
                    URL url = new URL(path);
                    //下载至外部文档目录
                    File imgFile = new File(JJApp.getContext().getExternalFilesDir(Environment
                            .DIRECTORY_DOCUMENTS).getPath()+"/haha.jpg");
                    try (InputStream inputStream = url.openStream();//获取输入流
                         FileOutputStream fos = new FileOutputStream(imgFile)) {
                        int len;
                        while ((len = inputStream.read())!=-1){
                            fos.write(len);
                        }
                    }//完成下载和写入
                    filePath = imgFile.getAbsolutePath();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 查看本地是否已经存在
     */
    private boolean isLocalExist() {
        LogUtils.printE(TAG, "isLocalExist", "getLocalFile : " + getLocalFile().getAbsolutePath());
        return getLocalFile().exists();
    }

    /**
     * 本地文件路径
     */
    private File getLocalFile() {
        // Rebuilt on each call from the current mFileName, so it follows the name set by
        // onResponseEvent.
        File fileDir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File localFile = new File(fileDir.getPath(), mFileName);
        return localFile;
    }

    /**
     * 本地文件是否位于下载目录内
     */
    private boolean isLocalFileInDir() {
        try {
            // Both paths are made canonical so that '..' segments and links are resolved before
            // comparing; a name of ../x.pdf resolves to the parent directory and fails the prefix
            // test. Appending the separator keeps a sibling such as Download2 from matching
            // Download, and an empty name resolves to the directory itself and is rejected as
            // well.
            String dirPath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getCanonicalPath();
            String localPath = getLocalFile().getCanonicalPath();
            return localPath.startsWith(dirPath + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the directory.
            return false;
        }
    }

    private void displayFile() {
        // Checked again because the download callbacks also call this method; a missing file after
        // a download ends in the else branch.
        if (isLocalExist()) {
            LogUtils.printE(TAG, "displayFile", "展示文件");
            Bundle bundle = new Bundle();
            // filePath is the document to open and tempPath a working directory for the reader.
            bundle.putString("filePath", getLocalFile().getAbsolutePath());
            mFileType = 1;
            filePath = getLocalFile().getAbsolutePath();
            bundle.putString("tempPath", JJApp.getContext().getExternalFilesDir(Environment
                                                                                       .DIRECTORY_DOCUMENTS).getPath());

            // The extension after the last dot, e.g. report.docx gives docx.
            final String type = getFileType(mFileName);

            // preOpen reports whether the reader supports this extension; only then is the view
            // added to fl_root at full size.
            if (mTbsReaderView.preOpen(type, false)) {
                mTbsReaderView.openFile(bundle);
                fl_root.addView(mTbsReaderView, new RelativeLayout.LayoutParams(RelativeLayout
                                                                                    .LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            } else {
                ToastUtils.showShort(this, "不支持预览" + getFileType(mFileName) + "文件");

                // 调用第三方应用软件打开
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        openFileFromThirdSoft(type);
                    }
                });
            }
        } else {
            LogUtils.printE(TAG, "displayFile", "附件下载失败，文件不存在");
            ToastUtils.showShort(this, "附件下载失败，文件不存在");
        }
    }

    /**
     * 通过第三方软件机型文件的打开
     */
    private void openFileFromThirdSoft(String fileType) {
        try {
            // Substring matching lets docx and xlsx fall into the doc and xls branches; any other
            // extension opens nothing.
            if (fileType.contains("pdf")) {
                startActivity(OpenFiles.getPdfFileIntent(this, filePath));
            } else if (fileType.contains("doc")) {
                startActivity(OpenFiles.getWordFileIntent(this, filePath));
            } else if (fileType.contains("ppt")) {
                startActivity(OpenFiles.getPPTFileIntent(this, filePath));
            } else if (fileType.contains("xls")) {
                startActivity(OpenFiles.getExcelFileIntent(this, filePath));
            }
        } catch (Exception e) {
            // 异常处理
            e.printStackTrace();
            // An exception here, such as no app able to take the intent, gives a PDF hint for pdf
            // files and a WPS hint for all others.
            if (fileType.contains("pdf")) {
                ToastUtils.show("没有找到打开该文件的应用程序，请在手机端安装pdf相关软件并用账号登录软件");
            }else{
                ToastUtils.show("没有找到打开该文件的应用程序，请在手机端安装wps相关软件并用账号登录软件");
            }
        }
    }

    /**
     * Downloads fileUrl to getLocalFile and shows the result through displayFile;
     * FileDownloader.setup runs before getImpl is used.
     */
    private void startDownload() {
        llDownloadHint.setVisibility(View.VISIBLE);
        FileDownloader.setup(this);

        final BaseDownloadTask task = FileDownloader.getImpl().create(fileUrl)
                .setPath(getLocalFile().getAbsolutePath())
                .setListener(new FileDownloadListener() {

                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        // Callbacks can arrive after the user leaves, so updates stop once the
                        // activity is finishing.
                        if (isFinishing()) {
                            return;
                        }
                        // Progress is in thousandths: 512 of 2048 bytes gives 250. The long cast
                        // keeps soFarBytes * 1000 from overflowing int, which would happen past
                        // about 2.1 million bytes.
                        LogUtils.printE(TAG, "progress", mFileName + " : " + (long) soFarBytes * 1000 / totalBytes);
                        pbPre.setProgress((int) ((long) soFarBytes * 1000 / totalBytes));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        if (isFinishing()) {
                            return;
                        }
                        if (llDownloadHint != null) {
                            llDownloadHint.setVisibility(View.INVISIBLE);
                        }
                        // A finished download is shown through the same displayFile path used for
                        // files already on disk.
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
                        ToastUtils.showShort(FilePreviewActivity.this, "附件下载失败");
                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {
                        if (llDownloadHint != null) {
                            llDownloadHint.setVisibility(View.INVISIBLE);
                        }
                        LogUtils.printE(TAG, "warn", "存在相同下载文件");
                        displayFile();
                    }
                });
        task.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only non-image previews create the reader view, so it may be null here.
        if (mTbsReaderView != null)
            mTbsReaderView.onStop();
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    private String getFileName(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }
        if (!filePath.contains("=")) {
            int index = filePath.lastIndexOf('/');
            if (index > -1) {
                return filePath.substring(index + 1);
            } else {
                return "";
            }
        } else {
            int index = filePath.lastIndexOf('=');
            if (index > -1) {
                return filePath.substring(index + 1);
            } else {
                return "";
            }
        }
    }

    /**
     * Returns the text after the last dot, or an empty string when the name is empty or has no
     * dot.
     */
    private String getFileType(String fileName) {
        if(TextUtils.isEmpty(fileName)){
            return "";
        }
        int index = fileName.lastIndexOf('.');
        if(index > -1){
            return fileName.substring(index+1);
        }else{
            return "";
        }
    }

    private void downloadBadRecordReport() {
        // The report is identified by dataId; the current user id is added only when profile info
        // is loaded.
        HashMap params = new HashMap();
        params.put("exampleId", dataId);
        if (JJApp.getInstance().getPersonaInfoBean() != null) {
            params.put("currentUserId", JJApp.getInstance().getPersonaInfoBean().getId());
        }
        // The session id is appended to the URL as a ;JSESSIONID= path parameter; the reply is
        // handled in onResponseEvent, which filters on the same type.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.downloadBadRecordReport + ";" +
                                              "JSESSIONID=" + JJApp.getInstance().getJESSIONID(), this, params, ConfigUrl.Type.downloadBadRecordReport);

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent responseEvet) {

        if (responseEvet.type == ConfigUrl.Type.downloadBadRecordReport) {
            switch (responseEvet.status) {
                case ConfigUrl.Status.onStart:
                    loadingViewStartAnimation();
                    break;
                case ConfigUrl.Status.onSuccess:
                    loadingViewStopAnimation();
                    // A reply with success false only stops the animation.
                    if (responseEvet.success) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseEvet.body);
                            fileUrl = jsonObject.optString("url");
                            mFileName = jsonObject.optString("fileName");
                            LogUtils.printE(TAG, "initData", "mFileName = " + mFileName);
                            // A rejected name breaks out of the switch, so no reader view is made
                            // and nothing is downloaded.
                            if (!isLocalFileInDir()) {
                                ToastUtils.showShort(this, "附件地址不正确");
                                break;
                            }
                            mTbsReaderView = new TbsReaderView(this, this);
                            // An existing copy with the same name is deleted so the report is
                            // always downloaded again, unlike initData, which reuses files on
                            // disk.
                            if (isLocalExist()) {
                                getLocalFile().delete();
                            }
                            startDownload();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case ConfigUrl.Status.onError:
                    loadingViewStopAnimation();
                    ToastUtils.showShort(this, getResources().getString(R.string.failure_data_info));
                    break;
                case ConfigUrl.Status.onFinish:
                    loadingViewStopAnimation();
                    break;
            }
        }
    }

}
