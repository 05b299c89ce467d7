/*
 * Turns a list of people into an alphabetical contact list with a header row for each first
 * letter, a checkbox on each contact and a name search. handleContact keys each person by pinyin
 * plus index and sorts the keys by first letter, with letters before everything else. It then
 * builds new header and contact rows into noFilterList, the full list, and contactsResultList, the
 * list shown. getItemViewType returns each row's stored itemType, and onCreateViewHolder uses it
 * to pick a layout. The filter searches noFilterList by name, and publishResults swaps the list
 * that is shown.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.ContactsBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.utils.PingYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class PhoneContactAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * 接收搜索后的数据源
     */
    private List<PersonaInfoBean> contactsResultList;
    /**
     * Refilled by each non-empty search with that search's matches; it is never the list that is
     * displayed.
     */
    private List<PersonaInfoBean> mFilterList = new ArrayList<>();
    /**
     * Source list from the constructor or setContactsBeanList; handleContact reads only each
     * entry's name and phone, so the displayed rows are new objects, not these.
     */
    private List<PersonaInfoBean> contactsBeanList;
    /**
     * 不被过滤的原数据源
     */
    private List<PersonaInfoBean> noFilterList;
    private List<String> contactsNamePinyinList;// 联系人姓名拼音
    /**
     * Holds each header already emitted, with "#" at most once, so handleContact adds a header
     * only on the first contact that needs it.
     */
    private List<String> letterList; // 开头字母
    private MyFriendAdapter.OnItemCheckListener onItemCheckListener;
    /**
     * Checkbox state is kept per contact row object, so a check stays with its contact in
     * whichever list is showing, and rows rebuilt from new data start unchecked.
     */
    private Set<PersonaInfoBean> checked = Collections.newSetFromMap(new IdentityHashMap<PersonaInfoBean, Boolean>());
    private MyFriendAdapter.OnItemUnCheckListener onItemUnCheckListener;

    /**
     * beanList must not be null, because handleContact reads its size right away.
     */
    public PhoneContactAdapter(Context context, List<PersonaInfoBean> beanList) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        
        this.contactsBeanList = beanList;
        handleContact();
    }
    
    /**
     * Rebuilds every derived list from contactsBeanList, so it can run again after the source
     * changes. Example: keys "li_0", "an_1", "2b_2" sort to an_1, li_0, 2b_2, giving rows A,
     * contact, L, contact, #, contact.
     */
    private void handleContact() {
        contactsNamePinyinList = new ArrayList<>();
        noFilterList = new ArrayList<>();
        Map<String, String> nameMap = new HashMap<>();
        Map<String, String> phoneNumMap = new HashMap<>();
        // Both maps are keyed by pinyin plus the contact's index, so contacts with the same pinyin
        // keep their own name and phone.
        for (int i = 0; i < contactsBeanList.size(); i++) {
            // 转成拼音
            String pingYinName = PingYinUtils.getPingYin(contactsBeanList.get(i).getName()) + "_" + i;
            // 得到（姓名拼音，姓名）这样的map
            nameMap.put(pingYinName, contactsBeanList.get(i).getName());
            // 得到（姓名拼音，电话）这样的map
            phoneNumMap.put(pingYinName, contactsBeanList.get(i).getPhone());
            // 得到姓名拼音List
            contactsNamePinyinList.add(pingYinName);
        }
    
        // 对姓名拼音的List进行自定义排序
        Collections.sort(contactsNamePinyinList, new ContactComparator());
    
        // 需要的结果集（做首字母索引+联系人姓名）
        contactsResultList = new ArrayList<>();
        letterList = new ArrayList<>();
        for (int i = 0; i < contactsNamePinyinList.size(); i++) {
            // The key always ends in "_" plus the index, so charAt(0) never fails; an empty pinyin
            // gives a key like "_3", whose '_' is not a letter and files under "#".
            String pingYinName = contactsNamePinyinList.get(i);
            // 获取首字母
            String firstLetter = ("" + pingYinName.charAt(0)).toUpperCase(Locale.ENGLISH);
            // 如果letterList里不已经存在，则是新的首字母
            if (letterList.contains(firstLetter) == false) {
                // 非字母开头的归入#
                if (!(firstLetter.hashCode() >= 65 && firstLetter.hashCode() <= 90)) {
                    // The hashCode of a one-character String equals that character's code, so the
                    // test above accepts only "A" to "Z". Because the comparator sorts non-letters
                    // last, the single "#" header placed before the first of them covers all of
                    // them.
                    if (!letterList.contains("#")) {
                        // 添加字母自定义的实体
                        letterList.add("#");
                        // 添加标记（字母）
                        PersonaInfoBean phoneBean = new PersonaInfoBean();
                        phoneBean.setName("#");
                        // Header rows carry no phone; binding reads only their name, which is the
                        // letter, and their itemType.
                        phoneBean.setPhone(null);
                        // The enum ordinal stored here is what getItemViewType returns and
                        // onCreateViewHolder compares against.
                        phoneBean.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                        contactsResultList.add(phoneBean);
                        noFilterList.add(phoneBean);
                    }
                } else {
                    letterList.add(firstLetter);
                    // 添加字母自定义的实体
                    PersonaInfoBean phoneBean = new PersonaInfoBean();
                    phoneBean.setName(firstLetter);
                    phoneBean.setPhone(null);
                    phoneBean.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                    contactsResultList.add(phoneBean);
                    noFilterList.add(phoneBean);
                }
            }
            // 添加联系人实体
            PersonaInfoBean phoneBean = new PersonaInfoBean();
            phoneBean.setName(nameMap.get(pingYinName));
            phoneBean.setPhone(phoneNumMap.get(pingYinName));
            phoneBean.setItemType(ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal());
            contactsResultList.add(phoneBean);
            noFilterList.add(phoneBean);
        }
    }
    
    /**
     * Ordinal 0 marks header rows and 1 contact rows; these values are stored in itemType and used
     * as RecyclerView view types, so reordering the constants changes both together.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,
        ITEM_TYPE_CONTACT
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the header ordinal gets the contact layout.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            View itemView = mLayoutInflater.inflate(R.layout.item_recyclerview_character, parent, false);
            return new CharacterHolder(itemView);
        } else {
            View itemView = mLayoutInflater.inflate(R.layout.item_recyclerview_phonecontact, parent, false);
            return new PhoneContactHolder(itemView);
        }
    }
    
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).tv_character.setText(contactsResultList.get(position).getName());
        } else {
            if (holder instanceof PhoneContactHolder) {
                // The last character of the name becomes the avatar text, e.g. "Li Lei" gives "i";
                // a null or empty name throws here.
                String name = contactsResultList.get(position).getName();
                ((PhoneContactHolder) holder).tv_headName.setText(name.substring(name.length() - 1, name.length()));
                (((PhoneContactHolder) holder).tv_friendName).setText(name);
                ((PhoneContactHolder) holder).tv_friendPhoneNumber.setText(contactsResultList.get(position).getPhone());
                //设置CheckBox的选中状态
                ((PhoneContactHolder) holder).cb_addFriend.setOnCheckedChangeListener(null);
                // The old listener was detached just above, so this setChecked can't fire a
                // recycled view's earlier listener and add or remove the bean it showed before.
                final PersonaInfoBean bean = contactsResultList.get(position);
                ((PhoneContactHolder) holder).cb_addFriend.setChecked(checked.contains(bean));
                //设置CheckBox的CheckedChanged监听
                ((PhoneContactHolder) holder).cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (isChecked) {
                            checked.add(bean);
                        } else {
                            checked.remove(bean);
                        }
                        //如果CheckBox为选中状态，则传递参数值并调用onItemCheck接口
                        if (isChecked) {
                            if (onItemCheckListener != null) {
                                // position is the one captured at bind time and indexes into the
                                // list being shown; a filter swap calls notifyDataSetChanged,
                                // which rebinds rows with their new positions.
                                onItemCheckListener.itemCheck(position, contactsResultList);
                            }
                        } else {
                            if (onItemUnCheckListener != null) {
                                // Unchecking reports through the separate uncheck listener with
                                // the same arguments.
                                onItemUnCheckListener.itemCheck(position, contactsResultList);
                            }
                        }
                    }
                });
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
            //执行过滤操作
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // charSequence must not be null, because toString runs before the emptiness test.
                String charString = charSequence.toString().trim();
                FilterResults filterResults = new FilterResults();
                // 满足搜素框条件
                if (!TextUtils.isEmpty(charSequence)) {
                    // Emptiness is tested on the raw text but matching uses the trimmed text, so a
                    // query of only spaces lands here and, since contains("") is true, matches
                    // every row.
                    List<PersonaInfoBean> filterList = new ArrayList<>();
                    for (PersonaInfoBean bean : noFilterList) {
                        // The match is a case-sensitive substring test that also runs on header
                        // rows, so a header survives only when its own letter or "#" contains the
                        // query, e.g. query "A" keeps header "A".
                        if (bean.getName().contains(charString)) {
                            filterList.add(bean);
                        }
                    }
                    
                    // Matches go into the shared mFilterList; a fresh list becomes the displayed
                    // list, so the next run leaves the shown one untouched.
                    mFilterList.clear();
                    mFilterList.addAll(filterList);
                    filterResults.values = filterList;
                } else {
//                    不满足条件
                    filterResults.values = noFilterList;
                }
                // For an empty query the result is noFilterList itself, so clearing the search
                // restores every header and contact.
                return filterResults;
            }
            
            //执行刷新
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because both noFilterList and the filtered list are ArrayLists.
                contactsResultList = (ArrayList<PersonaInfoBean>) filterResults.values;
                // android.widget.Filter runs performFiltering on a worker thread and this method
                // on the UI thread, so the list swap and the refresh happen on the thread
                // RecyclerView expects.
                notifyDataSetChanged();
            }
        };
    }
    
    public class CharacterHolder extends RecyclerView.ViewHolder {
        TextView tv_character;
        
        CharacterHolder(View itemView) {
            super(itemView);
            tv_character = itemView.findViewById(R.id.tv_character);
        }
    }
    
    public class PhoneContactHolder extends RecyclerView.ViewHolder {
        CheckBox cb_addFriend;
        ImageView iv_headImage;
        TextView tv_headName;
        TextView tv_friendName;
        TextView tv_friendPhoneNumber;
        
        PhoneContactHolder(View itemView) {
            super(itemView);
            cb_addFriend = itemView.findViewById(R.id.cb_addFriend);
            iv_headImage = itemView.findViewById(R.id.iv_headImage);
            tv_headName = itemView.findViewById(R.id.tv_headName);
            tv_friendName = itemView.findViewById(R.id.tv_friendName);
            tv_friendPhoneNumber = itemView.findViewById(R.id.tv_friendPhoneNumber);
        }
    }

    /**
     * Orders keys by their first character only, upper-cased, with letters before anything else.
     * Keys with equal first characters compare as 0, and since Collections.sort is stable they
     * keep their input order. Example: "b_0" vs "a_1" gives 66 - 65 = 1, so "a_1" comes first.
     */
    public class ContactComparator implements Comparator<String> {
        
        @Override
        public int compare(String o1, String o2) {
            
            // 获取首字母
            String s1 = "" + o1.charAt(0);
            String s2 = "" + o2.charAt(0);
            
            int s1Hashcode = s1.toUpperCase().hashCode();
            int s2Hashcode = s2.toUpperCase().hashCode();
            
            // 判断是否非字母开头
            boolean s1NoLetter = !(s1Hashcode >= 65 && s1Hashcode <= 90);
            boolean s2NoLetter = !(s2Hashcode >= 65 && s2Hashcode <= 90);
            // 非字母的排在后面
            if (s1NoLetter && !s2NoLetter) {
                return 1;
            } else if (!s1NoLetter && s2NoLetter) {
                return -1;
            }
            // Both values are character codes, so the difference cannot overflow.
            return s1Hashcode - s2Hashcode;
        }
    }
    
    /**
     * 设置数据源
     *
     * @param contactsBeanList 数据源
     */
    public void setContactsBeanList(List<PersonaInfoBean> contactsBeanList) {
        // Rebuilding replaces contactsResultList with the full list, so any active search result
        // is dropped until the filter runs again.
        this.contactsBeanList = contactsBeanList;
        handleContact();
        notifyDataSetChanged();
    }


    public void setOnItemCheckListener(MyFriendAdapter.OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(MyFriendAdapter.OnItemUnCheckListener onItemUnCheckListener) {
        this.onItemUnCheckListener = onItemUnCheckListener;

    }

    public interface OnItemCheckListener{
        void itemCheck(int position, List<ContactsBean> datas);
    }

    public interface OnItemUnCheckListener{
        void itemCheck(int position, List<ContactsBean> datas);
    }
}
