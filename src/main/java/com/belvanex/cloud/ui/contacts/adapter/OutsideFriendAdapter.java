/*
 * Turns a list of outside friends into an alphabetical contact list with letter headers for a
 * RecyclerView. handleContact builds each friend's pinyin key, sorts the keys with
 * ContactComparator and produces contactsResultList, in which a header row precedes each group and
 * letterList records the headers used. getItemViewType reads the row type from that list to pick
 * the header or contact layout, and getScrollPosition maps a letter to its header row. The
 * constructor and setFriendsListBeans both rerun handleContact, so the rows follow the latest
 * friend list.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.OutsideFriendBean;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.utils.PingYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OutsideFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<OutsideFriendBean.ListBean> friendsListBeans;
    private static final String TAG = "OutsideFriendAdapter";
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Sorted pinyin keys, each ending in an underscore and the friend's index in friendsListBeans.
     */
    private List<String> contactsNamePinyinList;
    /**
     * Rows shown by the adapter, header rows and contact rows mixed, in display order.
     */
    private List<ContactsBean> contactsResultList;
    /**
     * Header letters in the order they were added, A to Z and then '#'; getScrollPosition checks
     * it.
     */
    private List<String> letterList;

    public OutsideFriendAdapter(Context context, List<OutsideFriendBean.ListBean> friendsListBeans) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        this.friendsListBeans = friendsListBeans;
        // Requires a non-null friend list, since handleContact reads its size right away.
        handleContact();
    }

    /**
     * Rebuilds the pinyin list, letter list and row list from friendsListBeans. The maps are keyed
     * by pinyin plus the friend's index, so two friends with the same pinyin each keep their own
     * name, id and photo.
     */
    private void handleContact() {
        contactsNamePinyinList = new ArrayList<>();
        Map<String, String> contactNameMap = new HashMap<>();
        Map<String, String> contactIDMap = new HashMap<>();
        Map<String, String> photoMap = new HashMap<>();
        //获取通讯录集合
        for (int i = 0; i < friendsListBeans.size(); i++) {
            // Friends with a null name are left out of every list.
            if (friendsListBeans.get(i).getFriend().getName() != null) {
                // An empty pinyin string is left out, since charAt(0) below needs a character.
                String contactPingYin = PingYinUtils.getPingYin(friendsListBeans.get(i).getFriend().getName());
                if (TextUtils.isEmpty(contactPingYin)) {
                    continue;
                }
                // The index keeps the key unique when two names share a pinyin.
                contactPingYin = contactPingYin + "_" + i;
                contactNameMap.put(contactPingYin, friendsListBeans.get(i).getFriend().getName());
                contactIDMap.put(contactPingYin, friendsListBeans.get(i).getFriend().getId());
                photoMap.put(contactPingYin, friendsListBeans.get(i).getFriend().getPhoto());
                contactsNamePinyinList.add(contactPingYin);
            }
        }
        //进行排序
        Collections.sort(contactsNamePinyinList, new ContactComparator());
        contactsResultList = new ArrayList<>();
        letterList = new ArrayList<>();
        for (int i = 0; i < contactsNamePinyinList.size(); i++) {
            String contactsName = contactsNamePinyinList.get(i);
            // For sorted keys li_1, zhang_0 and 3_2 the rows come out as header L, contact, header
            // Z, contact, header #, contact.
            String firstLetter = ("" + contactsName.charAt(0)).toUpperCase(Locale.ENGLISH);
            if (!letterList.contains(firstLetter)) {
                // A one-character string's hashCode is that character's code, so 65 to 90 is
                // exactly A to Z after uppercasing; any other first character goes under '#'.
                if (firstLetter.hashCode() >= 65 && firstLetter.hashCode() <= 90) {
                    //A-Z
                    letterList.add(firstLetter);
                    ContactsBean contactsCharacter = new ContactsBean();
                    contactsCharacter.setContactsName(firstLetter);
                    contactsCharacter.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                    contactsResultList.add(contactsCharacter);
                } else {
                    //#
                    if (!letterList.contains("#")) {
                        // Several different non-letter first characters share one '#' header,
                        // added only at the first of them.
                        letterList.add("#");
                        ContactsBean contactsCharacter = new ContactsBean();
                        contactsCharacter.setContactsName("#");
                        contactsCharacter.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                        contactsResultList.add(contactsCharacter);
                    }
                }
            }
            // Each key adds exactly one contact row, whether or not a header was added just before
            // it.
            ContactsBean contacts = new ContactsBean();
            contacts.setContactsName(contactNameMap.get(contactsName));
            contacts.setItemType(ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal());
            contacts.setId(contactIDMap.get(contactsName));
            contacts.setPhoto(photoMap.get(contactsName));
            contactsResultList.add(contacts);
        }
    }

    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    public class ContactHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_main;
        TextView tv_memberName;
        TextView tv_headName;
        ImageView iv_headImage;

        ContactHolder(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            tv_memberName = view.findViewById(R.id.tv_memberName);
            tv_headName = view.findViewById(R.id.tv_headName);
            iv_headImage = view.findViewById(R.id.iv_headImage);
        }
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView tv_character;

        CharacterHolder(View view) {
            super(view);
            tv_character = view.findViewById(R.id.tv_character);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header rows use item_outside_friend and every other type uses item_outside_friend_2; the
        // type numbers are the ITEM_TYPE ordinals stored by handleContact.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterHolder(mLayoutInflater.inflate(R.layout.item_outside_friend, parent, false));
        } else {
            return new ContactHolder(mLayoutInflater.inflate(R.layout.item_outside_friend_2, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).tv_character.setText(contactsResultList.get(position).getContactsName());
        } else if (holder instanceof ContactHolder) {
            String contactsName = contactsResultList.get(position).getContactsName();
            ContactHolder contactHolder = (ContactHolder) holder;
            contactHolder.tv_memberName.setText(contactsResultList.get(position).getContactsName());
            String headName;
            // An 11-character name shows its last four characters as the avatar text and any other
            // name its last character; for 11 characters, substring(7, 11) is taken.
            if (contactsName.length() == 11) {
                headName = contactsName.substring(contactsName.length() - 4, contactsName.length());
            } else {
                headName = contactsName.substring(contactsName.length() - 1, contactsName.length());
            }
            // 显示图片
            if (!TextUtils.isEmpty(contactsResultList.get(position).getPhoto())) {
                Glide.with(mContext).load(contactsResultList.get(position).getPhoto()).into(contactHolder.iv_headImage);
            } else {
                // Clearing the pending Glide request and the drawable stops a recycled row from
                // showing the previous contact's photo.
                Glide.with(mContext).clear(contactHolder.iv_headImage);
                contactHolder.iv_headImage.setImageDrawable(null);
            }
            contactHolder.tv_headName.setText(headName);
            contactHolder.ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // Passes the friend id stored in the row, not the position.
                        onItemClickListener.itemClick(contactsResultList.get(position).getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for header rows and 1 for contact rows, the ITEM_TYPE ordinals.
        return contactsResultList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return contactsResultList == null ? 0 : contactsResultList.size();
    }

    public int getScrollPosition(String firstName) {
        // Only letters present as headers are looked up, compared case-sensitively, so 'B' but not
        // 'b'; the scan returns the first row whose name equals the letter ignoring case, and
        // NO_POSITION (-1) when the letter has no header.
        if (letterList.contains(firstName)) {
            for (int i = 0; i < contactsResultList.size(); i++) {
                if (contactsResultList.get(i).getContactsName().equalsIgnoreCase(firstName)) {
                    return i;
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Replaces the list reference, rebuilds all derived lists, then redraws, in that order so the
     * redraw reads the new rows.
     */
    public void setFriendsListBeans(List<OutsideFriendBean.ListBean> friendsListBeans) {
        this.friendsListBeans = friendsListBeans;
        handleContact();
        notifyDataSetChanged();
    }

    public class ContactComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            // This uppercasing uses Locale.ENGLISH, as handleContact does.
            int firstNameAscii = ("" + o1.charAt(0)).toUpperCase(Locale.ENGLISH).hashCode();
            int secondNameAscii = ("" + o2.charAt(0)).toUpperCase(Locale.ENGLISH).hashCode();
            boolean firstNotLetter = !(firstNameAscii >= 65 && firstNameAscii <= 90);
            boolean secondNotLetter = !(secondNameAscii >= 65 && secondNameAscii <= 90);
            // Letters come before anything else, so a key starting with '3' against one starting
            // with 'a' returns 1; two letters or two non-letters compare by code, so 'B' (66)
            // against 'D' (68) gives -2.
            if (firstNotLetter && !secondNotLetter) {
                return 1;
            }
            if (!firstNotLetter && secondNotLetter) {
                return -1;
            }
            return firstNameAscii - secondNameAscii;
        }
    }

    public interface OnItemClickListener {
        void itemClick(String id);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 设置接口回调
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
