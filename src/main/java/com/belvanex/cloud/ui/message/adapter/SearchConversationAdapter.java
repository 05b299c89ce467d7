/*
 * Lists conversation search results, mixing title rows of type 1 with result rows. setHistorys
 * copies the given results into the adapter's own list and redraws, and each row's getType picks
 * its layout. Result rows load an avatar by URL through Glide, or fall back to a default chosen by
 * conversation type. Type-4 rows add a date and a snippet with the keyword colored by
 * turnSomeWordsColor. Taps pass the row's result to the listener, and setKeyword should come
 * before binding type-4 rows, which read the keyword.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomSearchResult;
import com.belvanex.cloud.utils.DateUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import io.rong.imlib.model.Conversation;
import io.rong.message.FileMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class SearchConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private final Context context;
    private final LayoutInflater inflater;
    /**
     * Owned by the adapter and final: setHistorys copies into it, so later edits to the caller's
     * list don't show.
     */
    private final List<CustomSearchResult> searchConversationResults;
    /**
     * Read while binding type-4 text, link and file rows; while it is null, those rows throw on
     * contains or trim.
     */
    private String keyword;
    private itemClickListener listener;

    public SearchConversationAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.searchConversationResults = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Type 1 gets the title layout; every other value, including 4, gets the result layout.
        if (viewType == 1) {
            View  view = inflater.inflate(R.layout.item_search_title,parent, false) ;
            viewHolder = new TitleViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_conversation_result, parent, false);
            viewHolder = new ViewHolder(view);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TitleViewHolder) {
            ((TitleViewHolder) holder).intitData(searchConversationResults.get(position));
        }
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).initData(searchConversationResults.get(position));
        }


    }



    @Override
    public int getItemCount() {
        return searchConversationResults == null ? 0 : searchConversationResults.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored type drives both the layout choice and whether a result row shows its
        // snippet.
        return searchConversationResults.get(position).getType();
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void setHistorys(List<CustomSearchResult> list) {
        // list must not be null; its items are copied, not the list itself kept.
        searchConversationResults.clear();
        searchConversationResults.addAll(list);
        notifyDataSetChanged();
    }


    static class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title_tv)
        TextView titleTv;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void intitData(CustomSearchResult result) {
            if (result != null) {
                titleTv.setText(result.getTitle());
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.head_iv)
        CircularImage headIv;
        @BindView(R.id.name_tv)
        TextView nameTv;
        @BindView(R.id.content_tv)
        TextView contentTv;
        @BindView(R.id.date_tv)
        TextView dateTv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final CustomSearchResult result) {

            if (result != null){
                // getConversation must not be null for result rows.
                Conversation.ConversationType conversationType = result.getConversation().getConversationType();

                if (!TextUtils.isEmpty(result.getUrl())) {
                    Glide.with(itemView).load(result.getUrl()).into(headIv);
                } else {
                    // Clearing cancels any earlier Glide request on this recycled view, so a slow
                    // load can't later cover the default image.
                    Glide.with(itemView).clear(headIv);
                    if (conversationType == Conversation.ConversationType.PRIVATE) {
                        headIv.setImageResource(R.drawable.head_new);
                    } else if (conversationType == Conversation.ConversationType.GROUP) {
                        headIv.setImageResource(R.drawable.ic_group_default);
                    }
                }

                nameTv.setText(result.getName());
                // Only type 4 shows date and snippet; other types hide both views.
                if(result.getType() == 4){
                    contentTv.setVisibility(View.VISIBLE);
                    dateTv.setVisibility(View.VISIBLE);
                    dateTv.setText(DateUtils.getConversationDate(result.getTime()));
                    // Several matches in one conversation show a count instead of a snippet, e.g.
                    // 3 gives "3条相关的记录".
                    if(result.getCount()>1){
                        contentTv.setText(result.getCount()+"条相关的记录");
                    } else if(result.getMessage() instanceof TextMessage){
                        SpannableStringBuilder sentence = turnSomeWordsColor(((TextMessage) result.getMessage()).getContent(),keyword);
                        contentTv.setText(sentence);
                    }else if(result.getMessage() instanceof RichContentMessage){
                        // Content is searched before title; when neither holds the keyword, the
                        // empty builder leaves the view blank.
                        SpannableStringBuilder sentence = new SpannableStringBuilder();
                        if(((RichContentMessage) result.getMessage()).getContent().contains(keyword)){
                            sentence = turnSomeWordsColor("[链接] "+((RichContentMessage) result.getMessage()).getContent(),keyword);
                        }else if(((RichContentMessage) result.getMessage()).getTitle().contains(keyword)){
                            sentence = turnSomeWordsColor("[链接] "+((RichContentMessage) result.getMessage()).getTitle(),keyword);
                        }
                        contentTv.setText(sentence);
                    }else if(result.getMessage() instanceof FileMessage){
                        // The highlight is found by searching the whole prefixed string, so the
                        // prefix length shifts where the colored range starts.
                        SpannableStringBuilder sentence = turnSomeWordsColor("[文件] "+((FileMessage) result.getMessage()).getName(),keyword);
                        contentTv.setText(sentence);
                    }else {
                        // Other message kinds show no snippet.
                        contentTv.setText("");
                    }

                }else {
                    contentTv.setVisibility(View.GONE);
                    dateTv.setVisibility(View.GONE);
                }

            }

            // Set even when result is null, in which case a tap passes null to the listener.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(result);
                    }
                }
            });
        }
    }


    /**
     * 选中文本内容改变颜色
     *
     * @param word
     */
    private SpannableStringBuilder turnSomeWordsColor(String word, String keyword) {
        // Colors the first match. start and end both use the trimmed keyword, and
        // the span is set only when it fits inside word. For example, "[文件] report" with "rep"
        // gives 5..8.
        SpannableStringBuilder sentence = new SpannableStringBuilder(word);
        int start = word.indexOf(keyword.trim());
        int end =  keyword.trim().length() + start;
        // A keyword of only spaces trims to "", which indexOf finds at 0, giving a zero-length
        // span from 0 to 0.
        if (start >= 0 && end <=word.length()){
            ForegroundColorSpan redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.bule_color));
            sentence.setSpan(redSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return sentence;
    }


    public void setListener(itemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the keyword; rows already bound keep their old highlight until they are rebound,
     * e.g. by setHistorys.
     */
    public  void setKeyword(String keyword){
        this.keyword = keyword;
    }

    public interface itemClickListener {
        void onItemClick(CustomSearchResult customSearchResult);
    }
}
