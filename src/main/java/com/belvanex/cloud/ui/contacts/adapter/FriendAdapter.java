/*
 * Turns a list of friends into a sectioned contact list for a RecyclerView: letter header rows,
 * each followed by its contacts. handleContact builds one pinyin key per friend, sorts the keys,
 * and walks them to emit header and contact rows into two lists. noFilterList keeps the full
 * result, and contactsResultList is whatever is shown now. The Filter swaps contactsResultList
 * between the full list and a substring match of it. getScrollPosition looks up a letter's header
 * in the rows shown at that moment.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.PingYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class FriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final String TAG = "FriendAdapter";

    /**
     * A single list reused by every filter run. It is cleared and refilled each time, and a
     * separate copy is the instance that gets published.
     */
    private final List<ContactsBean> mFilterList = new ArrayList<>();

    /**
     * Source data. Each entry's friends object supplies name, id, photo and mobile, and entries
     * whose friends is null are skipped.
     */
    private List<FriendsListBean> friendsListBeans;

    // 联系人拼音
    private List<String> contactsNamePinyinList;
    // 联系人数据集合
    private List<ContactsBean> contactsResultList;
    // 字母列表
    private List<String> letterList;
    // 上下文
    private final Context mContext;
    // 没有过滤的联系人
    private List<ContactsBean> noFilterList;
    // 视图管理器
    private final LayoutInflater mLayoutInflater;

    /**
     * Rows are built at once. friendsListBeans must be non-null, because handleContact calls
     * size() on it.
     */
    public FriendAdapter(Context context, List<FriendsListBean> friendsListBeans) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.friendsListBeans = friendsListBeans;
        handleContact();
    }

    /**
     * Rebuilds the pinyin keys, the letter list, the shown list and the unfiltered list from
     * friendsListBeans. The shown list starts out as the full content again.
     */
    private void handleContact() {
        // 获取联系人姓名字母排后的数据集合

        contactsNamePinyinList = new ArrayList<>();

        noFilterList = new ArrayList<>();

        // The four raw maps share one key per friend, so that after the keys are sorted each one
        // can be joined back to that friend's name, phone, id and photo.
        Map nameMap = new HashMap();
        Map idMap = new HashMap();
        Map photoMap = new HashMap();
        Map phoneMap = new HashMap();
        for (int i = 0; i < friendsListBeans.size(); i++) {
            if (friendsListBeans.get(i).friends != null) {
                // The loop index is appended to the name before conversion, so same-named friends
                // are passed different strings. Only the key's first character decides its
                // section.
                String key = PingYinUtils.getPingYin(friendsListBeans.get(i).friends.getName() + i);
                nameMap.put(key, friendsListBeans.get(i).friends.getName());
                idMap.put(key, friendsListBeans.get(i).friends.getId());
                photoMap.put(key, friendsListBeans.get(i).friends.getPhoto());
                phoneMap.put(key, friendsListBeans.get(i).friends.getMobile());
                contactsNamePinyinList.add(key);
            }
        }


        // 对联系人姓名拼音进行排序
        Collections.sort(contactsNamePinyinList, new ContactComparator());

        // 数据列表
        contactsResultList = new ArrayList<>();
        // 字母列表
        letterList = new ArrayList<>();
        // 遍历队列，根据首字母的不同拆分数据集合
        for (int i = 0; i < contactsNamePinyinList.size(); i++) {
            // For each sorted key, a header row comes first when its section has not appeared yet,
            // then the contact row for that key.
            ContactsBean contactsBean;
            // 获取第一个字符
            String firstCharacter = "" + contactsNamePinyinList.get(i).charAt(0);
            // 字母需要全部大写，并且为英文
            firstCharacter = firstCharacter.toUpperCase(Locale.ENGLISH);
            // 如果字母列表中不包含当前字符，则是第一次存入，添加数据进入
            if (!letterList.contains(firstCharacter)) {
                // A one-character String's hashCode equals that character's code, so this tests
                // for the range A to Z after uppercasing. For example, "z" becomes "Z" and passes,
                // while "3" or "_" goes to the "#" section.
                if (firstCharacter.hashCode() >= "A".hashCode() && firstCharacter.hashCode() <= "Z".hashCode()) {
                    // 添加首字母存储
                    letterList.add(firstCharacter);
                    // 创建联系人对象
                    contactsBean = new ContactsBean();
                    // 设置名字为当前字母
                    contactsBean.setContactsName(firstCharacter);
                    // 类型为字母
                    contactsBean.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                    // 联系人列表添加该数据
                    contactsResultList.add(contactsBean);
                    noFilterList.add(contactsBean);
                } else {
                    // All non-letter first characters share one "#" header, added for the first
                    // such key only. The comparator sorts non-letters last, so this header follows
                    // the letter sections.
                    if (!letterList.contains("#")) {
                        letterList.add("#");
                        contactsBean = new ContactsBean();
                        contactsBean.setContactsName("#");
                        contactsBean.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                        // 联系人列表添加该数据
                        contactsResultList.add(contactsBean);
                        noFilterList.add(contactsBean);
                    }
                }
            }

            // 生成联系人数据
            contactsBean = new ContactsBean();
            // Uses the same key that filled the maps above, so all four fields belong to one
            // friend.
            String key = contactsNamePinyinList.get(i);
            contactsBean.setContactsName((String) nameMap.get(key));
            contactsBean.setContactsPhoneNumber((String) phoneMap.get(key));
            contactsBean.setItemType(ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal());
            contactsBean.setId((String) idMap.get(key));
            contactsBean.setPhoto((String) photoMap.get(key));
            // 联系人列表添加该数据
            contactsResultList.add(contactsBean);
            noFilterList.add(contactsBean);
        }
    }

    /**
     * 如果是字母表中的，优先放前面，否则放后面。
     */
    public static class ContactComparator implements Comparator<String> {
        /**
         * Letters sort before non-letters, and otherwise keys go by the code of their uppercased
         * first character; "a…" against "c…" gives 65 - 67 = -2. Only the first character counts,
         * and Collections.sort is stable, so keys that share a first letter keep their
         * friends-list order.
         */
        @Override
        public int compare(String o1, String o2) {
            int code1 = ("" + o1.charAt(0)).toUpperCase().hashCode();
            int code2 = ("" + o2.charAt(0)).toUpperCase().hashCode();
            int notLetter1 = code1 < "A".hashCode() || code1 > "Z".hashCode() ? 1 : 0;
            int notLetter2 = code2 < "A".hashCode() || code2 > "Z".hashCode() ? 1 : 0;
            if (notLetter1 != 0 && notLetter2 == 0) return 1;
            if (notLetter1 == 0 && notLetter2 != 0) return -1;
            return code1 - code2;
        }
    }

    /**
     * 创建RecyclerView.ViewHolder在适配器
     *
     * @param viewGroup viewGroup
     * @param viewType  viewType
     * @return RecyclerView.ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is the ordinal that getItemViewType returns. Any value other than the header
        // ordinal gets the contact layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterHolder(mLayoutInflater.inflate(R.layout.item_contact_head, viewGroup, false));
        } else {
            return new ContactHolder(mLayoutInflater.inflate(R.layout.item_contacts, viewGroup, false));
        }
    }

    /**
     * Gets the ContactsBean of a tapped contact row. Header rows have no click listener.
     */
    public interface OnItemClickListener {
        void itemClick(ContactsBean contactsBean);
    }

    private OnItemClickListener onItemClickListener;

    /**
     * 处理适配器数据展示
     *
     * @param holder   holder
     * @param position position
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).tv_character.setText(contactsResultList.get(position).getContactsName());
        } else if (holder instanceof ContactHolder) {
            // The display name also feeds the text avatar shown when there is no photo.
            String headSrc = contactsResultList.get(position).getContactsName();
            ((ContactHolder) holder).tv_memberName.setText(contactsResultList.get(position).getContactsName());
            // 对联系人信息进行展示工作
            if (!TextUtils.isEmpty(contactsResultList.get(position).getPhoto())) {
                ((ContactHolder) holder).tv_headName.setText("");
                Glide.with(mContext)
                        .load(contactsResultList.get(position).getPhoto())
                        .into(((ContactHolder) holder).iv_headImage);
            } else {
                // Clearing the Glide target keeps a recycled row from showing the previous
                // contact's photo, or from having it arrive late.
                Glide.with(mContext).clear(((ContactHolder) holder).iv_headImage);
                ((ContactHolder) holder).tv_headName.setText("");
                if (!TextUtils.isEmpty(headSrc)) {
                    String headName = "";
                    // A name of exactly 11 characters shows its last four, and any other non-empty
                    // name shows its last one. For example, "abcdefghijk" gives "hijk" and "Wang"
                    // gives "g".
                    if (headSrc.length() == 11) {
                        headName = headSrc.substring(headSrc.length() - 4);
                    } else {
                        headName = headSrc.substring(headSrc.length() - 1);
                    }
                    ((ContactHolder) holder).tv_headName.setText(headName);
                }
            }
            // 主体部分点击事件
            ((ContactHolder) holder).ll_main.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener != null) {
                        // position is fixed when the row is bound, but the bean is read from
                        // whichever list is shown when the click happens.
                        onItemClickListener.itemClick(contactsResultList.get(position));
                    }
                }
            });
        }
    }

    /**
     * 通过位置获取当前的Item的类型，返回项目的类型，即当前为字母还是联系人
     *
     * @param position 当前位置
     * @return int —— 两个枚举常量（ITEM_TYPE_CHARACTER，ITEM_TYPE_CONTACT）
     */
    @Override
    public int getItemViewType(int position) {
        // Each row stores an ITEM_TYPE ordinal: headers carry the CHARACTER ordinal and contacts
        // the CONTACT ordinal.
        return contactsResultList.get(position).getItemType();
    }

    /**
     * 返回列表长度
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        return contactsResultList == null ? 0 : contactsResultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // The emptiness test below uses the untrimmed text. A query of only spaces passes
                // it, trims to "", and contains("") then keeps every row, headers included.
                String charString = charSequence.toString().trim();
                FilterResults filterResults = new FilterResults();
                if (!TextUtils.isEmpty(charSequence)) {
                    List<ContactsBean> mFilter = new ArrayList<>();
                    for (ContactsBean contactsBean : noFilterList) {
                        // Case-sensitive substring match on the display name. Header rows are kept
                        // only when their letter contains the query, so the query "A" keeps header
                        // "A" and every name with a capital A.
                        if (contactsBean.getContactsName().contains(charString)) {
                            mFilter.add(contactsBean);
                        }
                    }
                    mFilterList.clear();
                    mFilterList.addAll(mFilter);
                    // The published list is a fresh instance, so the next filter run leaves the
                    // list currently shown untouched.
                    filterResults.values = mFilter;
                } else {
                    // An empty query brings back the full list, every header included.
                    filterResults.values = noFilterList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults filterResults) {
                // The cast holds because both noFilterList and the filtered list are ArrayLists.
                contactsResultList = (ArrayList<ContactsBean>) filterResults.values;
                // The whole list is rebound, because rows may have been both added and removed.
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 当前ItemType的枚举
     */
    public enum ITEM_TYPE {
        // 就是字母
        ITEM_TYPE_CHARACTER,
        // 就是联系人
        ITEM_TYPE_CONTACT,

    }

    /**
     * 获取滚动条的位置
     *
     * @param letter letter
     * @return int
     */
    public int getScrollPosition(String letter) {
        // letterList is built from the full list. While a filter is active the header may be
        // absent from the shown rows, and then the search falls through to -1.
        if (letterList.contains(letter)) {
            for (int i = 0; i < contactsResultList.size(); i++) {
                // The match ignores case and returns the first row whose name equals the letter.
                // Headers come before their contacts, so that row is normally the header.
                if (contactsResultList.get(i).getContactsName().equalsIgnoreCase(letter)) {
                    LogUtils.printE(TAG, "getScrollPosition", "选择的字母位置： " + i);
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 数据类型为字母的ViewHolder对象
     */
    public static class CharacterHolder extends RecyclerView.ViewHolder {
        TextView tv_character;

        CharacterHolder(View view) {
            super(view);
            tv_character = view.findViewById(R.id.tv_character);
        }
    }

    /**
     * 数据类型为联系人的ViewHolder对象
     */
    public static class ContactHolder extends RecyclerView.ViewHolder {
        TextView tv_headName;
        TextView tv_memberName;
        LinearLayout ll_main;
        ImageView iv_headImage;

        ContactHolder(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            tv_memberName = view.findViewById(R.id.tv_memberName);
            tv_headName = view.findViewById(R.id.tv_headName);
            iv_headImage = view.findViewById(R.id.iv_headImage);
        }
    }

    /**
     * Rebuilds every list from the new data and resets the shown rows to the full list, which
     * drops any active filter.
     */
    public void setFriendsListBeans(List<FriendsListBean> friendsListBeans) {
        this.friendsListBeans = friendsListBeans;
        handleContact();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
