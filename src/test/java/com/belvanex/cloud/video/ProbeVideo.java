package com.belvanex.cloud.video;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.DialogFragment;

import com.belvanex.cloud.AppTest;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.ubtech.activity.OrganizationTreeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

public class ProbeVideo extends AppTest {
    static void dump(View v, String ind) {
        System.out.println(ind + v.getClass().getSimpleName() + " id=" + (v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "-") + " vis=" + v.getVisibility() + (v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : ""));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    void settle() throws Exception { for (int i = 0; i < 20; i++) { shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); Thread.sleep(30); } }
    void lay(RecyclerView rv) { rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST)); rv.layout(0, 0, 720, 4000); }

    @Test
    public void patrol() throws Exception {
        signedIn("13800000001");
        OrganizationTreeActivity o = start(OrganizationTreeActivity.class, new Intent());
        waitFor("tree", () -> { RecyclerView rv = o.findViewById(R.id.recycle_view); return rv != null && rv.getAdapter().getItemCount() > 0; });
        RecyclerView rv = o.findViewById(R.id.recycle_view);
        System.out.println("NODES " + rv.getAdapter().getItemCount());
        lay(rv);
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor("channels", () -> rv.getAdapter().getItemCount() > 3);
        lay(rv);
        dump(rv, "T ");
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        Activity live = follow(o);
        settle();
        dump(live.getWindow().getDecorView(), "L ");
        live.findViewById(R.id.tv_presetPosition).performClick();
        settle();
        DialogFragment df = (DialogFragment) ((androidx.fragment.app.FragmentActivity) live).getSupportFragmentManager().findFragmentByTag("presetPosition");
        RecyclerView pr = df.getView().findViewById(R.id.rv_preset_position);
        waitFor("presets", () -> pr.getAdapter() != null);
        lay(pr);
        System.out.println("PRESETS " + pr.getAdapter().getItemCount());
        pr.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_preset_position_name).performClick();
        settle();
        System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        live.findViewById(R.id.tv_ptz).performClick();
        System.out.println("PTZ " + live.findViewById(R.id.tv_ptz).isSelected() + " " + live.findViewById(R.id.tv_ptz).getVisibility());
        live.findViewById(R.id.tv_playback).performClick();
        Activity pb = follow(live);
        settle();
        pb.findViewById(R.id.tv_date).performClick();
        settle();
        dump(pb.getWindow().getDecorView(), "P ");
        for (String l : backend.log) System.out.println("LOG " + l);
    }
}
