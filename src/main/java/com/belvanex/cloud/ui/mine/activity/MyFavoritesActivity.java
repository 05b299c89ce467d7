/*
 * Shows the signed-in user's favorites as a paged list, and lets each entry be viewed, deleted, or
 * forwarded into the conversation whose id arrives as the "targetId" extra. initData wires the
 * adapter and starts page 1. getMyFavoritesData posts a request, and the reply comes back through
 * the event bus to OnResponseEvent, which fills or appends the list and advances page. The row's
 * "more" button opens a shared bottom dialog whose actions read selectPosition, which is set just
 * before the dialog opens. Forwarding sends text directly through RongIM, while images and
 * locations are first downloaded on a single worker thread, which onDestroy shuts down.
 */
package com.belvanex.cloud.ui.mine.activity;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belvanex.cloud.http.prop.ConfigUrl;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.mine.FavoriteBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.base.BaseActivity;
import com.belvanex.cloud.ui.colleague.activity.PhotoViewActivity;
import com.belvanex.cloud.ui.message.DownLoadImageService;
import com.belvanex.cloud.ui.message.listener.ImageDownLoadCallBack;
import com.belvanex.cloud.ui.mine.adapter.MyFavoritesAdapter;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.DialogHelper;
import com.belvanex.cloud.view.LoadingView;
import com.belvanex.cloud.view.SpacesItemDecoration;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MyFavoritesActivity extends BaseActivity {

    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.rv_myFavorites)
    RecyclerView rvMyFavorites;

    private MyFavoritesAdapter adapter;

    /**
     * Page size sent to the server, and also the threshold for deciding whether more pages exist:
     * a reply with fewer than 20 rows ends load-more.
     */
    private int pageSize = 20;
    /**
     * 1-based index of the next page to request; set to 1 in initData and incremented only after a
     * successful list reply.
     */
    private int page;

    /**
     * Created lazily by startLoading and set back to null by stopLoading, so each page-1 load
     * builds a fresh loading view.
     */
    private LoadingView loadingView;
    private  String userId;

    /**
     * Built once on the first "more" tap and reused for every later row; its listener reads
     * selectPosition rather than a position captured when it was created.
     */
    private DialogHelper.BottomDialog bottomDialog;

    private int selectPosition;//需要转发的位置

    /**
     * Single-thread executor created on the first image or location forward, so downloads run one
     * at a time off the main thread.
     */
    private ExecutorService executorService;
    /**
     * Conversation id that favorites are forwarded into; when it is empty, the send action is
     * hidden.
     */
    private String targetId;

    @Override
    public void initData(Bundle savedInstanceState) {
        titleTv.setText("我的收藏");
        if(getIntent()!=null){
            targetId = getIntent().getStringExtra("targetId");
        }

        rvMyFavorites.setLayoutManager(new LinearLayoutManager(this));
        rvMyFavorites.addItemDecoration(new SpacesItemDecoration(
                getResources().getDimensionPixelSize(R.dimen.default_divider_5dp)));
        adapter = new MyFavoritesAdapter();
        rvMyFavorites.setAdapter(adapter);

        // Shown when the adapter holds no items, for example when page 1 returns zero favorites.
        adapter.setEmptyView(R.layout.empty_data_layout, rvMyFavorites);
        // Load-more calls the same request as the first load, because page already points at the
        // next page after each successful reply.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMyFavoritesData();
            }
        }, rvMyFavorites);


        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                final int id = view.getId();
                // Stored in a field because the dialog listener is created only once and cannot
                // capture each tap's position.
                selectPosition = position;
                switch (id) {
                    case R.id.iv_item_my_favorites_img:
                        FavoriteBean favoriteBean = (FavoriteBean)adapter.getItem(position);

                        // The photo viewer takes a list, so a single entry shown at index 0
                        // displays just this favorite's image.
                        ArrayList<String> images = new ArrayList<>();
                        images.add(favoriteBean.getFileContent());
                        PhotoViewActivity.start(MyFavoritesActivity.this, images, 0);

                        break;
                    case R.id.iv_item_my_favorites_more:
                        if(bottomDialog == null){
                            bottomDialog = new DialogHelper.BottomDialog(MyFavoritesActivity.this,
                                    R.layout.dialog_favorites_more, new int[]{R.id.tv_dialog_delete_favorites,R.id.tv_dialog_send_favorites,R.id.tv_dialog_favorites_cancel});
                            bottomDialog.setOnBottomItemClickListener(new DialogHelper.BottomDialog.OnBottomItemClickListener() {
                                @Override
                                public void OnBottomItemClick(DialogHelper.BottomDialog dialog, View view) {
                                    int id1 = view.getId();
                                    if(id1 == R.id.tv_dialog_delete_favorites){
                                        FavoriteBean favoriteBean = (FavoriteBean)adapter.getItem(selectPosition);
                                        // The row is removed locally at once. A failed delete
                                        // reply (type 205) only shows a toast.
                                        delMyFavoritesData(favoriteBean.getId());
                                        adapter.remove(selectPosition);
                                    }else if(id1 == R.id.tv_dialog_send_favorites){
                                        sentFavoritesMessage();
                                    }
                                    bottomDialog.dismiss();
                                }
                            });
                        }
                        bottomDialog.show();
                        // The send row is hidden on each show when no target conversation was
                        // passed, since forwarding needs targetId.
                        if(TextUtils.isEmpty(targetId)){
                            bottomDialog.findViewById(R.id.tv_dialog_send_favorites).setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });

        // userId is read once here and sent with every page request.
        userId = JJApp.getInstance().getPersonaInfoBean().getId();

        // page starts at 1 so the first reply replaces the list through setNewData instead of
        // appending.
        page = 1;
        startLoading();
        getMyFavoritesData();
    }

    @OnClick(R.id.back_rl)
    public void onViewClicked() {
        finish();
    }


    /***************************************  网络请求 **********************************************/
    //请求我的收藏列表
    private void getMyFavoritesData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", String.valueOf(page));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("userId", userId);
        // The result arrives asynchronously as a ResponseEvent of type favorites and is handled in
        // OnResponseEvent.
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.findFavorites, this, params, ConfigUrl.Type.favorites);
    }

    //删除我的收藏 id
    private void delMyFavoritesData(String favoritesId){

        HashMap<String, Object> params = new HashMap<>();
        // String.valueOf turns a null id into the text "null" rather than a null parameter.
        params.put("id", String.valueOf(favoritesId));
        OkGoManager.INSTANCE.doPostV2(HttpRequestUrl.delFavorites, this, params, ConfigUrl.Type.delFavorites);
    }

    /**
     * Runs on the main thread for every response event; type tells which request it belongs to and
     * status tells its stage.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void OnResponseEvent(ResponseEvent responseEvent) {
        if (responseEvent.type == ConfigUrl.Type.favorites) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onFinish:
                    stopLoading();
                    break;
                case ConfigUrl.Status.onError:
                    // On page 1 a failure only stops the loading view; on later pages it marks the
                    // load-more footer as failed so the user can retry.
                    if(page == 1){
                        stopLoading();
                    }else{
                        adapter.loadMoreFail();
                    }
                    ToastUtils.showShort(this, getResources().getString(R.string.network_not_connected));
                    break;
                case ConfigUrl.Status.onSuccess:
                    stopLoading();
                    if (responseEvent.success) {
                        List<FavoriteBean> myFavorites = JsonUtils.jsonToListForFastJson(responseEvent.body, FavoriteBean.class);
                        // Page 1 replaces any existing rows, and later pages append to them.
                        if(page == 1){
                            adapter.setNewData(myFavorites);
                        }else{
                            adapter.addData(myFavorites);
                        }
                        // Example: with pageSize 20, a reply of 20 rows keeps load-more enabled
                        // and moves page from 1 to 2, while a reply of 7 rows ends loading more.
                        if(myFavorites.size()<pageSize){
                            adapter.loadMoreEnd();
                        }else{
                            adapter.loadMoreComplete();
                        }
                        // Advanced only on success, so a failed page is requested again on retry.
                        page++;
                    }else{
                        if(page != 1){
                            adapter.loadMoreFail();
                        }
                        ToastUtils.showShort(this, getResources().getString(R.string.network_not_connected));
                    }
            }
        } else if (responseEvent.type == ConfigUrl.Type.delFavorites) {
            switch (responseEvent.status) {
                case ConfigUrl.Status.onStart:
                    break;
                case ConfigUrl.Status.onFinish:
                    break;
                case ConfigUrl.Status.onError:
                    ToastUtils.showShort(this, getResources().getString(R.string.network_not_connected));
                    break;
                case ConfigUrl.Status.onSuccess:
                    if (!responseEvent.success) {
                        ToastUtils.showShort(this, "删除失败");
                    }
                    break;
            }
        }
    }

    /**
     * Starts the animation only if the view is not already showing, so repeated calls don't
     * restart it.
     */
    private void startLoading(){
        if(loadingView == null){
            loadingView = new LoadingView(this);
        }
        if(!loadingView.isShowing()){
            loadingView.startAnimation();
        }
    }
    /**
     * Drops the reference after stopping, so the next startLoading creates a new view.
     */
    private void stopLoading(){
        if(loadingView!=null && loadingView.isShowing()){
            loadingView.stopAnimation();
            loadingView = null;
        }
    }

    /*************************************** 转发到当前会话 ******************************************/
    private void sentFavoritesMessage(){
        // Uses the row chosen when "more" was tapped. fileType "1" is sent at once as text, "2"
        // and "4" need a download first, and any other type is ignored.
        FavoriteBean favoriteBean = adapter.getItem(selectPosition);
        Message message = new Message();

        if("1".equals(favoriteBean.getFileType())){  //文本消息
            TextMessage textMessage = TextMessage.obtain(favoriteBean.getFileContent());
            message.setContent(textMessage);
            // Sent with a null callback, so success or failure is not reported on this screen.
            RongIM.getInstance().sendMessage(JJApp.getInstance().getmConversation(), targetId, message.getContent(), "", "", null);
        }else if("2".equals(favoriteBean.getFileType()) || "4".equals(favoriteBean.getFileType())){ //图片、位置消息

            sendMessage(favoriteBean);
        }
    }

    /**
     * Fetches the favorite's image (type "2") or the file at its location URL (type "4") on the
     * worker thread, then sends the message from the download callback.
     */
    private void sendMessage(final FavoriteBean favoriteBean) {

        if (executorService == null) {
            executorService = Executors.newSingleThreadExecutor();
        }
        String type = favoriteBean.getFileType();
        // Left null for any other type; sentFavoritesMessage calls this method only for "2" and
        // "4".
        String url = null;
        if("2".equals(type)) {
            url = favoriteBean.getFileContent();
        }else if("4".equals(type)){
            url = favoriteBean.getLocationUrl();
        }
        try{
            DownLoadImageService imageService = new DownLoadImageService(this, url, new ImageDownLoadCallBack() {
                @Override
                public void onDownLoadSuccess(File file) {
                    if (file != null) {
                        if ("2".equals(type)) {
                            // The same local file URI is passed for both image arguments.
                            ImageMessage imageMessage = ImageMessage.obtain(Uri.parse("file://" +file.getPath()), Uri.parse("file://" + file.getPath()));
                            RongIM.getInstance().sendImageMessage(JJApp.getInstance().getmConversation(), targetId, imageMessage, "", "", null);
                        }else if ("4".equals(type)) {

                            // Latitude and longitude are stored as strings and parsed here, and
                            // parseDouble throws on a null or non-numeric value. fileContent is
                            // passed as the third argument, and the downloaded file is passed as
                            // the image URI.
                            LocationMessage locationMessage = LocationMessage.obtain(Double.parseDouble(favoriteBean.getLatitude()), Double.parseDouble(favoriteBean.getLongitude()), favoriteBean.getFileContent(), Uri.parse("file://" +file.getPath()));
                            Message locationMsg = Message.obtain(
                                    targetId,
                                    JJApp.getInstance().getmConversation(), locationMessage);
                            RongIM.getInstance().sendLocationMessage(locationMsg, "", "", null);
                        }
                    }
                }

                @Override
                public void onDownLoadFailed() {
                    // 图片下载失败
                    LogUtils.printD("MyFavoritesActivity", "onDownLoadFailed", "onDownLoadFailed");
                }
            });
            // The surrounding try guards only construction and submission of the download task.
            executorService.submit(imageService);
        }catch (Exception e){e.printStackTrace();}
    }
    @Override
    protected void onDestroy() {
        // shutdown lets an already submitted download finish but accepts no new tasks.
        if (executorService != null) {
            executorService.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_favorites;
    }

    @Override
    public boolean useEventBus() {
        // Returns true so the base activity treats this screen as an event-bus subscriber, which
        // OnResponseEvent relies on.
        return true;
    }
}
