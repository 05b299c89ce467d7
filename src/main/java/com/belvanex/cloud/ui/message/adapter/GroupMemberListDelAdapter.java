/*
 * Shows members with a checkbox each and records the checked user ids in checkedIds, so check
 * marks survive row recycling and filtering. setMembers copies the input into members (the rows
 * shown) and noFilterList (what the search scans). The Filter then replaces members with the
 * matches, or with noFilterList when the key is empty. Every checkbox change updates checkedIds
 * and is passed to an OnCheckListener as a user id and its new state.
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.mine.PersonaInfoBean;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupMemberListDelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * The rows currently shown; after a search this is the match list or noFilterList itself.
     */
    private List<PersonaInfoBean> members;
    private LayoutInflater          inflater;
    private OnCheckListener listener;
    private List<PersonaInfoBean> noFilterList; //原始不过滤的数据
    private List<PersonaInfoBean> mFilterList = new ArrayList<>();//过滤后的数据
    /**
     * Checked user ids; keyed by id so a row stays checked wherever it lands after a filter.
     * setMembers does not clear it.
     */
    private Set<String> checkedIds = new HashSet<>();
    public GroupMemberListDelAdapter(Context context){
        inflater = LayoutInflater.from(context);
        members = new ArrayList<>();
        noFilterList = new ArrayList<>();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_group_member_list_del, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ViewHolder){
            ((ViewHolder) holder).initData(members.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Same rule as the other member search: a trimmed, case-sensitive substring match
                // on the name, scanned in list order.
                String key = constraint.toString().trim();
                FilterResults results = new FilterResults();
                if(!TextUtils.isEmpty(constraint)){
                    List<PersonaInfoBean> filterResult = new ArrayList<>();
                    for (PersonaInfoBean bean:noFilterList){
                        if(bean.getName().contains(key)){
                            filterResult.add(bean);
                        }
                    }
                    mFilterList = filterResult;
                    results.values = filterResult;
                } else {
                    // An empty key hands back noFilterList itself, not a copy.
                    results.values = noFilterList;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // After filtering, members refers to noFilterList itself or to a fresh filtered
                // list.
                members = (ArrayList<PersonaInfoBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * One row: checkbox, avatar and name, filled by ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.member_checkBox)
        CheckBox checkBox;

        @BindView(R.id.member_headImageView)
        CircularImage headImageView;

        @BindView(R.id.member_memberName)
        TextView memberName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void initData(final PersonaInfoBean bean){
            if(!TextUtils.isEmpty(bean.getPhoto())){
                Glide.with(itemView).load(bean.getPhoto()).into(headImageView);
            } else {
                // Clearing removes an avatar the recycled row may still show from its previous
                // member.
                Glide.with(itemView).clear(headImageView);
            }
            memberName.setText(bean.getName());
            // Detaching the old listener first stops setChecked below from firing it, which would
            // update checkedIds and notify the caller for the row's previous member.
            checkBox.setOnCheckedChangeListener(null);
            // Each bind restores the check state the adapter keeps per user id.
            checkBox.setChecked(checkedIds.contains(bean.getId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        checkedIds.add(bean.getId());
                    } else {
                        checkedIds.remove(bean.getId());
                    }
                    if(listener != null){
                        // The caller gets every change, both checks and unchecks, with the user
                        // id.
                        listener.addManager(bean.getId(), isChecked);
                    }
                }
            });
        }
    }

    /**
     * A fresh list means members no longer refers to noFilterList after an empty search.
     * noFilterList keeps its identity and is refilled in place, and any active search result is
     * replaced by the full list.
     */
    public void setMembers(List<PersonaInfoBean> members) {
        this.members = new ArrayList<>();
        this.members.addAll(members);
        //过滤用
        noFilterList.clear();
        noFilterList.addAll(this.members);
        notifyDataSetChanged();
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Receives a user id and whether that user's box is now checked.
     */
    public interface OnCheckListener{
        void addManager(String userId, boolean isChecked);
    }
}
