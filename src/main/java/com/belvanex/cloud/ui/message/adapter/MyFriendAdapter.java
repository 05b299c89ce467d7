/*
 * Turns friend entries into an alphabetical contact list with letter headers, a checkbox on each
 * contact and a name filter. handleContact builds the rows from maps keyed by each friend's pinyin
 * plus its index, sorts those keys by first letter, and emits a header before each new letter, or
 * one '#' header, followed by the contacts. The rows are shown as contactsResultList and also kept
 * as noFilterList, which getFilter searches and publishes back. Check state is held per position
 * in flag and, in forward mode, by id in selectedList; changes are reported through two listener
 * interfaces.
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

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.FriendBean2;
import com.belvanex.cloud.models.contacts.FriendsListBean;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.utils.PingYinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 功能描述:根据触碰的字母，寻找对应的联系人
 */
public class MyFriendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {
    private static final String TAG = "MyFriendAdapter";

    /**
     * The ordinals of these constants are the item types stored on each PersonaInfoBean: 0 for a
     * letter header and 1 for a contact.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_CHARACTER,   // 分类
        ITEM_TYPE_CONTACT      // 联系人

    }

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<FriendsListBean> contactsBeanList;
    /**
     * Parallel list read only for company ids, at the same index as contactsBeanList. It has an
     * effect only if it is set before handleContact runs and has exactly the same size as
     * contactsBeanList.
     */
    private List<FriendBean2.FriendsListBean> mContactsBeanList;

    /**
     * 联系人姓名拼音集合（用于对联系人姓名进行排序）
     */
    private List<String> contactsNamePinyinList;

    /**
     * 联系人结果集合
     */
    private List<PersonaInfoBean> contactsResultList;
    /**
     * Full set of rows from the last handleContact run. Filtering searches it, and an empty query
     * publishes this same list back as contactsResultList.
     */
    private List<PersonaInfoBean>  noFilterList;
    /**
     * Receives a copy of each result produced for a non-empty query.
     */
    private List<PersonaInfoBean> mFilterList = new ArrayList<>();

    /**
     * 字母表
     */
    private List<String> letterList;
    //全选
    private boolean[] flag = new boolean[1000];
    /**
     * When true, onBindViewHolder also checks rows whose id appears in selectedList.
     */
    private   boolean isForward = false;

    /**
     * Own list filled by setSelectedList; it is read only in forward mode.
     */
    private List<PersonaInfoBean> selectedList = new ArrayList<>();

    /**
     * Rows are built right away, so mContactsBeanList is still null here and every contact's
     * CompanyBean gets a null id. To include company ids, call setmContactsBeanList and then
     * setContactsBeanList.
     */
    public MyFriendAdapter(Context context, List<FriendsListBean> contactsBeanList,boolean isFroward) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.contactsBeanList = contactsBeanList;
        this.isForward = isFroward;
        handleContact();
    }

    private void handleContact() {
        contactsNamePinyinList = new ArrayList<>();
        noFilterList = new ArrayList<>();

        // 将原来联系人名与手机号的对应关系转换为联系人名拼音与手机号的对应关系
        Map<String, String> contactsNameMap = new HashMap<>();
        Map<String, String> contactsPhoneMap = new HashMap<>();
        // Every map is keyed by pinyin plus the entry's index, so contacts with the same pinyin
        // keep their own entries.
        Map<String, String> contactsIdMap = new HashMap<>();
        Map<String, String> contactsHeadMap = new HashMap<>();
        Map<String, String> contactsCompanyIdMap = new HashMap<>();

        // size is read once, so the company lookup below runs only when both lists have the same
        // length, which keeps index i valid in mContactsBeanList.
        int size = contactsBeanList.size();
        for (int i = 0; i < contactsBeanList.size(); i++) {
            // Entries without friends are skipped, but i still advances, so the keys and the
            // company lookup stay tied to the original index.
            if(contactsBeanList.get(i).friends==null)
                continue;

            // For example, an entry at index 3 with pinyin p gets the key p_3; this key is also
            // the string that gets sorted.
            String namePinyin = PingYinUtils.getPingYin(contactsBeanList.get(i).friends.getName()) + "_" + i;
            contactsNameMap.put(namePinyin, contactsBeanList.get(i).friends.getName());
            contactsPhoneMap.put(namePinyin, contactsBeanList.get(i).friends.getMobile());
            contactsIdMap.put(namePinyin, contactsBeanList.get(i).friends.getId());
            contactsHeadMap.put(namePinyin, contactsBeanList.get(i).friends.getPhoto());


            if(mContactsBeanList!=null&&mContactsBeanList.size()==size){

                // A missing company or an empty company id is stored as an empty string rather
                // than null.
                String companyId = mContactsBeanList.get(i).getFriends().getCompany()!=null&&!TextUtils.isEmpty(mContactsBeanList.get(i).getFriends().getCompany().getId())
                        ?mContactsBeanList.get(i).getFriends().getCompany().getId():"";
                contactsCompanyIdMap.put(namePinyin, companyId);

            }
            contactsNamePinyinList.add(namePinyin);

        }


        // 对联系人姓名进行排序（依照26个字母顺序，并将非字母开头的联系人放到# 号下）
        Collections.sort(contactsNamePinyinList, new ContactComparator());

        contactsResultList = new ArrayList<>();
        letterList = new ArrayList<>();

        // The list is sorted, so the first contact of each letter creates that letter's header.
        // All non-letter contacts come after Z, so the single '#' header comes before them.
        for (int i = 0; i < contactsNamePinyinList.size(); i++) {
            String contactPinyin = contactsNamePinyinList.get(i);

            // 归类字母 ,获取到该联系人汉字拼音的首字母，对它做分类处理
            String classifyCharacterStr = "" + contactPinyin.charAt(0);
            // Locale.ENGLISH makes the upper-casing independent of the device locale. The check
            // below relies on a one-character String's hashCode being its char code, so 65 to 90
            // means A to Z.
            classifyCharacterStr = classifyCharacterStr.toUpperCase(Locale.ENGLISH);

            // 如果分类字母集合里面还没有该首字母，进行分类
            if (!letterList.contains(classifyCharacterStr)) {

                // 如果该字目是a-z中的一个，就为其单独分配一个index；否则，就将该字目归到 # 里面
                if (classifyCharacterStr.hashCode() >= 65 && classifyCharacterStr.hashCode() <= 90) {
                    letterList.add(classifyCharacterStr);

                    PersonaInfoBean model = new PersonaInfoBean();
                    model.setName(classifyCharacterStr);
                    model.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                    contactsResultList.add(model);
                    noFilterList.add(model);
                } else if (!letterList.contains("#")) {
                    letterList.add("#");

                    PersonaInfoBean model = new PersonaInfoBean();
                    model.setName("#");
                    model.setItemType(ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal());
                    contactsResultList.add(model);
                    noFilterList.add(model);

                }
            }

            // 以对象形式添加联系人名称与手机号
            PersonaInfoBean resultBean = new PersonaInfoBean();
            resultBean.setName(contactsNameMap.get(contactPinyin));
            resultBean.setPhone(contactsPhoneMap.get(contactPinyin));
            resultBean.setId(contactsIdMap.get(contactPinyin));
            resultBean.setPhoto(contactsHeadMap.get(contactPinyin));
            PersonaInfoBean.CompanyBean companyBean = new PersonaInfoBean.CompanyBean();
            // When no company entry was stored, the map returns null and the bean holds a null id.
            companyBean.setId(contactsCompanyIdMap.get(contactPinyin));
            resultBean.setCompany(companyBean);
            resultBean.setItemType(ITEM_TYPE.ITEM_TYPE_CONTACT.ordinal());
            // The same bean instance goes into both lists, so filtering returns these objects
            // rather than copies.
            contactsResultList.add(resultBean);
            noFilterList.add(resultBean);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, which returns the row's stored itemType.
        if (viewType == ITEM_TYPE.ITEM_TYPE_CHARACTER.ordinal()) {
            return new CharacterHolder(mLayoutInflater.inflate(R.layout.item_character, parent, false));
        } else {
            return new ContactHolder(mLayoutInflater.inflate(R.layout.item_contact, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof CharacterHolder) {
            ((CharacterHolder) holder).tv_character.setText(contactsResultList.get(position).getName());
        } else if (holder instanceof ContactHolder) {
            String contactsName = contactsResultList.get(position).getName();
            //显示头像和姓名

            if(!TextUtils.isEmpty(contactsResultList.get(position).getPhoto())){
                Glide.with(mContext).load(contactsResultList.get(position).getPhoto()).into(((ContactHolder) holder).iv_headImage);
            }else {
                // Clearing the avatar stops a recycled holder from keeping an earlier row's image.
                // Text is then shown instead: an 11-character name shows its last 4 characters
                // (ABCDEFGHIJK gives HIJK), and a name of any other length shows only its last
                // character.
                Glide.with(mContext).clear(((ContactHolder) holder).iv_headImage);
                if(contactsName.length()==11)
                    ((ContactHolder) holder).tv_headName.setText(contactsName.substring(contactsName.length() - 4, contactsName.length()));
                else
                    ((ContactHolder) holder).tv_headName.setText(contactsName.substring(contactsName.length() - 1, contactsName.length()));
            }


            ((ContactHolder) holder).tv_friendName.setText(contactsName);
            ((ContactHolder) holder).tv_contactRemark.setText(contactsResultList.get(position).getPhone());

            ((ContactHolder) holder).cb_addFriend.setOnCheckedChangeListener(null);
            (( ContactHolder) holder).cb_addFriend.setChecked(position < flag.length && flag[position]);
            // The listener is detached just above so that these setChecked calls do not fire the
            // previous row's callback. The base state comes from flag, which is indexed by
            // position and holds 1000 entries; positions 1000 and above read as unchecked. In
            // forward mode a non-empty selectedList overrides flag: the box ends checked only if
            // some entry's id equals this row's id. An empty selectedList leaves the flag state.
            if(isForward){
                for (PersonaInfoBean item:selectedList){
                    if(item.getId().equals(contactsResultList.get(position).getId())){
                        (( ContactHolder) holder).cb_addFriend.setChecked(true);
                        break;
                    }else {
                        (( ContactHolder) holder).cb_addFriend.setChecked(false);
                    }
                }
            }
            ((ContactHolder) holder).cb_addFriend.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // position is the value captured at bind time. Both callbacks receive the
                    // current contactsResultList, so the listener looks up the row itself.
                    if (position < flag.length) flag[position] = isChecked;
                    if (isChecked) {
                        if (onItemCheckListener != null) {
                            onItemCheckListener.itemCheck(position,contactsResultList);
                        }
                    } else {
                        if (onItemUnCheckListener != null) {
                            onItemUnCheckListener.itemCheck(position,contactsResultList);
                        }
                    }
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows return 0 and contacts return 1, matching the ITEM_TYPE ordinals.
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
            protected FilterResults performFiltering(CharSequence charSequence) {
                String keywords = charSequence.toString().trim();
                FilterResults results = new FilterResults();

                // The emptiness check uses the untrimmed text. A blank query therefore trims to an
                // empty keyword, which every name contains, so the result is a copy of all rows.
                if (TextUtils.isEmpty(charSequence)) {
                    // 无搜索关键字的情况，直接返回原数据
                    results.values = noFilterList;
                } else {
                    List<PersonaInfoBean> fileter = new ArrayList<>();
                    for(PersonaInfoBean model:noFilterList){
                        // Matching is a case-sensitive substring test on the shown name. Header
                        // rows are tested too, so a query of A keeps the A header.
                        if(model.getName().contains(keywords))
                            fileter.add(model);
                    }

                    mFilterList.clear();
                    mFilterList.addAll(fileter);


                    results.values = fileter;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The shown list is replaced by reference. flag is not reset, so its values stay
                // attached to positions in the new list.
                contactsResultList = (ArrayList) filterResults.values;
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

    public static class ContactHolder extends RecyclerView.ViewHolder {
        ImageView iv_headImage;
        TextView tv_headName;
        TextView tv_friendName;
        TextView tv_contactRemark;
        CheckBox cb_addFriend;

        ContactHolder(View itemView) {
            super(itemView);
            iv_headImage = itemView.findViewById(R.id.iv_headicon);
            cb_addFriend = itemView.findViewById(R.id.cb_addfriend);
            tv_headName = itemView.findViewById(R.id.tv_headname);
            tv_friendName = itemView.findViewById(R.id.tv_friendname);
            tv_contactRemark = itemView.findViewById(R.id.tv_contractinfo);
        }
    }

    /**
     * Only stores the list; rows are rebuilt with it on the next setContactsBeanList call.
     */
    public void setmContactsBeanList(List<FriendBean2.FriendsListBean> mContactsBeanList) {
        this.mContactsBeanList = mContactsBeanList;
    }

    /**
     * Rebuilds every row from scratch, which also discards any active filter.
     */
    public void setContactsBeanList(List<FriendsListBean> contactsBeanList) {
        this.contactsBeanList = contactsBeanList;
        handleContact();
        notifyDataSetChanged();

    }

    /**
     * Copies the entries, so later changes to the caller's list do not affect this adapter.
     */
    public void setSelectedList(List<PersonaInfoBean> list){
        selectedList.clear();
        selectedList.addAll(list);
        notifyDataSetChanged();

    }


    /**
     * Orders by first character only. Letters A to Z, compared case-insensitively, come before any
     * other character, and non-letters are ordered by char code. Keys with the same first letter
     * compare equal and, because Collections.sort is stable, keep their input order, which is
     * their original index order. For example, b_1 against a_0 gives 66 - 65 = 1, so a_0 comes
     * first; 1_2 against a_0 returns 1, which puts the digit after the letter.
     */
    public class ContactComparator implements Comparator<String> {

        @Override
        public int compare(String s1, String s2) {
            String str1 = "" + s1.charAt(0);
            String str2 = "" + s2.charAt(0);

            int number1 = str1.toUpperCase().hashCode();
            int number2 = str2.toUpperCase().hashCode();

            // 若number1，number2在 [65, 90] 表示该字母是A-Z中的一个 ,return > 0表示number1大于number2，即str1在后，str2在前面
            boolean is1Letter = number1 >= 65 && number1 <= 90;
            boolean is2Letter = number2 >= 65 && number2 <= 90;

            if (!is1Letter && is2Letter) {
                return 1;
            } else if (is1Letter && !is2Letter) {
                return -1;
            } else {
                return number1 - number2;
            }
        }
    }

    public void setOnItemCheckListener(OnItemCheckListener onItemCheckListener) {
        this.onItemCheckListener = onItemCheckListener;
    }

    public void setOnItemUnCheckListener(OnItemUnCheckListener onItemUnCheckListener){
        this.onItemUnCheckListener = onItemUnCheckListener;
    }

    private OnItemCheckListener onItemCheckListener;
    private OnItemUnCheckListener onItemUnCheckListener;


    /**
     * The check listener fires when a box turns on and the uncheck listener when it turns off;
     * both receive the same arguments.
     */
    public interface OnItemCheckListener{
        void itemCheck(int position, List<PersonaInfoBean> arrayList);
    }

    public interface OnItemUnCheckListener{
        void itemCheck(int position, List<PersonaInfoBean> arrayList);
    }
}
