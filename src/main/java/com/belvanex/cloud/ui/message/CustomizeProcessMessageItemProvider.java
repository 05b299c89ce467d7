/*
 * Shows a chat list item for CustomProcessMessage in the Rong IM kit. newView inflates the layout
 * and stores a ViewHolder as the view's tag. bindView reads that tag back and fills in the title,
 * up to three name/value rows parsed from the message's JSON content, an optional image, and a
 * background chosen by send direction. So bindView only works on views that came from newView.
 * getContentSummary returns the title as plain text, and item clicks do nothing.
 */
package com.belvanex.cloud.ui.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomProcessMessage;
import com.belvanex.cloud.models.message.CustomProcessMessageBean;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * The annotation ties this provider to CustomProcessMessage content and turns on the read-state
 * display.
 */
@ProviderTag(messageContent = CustomProcessMessage.class, showReadState = true)
public class CustomizeProcessMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomProcessMessage> {

    /**
     * Holds the views that newView looks up once, so each bind reuses them instead of searching
     * the layout again.
     */
    static class ViewHolder {
        RelativeLayout process_layout;
        ImageView process_iv;
        TextView title_tv,desc_tv,date_tv,number_tv;
    }

    @Override
    public void bindView(View v, int position, CustomProcessMessage data, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        holder.title_tv.setText(data.getTitle());
        Gson gson = new Gson();
        // The content is parsed as a JSON array of beans on every bind; Gson returns null for null
        // content, and the null check below handles that.
        List<CustomProcessMessageBean> list = gson.fromJson(data.getContent(),new TypeToken<List<CustomProcessMessageBean>>() {}.getType());
        // All three rows are cleared first because a recycled view still holds the previous
        // message's text, so a list with one entry leaves date and number blank.
        holder.desc_tv.setText("");
        holder.date_tv.setText("");
        holder.number_tv.setText("");
        if(list != null && list.size() > 0){
            // The name and value are joined with no separator, so name "Amount: " and value "30"
            // show as "Amount: 30". Entries after the third are ignored.
            holder.desc_tv.setText(String.format("%s%s",list.get(0).getName(),list.get(0).getValue()));
            if(list.size() > 1){
                holder.date_tv.setText(String.format("%s%s",list.get(1).getName(),list.get(1).getValue()));
            }
            if(list.size() > 2){
                holder.number_tv.setText(String.format("%s%s",list.get(2).getName(),list.get(2).getValue()));
            }
        }
        // A malformed image URL is only logged. The image is cleared first and binding continues.
        Glide.with(v).clear(holder.process_iv);
        try {
            if(!TextUtils.isEmpty(data.getImageUrl())){
                // Building a URL checks the string's form before Glide loads it into the image
                // view.
                Glide.with(v).load(new URL(data.getImageUrl())).into(holder.process_iv);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // Sent messages get the self bubble background and all other directions get the other-side
        // one.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.process_layout.setBackgroundResource(R.drawable.self_message_bg);
        }else{
            holder.process_layout.setBackgroundResource(R.drawable.other_message_bg);
        }
    }

    @Override
    public Spannable getContentSummary(CustomProcessMessage data) {
        return new SpannableString(data.getTitle());
    }

    /**
     * Clicks on this item are ignored.
     */
    @Override
    public void onItemClick(View view, int position, CustomProcessMessage data, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_item_process_message, null);
        ViewHolder holder = new ViewHolder();
        holder.process_layout = view.findViewById(R.id.process_layout);
        holder.title_tv = view.findViewById(R.id.title_tv);
        holder.desc_tv = view.findViewById(R.id.desc_tv);
        holder.date_tv = view.findViewById(R.id.date_tv);
        holder.number_tv = view.findViewById(R.id.number_tv);
        holder.process_iv = view.findViewById(R.id.process_iv);
        // bindView casts this tag back to ViewHolder.
        view.setTag(holder);
        return view;
    }
}
