/*
 * Shows the signed-in user's business card. The name, role, company, email, mobile, photo and QR
 * code are taken from the profile held by JJApp. onResume re-reads the profile every time the
 * screen becomes visible, so edits made elsewhere appear on return. The share button is hidden in
 * initData. share() builds a fixed ShareModel and shows a SharePopupWindow at the bottom of the
 * root layout.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.share.ShareModel;
import com.belvanex.cloud.ui.share.SharePopupWindow;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class VisitingCardActivity extends BaseActivity{
    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_right)
    TextView rightTv;
    @BindView(R.id.iv_user_cover_photo)
    CircularImage userCoverPhoto;
    @BindView(R.id.tv_user_name)
    TextView userNameTv;
    @BindView(R.id.tv_user_post)
    TextView userPostTv;
    @BindView(R.id.tv_user_company)
    TextView userCompanyTv;
    @BindView(R.id.tv_mail)
    TextView meilTv;
    @BindView(R.id.tv_mobile)
    TextView mobileTv;

    @BindView(R.id.iv_user_QRcode)
    ImageView userQRCodeIv;

    /**
     * Created anew on each share() call. It is kept in a field only as a reference to the popup
     * that was shown last.
     */
    private SharePopupWindow share;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("我的名片");
        rightTv.setText("分享");
        // The share label is set, but the view is GONE, so share() is not reachable through it
        // until it is made visible.
        rightTv.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PersonaInfoBean personaInfoBean = JJApp.getInstance().getPersonaInfoBean();
        // The company is read only when a profile exists, so the null check on it below also
        // covers a missing profile.
        PersonaInfoBean.CompanyBean companyBean = null;
        if(personaInfoBean!= null) {
             companyBean = personaInfoBean.getCompany();
        }
        // With no profile nothing is filled in, and the views keep whatever they showed before.
        if(personaInfoBean!= null){

            // Each field is written only when non-empty, so an empty value keeps the previous or
            // layout-default text rather than clearing it.
            if(!TextUtils.isEmpty(personaInfoBean.getPhoto())){
                Glide.with(this).load(personaInfoBean.getPhoto()).into(userCoverPhoto);
            }

            if(!TextUtils.isEmpty(personaInfoBean.getName())){
                userNameTv.setText(personaInfoBean.getName());
            }
            if(!TextUtils.isEmpty(personaInfoBean.getEmail())){
                meilTv.setText(personaInfoBean.getEmail());
            }
            if(!TextUtils.isEmpty(personaInfoBean.getMobile())){
                mobileTv.setText(personaInfoBean.getMobile());
            }
            if(!TextUtils.isEmpty(personaInfoBean.getRoleNames())){
                userPostTv.setText(personaInfoBean.getRoleNames());
            }
            if(companyBean!=null){
                // The company name is not checked for emptiness, unlike the other fields, so an
                // empty name does blank the label.
                userCompanyTv.setText(companyBean.getName());
            }

            if(!TextUtils.isEmpty(personaInfoBean.getQrCode())){
                Glide.with(this).load(personaInfoBean.getQrCode()).into(userQRCodeIv);
            }
        }
    }

    @OnClick(R.id.rv_back)
    void finishCurrentView() {
        finish();
    }

    @OnClick(R.id.tv_right)
    void share() {
        share = new SharePopupWindow(this);
        ShareModel model = new ShareModel();
        model.setTitle("分享标题！");
        model.setText("分享内容！");
        model.setImageUrl("http://image.baidu.com/search/detail?ct=503316480&z=0&ipn=d&word=%E7%81%AB%E5%BD%B1%E5%9B%BE%E7%89%87%E9%AB%98%E6%B8%85%E5%A4%A7%E5%9B%BE&step_word=&hs=2&pn=3&spn=0&di=79061798970&pi=0&rn=1&tn=baiduimagedetail&is=0%2C0&istype=0&ie=utf-8&oe=utf-8&in=&cl=2&lm=-1&st=undefined&cs=3037043554%2C1379684008&os=451637726%2C3566000604&simid=4240419689%2C512282942&adpicid=0&lpn=0&ln=1985&fr=&fmq=1515574202475_R&fm=&ic=undefined&s=undefined&se=&sme=&tab=0&width=undefined&height=undefined&face=undefined&ist=&jit=&cg=&bdtype=0&oriquery=&objurl=http%3A%2F%2F2t.5068.com%2Fuploads%2Fallimg%2F160119%2F60-160119200619.jpg&fromurl=ippr_z2C%24qAzdH3FAzdH3Fdp_z%26e3Bcamb_z%26e3Bv54AzdH3FrtvAzdH3F8mb0dl_z%26e3Bip4s&gsm=0&rpstart=0&rpnum=0");
        share.setShareModel(model);
        // showShareWindow(0) prepares the popup's content before showAtLocation places it, centred
        // horizontally at the bottom of lv_root_layout with no offset.
        share.showShareWindow(0);
        share.showAtLocation(findViewById(R.id.lv_root_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.mine_activity_main;
    }
}
