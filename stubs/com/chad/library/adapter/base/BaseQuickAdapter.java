// Stand-in for BaseRecyclerViewAdapterHelper 2.x (only 3.x/4.x served, with another API): a RecyclerView adapter over a list with per-type layouts, an empty view, item and child click listeners and load-more requests when the last item is bound.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.util.MultiTypeDelegate;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Binds a list to RecyclerView rows. convert fills each row, and the holder class is taken from
 * the subclass's type argument and built by reflection. A single empty view replaces an empty
 * list, and binding the last item posts one load-more request until loadMoreComplete or
 * loadMoreEnd changes the state. Unlike the 2.x library, headers, footers and a load-more footer
 * view are not supported here.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x10000555;
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_LOADING = 1;
    private static final int LOAD_END = 2;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;
    protected int mLayoutResId;
    private MultiTypeDelegate<T> multiTypeDelegate;
    private FrameLayout emptyLayout;
    private RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private int loadState = LOAD_IDLE;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
        loadState = LOAD_IDLE;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        mData.add(item);
        notifyItemInserted(mData.size() - 1 + getHeaderLayoutCount());
        if (mData.size() == 1) {
            notifyDataSetChanged();
        }
    }

    public void addData(Collection<? extends T> items) {
        mData.addAll(items);
        notifyItemRangeInserted(mData.size() - items.size() + getHeaderLayoutCount(), items.size());
        if (mData.size() == items.size()) {
            notifyDataSetChanged();
        }
    }

    public void remove(int position) {
        mData.remove(position);
        int at = position + getHeaderLayoutCount();
        notifyItemRemoved(at);
        notifyItemRangeChanged(at, mData.size() - position);
        if (mData.isEmpty()) {
            notifyDataSetChanged();
        }
    }

    /**
     * This is always 0 in this stub, whereas the 2.x library counts added header views, so
     * position offsets here never shift.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void bindToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.setAdapter(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView view) {
        super.onAttachedToRecyclerView(view);
        recyclerView = view;
    }

    public View getViewByPosition(int position, int viewId) {
        if (recyclerView == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position + getHeaderLayoutCount());
        return holder instanceof BaseViewHolder ? ((BaseViewHolder) holder).getView(viewId) : null;
    }

    public void setEmptyView(int layoutResId, ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        emptyLayout = new FrameLayout(parent.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        emptyLayout.setLayoutParams(new RecyclerView.LayoutParams(lp == null ? ViewGroup.LayoutParams.MATCH_PARENT : lp.width,
                lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
        emptyLayout.addView(view);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView view) {
        loadMoreListener = listener;
        if (recyclerView == null) {
            recyclerView = view;
        }
    }

    public void loadMoreComplete() {
        loadState = LOAD_IDLE;
    }

    public void loadMoreEnd() {
        loadState = LOAD_END;
    }

    /**
     * In the 2.x library a failure shows a retry footer. This stub just returns to idle, so the
     * next bind of the last item asks again.
     */
    public void loadMoreFail() {
        loadState = LOAD_IDLE;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setMultiTypeDelegate(MultiTypeDelegate<T> delegate) {
        multiTypeDelegate = delegate;
    }

    public MultiTypeDelegate<T> getMultiTypeDelegate() {
        return multiTypeDelegate;
    }

    private boolean showEmpty() {
        return emptyLayout != null && mData.isEmpty();
    }

    @Override
    public int getItemCount() {
        // Unlike 2.x, no load-more footer row is counted, so the count is 1 for the empty view or
        // exactly the data size.
        return showEmpty() ? 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (showEmpty()) {
            return EMPTY_VIEW;
        }
        return multiTypeDelegate == null ? 0 : multiTypeDelegate.getDefItemViewType(mData, position);
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        if (viewType == EMPTY_VIEW) {
            if (emptyLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyLayout.getParent()).removeView(emptyLayout);
            }
            return (K) new BaseViewHolder(emptyLayout);
        }
        int layout = multiTypeDelegate == null ? mLayoutResId : multiTypeDelegate.getLayoutId(viewType);
        K holder = createHolder(mLayoutInflater.inflate(layout, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
            }
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    private K createHolder(View view) {
        Class<?> type = holderClass();
        try {
            if (type != null && type != BaseViewHolder.class) {
                if (type.isMemberClass() && !Modifier.isStatic(type.getModifiers())) {
                    Constructor<?> c = type.getDeclaredConstructor(type.getEnclosingClass(), View.class);
                    c.setAccessible(true);
                    return (K) c.newInstance(this, view);
                }
                Constructor<?> c = type.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (K) c.newInstance(view);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + type, e);
        }
        return (K) new BaseViewHolder(view);
    }

    private Class<?> holderClass() {
        for (Class<?> c = getClass(); c != null && c != BaseQuickAdapter.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                for (Type arg : ((ParameterizedType) t).getActualTypeArguments()) {
                    if (arg instanceof Class && BaseViewHolder.class.isAssignableFrom((Class<?>) arg)) {
                        return (Class<?>) arg;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == EMPTY_VIEW) {
            return;
        }
        convert(holder, mData.get(position));
        if (loadMoreListener != null && loadState == LOAD_IDLE && position == mData.size() - 1 && recyclerView != null) {
            loadState = LOAD_LOADING;
            recyclerView.post(() -> loadMoreListener.onLoadMoreRequested());
        }
    }
}
