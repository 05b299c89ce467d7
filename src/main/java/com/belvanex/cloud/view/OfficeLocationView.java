/*
 * Inflates a layout holding a site name and a distance label into this LinearLayout. setData fills
 * the labels, showing how far the user is outside the site's effective range.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;

public class OfficeLocationView extends LinearLayout {

    TextView tvOffice,tvDistance;
    String office,distance;

    public OfficeLocationView(Context context) {
        super(context);
        inits(context);
    }

    public OfficeLocationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits(context);
    }

    public OfficeLocationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inits(context);
    }

    private void inits(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_office_location,this);
        tvOffice = findViewById(R.id.tv_office);
        tvDistance = findViewById(R.id.tv_distance);
    }


    /**
     * 设置内容，办公点距离。
     */
    public void setData(String siteName, String siteDistance, String effectiveRange) {
        office = siteName;
        distance = siteDistance;
        tvOffice.setText(siteName);
        // Both distance strings must be plain integers in metres; otherwise parseInt throws
        // NumberFormatException.
        int siteMetres = Integer.parseInt(siteDistance);
        int rangeMetres = Integer.parseInt(effectiveRange);
        // Distance beyond the effective range. Any position inside the range gives a negative
        // value, which is shown as zero.
        int offset = siteMetres - rangeMetres;
        if (offset<0){
            tvDistance.setText("距我0.0m");
        }else if (offset<1000){
            tvDistance.setText("距我"+offset+"m");
        }else {
            // The distance is truncated, not rounded. For example, 2350 m gives 2 km, and 350 /
            // 100 gives 3 tenths, so the label shows 2.3km. 1999 m shows 1.9km.
            int distsnceKm =offset/1000;
            int tenths =offset%1000/100;
            tvDistance.setText("距我"+distsnceKm+"."+tenths+"km");
        }
    }
}
