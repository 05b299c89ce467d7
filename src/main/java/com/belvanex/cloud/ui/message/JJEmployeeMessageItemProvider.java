/*
 * Renders a custom chat message type inside the io.rong IM kit message list. newView inflates the
 * bubble layout and caches its child views in a ViewHolder stored as the view's tag. bindView
 * reuses that holder to fill in a title, up to three name/value lines parsed from the message's
 * JSON content, an optional image, and a left or right bubble background. getContentSummary
 * supplies the title alone as the summary text, and item clicks do nothing.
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
import com.belvanex.cloud.models.message.CustomProcessMessageBean;
import com.belvanex.cloud.models.message.JJEmployeeMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * @describe 自定义发送消息Provider
 */

@ProviderTag(messageContent = JJEmployeeMessage.class, showReadState = true)
public class JJEmployeeMessageItemProvider extends IContainerItemProvider.MessageProvider<JJEmployeeMessage> {

    @Override
    public void bindView(View view, int position, JJEmployeeMessage data, UIMessage message) {
        // The tag is set by newView, so bindView relies on receiving views that this provider
        // created.
        ViewHolder viewHolder = (ViewHolder) view.getTag();

        viewHolder.title_tv.setText(data.getTitle());

        //Content //解析消息bean
        List<CustomProcessMessageBean> list = new Gson().fromJson(data.getContent(), new TypeToken<List<CustomProcessMessageBean>>() {
        }.getType());

        // The text views are cleared first so a null or short list leaves the remaining ones empty.
        viewHolder.desc_tv.setText("");
        viewHolder.date_tv.setText("");
        viewHolder.number_tv.setText("");
        // Entries map by position: the first fills desc_tv, the second date_tv and the third
        // number_tv, and any later ones are ignored. Each line is the name directly followed by
        // the value, so name "Date: " with value "3" shows "Date: 3".
        if (list != null && list.size() > 0) {
            viewHolder.desc_tv.setText(String.format("%s%s", list.get(0).getName(), list.get(0).getValue()));

            if (list.size() > 1) {
                viewHolder.date_tv.setText(String.format("%s%s", list.get(1).getName(), list.get(1).getValue()));
            }
            if (list.size() > 2) {
                viewHolder.number_tv.setText(String.format("%s%s", list.get(2).getName(), list.get(2).getValue()));
            }
        }

        // The address is parsed as a URL first, so a malformed one is logged and skipped rather
        // than loaded. The image view is cleared first, so an empty URL shows no image.
        Glide.with(view).clear(viewHolder.process_iv);
        try {
            if (!TextUtils.isEmpty(data.getImageUrl())) {
                Glide.with(view).load(new URL(data.getImageUrl())).into(viewHolder.process_iv);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        //背景
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // The bubble is picked on every bind, because a reused view may last have shown a
            // message from the other direction.
            viewHolder.process_layout.setBackgroundResource(R.mipmap.chat_bubble_right);//发送者
        } else {
            viewHolder.process_layout.setBackgroundResource(R.mipmap.chat_bubble_left);//接收者
        }

    }

    @Override
    public Spannable getContentSummary(JJEmployeeMessage data) {

        // Only the title is used; the content list is not parsed for the summary.
        return new SpannableString(data.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, JJEmployeeMessage content, UIMessage message) {
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        //加载布局
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_employee_custom_message_text, null);

        // The layout is inflated without a parent, and the holder is stored as the tag so later
        // binds skip the findViewById lookups.
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.process_layout = view.findViewById(R.id.process_layout);
        viewHolder.title_tv = view.findViewById(R.id.title);
        viewHolder.desc_tv = view.findViewById(R.id.desc);
        viewHolder.date_tv = view.findViewById(R.id.date);
        viewHolder.number_tv = view.findViewById(R.id.number);
        viewHolder.process_iv = view.findViewById(R.id.process_iv);

        view.setTag(viewHolder);
        return view;
    }

    static class ViewHolder {
        RelativeLayout process_layout;
        TextView title_tv, desc_tv, date_tv, number_tv;
        ImageView process_iv;
    }
}
