/*
 * Lists phone contacts, each with a name, a number and a checkbox. Checked state lives in a map
 * keyed by row position in the displayed list. Toggling a box writes that map and reports the
 * row's bean to an optional ICbClickChanged listener. getFilter narrows the full list by name and
 * publishes the result as the displayed list. While publishing, it rebuilds the map so that
 * entries whose mobile matches a contact held by JJApp start checked. After filtering, map keys
 * index the filtered list rather than the full one.
 */
package com.belvanex.cloud.ui.contacts.adapter;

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

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.ui.JJApp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExternalAddPhoneCotactsAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    /**
     * The list currently shown. A published filter result replaces it; getItemCount and
     * onBindViewHolder read only this list.
     */
    private List<OutFriendsContatctsBean> phoneContactBeanLis;
    private Context mContext;
    /**
     * Holds one entry per displayed position, because onBindViewHolder reads the entry for every
     * row it binds.
     */
    private HashMap<Integer, Boolean> mCheckStates;
    /**
     * Holds the latest filter result until publishResults copies it into phoneContactBeanLis.
     */
    private List<OutFriendsContatctsBean> tmPhoneContactBeanLis;
    /**
     * The unfiltered source that performFiltering searches. Only the constructor and
     * setExternalContacts assign it, so filtering never narrows an already narrowed list.
     */
    private List<OutFriendsContatctsBean> allPhoneContactBeanLis;

    /**
     * Returns the live map, so the caller sees every toggle, and after a filter the map built for
     * filtered positions.
     */
    public HashMap<Integer, Boolean> getmCheckStates() {
        return mCheckStates;
    }

    /**
     * Every row's checked state is read from this map, so all rows are redrawn.
     */
    public void setmCheckStates(HashMap<Integer, Boolean> mCheckStates) {
        this.mCheckStates = mCheckStates;
        notifyDataSetChanged();
    }

    public ExternalAddPhoneCotactsAdpter(Context mContext, List<OutFriendsContatctsBean> phoneContactBeanLis, HashMap<Integer, Boolean> mCheckStates) {
        this.mContext = mContext;
        this.phoneContactBeanLis = phoneContactBeanLis;
        // Both fields refer to the same list object until a filter publishes its own list.
        this.allPhoneContactBeanLis = phoneContactBeanLis;
        this.mCheckStates = mCheckStates;
    }

    /**
     * Replaces the displayed and full lists together, which discards any current filter result.
     * The map given must have keys matching positions in this list.
     */
    public void setExternalContacts(List<OutFriendsContatctsBean> phoneContactBeanLis, HashMap<Integer, Boolean> mCheckStates) {
        this.phoneContactBeanLis = phoneContactBeanLis;
        this.allPhoneContactBeanLis = phoneContactBeanLis;
        this.mCheckStates = mCheckStates;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_external_add_phone_cotacts, parent, false);
        return new ExternalAddPhoneCotactsAdpter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExternalAddPhoneCotactsAdpter.MyViewHolder viewHolder = (ExternalAddPhoneCotactsAdpter.MyViewHolder) holder;
        final OutFriendsContatctsBean bean = this.phoneContactBeanLis.get(position);
        viewHolder.tvName.setText(bean.getName());
        viewHolder.tvContactsNumber.setText(bean.getMobile());
        // The position is stored on the checkbox so the listener can read which row it belongs to
        // when it fires.
        viewHolder.cb_box.setTag(position);
        // The listener is detached while the checked state is restored, then replaced, so a
        // recycled holder never reports through a listener tied to an earlier row's bean and
        // restoring the stored state reports nothing.
        viewHolder.cb_box.setOnCheckedChangeListener(null);
        viewHolder.cb_box.setChecked(mCheckStates.get(position));
        viewHolder.cb_box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // This shadows the bind-time parameter with the position taken from the tag.
                int position = (int) buttonView.getTag();
                if (isChecked) {
                    // For example, checking row 2 stores 2 → true, then passes row 2's bean to
                    // select.
                    mCheckStates.put(position, true);
                    if (iCbClickChanged != null) {
                        iCbClickChanged.select(bean);
                    }
                } else {
                    mCheckStates.put(position, false);
                    if (iCbClickChanged != null) {
                        iCbClickChanged.unSelect(bean);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // With no list, the adapter shows no rows.
        if (this.phoneContactBeanLis == null) {
            return 0;
        }
        return this.phoneContactBeanLis.size();
    }

    @Override
    public Filter getFilter() {
        // A new Filter is built on each call. Android's Filter runs performFiltering on a worker
        // thread and publishResults on the UI thread, so only the latter touches adapter state.
        return new Filter() {
            // The published list becomes the adapter's list; later filtering still searches the
            // full list last given through the constructor or setExternalContacts.
            protected void publishResults(CharSequence constraint,
                                          FilterResults results) {
                tmPhoneContactBeanLis = (ArrayList<OutFriendsContatctsBean>) results.values;

                // Pre-check every filtered entry whose mobile is already among the app's contacts
                List<OutFriendsContatctsBean> mContacts = JJApp.getInstance().getmContacts();
                HashMap<Integer, Boolean> checkStates = new HashMap<>();
                // For each filtered entry, the loop scans the app's contacts for an equal mobile.
                // For example, with three results where only the second matches, the map becomes
                // {0:false, 1:true, 2:false}.
                for (int i = 0; i < tmPhoneContactBeanLis.size(); i++) {
                    checkStates.put(i, false);
                    for (int j = 0; j < mContacts.size(); j++) {
                        if (tmPhoneContactBeanLis.get(i).getMobile().equals(mContacts.get(j).getMobile())) {
                            checkStates.put(i, true);
                            break;
                        }
                    }
                }
                // The list and the map are swapped before notifying, so every rebound position
                // finds its entry.
                phoneContactBeanLis = tmPhoneContactBeanLis;
                ExternalAddPhoneCotactsAdpter.this.mCheckStates = checkStates;
                notifyDataSetChanged();
            }

            protected FilterResults performFiltering(
                    CharSequence constraint) {
                String filterStr = constraint.toString().trim();
                FilterResults results = new FilterResults();
                final List<OutFriendsContatctsBean> tmpFilterList = new ArrayList<>();
                // The emptiness test uses the untrimmed constraint, while matching below uses the
                // trimmed string.
                if (!TextUtils.isEmpty(constraint)) {
                    for (OutFriendsContatctsBean contact : allPhoneContactBeanLis) {

                        // This is a case-sensitive substring match on the name: "an" matches "Dan"
                        // but not "ANNA".
                        if (contact.getName().contains(filterStr)) {
                            tmpFilterList.add(contact);
                        }
                    }
                    results.values = tmpFilterList;
                } else {
                    // With no constraint, a copy of the full list is published, so publishResults
                    // recomputes checks for every contact.
                    results.values = new ArrayList<>(allPhoneContactBeanLis);
                }

                return results;
            }

        };
    }

    /**
     * This may stay null; toggles then only update the map.
     */
    public ICbClickChanged iCbClickChanged;

    public void setICbClickChanged(ICbClickChanged iCbClickChanged) {
        this.iCbClickChanged = iCbClickChanged;
    }

    /**
     * Receives the bean of the row whose box was checked or unchecked.
     */
    public interface ICbClickChanged {
        void select(OutFriendsContatctsBean bean);

        void unSelect(OutFriendsContatctsBean bean);
    }

    /**
     * ButterKnife.bind fills its three fields when the holder is constructed.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvName_2)
        TextView tvName;
        @BindView(R.id.tvContactsNumber)
        TextView tvContactsNumber;
        @BindView(R.id.cb_box)
        CheckBox cb_box;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
