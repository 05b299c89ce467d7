/*
 * Shows a group's members in a RecyclerView: owners and admins come first, and everyone else is
 * ordered by the first letter of their name's pinyin. The list can be narrowed by a name search.
 * setMemberGroupList copies the input and runs handlerContent, which builds three things:
 * mResultList (the rows shown), noFilterList (the full set the search scans) and letterList (the
 * initials used for jumping by letter). The Filter from getFilter swaps mResultList for the
 * matches, and binding always reads mResultList. Row taps, and whether a search found nothing, are
 * reported to a MemberSelectListener.
 */
package com.belvanex.cloud.ui.message.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.GroupUserBean;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.PingYinUtils;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class GroupMemberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private LayoutInflater  inflater;
    /**
     * Adapter-owned copy of the last list given to setMemberGroupList; handlerContent reads only
     * from this.
     */
    private List<GroupUserBean> memberList;
    private List<String> contactsNamePinyinList;  //联系人名称pinyin列表
    /**
     * Distinct uppercase initials A to Z, in alphabetical order, taken only from non-admin
     * members. getScrollPosition checks a key against it.
     */
    private List<String> letterList;  //字母列表
    private MemberSelectListener listener;
    private List<GroupUserBean> noFilterList = new ArrayList<>(); //原始不过滤的数据
    private List<GroupUserBean> mFilterList = new ArrayList<>();//过滤后的数据
    /**
     * The list getItemCount and onBindViewHolder read; replaced wholesale by handlerContent and by
     * each filter result.
     */
    private List<GroupUserBean> mResultList = new ArrayList<>();//返回的数据

    /**
     * Members of type M or S, in input order; they lead mResultList.
     */
    private List<GroupUserBean> groupMasterBeanList;
    /**
     * All other members, sorted by pinyin initial; they follow the owners and admins in
     * mResultList.
     */
    private List<GroupUserBean> groupMemberBeanList;
    public GroupMemberListAdapter(Context context){
        this.inflater = LayoutInflater.from(context);
        memberList = new ArrayList<>();
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MemberHolder(inflater.inflate(R.layout.item_member_group, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof MemberHolder){
            ((MemberHolder) holder).initData(mResultList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return mResultList==null?0:mResultList.size();
    }


    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-sensitive substring test on the display name with the key
                // trimmed: " ab " matches "xabc" but not "XABC".
                String key = constraint.toString().trim();
                FilterResults results = new FilterResults();
                if(!TextUtils.isEmpty(constraint)){
                    List<GroupUserBean> filterResult = new ArrayList<>();
                    // Scanning noFilterList in order keeps the matches in the displayed order,
                    // owners and admins first.
                    for (GroupUserBean bean:noFilterList){
                        if(bean.getUserInfo().getName().contains(key)){
                            filterResult.add(bean);
                        }
                    }
                    mFilterList.clear();
                    mFilterList.addAll(filterResult);
                    results.values = filterResult;
                } else {
                    // An empty constraint returns the full list object itself, so mResultList then
                    // refers to noFilterList rather than a copy.
                    results.values = noFilterList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both possible values are ArrayList instances created in this class, so the cast
                // holds.
                mResultList = (ArrayList<GroupUserBean>) results.values;
                notifyDataSetChanged();
                if(listener != null){
                    // Passes true when the search left no rows to show.
                    listener.searResult(mResultList.size()==0);
                }
            }
        };
    }

    /**
     * One member row: avatar, name, optional role text and an owner/admin badge. ButterKnife.bind
     * fills the fields from the inflated row.
     */
    public class MemberHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.contact_headImageView)
        CircularImage   headImageView;

        @BindView(R.id.contact_shortName)
        TextView        shortName;

        @BindView(R.id.contact_memberName)
        TextView        memberName;
        @BindView(R.id.member_remark)
        TextView memberRemaks;
        @BindView(R.id.member_position)
        TextView memberPosition;

        MemberHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final GroupUserBean bean) {
            if(bean!=null&& bean.getUserInfo()!=null) {
                if(!TextUtils.isEmpty(bean.getUserInfo().getPhoto())){
                    // Clearing cancels any pending load and removes an avatar left over from the
                    // row's previous member.
                    Glide.with(itemView).load(bean.getUserInfo().getPhoto()).into(headImageView);
                } else {
                    Glide.with(itemView).clear(headImageView);
                }
                memberName.setText(bean.getUserInfo().getName());
                if(TextUtils.isEmpty(bean.getUserInfo().getRoleNames())){
                    memberRemaks.setVisibility(View.GONE);
                }else{
                    memberRemaks.setVisibility(View.VISIBLE);
                    memberRemaks.setText(bean.getUserInfo().getRoleNames());
                }
                // The same M and S codes that put a member at the top also pick the badge: M shows
                // the owner label, S the admin label, and any other type hides the badge.
                if ("M".equals(bean.getUserType())) {
                    memberPosition.setText("群主");
                    memberPosition.setVisibility(View.VISIBLE);
                } else if ("S".equals(bean.getUserType())) {
                    memberPosition.setText("群管理员");
                    memberPosition.setVisibility(View.VISIBLE);
                } else {
                    memberPosition.setVisibility(View.GONE);
                }
            }
            // Setting a new listener on each bind means a recycled row reports the bean it now
            // shows, not the one it first showed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.itemSelect(bean);
                    }
                }
            });
        }
    }

    public class CharacterHolder extends RecyclerView.ViewHolder{

        TextView          tv_character;

        CharacterHolder(View itemView){
            super(itemView);
            tv_character = itemView.findViewById(R.id.tv_character);
        }
    }

    /**
     * Finds the first non-admin member whose uppercased pinyin starts with keyWord, then adds the
     * number of owners and admins, since those rows come first. For example, with 2 admins and the
     * first "C" member at index 3, the result is 5. keyWord must be one uppercase letter held in
     * letterList, or the result is NO_POSITION. Positions refer to the unfiltered order and need
     * setMemberGroupList to have run first.
     */
    public int getScrollPosition(String keyWord){
        if(letterList.contains(keyWord)){
            for(int i=0;i<groupMemberBeanList.size();i++){
                if(PingYinUtils.getPingYin(groupMemberBeanList.get(i).getUserInfo().getName()).toUpperCase().startsWith(keyWord)){
                    LogUtils.printE("GroupMemberListAdapter", "getScrollPosition", "选择的字母位置： " + i);
                    return i + groupMasterBeanList.size();
                }
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Every list is replaced with a fresh one, so any earlier search result is dropped and the
     * full member list is shown again.
     */
    private void handlerContent() {
        groupMasterBeanList = new ArrayList<>();
        groupMemberBeanList = new ArrayList<>();
        contactsNamePinyinList = new ArrayList<>();
        noFilterList = new ArrayList<>();
        mResultList = new ArrayList<>();
        //分组
        for (int i = 0; i < memberList.size(); i++) {
            if("M".equals(memberList.get(i).getUserType())||"S".equals(memberList.get(i).getUserType())){
                groupMasterBeanList.add(memberList.get(i));
            }else{
                groupMemberBeanList.add(memberList.get(i));
            }
        }
        //群管理员和群主置顶
        //群组成员排序
        Collections.sort(groupMemberBeanList, new PersonInfoComparator());
        // Owners and admins are placed before the sorted members; noFilterList then copies that
        // exact order for searching.
        mResultList.addAll(groupMasterBeanList);
        mResultList.addAll(groupMemberBeanList);
        noFilterList.addAll(mResultList);
        //存放pinyin与联系人手机号对应关系
        Map<String, String> nameMap = new HashMap<>();
        Map<String, String> cidMap = new HashMap<>();
        for (int i = 0; i < groupMemberBeanList.size(); i++) {
            // Only non-admin members contribute pinyin, so owners and admins never add a letter to
            // letterList.
            String pinyin = PingYinUtils.getPingYin(groupMemberBeanList.get(i).getUserInfo().getName());
            nameMap.put(pinyin, groupMemberBeanList.get(i).getUserInfo().getPhone());
            cidMap.put(pinyin, groupMemberBeanList.get(i).getUserInfo().getPhone());
            contactsNamePinyinList.add(pinyin);
        }
        //按姓名拼音进行排序
        Collections.sort(contactsNamePinyinList, new ContactComparator());
        letterList = new ArrayList<>();
        for (int i = 0; i < contactsNamePinyinList.size(); i++){
            // Locale.ENGLISH keeps the uppercasing of the initial independent of the device
            // language.
            String letter = ("" + contactsNamePinyinList.get(i).charAt(0)).toUpperCase(Locale.ENGLISH);
            // For a one-character String, hashCode equals that character's code, so 65 to 90 keeps
            // only A to Z. Digits and symbols get no entry, and the contains check leaves one
            // entry per letter.
            if(letter.hashCode() >= 65 && letter.hashCode() <= 90 && !letterList.contains(letter)){
                letterList.add(letter);
            }
        }
    }

    /**
     * 人员排序
     */
    public class PersonInfoComparator implements Comparator<GroupUserBean> {
        @Override
        public int compare(GroupUserBean o1, GroupUserBean o2) {
            boolean flag1 = false;
            boolean flag2 = false;
            String namePinyin1 = PingYinUtils.getPingYin(o1.getUserInfo().getName());
            String namePinyin2 = PingYinUtils.getPingYin(o2.getUserInfo().getName());

            int a1 = ("" + namePinyin1.charAt(0)).toUpperCase().hashCode();
            int a2 = ("" + namePinyin2.charAt(0)).toUpperCase().hashCode();

            if(a1 < 65 || a1 > 90){
                flag1 = true;
            }
            if(a2 < 65 || a2 > 90){
                flag2 = true;
            }
            if(flag1 && !flag2){
                return 1;
            }
            if(!flag1 && flag2){
                return -1;
            }
            // Both values are character codes, so the subtraction cannot overflow.
            return a1 - a2;
        }
    }
    /**
     *  联系人拼音排序
     */
    public class ContactComparator implements Comparator<String> {

        @Override
        public int compare(String o1, String o2) {
            boolean flag1 = false;
            boolean flag2 = false;

            int a1 = ("" + o1.charAt(0)).toUpperCase().hashCode();
            int a2 = ("" + o2.charAt(0)).toUpperCase().hashCode();

            if(a1 < 65 || a1 > 90){
               flag1 = true;
            }
            if(a2 < 65 || a2 > 90){
               flag2 = true;
            }
            if(flag1 && !flag2){
                return 1;
            }
            if(!flag1 && flag2){
                return -1;
            }
            return a1 - a2;
        }
    }

    /**
     * Copies the given list rather than keeping it, rebuilds every derived list, then redraws. An
     * empty input shows no rows.
     */
    public void setMemberGroupList(List<GroupUserBean> memberList){
        this.memberList.clear();
        this.memberList.addAll(memberList);
        handlerContent();
        notifyDataSetChanged();
    }

    public void setListener(MemberSelectListener listener) {
        this.listener = listener;
    }

    /**
     * itemSelect receives the tapped row's bean; searResult receives true when a search leaves no
     * rows.
     */
    public interface MemberSelectListener{
        void itemSelect(GroupUserBean groupUserBean);
        void searResult(boolean isHide);
    }


}
