/*
 * Shows a list of reason strings, each with a check box. Every check or uncheck is forwarded to
 * the optional ICheckedSelect callback as the reason text with surrounding whitespace trimmed. The
 * reason list is fixed at construction and has no setter. The callback can be set through
 * setiCheckedSelect or directly, since the field is public.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;

import java.util.HashMap;
import java.util.List;

public class DissolveCompanyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Read on every toggle, so a null value drops toggles, and the callback can be swapped at any
     * time.
     */
    public ICheckedSelect iCheckedSelect;

    public interface ICheckedSelect {
        /**
         * Both methods receive the trimmed reason text rather than a position; for example, "
         * Other " arrives as "Other".
         */
        void select(String info);

        void unSelect(String info);
    }

    private Context mContext;
    private List<String> mReasonsList;
    private HashMap<Integer, Boolean> mCheckStates;

    public DissolveCompanyAdapter(Context context, List<String> reasonList) {
        this.mContext = context;
        this.mReasonsList = reasonList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dissolve_company, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder myViewHolder = (MyViewHolder) holder;

        myViewHolder.tv_dissolve_reason.setText(mReasonsList.get(position));

        // The listener is replaced on each bind, and the check box's checked state is left as the
        // view already holds it.
        myViewHolder.cb_dissolve_reason.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    if (iCheckedSelect != null) {
                        // toString() on a String returns that same string, and trim() strips only
                        // leading and trailing whitespace.
                        iCheckedSelect.select(mReasonsList.get(position).toString().trim());
                    }
                } else {
                    if (iCheckedSelect != null) {
                        iCheckedSelect.unSelect(mReasonsList.get(position).toString().trim());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mReasonsList == null ? 0 : mReasonsList.size();
    }

    public void setiCheckedSelect(ICheckedSelect iCheckedSelect) {
        this.iCheckedSelect = iCheckedSelect;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder, together with its checked state, is
        // reused only for that same position.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.cb_dissolve_reason)
        CheckBox cb_dissolve_reason;
        @BindView(R.id.tv_dissolve_reason)
        TextView tv_dissolve_reason;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
