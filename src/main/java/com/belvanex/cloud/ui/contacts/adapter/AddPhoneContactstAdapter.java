/*
 * Turns a list of phone contacts into a sectioned list with an alphabet index, and lets the user
 * search it and tap an add button on each contact. handleContact runs from the constructor and
 * from setContactsBeanList. It sorts the contacts by the first character of the key
 * PingYinUtils.getPingYin returns for each name. It then puts a header row before the first
 * contact of each A–Z initial, plus one "#" header for all other initials. Header and contact rows
 * are both ContactsBean objects, told apart by itemType, which getItemViewType passes to
 * onCreateViewHolder to choose the layout. The Filter switches contactsResultList between the full
 * row list and a filtered copy, and getScrollPosition and the add listener both index into
 * whichever list is showing.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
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

public class AddPhoneContactstAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    /**
     * When true, every contact's button reads "发送" in place of the added/add text; the flag is
     * read only at bind time, so rows already bound keep their text until the next refresh.
     */
    private boolean isInviteColleageJoinCompany = false;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Source contacts, held by reference so getRandomFlag can copy each contact's flag into
     * rebuilt rows.
     */
    private List<ContactsBean> contactsBeanList;
    /**
     * Sort keys, one per source contact, kept unique within a build by appending the contact's
     * index on a repeat.
     */
    private List<String> contactsNamePinyinList;//联系人姓名全拼
    /**
     * Every header and contact row from the last build, in display order; shown as is when the
     * search text is empty and read by each filter pass.
     */
    private List<ContactsBean> noFilterList;//不放过滤数据的集合
    /**
     * Rows currently on screen; it points at either noFilterList or mFilterList, and every
     * position-based lookup reads from it.
     */
    private List<ContactsBean> contactsResultList;//用于显示的联系人列表（首字母 + 姓名 ， 电话）
    /**
     * Section letters in the order their headers were added, with "#" last when present.
     */
    private List<String> letterList;
    /**
     * One reusable buffer for search results, cleared and refilled on each non-empty search.
     */
    private List<ContactsBean> mFilterList = new ArrayList<>();//放过滤数据的集合
    private OnAddContactListener onAddContactListener;
    private static final String TAG = AddPhoneContactstAdapter.class.getSimpleName();
    public void setInviteColleageJoinCompany(boolean inviteColleageJoinCompany) {
        isInviteColleageJoinCompany = inviteColleageJoinCompany;
    }

    /**
     * The ordinal is what getItemType stores and getItemViewType returns: 0 for a section header,
     * 1 for a contact.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }

    /**
     * Rows are built at once, so the adapter can bind as soon as it exists; contactsBeanList must
     * be non-null here.
     */
    public AddPhoneContactstAdapter(Context context, List<ContactsBean> contactsBeanList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.contactsBeanList = contactsBeanList;
        handleContact();
    }

    /**
     * Rebuilds all four row lists from scratch, so any search in effect is dropped and the full
     * list is shown afterwards.
     */
    private void handleContact() {
        contactsNamePinyinList = new ArrayList<>();
        noFilterList = new ArrayList<>();
        Map<String, String> contactsNamePinyinMap = new HashMap<>();//key为联系人姓名全拼 value为联系人姓名(用于显示)
        Map<String, String> contactsPhoneNumberMap = new HashMap<>();
        String contactsName = null;
        // First pass: after sorting only the keys remain, so these maps are the way back from a
        // key to its contact's name and number.
        for (int i = 0; i < contactsBeanList.size(); i++) {
            contactsName = PingYinUtils.getPingYin(contactsBeanList.get(i).getContactsName());
            // A repeated key gets the loop index appended: if contacts 0 and 3 both give "abc",
            // they are stored as "abc" and "abc3", so neither map entry overwrites the other.
            if (contactsNamePinyinMap.containsKey(contactsName)) {
                contactsName += i;
            }
            contactsNamePinyinMap.put(contactsName, contactsBeanList.get(i).getContactsName());//全拼重复时加序号, 使key唯一, 防止缺失显示数据
            contactsPhoneNumberMap.put(contactsName, contactsBeanList.get(i).getContactsPhoneNumber());
            contactsNamePinyinList.add(contactsName);
        }
        // Collections.sort is stable and the comparator looks only at the first character, so keys
        // with the same initial keep their source-list order.
        Collections.sort(contactsNamePinyinList, new ContactComparator());//按首字符排序

        contactsResultList = new ArrayList<>();
        letterList = new ArrayList<>();
        ContactsBean contactsBean = null;
        // Second pass over the sorted keys: each key gives one contact row, preceded by a header
        // the first time its section appears.
        for (int i = 0; i < contactsNamePinyinList.size(); i++) {
            String name = contactsNamePinyinList.get(i);
            String nameFirst = name.charAt(0) + "";
            nameFirst = nameFirst.toUpperCase(Locale.ENGLISH);//大写
            if (!letterList.contains(nameFirst)) {
                // For a one-character string hashCode equals that character's code, so this tests
                // for 'A' to 'Z'; key "bob" gives "B" and a "B" header, while an initial "1" goes
                // to the "#" branch.
                if (nameFirst.hashCode() >= 65 && nameFirst.hashCode() <= 90) {//A:65 Z:90
                    letterList.add(nameFirst);
                    contactsBean = new ContactsBean();
                    contactsBean.setContactsName(nameFirst);
                    contactsBean.setContactsPhoneNumber(null);
                    contactsBean.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());//显示首字母
                    contactsResultList.add(contactsBean);
                    noFilterList.add(contactsBean);
                } else if (!letterList.contains("#")) {
                    letterList.add("#");//非英文字符
                    contactsBean = new ContactsBean();
                    contactsBean.setContactsName("#");
                    contactsBean.setContactsPhoneNumber(null);
                    contactsBean.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                    contactsResultList.add(contactsBean);
                    noFilterList.add(contactsBean);
                }
            }
            contactsBean = new ContactsBean();
            contactsBean.setContactsName(contactsNamePinyinMap.get(name));
            contactsBean.setContactsPhoneNumber(contactsPhoneNumberMap.get(name));
            contactsBean.setItemType(ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal());//显示联系人姓名和电话
            // Copies the source contact's flag into the rebuilt row; onBindViewHolder shows -1 as
            // already added.
            contactsBean.setRandomFlag(getRandomFlag(contactsPhoneNumberMap.get(name)));
            contactsResultList.add(contactsBean);
            noFilterList.add(contactsBean);
        }
    }

    /**
     * 防止重新加载改变原来改变后的状态值
     */
    private int getRandomFlag(String phoneNumber) {
        // Returns the flag of the first source contact whose trimmed number equals the trimmed
        // argument, or 0 if none matches. Each call scans the whole list, so a build of n contacts
        // makes up to n×n comparisons.
        if(contactsBeanList == null)
            return 0;
        ContactsBean bean = null;
        for (int i = 0; i < contactsBeanList.size(); i++) {
            bean = contactsBeanList.get(i);
            if(bean.getContactsPhoneNumber().trim().equals(phoneNumber.trim())){
                LogUtils.printE("Phone","getRandomFlag" , phoneNumber);
                return bean.getRandomFlag();
            }
        }
        return 0;
    }

    /**
     * Orders keys by their first character only: A–Z initials (after upper-casing) come before any
     * other initial, and within each group keys go by character code.
     */
    public class ContactComparator implements Comparator<String> {
        @Override
        public int compare(String o1, String o2) {
            String initial1 = o1.charAt(0) + "";
            String initial2 = o2.charAt(0) + "";
            initial1 = initial1.toUpperCase();
            initial2 = initial2.toUpperCase();
            // For a one-character string hashCode is the character code, so "b" and "B" both give
            // 66 after upper-casing.
            int ascii1 = initial1.hashCode();
            int ascii2 = initial2.hashCode();
            boolean isLetter1 = false;//是否是英文字母
            boolean isLetter2 = false;
            if (ascii1 >= 65 && ascii1 <= 90){
                isLetter1 = true;
            }
            if(ascii2 >= 65 && ascii2 <= 90){
                isLetter2 = true;
            }

            // Example: "1x" against "ann" returns 1, so "1x" sorts after it; "ann" against "bo"
            // returns 65 − 66 = −1.
            if (!isLetter1 && isLetter2) {
                return 1;//非英文字母排在英文字母之后
            }else if(isLetter1 && !isLetter2){
                return -1;
            }else{
                return ascii1 - ascii2;//ascii排序 升序
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = null;
        // Any view type other than the header ordinal gets the contact layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            contentView = mLayoutInflater.inflate(R.layout.item_addcontact_character, parent, false);
            return new CharacterHolder(contentView);
        } else {
            contentView = mLayoutInflater.inflate(R.layout.item_addcontact_phonecontact, parent, false);
            return new PhoneContactHolder(contentView);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CharacterHolder) {
            String character = contactsResultList.get(position).getContactsName();
            ((CharacterHolder) holder).tv_character.setText(character);
        } else if (holder instanceof PhoneContactHolder) {
            // The avatar text is the name's last character, e.g. "张三" shows "三". The click hands
            // over the bound position with contactsResultList as it is at click time.
            String name = contactsResultList.get(position).getContactsName();
            ((PhoneContactHolder) holder).tv_headName.setText(name.substring(name.length() - 1, name.length()));
            ((PhoneContactHolder) holder).tv_phoneContactName.setText(name);
            ((PhoneContactHolder) holder).tv_phoneContactNumber.setText(contactsResultList.get(position).getContactsPhoneNumber());
            ((PhoneContactHolder) holder).tv_addPhoneContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onAddContactListener != null)
                        onAddContactListener.addContact(position, contactsResultList, ((PhoneContactHolder) holder).tv_addPhoneContact);
                }
            });

            // Both branches set text and background, because a recycled contact holder may still
            // show another row's state.
            if (contactsResultList.get(position).getRandomFlag() == -1) {
                ((PhoneContactHolder) holder).tv_addPhoneContact.setText("已添加");
                ((PhoneContactHolder) holder).tv_addPhoneContact.setBackgroundColor(Color.GRAY);
            } else {
                ((PhoneContactHolder) holder).tv_addPhoneContact.setText("添加");
                ((PhoneContactHolder) holder).tv_addPhoneContact.setBackground(mContext.getDrawable(R.drawable.shape_btn_addpicture_ensure));
            }
            // Invite mode replaces only the text; the background chosen above still reflects the
            // added flag.
            if (isInviteColleageJoinCompany) {
                ((PhoneContactHolder) holder).tv_addPhoneContact.setText("发送");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return contactsResultList.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return contactsResultList == null ? 0 : contactsResultList.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // performFiltering runs on a worker thread and publishResults on the UI thread;
                // this side only reads noFilterList and builds a new list.
                String charString = constraint.toString().trim();
                FilterResults filterResults = new FilterResults();
                // The match is a case-sensitive substring test on display names, and header rows
                // take part too, so the query "A" also keeps the "A" header. A query of only
                // spaces passes this check but trims to "", which every name contains, so every
                // row is kept.
                if (!TextUtils.isEmpty(constraint)) {
                    List<ContactsBean> list = new ArrayList<>();
                    for (ContactsBean bean : noFilterList) {
                        if (bean.getContactsName().contains(charString)) {
                            list.add(bean);
                        }
                    }
                    // mFilterList is cleared and refilled in place on the UI thread when the
                    // results are published, so contactsResultList is that same list object.
                    filterResults.values = list;
                } else {
                    filterResults.values = noFilterList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Same emptiness test as performFiltering, so values holds a new list for
                // non-empty text and noFilterList otherwise.
                if (!TextUtils.isEmpty(constraint)) {
                    mFilterList.clear();
                    mFilterList.addAll((ArrayList<ContactsBean>) results.values);
                    contactsResultList = mFilterList;
                } else {
                    // Showing noFilterList itself is safe because a later search refills only
                    // mFilterList.
                    contactsResultList = (ArrayList<ContactsBean>) results.values;
                }
                notifyDataSetChanged();
            }
        };
    }

    /**
     * 传入选中的字母, 返回该字母在contactsResultList中的位置, 没有则返回-1
     */
    public int getScrollPosition(String char_first) {
        // The letterList check skips the scan for letters that have no section. The scan runs over
        // the shown list and returns the first row whose name equals the letter ignoring case. In
        // the full list that row is the header, since headers come before their contacts; during a
        // search the header may be absent, giving -1.
        int position = -1;
        if (letterList.contains(char_first)) {
            for (int i = 0; i < contactsResultList.size(); i++) {
                if (contactsResultList.get(i).getContactsName().equalsIgnoreCase(char_first)) {
                    LogUtils.printE(TAG,"getScrollPosition" , "选择的字母位置： " + i);
                    return i;
                }
            }

        }
        return position;
    }

    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView tv_character;

        CharacterHolder(View itemView) {
            super(itemView);
            tv_character = itemView.findViewById(R.id.tv_contactCharacter);
        }
    }

    public class PhoneContactHolder extends RecyclerView.ViewHolder {
        ImageView iv_headImage;
        TextView tv_headName, tv_phoneContactName, tv_phoneContactNumber, tv_addPhoneContact;

        PhoneContactHolder(View itemView) {
            super(itemView);
            iv_headImage = itemView.findViewById(R.id.iv_head);
            tv_headName = itemView.findViewById(R.id.tv_headImage);
            tv_phoneContactName = itemView.findViewById(R.id.tv_contactName);
            tv_phoneContactNumber = itemView.findViewById(R.id.tv_contactNumber);
            tv_addPhoneContact = itemView.findViewById(R.id.tv_addPhoneContact);
        }
    }

    /**
     * Rebuilds every row from the new source, which also clears any search from the display, then
     * redraws all rows.
     */
    public void setContactsBeanList(List<ContactsBean> contactsBeanList) {
        this.contactsBeanList = contactsBeanList;
        handleContact();
        notifyDataSetChanged();
    }

    /**
     * Receives the tapped row's position, the list that position indexes, and the button, so the
     * caller can restyle the button.
     */
    public interface OnAddContactListener {
        void addContact(int position, List<ContactsBean> contactsResultList, TextView textView);
    }

    public void setOnAddContactListener(OnAddContactListener onAddContactListener) {
        this.onAddContactListener = onAddContactListener;
    }
}
