/*
 * Lists group users with a check box on each row so users can be picked as managers, and narrows
 * the list by a name search. setMembers loads the users into both members, which the rows display,
 * and noFilterList, which the search reads from. The filter then swaps members for a result list
 * without touching noFilterList. Checked ids are kept in checkedIds by user id, not by row, so a
 * choice survives both filtering and holder reuse. Each user toggle is passed on to the
 * OnCheckListener given to setListener.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belvanex.cloud.R;
import com.belvanex.cloud.models.message.GroupUserBean;
import com.belvanex.cloud.view.circleimage.CircularImage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GroupManagerAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private OnCheckListener listener;
    private List<GroupUserBean> mFilterList = new ArrayList<>();
    private LayoutInflater inflater;
    private List<GroupUserBean> members;
    private List<GroupUserBean> noFilterList;
    /**
     * Ids of checked users. Entries are only added or removed, never cleared, so a check stays
     * across setMembers calls whenever the same id appears again.
     */
    private Set<String> checkedIds = new HashSet<>();

    public GroupManagerAddAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        members = new ArrayList<>();
        noFilterList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = inflater.inflate(R.layout.item_group_addmanager, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).initData(members.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return members == null ? 0 : members.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android runs performFiltering on a worker thread and
        // publishResults on the main thread, so members is swapped and the list refreshed only on
        // the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                String charString = constraint.toString().trim();
                FilterResults filterResults = new FilterResults();
                // Emptiness is tested on the raw constraint, but matching uses the trimmed text. A
                // constraint of two spaces passes this test and trims to "". Since every name
                // contains "", all users land in a new list.
                if (!TextUtils.isEmpty(constraint)) {
                    List<GroupUserBean> filterList = new ArrayList<>();
                    for (GroupUserBean user : noFilterList) {
                        // Case-sensitive substring match on the display name: "an" matches "Jane"
                        // but not "ANNA".
                        if (user.getUserInfo().getName().contains(charString)) {
                            filterList.add(user);
                        }
                    }
                    // The results are copied into the shared mFilterList, but a fresh list is
                    // published each time.
                    mFilterList.clear();
                    mFilterList.addAll(filterList);
                    filterResults.values = filterList;
                } else {
                    filterResults.values = noFilterList;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Both possible values are ArrayList instances: a fresh filterList, or
                // noFilterList built in the constructor. So the cast holds.
                members = (ArrayList<GroupUserBean>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.member_headimg)
        CircularImage headImageView;
        @BindView(R.id.member_name)
        TextView memberName;
        @BindView(R.id.icon_select_member)
        CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void initData(final GroupUserBean bean) {
            // An empty photo clears any earlier Glide request on the reused image view, so an old
            // head picture does not stay behind.
            if (!TextUtils.isEmpty(bean.getUserInfo().getPhoto())) {
                Glide.with(itemView).load(bean.getUserInfo().getPhoto()).into(headImageView);
            } else {
                Glide.with(itemView).clear(headImageView);
            }

            memberName.setText(bean.getUserInfo().getName());

            // The listener is replaced on every bind because holders are recycled. Each toggle
            // reports the bean bound most recently. The old listener is removed first, so
            // restoring the check state the adapter keeps per member id reports nothing.
            checkBox.setOnCheckedChangeListener(null);
            checkBox.setChecked(checkedIds.contains(bean.getId()));
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Setting the state to the value just reported fires no further callback,
                    // since CompoundButton only notifies on an actual change.
                    buttonView.setChecked(isChecked);
                    if (isChecked) {
                        // Adding an id already present, or removing one that is absent, leaves the
                        // set unchanged.
                        checkedIds.add(bean.getId());
                    } else {
                        checkedIds.remove(bean.getId());
                    }
                    // With no listener set, toggles are still recorded in checkedIds but reported
                    // nowhere.
                    if (listener != null) {
                        listener.addManager(bean.getId(), isChecked);
                    }
                }
            });

        }
    }

    /**
     * Replaces the members with a new list, never the one an empty filter published. The
     * unfiltered copy is then rebuilt from members, so later filters search the new list.
     */
    public void setMembers(List<GroupUserBean> managers) {
        members = new ArrayList<>();//成员名单
        members.addAll(managers);

        noFilterList.clear();//搜索列表刷新
        noFilterList.addAll(members);

        notifyDataSetChanged();
    }

    public void setListener(OnCheckListener listener) {
        this.listener = listener;
    }

    /**
     * Called once per user toggle with the user's id and the new checked state.
     */
    public interface OnCheckListener {
        void addManager(String id, boolean check);
    }

}
