/*
 * Shows a visiting-card chat item for CustomVisitingCardMessage. newView inflates the card layout
 * and tags it with a holder for the container, title, phone and circular avatar. bindView fills
 * the title and phone, loads or clears the avatar, and picks a bubble background by send
 * direction. The summary is the title, and clicks do nothing.
 */
package com.belvanex.cloud.ui.message;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.CustomVisitingCardMessage;
import com.belvanex.cloud.view.circleimage.CircularImage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

import java.net.MalformedURLException;
import java.net.URL;

@ProviderTag(messageContent = CustomVisitingCardMessage.class, showReadState = true)
public class CustomizeVisitingCardMessageItemProvider extends IContainerItemProvider.MessageProvider<CustomVisitingCardMessage> {

    /**
     * Caches the card's views so that bindView can fill them without looking them up again.
     */
    class ViewHolder {
        RelativeLayout visitingCardLayout;
        CircularImage imageView;
        TextView titleTextView;
        TextView phoneTextView;
    }

    @Override
    public void bindView(View v, int position, CustomVisitingCardMessage data, UIMessage message) {
        final ViewHolder holder = (ViewHolder) v.getTag();
        holder.titleTextView.setText(data.getTitle());
        // The phone number is shown in the view found by the desc_tv id.
        holder.phoneTextView.setText(data.getTelPhone());
        // An empty URL clears the image. A malformed one is logged, and the previous image stays.
        try {
            if(!TextUtils.isEmpty(data.getImageUrl())){
                Glide.with(v).load(new URL(data.getImageUrl())).into(holder.imageView);
            }else{
                Glide.with(v).clear(holder.imageView);
                // The drawable is also set to null after the Glide clear, so a recycled row shows
                // no avatar at all.
                holder.imageView.setImageDrawable(null);
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The background follows the direction, with the self style for sent messages and the
        // other style otherwise.
        if(message.getMessageDirection() == Message.MessageDirection.SEND){
            holder.visitingCardLayout.setBackgroundResource(R.drawable.self_message_bg);
        }else{
            holder.visitingCardLayout.setBackgroundResource(R.drawable.other_message_bg);
        }
    }

    @Override
    public Spannable getContentSummary(CustomVisitingCardMessage data) {
        return new SpannableString(data.getTitle());
    }

    @Override
    public void onItemClick(View view, int position, CustomVisitingCardMessage data, UIMessage message) {

    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.cloud_item_visiting_card_message, null);
        ViewHolder holder = new ViewHolder();
        holder.visitingCardLayout = view.findViewById(R.id.visiting_card_layout);
        holder.titleTextView = view.findViewById(R.id.title_tv);
        // The ids are reused from the other item layouts: desc_tv holds the phone number and
        // iv_head holds the avatar.
        holder.phoneTextView = view.findViewById(R.id.desc_tv);
        holder.imageView = view.findViewById(R.id.iv_head);
        view.setTag(holder);
        return view;
    }
}
