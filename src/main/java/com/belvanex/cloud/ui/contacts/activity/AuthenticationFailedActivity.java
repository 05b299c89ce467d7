/*
 * Shows why an enterprise certification was refused. On start it sets up two recycler lists and
 * posts the current user's company id to a certification-result request, then waits for the reply
 * on the event bus. onResponseEvent matches the request type and status, parses the body and
 * passes it to setDatas. setDatas fills in the refusal reason and splits comma-separated image
 * URLs and file entries into lists shown by the two adapters. Tapping an image opens a photo
 * viewer, tapping a file opens a preview, and next starts AuthenticationActivity to submit again.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.models.contacts.AuthenCertificateBean;
import com.belvanex.cloud.models.workcloud.FileLink;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.activity.PhotoViewActivity;
import com.belvanex.cloud.ui.colleague.manager.RecycleViewManager;
import com.belvanex.cloud.ui.contacts.adapter.FileSelectAdapter;
import com.belvanex.cloud.ui.contacts.adapter.ImageSelectAdapter;
import com.belvanex.cloud.ui.workcloud.activity.FilePreviewActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthenticationFailedActivity extends BaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @OnClick({R.id.back})
    void back() {
        finish();
    }
    @BindView(R.id.right_tv)
    TextView right_tv;

    /**
     * Starts AuthenticationActivity without finishing this screen, so pressing back there returns
     * here.
     */
    @OnClick({R.id.next})
    void reAuthentication() {
        startActivity(new Intent(this, AuthenticationActivity.class));
    }

    @BindView(R.id.mImgRecycleView)
    RecyclerView mImgRecycleView;
    @BindView(R.id.tv_refuse_reason)
    TextView tv_refuse_reason;
    @BindView(R.id.mFileRecycleView)
    RecyclerView mFileRecycleView;

    //图片
    private ImageSelectAdapter adapter;
    /**
     * Image URLs taken from refuzePic; the image adapter is built on this same list.
     */
    List<String> mImgs = new ArrayList<>();

    /**
     * mNames and mFiles are parallel: index i in each describes the same refused file, and the
     * name is an empty string when the entry carried none.
     */
    List<String> mNames = new ArrayList<>();
    List<String> mFiles = new ArrayList<>();
    //文件list
    private FileSelectAdapter mFileSelectAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_authentication_failed;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Order matters: views and adapters must exist before the request goes out, because
        // setDatas writes into both adapters when the reply arrives.
        initViews();
        initImgAdapter();
        getCompanyCertificateInfo();
    }

    private void getCompanyCertificateInfo() {
        HashMap<String, Object> param = new HashMap<>();
        // With no company on the profile an empty string is sent as companyId, so the request is
        // still made.
        param.put("companyId", JJApp.getInstance().getPersonaInfoBean().getCompany() != null ? JJApp.getInstance().getPersonaInfoBean().getCompany().getId() : "");
        // The reply arrives as a ResponseEvent tagged with this type, which is what
        // onResponseEvent matches on.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.getEnterpriseCertificateResultByCompanyId,this, param,ConfigUrl.Type.getEnterpriseCertificateResultByCompanyId);
    }

    private void initImgAdapter() {
        adapter = new ImageSelectAdapter(mImgs, this);
        mImgRecycleView.setAdapter(adapter);
        this.adapter.setiImgSelect(new ImageSelectAdapter.iImgSelect() {
            @Override
            public void Select(List<String> mImgs, int position) {
                // Image taps pass the adapter's list and the tapped index, so the viewer can page
                // through all refused images starting at the tapped one.
                PhotoViewActivity.start(AuthenticationFailedActivity.this, (ArrayList<String>) mImgs, position);
            }
        });

        //文件显示
        mFileSelectAdapter = new FileSelectAdapter(mFiles, mNames, this);
        mFileRecycleView.setAdapter(mFileSelectAdapter);
        mFileSelectAdapter.setiImgSelect(new FileSelectAdapter.iImgSelect() {
            @Override
            public void Select(List<String> mImgUrls, int position) {
                // The tapped file's link is wrapped in a FileLink and passed as JSON under the
                // extra key fileName.
                FileLink fileLink = new FileLink();
                fileLink.setFileLink(mImgUrls.get(position));
                String data = JsonUtils.objectToJsonForFastJson(fileLink);

                Intent intent = new Intent();
                intent.putExtra("fileName", data);
                intent.setClass(getBaseContext(), FilePreviewActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initViews() {
        title_tv.setText("企业认证");
        right_tv.setText("");
        // Each list gets its own manager instance, since one layout manager can serve only one
        // RecyclerView; auto-measure lets each list size itself to its contents.
        RecycleViewManager linerLayoutManager1 = new RecycleViewManager();
        linerLayoutManager1.setAutoMeasureEnabled(true);
        mImgRecycleView.setLayoutManager(linerLayoutManager1);
        RecycleViewManager linerLayoutManager2 = new RecycleViewManager();
        linerLayoutManager2.setAutoMeasureEnabled(true);
        mFileRecycleView.setLayoutManager(linerLayoutManager2);
    }
    /**
     * 订阅事件回调
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onResponseEvent(ResponseEvent event) {
        // Events of other types are ignored, and only the onSuccess and onError statuses are
        // handled.
        switch (event.type) {
            case ConfigUrl.Type.getEnterpriseCertificateResultByCompanyId:
                switch (event.status) {
                    case ConfigUrl.Status.onSuccess:
                        // onSuccess with success false means the server answered but reported a
                        // failure, so its message is shown instead of parsing the body.
                        if (event.success) {
                            AuthenCertificateBean result = JsonUtils.jsonToObjectForFastJson(event.body, AuthenCertificateBean.class);
                            setDatas(result);
                        } else {
                            ToastUtils.showLong(getBaseContext(), event.msg);
                        }
                        break;
                    case ConfigUrl.Status.onError:
                        ToastUtils.showShort(getApplicationContext(), getResources().getString(R.string.message_request_exception));
                        break;
                }
                break;
        }
    }

    private void setDatas(AuthenCertificateBean result) {
        tv_refuse_reason.setText(result.getRefuzeReason());
       String refuzePic = result.getRefuzePic();
        if(!TextUtils.isEmpty(refuzePic)){
            // Example: "a.jpg,b.jpg" appends two URLs to mImgs. Entries are appended and never
            // cleared, so a second reply would add duplicates.
            String[] imagearr = refuzePic.split(",");
            if (imagearr != null && imagearr.length > 0) {
                for (int i = 0; i < imagearr.length; i++) {
                    mImgs.add(imagearr[i]);
                }
                adapter.setmImgUrls(mImgs);
                LogUtils.printE("Authentication", "Authentication_size", mImgs.size() + "");
            }
        }
        String refuzeFile = result.getRefuzeFile();
        if(!TextUtils.isEmpty(refuzeFile)){
            String[] imagearr = refuzeFile.split(",");
            if (imagearr != null && imagearr.length > 0) {
                for (int i = 0; i < imagearr.length; i++) {
                    // Each file entry is a link, optionally followed by "?" and a display name.
                    // "doc.pdf?Report" gives link doc.pdf and name Report, and "doc.pdf" alone
                    // gives an empty name. For "a?b?c" only b becomes the name.
                    String[] nameArr =  imagearr[i].split("\\?");
                    String link = nameArr[0];
                    String imageName;
                    if(nameArr.length > 1){
                        imageName = nameArr[1];
                        mNames.add(imageName);
                    }else{
                        mNames.add("");
                    }
                    mFiles.add(link);
                }
                // Both lists are handed over in one call so that positions in the adapter stay
                // aligned.
                mFileSelectAdapter.setDatas(mFiles, mNames);
            }
        }
    }
}
