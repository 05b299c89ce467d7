/*
 * Renders contact search results as rows with an avatar, the contact's name and one line per
 * office position. In forwarding mode each row also has a checkbox that shows and changes whether
 * the contact is picked. Picked contacts live in the app-wide add-person list kept by JJApp;
 * convert reads that list to set the box, and ticking or unticking posts a
 * ContactsSearchItemCheckEvent with the contact's id and new state on the default EventBus. Rows
 * are recycled, so convert resets each view it touches.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.SearchResultBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.ui.JJApp;
import com.belvanex.cloud.ui.contacts.ContactsSearchItemCheckEvent;
import com.belvanex.cloud.ui.contacts.view.ViewPartTimeJob;
import com.belvanex.cloud.view.custom.widget.CircleImageView;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 联系人搜索结果适配器
 */
public class ContactsSearchResultAdapter extends BaseQuickAdapter<SearchResultBean, ContactsSearchResultAdapter.ViewHolder> {

    /**
     * Set at construction; true shows the checkbox and false hides it.
     */
    private boolean isForwrd;

    public ContactsSearchResultAdapter(List<SearchResultBean> datas, boolean isForwrd) {
        super(R.layout.item_contacts_search_result, datas);
        this.isForwrd = isForwrd;
    }

    @Override
    protected void convert(ViewHolder viewHolder, SearchResultBean searchResultBean) {
        final SearchResultBean.UserBean userBean = searchResultBean.getUser();
        String photo = userBean.getPhoto();
        String name = userBean.getName();
        // Without a photo, the avatar shows the name's last character, so "abc" gives "c".
        if (TextUtils.isEmpty(photo)) {
            viewHolder.tvItemHead.setVisibility(View.VISIBLE);
            viewHolder.tvItemHead.setText(TextUtils.isEmpty(name) ? "" : name.substring(name.length() - 1));
            // Loading null clears any photo a recycled row still shows.
            Glide.with(mContext).load((String) null).into(viewHolder.ivItemHead);
        } else {
            viewHolder.tvItemHead.setVisibility(View.GONE);
            Glide.with(mContext).load(photo).into(viewHolder.ivItemHead);
        }
        viewHolder.tvItemName.setText(name);

        List<SearchResultBean.OfficePositionVoBean> officePositionVo = searchResultBean.getOfficePositionVo();
        // Removing the old job lines first stops a recycled row from stacking another result's
        // positions on top.
        viewHolder.llItemContainer.removeAllViews();
        if (officePositionVo != null && officePositionVo.size() != 0) {
            for (int i = 0; i < officePositionVo.size(); i++) {
                SearchResultBean.OfficePositionVoBean bean = officePositionVo.get(i);
                // Each position view receives its index in the list as well as its data.
                ViewPartTimeJob view = new ViewPartTimeJob(mContext, bean, i);
                viewHolder.llItemContainer.addView(view);
            }
        }

        if (isForwrd) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            List<PersonaInfoBean> checkedList = JJApp.getInstance().getAddPersonList();
            // Detaching the listener before setting the state keeps the setChecked calls below
            // from posting check events.
            viewHolder.checkBox.setOnCheckedChangeListener(null);
            viewHolder.checkBox.setChecked(false);
            // The box ends up checked only when some picked person has the same id as this
            // contact; the loop stops at the first match, and an empty list leaves the box
            // unchecked.
            for (PersonaInfoBean personaInfoBean : checkedList) {
                // getId on the picked person must not return null, since equals is called on it.
                if (personaInfoBean.getId().equals(userBean.getId())) {
                    viewHolder.checkBox.setChecked(true);
                    break;
                } else {
                    viewHolder.checkBox.setChecked(false);
                }
            }
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);

        }


        // The listener is attached after the state is set, so only later changes, such as user
        // taps, reach EventBus. It is attached in both modes, though the box is hidden when not
        // forwarding.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                EventBus.getDefault().post(new ContactsSearchItemCheckEvent(userBean.getId(), isChecked));
            }
        });


    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_item_head)
        CircleImageView ivItemHead;
        @BindView(R.id.tv_item_head)
        TextView tvItemHead;
        @BindView(R.id.rl_item_head)
        RelativeLayout rlItemHead;
        @BindView(R.id.tv_item_name)
        TextView tvItemName;
        @BindView(R.id.ll_item_container)
        LinearLayout llItemContainer;
        @BindView(R.id.checkBox)
        CheckBox checkBox;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
