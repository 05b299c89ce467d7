/*
 * Lists external contacts queued for adding in bulk, with one name per row plus edit and delete
 * icons. Tapping edit opens EditMutileAddExternalContactsActivity with that contact. Delete is
 * passed, with the row position, to the optional IDelete listener; the adapter itself removes
 * nothing.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.external.OutFriendsContatctsBean;
import com.belvanex.cloud.ui.contacts.activity.EditMutileAddExternalContactsActivity;

import java.util.List;

public class MutilAddExternalContactsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<OutFriendsContatctsBean> mContactsList;
    public void setmContactsList(List<OutFriendsContatctsBean> data) {
        this.mContactsList = data;
        // Swaps the list reference and redraws all rows; null shows an empty list.
        notifyDataSetChanged();
    }
    public MutilAddExternalContactsAdapter(Context context, List<OutFriendsContatctsBean> contactsList) {
        this.mContext = context;
        this.mContactsList = contactsList;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same item_mutile_contacts layout serves every row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mutile_contacts, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each bind sets fresh listeners, so a reused holder acts on its new bean rather than the
        // one it showed before.
        final OutFriendsContatctsBean bean = mContactsList.get(position);
        MyViewHolder holders = (MyViewHolder) holder;
        holders.tvName.setText(bean.getName());
        holders.ivEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToEditMutileContats(bean);
            }
        });
        holders.ivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(iDelete!=null){
                    // Passes the position from this bind; the listener must remove the item and
                    // notify the adapter itself.
                    iDelete.delte(bean,position);
                }
            }
        });
    }

    private void jumpToEditMutileContats(OutFriendsContatctsBean contatctsBean) {
        Intent intent = new Intent(mContext, EditMutileAddExternalContactsActivity.class);
        // The edit screen reads the contact under the key transData.
        intent.putExtra("transData",contatctsBean);
        mContext.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        return mContactsList==null?0:mContactsList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.iv_edit)
        ImageView ivEdit;
        @BindView(R.id.tv_name)
        TextView tvName;

        public MyViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Optional; with none set, delete taps are ignored.
     */
    public IDelete iDelete;

    public void setiDelete(IDelete iDelete) {
        this.iDelete = iDelete;
    }

    public interface IDelete {
        void delte(OutFriendsContatctsBean data,int position);
    }
}
