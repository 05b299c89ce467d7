/*
 * Inflates view_wify_name into this LinearLayout and shows the network name given to setData in
 * tv_office. Tapping tv_distance opens the system Wi-Fi settings screen, launched with the context
 * the view was constructed with.
 */
package com.belvanex.cloud.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvanex.cloud.R;

public class WifyNameView extends LinearLayout {
    TextView tvOffice,tvDistance;
    String office,distance;

    public WifyNameView(Context context) {
        super(context);
        inits(context);
    }

    public WifyNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inits(context);
    }

    public WifyNameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inits(context);
    }

    private void inits(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_wify_name,this);

        tvOffice = findViewById(R.id.tv_office);
        tvDistance = findViewById(R.id.tv_distance);

        // The handler captures the constructor's context, so the settings screen is launched from
        // that context.
        tvDistance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToWifySettings(context);
            }
        });
    }

    private void jumpToWifySettings(Context context) {
        // No new-task flag is added, so the context must be an Activity for startActivity to
        // succeed.
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }


    /**
     * 设置内容。
     */
    public void setData(String wifiName) {
        // Only the name label is updated; tv_distance keeps whatever text the layout gives it.
        office = wifiName;

        tvOffice.setText(wifiName);

    }
}
