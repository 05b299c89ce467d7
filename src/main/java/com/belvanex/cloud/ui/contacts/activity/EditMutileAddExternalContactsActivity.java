/*
 * Shows one contact from a batch-add flow so the user can edit it. The contact arrives as a
 * serialized bean in the launching intent, and its fields fill the text boxes. On save, a new bean
 * built from the trimmed inputs is passed to JJApp.getInstance().ediContacts, and the screen then
 * closes. initData styles the title and the save button, then loads the intent data, so it relies
 * on the views already being bound. The email is checked only when it is not blank; no other input
 * is checked.
 */
package com.belvanex.cloud.ui.contacts.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.utils.CommonUtil;
import com.belvanex.cloud.utils.ToastUtils;

public class EditMutileAddExternalContactsActivity extends BaseActivity
{
    
    /**
     * The intent extra key under which the launching screen passes the contact bean.
     */
    public static final String transData = "transData";
    
    @BindView( R.id.tv_title )
    TextView tvTitle;
    
    @BindView( R.id.et_name )
    EditText et_name;
    
    @BindView( R.id.et_contacts_phone )
    EditText et_contacts_phone;
    
    @BindView( R.id.et_contacts_company )
    EditText et_contacts_company;
    
    @BindView( R.id.et_contacts_position )
    EditText et_contacts_position;
    
    @BindView( R.id.et_contacts_mail )
    EditText et_contacts_mail;
    
    @BindView( R.id.et_contacts_address )
    EditText et_contacts_address;
    
    @BindView( R.id.tv_save )
    TextView tvSave;
    
    /**
     * Used only to prefill the inputs; save() builds a new bean, so only the six fields set there
     * reach ediContacts.
     */
    private OutFriendsContatctsBean mContactsBean;
    
    @OnClick( R.id.tv_save )
    void save()
    {
        // 判断邮箱格式
        if ( !TextUtils.isEmpty( et_contacts_mail.getText().toString().trim() ) )
        {
            // A blank email skips this check, because "  " trims to an empty string; a value such
            // as "abc" fails, shows a toast and keeps the user on the screen.
            if ( !CommonUtil.isValidEmail( et_contacts_mail.getText()
                    .toString()
                    .trim() ) )
            {
                ToastUtils.showLong( getBaseContext() , "您输入的邮箱地址不正确!" );
                return;
            }
        }
        
        // The new bean is filled from the inputs rather than by changing mContactsBean.
        OutFriendsContatctsBean outFriendsContatctsBean = new OutFriendsContatctsBean();
        outFriendsContatctsBean.setName( et_name.getText().toString().trim() );
        outFriendsContatctsBean.setMobile( et_contacts_phone.getText()
                .toString()
                .trim() );
        outFriendsContatctsBean.setAddress( et_contacts_address.getText()
                .toString()
                .trim() );
        
        outFriendsContatctsBean.setCompanyName( et_contacts_company.getText()
                .toString()
                .trim() );
        outFriendsContatctsBean.setPositionName( et_contacts_position.getText()
                .toString()
                .trim() );
        outFriendsContatctsBean.setEmail( et_contacts_mail.getText()
                .toString()
                .trim() );
        // The edited bean is handed on before finish() closes the screen.
        JJApp.getInstance().ediContacts( outFriendsContatctsBean );
        finish();
    }
    
    @OnClick( R.id.back )
    void back()
    {
        finish();
    }
    
    @Override
    public void initData( Bundle savedInstanceState )
    {
        initViews();
        initTransData();
    }
    
    private void initViews()
    {
        // Fake bold is applied through the text paint rather than by setting a typeface.
        tvTitle.getPaint().setFakeBoldText( true );
        tvTitle.setText( "批量添加外部联系人" );
        tvSave.setText( "保存" );
        tvSave.setTextColor( getResources().getColor( R.color.colorBlue ) );
    }
    
    private void initTransData()
    {
        Intent intent = getIntent();
        if ( intent != null )
        {
            // getSerializableExtra returns null when the key is absent; casting null is allowed,
            // and initContactsInfo handles that case.
            mContactsBean = (OutFriendsContatctsBean) intent.getSerializableExtra( transData );
            initContactsInfo();
        }
    }
    
    private void initContactsInfo()
    {
        // Without a bean, the inputs keep whatever the layout defines.
        if ( mContactsBean == null )
        {
            return;
        }
        et_contacts_phone.setText( mContactsBean.getMobile() );
        et_name.setText( mContactsBean.getName() );
        et_contacts_address.setText( mContactsBean.getAddress() );
        et_contacts_position.setText( mContactsBean.getPositionName() );
        et_contacts_mail.setText( mContactsBean.getEmail() );
        et_contacts_company.setText( mContactsBean.getCompanyName() );
    }
    
    @Override
    public int getLayoutId()
    {
        return R.layout.activity_edit_mutile_add_external_contacts;
    }
    
}
