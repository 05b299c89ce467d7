/*
 * Fragment page that lists local files of one category, chosen by the "type" argument (0 images, 1
 * word, 2 xls, 3 ppt, 4 pdf, 5 text), and lets the user tick files. A load starts only once both
 * the view is created and the page is visible. loadData then queries MediaStore on a background
 * thread and fills the list for that category. showUI then runs on the UI thread and builds a
 * fresh adapter over that list. Ticking or unticking a row adds or removes the FileInfo in JJApp's
 * app-wide selection and asks the hosting FolderActivity to refresh its size display.
 */
package com.belvanex.cloud.ui.workcloud.fragment;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.workcloud.FileInfo;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseFragment;
import com.belvanex.cloud.ui.workcloud.activity.FolderActivity;
import com.belvanex.cloud.ui.workcloud.adapter.FolderDataRecycleAdapter;
import com.belvanex.cloud.ui.workcloud.utils.FileUtil;
import com.belvanex.cloud.ui.workcloud.utils.LocalFileTool;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.view.LoadingView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 选择上传文件或文件夹界面
 */
public class FolderDataFragment extends BaseFragment {
    /**
     * Created the first time loadingViewStartAnimation runs and reused after that.
     */
    private LoadingView mLoadingView;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_document;
    }
    /**
     * There is one result list per category, and only the list for the current mType is filled.
     * The lists are kept for the fragment's whole life, so loadData can show a list again without
     * scanning.
     */
    private ArrayList<FileInfo> imageData = new ArrayList<>();
    private ArrayList<FileInfo> wordData = new ArrayList<>();
    private ArrayList<FileInfo> xlsData = new ArrayList<>();
    private ArrayList<FileInfo> pptData = new ArrayList<>();
    private ArrayList<FileInfo> pdfData = new ArrayList<>();
    private ArrayList<FileInfo> elseData = new ArrayList<>();
    @BindView(R.id.rv_document)
    RecyclerView rvDoc;
    /**
     * Loading needs both flags: isViewCreated comes from initData(Bundle) and isUIVisisble from
     * setUserVisibleHint. isScanning stays true from the start of a background scan until its
     * result reaches the UI thread.
     */
    boolean isViewCreated = false;
    boolean isUIVisisble = false;
    boolean isScanning = false;
    /**
     * Read from the arguments in loadData. It selects the list, the MIME suffixes and the adapter.
     * A value outside 0 to 5 selects none of them.
     */
    int mType;
    int mTabSelectPos = 0;
    @Override
    public void initData(Bundle savedInstanceState) {
        isViewCreated = true;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The visibility callback can come before or after initData(Bundle); whichever of the two
        // arrives second starts the load.
        if(isVisibleToUser) {
            isUIVisisble = true;
            initData();
        } else {
            isUIVisisble = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void loadingViewStartAnimation() {
        // Created lazily because getContext() is only meaningful once the fragment is attached.
        if (mLoadingView == null) {
            mLoadingView = new LoadingView(getContext());
            mLoadingView.setAddMember(true);
        }
        if (mLoadingView != null && !mLoadingView.isShowing()) {
            mLoadingView.startAnimation();
        }
    }

    @Override
    public void loadingViewStopAnimation() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.stopAnimation();
        }
    }

    private void initData() {
        // Both flags are cleared after a load. For example, if the page is hidden and shown again,
        // visibility sets isUIVisisble but isViewCreated is false, so nothing loads until
        // initData(Bundle) runs again.
        if(isViewCreated && isUIVisisble) {
            loadData();
            isViewCreated = false;
            isUIVisisble = false;
        }
    }


    private void loadData() {
        Bundle bundle = getArguments();
        // The fragment must have arguments, because getArguments() is used without a null check. A
        // missing "type" falls back to 0, which means images.
        mType = bundle.getInt("type",0);

        LogUtils.printE("mType","mType",""+mType);
        // A list that is already filled means this type was scanned before, so the scan is
        // skipped and the list is shown again (a scan still running shows it when it ends). An
        // empty result leaves the list empty, and it is scanned again next time.
        if (mType == 0){
            if (imageData.size() > 0) { if (!isScanning) showUI(); return; }
        }else if (mType == 1){
            if (wordData.size() > 0) { if (!isScanning) showUI(); return; }
        }else if (mType == 2) {
            if (xlsData.size() > 0) { if (!isScanning) showUI(); return; }
        }else if (mType == 3) {
            if (pptData.size() > 0) { if (!isScanning) showUI(); return; }
        }else if (mType == 4) {
            if (pdfData.size() > 0) { if (!isScanning) showUI(); return; }
        }else if (mType == 5) {
            if (elseData.size() > 0) { if (!isScanning) showUI(); return; }
        }
        // The spinner is started and isScanning is set before the thread starts, so the spinner is
        // already up when the scan begins.
        loadingViewStartAnimation();
        isScanning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String DownPath1 = JJApp.getContext().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getPath() +
                        "/Tencent//MicroMsg/Download/";
                ScanDataFromSdCard(DownPath1);
                // A detached fragment has no activity, so the results stay in the list and are not
                // shown.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Cleared on the UI thread, which is where loadData reads it.
                            isScanning = false;
                            showUI();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Each call creates a new layout manager and a new adapter over the current list, and every
     * row starts unticked through getCheckMaps.
     */
    private void showUI() {
        loadingViewStopAnimation();
        Map<Integer,Boolean> mapAll = new HashMap<>();

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvDoc.setLayoutManager(layoutManager);
        HashMap<Integer,Boolean> maps = getCheckMaps();
        FolderDataRecycleAdapter adapter = null;
        if (mType == 0){
            adapter = new FolderDataRecycleAdapter(getActivity(),imageData,true,maps);
        }else if (mType == 1){
            adapter = new FolderDataRecycleAdapter(getActivity(),wordData,false,maps);
        }else if (mType == 2) {
            adapter = new FolderDataRecycleAdapter(getActivity(),xlsData,false,maps);
        }else if (mType == 3) {
            adapter = new FolderDataRecycleAdapter(getActivity(),pptData,false,maps);
        }else if (mType == 4) {
            adapter = new FolderDataRecycleAdapter(getActivity(),pdfData,false,maps);
        }else if (mType == 5) {
            adapter = new FolderDataRecycleAdapter(getActivity(),elseData,false,maps);
        }
        rvDoc.setAdapter(adapter);
        // The host activity must be a FolderActivity for the cast. Every tick or untick updates
        // JJApp's shared selection first and then asks the activity to recount.
        adapter.setICbClickChanged(new FolderDataRecycleAdapter.ICbClickChanged() {
            @Override
            public void select(String title, FileInfo fileinfo) {
                JJApp.getInstance().addFilesInfo(fileinfo);
                FolderActivity folderActivity = (FolderActivity)getActivity();
                folderActivity.updateFileSize();
            }

            @Override
            public void unSelect(String title, FileInfo fileinfo) {
                JJApp.getInstance().removeFileInfo(fileinfo);
                FolderActivity folderActivity = (FolderActivity)getActivity();
                folderActivity.updateFileSize();
            }
        });
    }

    /**
     * Builds a map from position to checked state with one false entry per item in the current
     * list. For example, three pdf files give {0=false, 1=false, 2=false}; an empty list gives an
     * empty map.
     */
    private HashMap<Integer,Boolean> getCheckMaps() {
        HashMap<Integer,Boolean> map = new HashMap<>();
        int count = 0;
        if (mType == 0){
            count = imageData.size();
        }else if (mType == 1){
            count = wordData.size();
        }else if (mType == 2){
            count = xlsData.size();
        }else if (mType == 3){
            count = pptData.size();
        }else if (mType == 4){
            count = pdfData.size();
        }else if (mType == 5){
            count = elseData.size();
        }
        for (int i = 0; i < count; i++ ) {
            map.put(i,false);
        }
        return map;
    }

    /**
     * Runs on the background thread that loadData starts and does its work through searchFiles.
     */
    public void ScanDataFromSdCard(String path) {
        searchFiles();
    }

    private void searchFiles() {
        // Only the external Files collection is queried, and the loop below runs once over this
        // one-element array.
        Uri[] contentUri = new Uri[]{
                MediaStore.Files.getContentUri("external")
        };

        final String[] projection = {
                MediaStore.Files.FileColumns.DATA
        };
        String[] queryTypes = null;

        if (mType == 0){
            queryTypes = LocalFileTool.picType;
        }else if (mType == 1){
            queryTypes = LocalFileTool.wordType;
        }else if (mType == 2){
            queryTypes = LocalFileTool.xlsType;
        }else if (mType == 3){
            queryTypes = LocalFileTool.pptType;
        }else if (mType == 4){
            queryTypes = LocalFileTool.pdfType;
        }else if (mType == 5){
            queryTypes = LocalFileTool.txtType;
        }
        // Builds the WHERE clause by joining one LIKE test per suffix with OR. For example,
        // suffixes {"x","y"} give "mime_type LIKE '%x' OR mime_type LIKE '%y'", which matches MIME
        // types that end with either suffix.
        String queryType = "";
        for (int i = 0; i < queryTypes.length; i++) {
            if (i != 0) {
                queryType = queryType + " OR ";
            }
            queryType = queryType + MediaStore.Files.FileColumns.MIME_TYPE +
                    " LIKE '%" + queryTypes[i] + "'";
        }

        String selection = queryType;

        ContentResolver contentResolver = getActivity()
                .getContentResolver();
        for (int i = 0, N = 1; i < N; i++) {
            Uri uri = contentUri[i];

            // Only the file path column is requested. A null cursor ends the scan with the list
            // still empty, so the next load scans again.
            Cursor cursor = contentResolver.query(
                    uri, projection, selection, null, null
            );
            if (cursor == null) {
                return;
            }
            long startTime = System.currentTimeMillis();

            // No sort order is given, and the walk goes from the last row back to the first, so
            // the list gets the provider's rows in reverse order.
            if (cursor.moveToLast()) {
                do {
                    String path = cursor.getString(0);
                    File parentFile = new File(path);
                    // Rows whose file no longer exists on disk are skipped.
                    if (parentFile.exists()) {
                        FileInfo fileinfo = getFileInfoFromFile(parentFile);
                        if (mType == 0){
                            imageData.add(fileinfo);
                            // Images are capped at 1000 entries. This early return closes the
                            // cursor but skips the timing log and ShowFileSize. The other
                            // categories have no cap.
                            if (imageData.size() >= 1000){
                                cursor.close();
                                return;
                            }
                        }else if (mType == 1){
                            LogUtils.printE("TAG","searchFiles_930",fileinfo.getFileName());
                            wordData.add(fileinfo);
                        }else if (mType == 2){
                            xlsData.add(fileinfo);
                        }else if (mType == 3){
                            pptData.add(fileinfo);
                        }else if (mType == 4){
                            pdfData.add(fileinfo);
                        }else if (mType == 5){
                            elseData.add(fileinfo);
                        }

                    }
                } while (cursor.moveToPrevious());
            }
            cursor.close();

            long endTime = System.currentTimeMillis();
            LogUtils.printE("endTime","searchFiles",""+(endTime - startTime));
            ShowFileSize();
        }
    }

    /**
     * Logs the size of the list for the current mType only.
     */
    private void ShowFileSize() {
        if (mType == 0){
            LogUtils.printE("endTime","searchFiles","imageData:" + imageData.size());
        }else if (mType == 1){
            LogUtils.printE("endTime","searchFiles","wordData:" + wordData.size());
        }else if (mType == 2){
            LogUtils.printE("endTime","searchFiles","xlsData:" + xlsData.size());
        }else if (mType == 3){
            LogUtils.printE("endTime","searchFiles","pptData:" + pptData.size());
        }else if (mType == 4){
            LogUtils.printE("endTime","searchFiles","pdfData:" + pdfData.size());
        }else if (mType == 5){
            LogUtils.printE("endTime","searchFiles","txtData:" + elseData.size());
        }
    }
    public void tabSelectPos(int pos){
        mTabSelectPos = pos;
    }
    //File转FileInfo
    public FileInfo getFileInfoFromFile(File file) {
        FileInfo info = new FileInfo();
        info.setFileName(file.getName());
        info.setFilePath(file.getPath());
        info.setFileSize(file.length());
        info.setTime(FileUtil.getFileLastModifiedTime(file));
        int index = file.getName().lastIndexOf(".");
        if(index > 0) {
            String subStr = file.getName().substring(index + 1);
        }
        return info;
    }
}
