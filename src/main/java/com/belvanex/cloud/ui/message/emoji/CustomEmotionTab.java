/*
 * Shows the signed-in user's custom emojis as a paged grid in the chat emoticon board.
 * obtainTabPager builds the view, and initView starts getCustomEmoji, which posts the user id. A
 * successful reply refills the shared mDatas list in place, rebuilds the indicator dots and
 * installs a fresh pager adapter. Each page is a grid whose adapter reads a window of up to eight
 * entries from mDatas, and Glide loads each entry's source URL into its cell. The field selected,
 * kept up to date by the page-change listener, drives both the dot highlight and the tap-to-index
 * conversion.
 */
package com.belvanex.cloud.ui.message.emoji;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.http.HttpRequestUrl;
import com.belvanex.cloud.http.OkGoManager;
import com.belvanex.cloud.http.ResponseEvent;
import com.belvanex.cloud.models.message.CustomEmojiBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.message.CustomEmojiEvent;
import com.belvanex.cloud.ui.message.activity.CustomEmojiAddActivity;
import com.belvanex.cloud.utils.JsonUtils;
import com.belvanex.cloud.utils.ToastUtils;
import com.belvanex.cloud.view.HackyViewPager;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.rong.imkit.RongExtension;
import io.rong.imkit.emoticon.IEmoticonTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Emoticon tab that shows the signed-in user's custom emojis in pages of eight, with one indicator
 * dot per page. The list is fetched when the pager is built and fetched again on each matching
 * update event while the pager is on screen.
 */
public class CustomEmotionTab implements IEmoticonTab {

    private RongExtension rongExtension;
    private Context context;
    private LayoutInflater layoutInflater;
    private HackyViewPager viewPager;
    /**
     * Shared by the pager adapter, every grid adapter and the tap handler; obtainTabPager replaces
     * it with a new empty list, and each successful fetch refills it in place.
     */
    private List<CustomEmojiBean.CustomEmoji> mDatas;
    private LinearLayout indecatorLayout;
    /**
     * Cells per grid page, used both to split the list into pages and to turn a page and cell
     * position into a list index.
     */
    private final int pageNum = 8;
    /**
     * Index of the page the pager last reported as selected, reset to 0 whenever a new adapter is
     * installed.
     */
    private int selected = 0;

    @Override
    public Drawable obtainTabDrawable(Context context) {
        // Registration happens here, so update events reach this tab only after its icon has been
        // requested; it ends when the tab's page leaves the screen (see initView). The check stops
        // a repeated call from registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return context.getResources().getDrawable(R.drawable.selector_tab_custom_emoji);
    }

    @Override
    public View obtainTabPager(Context context) {
        // The list is reset before the view is built, so the fetch started inside initView fills
        // an empty list.
        this.context = context;
        mDatas = new ArrayList<>();
        return initView(context);
    }

    public void setRongExtension(RongExtension rongExtension) {
        this.rongExtension = rongExtension;
    }

    private View initView(Context context) {
        layoutInflater = LayoutInflater.from(context);
        View body = LayoutInflater.from(context).inflate(R.layout.mq_view_big_emoji_container, null);
        viewPager = body.findViewById(R.id.emo_big_container);
        indecatorLayout = body.findViewById(R.id.indecator_container);
        // The board keeps this tab only while its page is on screen: a closed board or chat lets
        // it go, and a page shown again takes update events again.
        body.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (!EventBus.getDefault().isRegistered(CustomEmotionTab.this)) {
                    EventBus.getDefault().register(CustomEmotionTab.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(CustomEmotionTab.this);
            }
        });
        // The request is asynchronous, so the body is returned without dots or pages; they appear
        // when the reply arrives.
        getCustomEmoji();
        return body;
    }

    /**
     * Old dots are removed first, so a refetch replaces the row instead of appending to it;
     * onIndicatorChanged later marks one dot as pressed.
     */
    private void initIndecator(int count) {
        indecatorLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView ivPoint = (ImageView) layoutInflater.inflate(R.layout.mq_emo_big_indecator_point, null);
            indecatorLayout.addView(ivPoint);
        }
    }

    private void getCustomEmoji() {
        HashMap<String, Object> map = new HashMap();
        // The reply is parsed twice: first as a ResponseEvent envelope, then its body as a
        // CustomEmojiBean.
        map.put("userId", JJApp.getInstance().getPersonaInfoBean().getId());
        OkGoManager.INSTANCE.getPostRequest(HttpRequestUrl.queryCustomEmojis, context, map)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // An empty body leaves the current list and pages untouched.
                        if (TextUtils.isEmpty(response.body())) {
                            return;
                        }
                        ResponseEvent responseEvent = JsonUtils.jsonToObjectForFastJson(response.body(), ResponseEvent.class);
                        if (responseEvent == null || !responseEvent.success) {
                            // A failed or unparseable envelope shows a short toast, adding the
                            // server message when there is one; the existing pages stay.
                            ToastUtils.showShort(context, "获取失败，" + (responseEvent != null ? responseEvent.getMsg() : ""));
                            return;
                        }
                        CustomEmojiBean emojiBean = JsonUtils.jsonToObjectForFastJson(responseEvent.body, CustomEmojiBean.class);
                        // A missing list keeps the previous pages, while an empty list goes on and
                        // yields zero pages and no dots.
                        if (emojiBean == null || emojiBean.getMyEmojiList() == null) {
                            return;
                        }
                        mDatas.clear();
                        mDatas.addAll(emojiBean.getMyEmojiList());
                        // Page count rounds up: 17 emojis give 17 % 8 = 1 and 17 / 8 = 2, so 3
                        // pages; 16 give remainder 0 and stay at 2.
                        int ts = mDatas.size();
                        int page = ts % pageNum;
                        int pc = ts / pageNum;
                        pc = page == 0 ? pc : pc + 1;
                        // Dots are built before the pages so that the onIndicatorChanged call at
                        // the end of initViewPage finds them.
                        initIndecator(pc);
                        initViewPage(pc);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }
                });
    }

    private void initViewPage(int pageCount) {
        // A new adapter sized to the new page count replaces the old one on every successful
        // fetch.
        CustomEmotionPagerAdapter adapter = new CustomEmotionPagerAdapter(context, pageCount);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Passing the previous page clears only the old dot before pressing the new one.
                onIndicatorChanged(selected, position);
                selected = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // One page on each side stays built; pages further away go through destroyItem and are
        // rebuilt from mDatas when reached again.
        viewPager.setOffscreenPageLimit(1);
        selected = 0;
        viewPager.setCurrentItem(0);
        // A from position of -1 skips the clear step and only presses the first dot; with zero
        // pages there are no dots and nothing changes.
        onIndicatorChanged(-1, 0);
    }

    /**
     * Nothing changes unless both positions are below the dot count; a negative position skips
     * only its own half.
     */
    private void onIndicatorChanged(int fromPosition, int toPosition) {
        int childCount = indecatorLayout.getChildCount();
        if (childCount > 0 && fromPosition < childCount && toPosition < childCount) {
            if (fromPosition >= 0) {
                ImageView fromIV = (ImageView) indecatorLayout.getChildAt(fromPosition);
                fromIV.setImageResource(R.drawable.mq_normal);
            }
            if (toPosition >= 0) {
                ImageView toIV = (ImageView) indecatorLayout.getChildAt(toPosition);
                toIV.setImageResource(R.drawable.mq_pressed);
            }
        }
    }

    /**
     * Runs on the main thread, so the refetch and the view rebuild that follows start there. Only
     * event types 1, 2 and 3 trigger a refetch, and only once obtainTabPager has created the
     * pager.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onCustomEmojisUpdate(CustomEmojiEvent ev) {
        if (viewPager != null && (ev.getType() == 1 ||
                ev.getType() == 2 ||
                ev.getType() == 3)) {
            getCustomEmoji();
        }
    }

    /**
     * Holds only the page count; each page reads its cells from mDatas at the moment it is
     * instantiated.
     */
    private class CustomEmotionPagerAdapter extends PagerAdapter {
        private Context context;
        private int pages;

        public CustomEmotionPagerAdapter(Context context, int pages) {
            this.context = context;
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every existing page as gone whenever the adapter
            // reports a data change, so pages are rebuilt from the current list.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GridView gridView = (GridView) layoutInflater.inflate(R.layout.mq_gv_emoji, null);
            // Page 2 starts at offset 2 * 8 = 16, and the grid adapter limits the count to what
            // remains of the list.
            gridView.setAdapter(new CustomEmojiAdapter(position * pageNum, mDatas.size()));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The index combines the selected page with the cell position: cell 3 while
                    // selected is 1 gives 8 + 3 = 11.
                    int index = selected * pageNum + position;
                    // the first item opens the screen for adding a custom emoji
                    if (index == 0) {
                        Intent intent = new Intent(context, CustomEmojiAddActivity.class);
                        context.startActivity(intent);
                    } else {
                        // Any other index posts an event carrying that entry's source URL.
                        EventBus.getDefault().post(new CustomEmojiEvent(mDatas.get(index).getSourceUrl()));
                    }
                }
            });
            // The grid itself is returned as the page key, which isViewFromObject matches by
            // identity.
            container.addView(gridView);
            return gridView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the grid that instantiateItem returned as the key.
            container.removeView((View) object);
        }
    }

    /**
     * Shows the slice of the shared list that starts at index.
     */
    private class CustomEmojiAdapter extends BaseAdapter {
        private int index, count;

        public CustomEmojiAdapter(int index, int size) {
            this.index = index;
            // With 19 entries, the page starting at 16 shows min(8, 3) = 3 cells, and full pages
            // show 8.
            count = Math.min(pageNum, size - index);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Cells are identified by position only; the tap handler reads mDatas directly instead
            // of calling getItem.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // A recycled view keeps its holder in its tag, so inflation and the view lookup happen
            // only for new views.
            if (convertView == null) {
                CustomEmojiViewHolder viewHolder = new CustomEmotionTab.CustomEmojiViewHolder();
                convertView = layoutInflater.inflate(R.layout.layout_custom_emoji, null);
                viewHolder.imageView = convertView.findViewById(R.id.iv_content);
                convertView.setTag(viewHolder);
            }
            final CustomEmojiViewHolder viewHolder = (CustomEmotionTab.CustomEmojiViewHolder) convertView.getTag();

            // Loads the entry at offset index + i as a bitmap into the cell's image view, using
            // the tab's context for Glide.
            Glide.with(context).asBitmap()
                    .load(mDatas.get(index + i).getSourceUrl())
                    .into(viewHolder.imageView);
            mDatas.get(index + i).getSourceUrl();
            return convertView;
        }
    }

    /**
     * Selecting this tab does nothing extra; data loads when the pager is built and again on
     * update events.
     */
    @Override
    public void onTableSelected(int position) {

    }

    /**
     * Caches the cell's image view so getView can skip findViewById when a view is recycled.
     */
    private class CustomEmojiViewHolder {
        public ImageView imageView;
    }
}
