/*
 * Lists trade sub-entries by name in an AdapterView and sends the tapped entry's name to an
 * ITextClick listener. setData swaps the list and redraws it. Rows are recycled, and each row's
 * ViewHolder is kept in the view's tag.
 */
package com.belvanex.cloud.ui.contacts.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.models.contacts.TradeList;

import java.util.List;

public class SelectIndustryAdapter extends BaseAdapter {

    private List<TradeList.TradeSub> tradeSubs;
    private Context mContext;
    public ITextClick click;
    public void setData(List<TradeList.TradeSub> tradeSubs){
        this.tradeSubs=tradeSubs;
        notifyDataSetChanged();
    }
    public SelectIndustryAdapter(List<TradeList.TradeSub> tradeSubs, Context mContext) {
        this.mContext=mContext;
        this.tradeSubs = tradeSubs;
    }

    @Override
    public int getCount() {
        if (tradeSubs==null){
            return 0;
        }
        return tradeSubs.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row. Callers get the chosen name only
     * through the listener.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new view is inflated and tagged with its holder. A recycled view's tag must therefore
        // always be a ViewHolder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(mContext, R.layout.item_industry_bottom, null);
            viewHolder.tvName = view.findViewById(R.id.tv_industry_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The entry is captured here, so a tap on a recycled view reports the entry it was last
        // bound to. The name is read when the tap happens.
        final TradeList.TradeSub tradeSub = tradeSubs.get(position);
        viewHolder.tvName.setText(tradeSub.getName());
        // Only the name text view is clickable. Taps elsewhere on the row are not reported.
        viewHolder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (click!=null){
                    click.click(tradeSub.getName());
                }
            }
        });
        return view;
    }
    public void setClick(ITextClick click) {
        this.click = click;
    }
    public static class ViewHolder {
        TextView tvName;
    }

    /**
     * Receives the tapped entry's name string, not its position.
     */
    public interface ITextClick {
        public void click(String content);
    }
}
