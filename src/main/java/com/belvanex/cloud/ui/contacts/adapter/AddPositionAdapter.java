/*
 * Shows a department's positions, each row with a name plus delete and edit icons whose visibility
 * depends on the user's permissions. setPositionListBeanList supplies both the positions and the
 * permission entries, then redraws every row. Until it has supplied a non-null permission list,
 * both permission checks return false. Taps on the icons go to the delete and edit listeners by
 * row position. removePosition drops a row from the held list and redraws, so the positions
 * captured by click handlers are rebound.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.DepartmentMessageBean;
import com.belvanex.cloud.models.login.PermisionsBean;
import com.belvanex.cloud.utils.LogUtils;
import com.belvanex.cloud.utils.SPUtils;

import java.util.List;

public class AddPositionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DepartmentMessageBean.PositionListBean> positionListBeanList;
    private OnDeletePositionListener onDeletePositionListener;
    private OnEditPositionListener onEditPositionListener;
    /**
     * Permission entries scanned on each bind; null until setPositionListBeanList supplies them.
     */
    private List<PermisionsBean> mPermisionsBeans;
    private static final String TAG = AddPositionAdapter.class.getSimpleName();
    public AddPositionAdapter(Context context, List<DepartmentMessageBean.PositionListBean> positionListBeanList) {
        mContext = context;
        this.positionListBeanList = positionListBeanList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_position_list, parent, false);
        return new MyViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MyViewHolder myViewHolder = (MyViewHolder)holder;
        // Icons are only ever made visible here; the checks do not depend on the position, so
        // every row gets the same icons.
        if(permisionCtrolDelPos()){
            LogUtils.printE("Permisition", "permision" , "删除职位按钮");
            myViewHolder.iv_deletePosition.setVisibility(View.VISIBLE);
        }
        if(permisionCtrolModifyPos()){
            LogUtils.printE("Permisition", "permision" , "修改职位");
            myViewHolder.iv_editPosition.setVisibility(View.VISIBLE);
        }
        myViewHolder.tv_positionName.setText(positionListBeanList.get(position).getName().trim());
        // The handler captures this bind's position; the full redraw in removePosition rebinds
        // rows so captured positions follow the shortened list.
        myViewHolder.iv_deletePosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeletePositionListener != null)
                    onDeletePositionListener.deletePosition(position);
            }
        });

        myViewHolder.iv_editPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name TextView is passed so the caller can show the edited name without a
                // rebind.
                if (onEditPositionListener != null)
                    onEditPositionListener.editPosition(position, myViewHolder.tv_positionName);
            }
        });
    }

    /**
     * 权限-部门-删除职位
     */
    private boolean permisionCtrolDelPos() {
        SPUtils.getInstance().getString("permisionJson","");

        // Looks for an entry with menu id "100" and function id "2" and returns true if one of its
        // operations has id "9". A null permission list, no matching entry or no such operation
        // gives false; entries with null operation lists are passed over.
        if(mPermisionsBeans == null)
            return false;
        PermisionsBean permisionsBean = null;
        PermisionsBean.MenuOprBean menuOprBean = null;
        for (int i = 0; i < mPermisionsBeans.size(); i++) {
            permisionsBean = mPermisionsBeans.get(i);
            if(permisionsBean != null &&
                    permisionsBean.getMenuId().trim().equals("100")
                    && permisionsBean.getFunctionId().trim().equals("2")){//当找到去控制权限的条目时
                List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();
                if(menuOprBeans != null) {
                    for (int j = 0; j < menuOprBeans.size(); j++) {
                        menuOprBean = menuOprBeans.get(j);
                        if(menuOprBean != null && menuOprBean.getId().equals("9"))//删除职位
                            return true;
                    }
                }
            }
        }
        return false;
    }
    /**
     * 权限-部门-修改职位
     */
    private boolean permisionCtrolModifyPos() {
        SPUtils.getInstance().getString("permisionJson","");

        // Same scan as the delete check; only the accepted operation id, "10", differs.
        if(mPermisionsBeans == null)
            return false;
        PermisionsBean permisionsBean = null;
        PermisionsBean.MenuOprBean menuOprBean = null;
        for (int i = 0; i < mPermisionsBeans.size(); i++) {
            permisionsBean = mPermisionsBeans.get(i);
            if(permisionsBean != null &&
                    permisionsBean.getMenuId().trim().equals("100")
                    && permisionsBean.getFunctionId().trim().equals("2")){//当找到去控制权限的条目时
                List<PermisionsBean.MenuOprBean> menuOprBeans = permisionsBean.getMenuOpr();
                if(menuOprBeans != null) {
                    for (int j = 0; j < menuOprBeans.size(); j++) {
                        menuOprBean = menuOprBeans.get(j);
                        if(menuOprBean != null && menuOprBean.getId().equals("10"))//修改职位
                            return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so RecyclerView reuses a holder only for the
        // position it was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // positionListBeanList must be non-null, including any list passed to
        // setPositionListBeanList.
        return positionListBeanList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_positionName)
        TextView tv_positionName;
        @BindView(R.id.iv_deletePosition)
        ImageView iv_deletePosition;
        @BindView(R.id.iv_editPosition)
        ImageView iv_editPosition;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through AddPositionAdapter$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Both lists are held by reference, so removePosition later changes the caller's list object.
     */
    public void setPositionListBeanList(List<DepartmentMessageBean.PositionListBean> positionListBeanList, List<PermisionsBean> mPermisionsBeans) {
        this.positionListBeanList = positionListBeanList;
        this.mPermisionsBeans = mPermisionsBeans;
        notifyDataSetChanged();
    }


    public void setOnDeletePositionListener(OnDeletePositionListener onDeletePositionListener) {
        this.onDeletePositionListener = onDeletePositionListener;
    }

    public interface  OnDeletePositionListener{
        void deletePosition(int position);
    }

    public void setOnEditPositionListener(OnEditPositionListener onEditPositionListener) {
        this.onEditPositionListener = onEditPositionListener;
    }

    public interface OnEditPositionListener{
        void editPosition(int position, TextView tv_positionName);
    }

    public void removePosition( int position) {
        // Removes in place from the caller's list; an out-of-range index makes List.remove throw.
        positionListBeanList.remove(position);
        notifyDataSetChanged();
    }
}
