/*
 * Lets the user pick local files across five tabs: image, Word, Excel, PowerPoint and PDF. Each
 * tab is a FolderDataFragment told its type through arguments. The tabs are built only after both
 * storage permissions are granted. onResume rescans media and refreshes the selected-file count
 * kept in JJApp. Confirm opens FileCheckActivity for a result, and an OK result is passed on to
 * this activity's caller before it finishes; back clears the shared selection instead.
 */
package com.belvanex.cloud.ui.workcloud.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.prop.ConfigUrl;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.workcloud.adapter.PublicTabViewPagerAdapter;
import com.belvanex.cloud.ui.workcloud.fragment.FolderDataFragment;
import com.belvanex.cloud.ui.workcloud.utils.MtpUtils;
import com.belvanex.cloud.xxpermission.PermissionInterceptor;

import java.util.ArrayList;
import java.util.List;

public class FolderActivity extends BaseActivity {

    @BindView(R.id.txtTitle)
    TextView tvTitle;

    @BindView(R.id.tv_file_select)
    TextView tvFileSelect;
    @BindView(R.id.tl_file)
    TabLayout tlFile;
    @BindView(R.id.vp_file)
    ViewPager vpFile;

    /**
     * initData replaces both lists. Position i in mFragment must match title i in mTabTitle,
     * because the adapter pairs them by index.
     */
    private List<String> mTabTitle = new ArrayList<>();
    private List<Fragment> mFragment = new ArrayList<>();

    /**
     * 图片
     */
    public static final int transImgType = 0;
    /**
     * word
     */
    public static final int transWordType = 1;
    /**
     * xls
     */
    public static final int transXlsType = 2;
    /**
     * ppt
     */
    public static final int transPPtType = 3;

    /**
     * pdf
     */
    public static final int transPDFType = 4;

    /**
     * 其它
     */
    public static final int transElseType = 5;


    @Override
    public int getLayoutId() {
        return R.layout.act_file_selection;
    }


    @OnClick(R.id.RL_backHome)
    public void back() {

        // Clearing the shared selection means a later visit starts from a count of zero.
        JJApp.getInstance().clearFileInfos();
        finish();
    }

    @OnClick(R.id.tv_file_complete)
    void confirm() {
        // The result comes back to onActivityResult under OPEN_FILE_SELECTOR.
        startActivityForResult(new Intent(this, FileCheckActivity.class), ConfigUrl.RequestCode.OPEN_FILE_SELECTOR);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        // The tabs are built only when every requested permission is granted; a partial grant
        // leaves the ViewPager without an adapter.
        XXPermissions.with(this)
                .permission(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .interceptor(new PermissionInterceptor(getResources().getString(R.string.file)))
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            initData();
                        }
                    }
                });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to this screen, so the count reflects the shared list after it
        // changes elsewhere.
        allScan();
        updateFileSize();
    }
    public void allScan(){
        // KitKat and later use MtpUtils.scanMtpAsync. Older versions broadcast
        // ACTION_MEDIA_MOUNTED for a folder under the app's Documents directory.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.KITKAT) {
            MtpUtils.scanMtpAsync(getBaseContext());
        }else {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() + "/Tencent//MicroMsg/Download/")));
        }
    }

    /**
     * This no-argument overload builds the tabs and is separate from initData(Bundle), which only
     * requests permissions.
     */
    private void initData() {
        tvTitle.setText("文件选择");
        updateFileSize();

        mTabTitle = new ArrayList<>();
        mFragment = new ArrayList<>();
        mTabTitle.add("图片");
        mTabTitle.add("word");
        mTabTitle.add("xls");
        mTabTitle.add("ppt");
        mTabTitle.add("pdf");

        //初始化fragment
        FolderDataFragment folderFragment = new FolderDataFragment();     //图片
        Bundle bundle = new Bundle();
        bundle.putInt("type", transImgType);
        // is_image is true only for the first tab.
        bundle.putBoolean("is_image", true);
        folderFragment.setArguments(bundle);
        mFragment.add(folderFragment);
        FolderDataFragment folderWordFragment = new FolderDataFragment();     //word
        Bundle bundleWord = new Bundle();
        bundleWord.putInt("type", transWordType);
        bundleWord.putBoolean("is_image", false);
        folderWordFragment.setArguments(bundleWord);
        mFragment.add(folderWordFragment);
        FolderDataFragment folderXlsFragment = new FolderDataFragment();     //xls

        Bundle bundleXls = new Bundle();
        bundleXls.putInt("type", transXlsType);
        bundleXls.putBoolean("is_image", false);
        folderXlsFragment.setArguments(bundleXls);
        mFragment.add(folderXlsFragment);
        FolderDataFragment folderPDDFragment = new FolderDataFragment();     //PPt
        Bundle bundlePDT = new Bundle();
        bundlePDT.putInt("type", transPPtType);
        bundlePDT.putBoolean("is_image", false);
        folderPDDFragment.setArguments(bundlePDT);
        mFragment.add(folderPDDFragment);

        FolderDataFragment folderPDFFragment = new FolderDataFragment();     //pdf

        Bundle bundlePDF = new Bundle();
        bundlePDF.putInt("type", transPDFType);
        bundlePDF.putBoolean("is_image", false);
        folderPDFFragment.setArguments(bundlePDF);
        mFragment.add(folderPDFFragment);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // The adapter receives both lists, so adding a tab means adding to both in the same order.
        PublicTabViewPagerAdapter adapter = new PublicTabViewPagerAdapter(fragmentManager, mFragment, mTabTitle);
        vpFile.setAdapter(adapter);
        tlFile.setupWithViewPager(vpFile);
        tlFile.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This keeps the pager on the tapped tab in addition to the linking done by
                // setupWithViewPager.
                vpFile.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    public void updateFileSize(){
        // The number shown is the size of the selection list held in JJApp.
        tvFileSelect.setText("已选择文件:(" + JJApp.getInstance().getmFileInfos().size() + ")个");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for OPEN_FILE_SELECTOR closes this screen and passes OK upward; a
        // cancelled check keeps the user here.
        if (requestCode == ConfigUrl.RequestCode.OPEN_FILE_SELECTOR && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            this.finish();
        }
    }

}
