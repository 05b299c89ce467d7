package com.belvanex.cloud.contacts;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.ContactsFragment;
import org.junit.Test;

public class ProbeTest extends ContactsBase {
    @Test
    public void probe() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        ContactsFragment tab = contactsTab();
        Thread.sleep(1000);
        waitFor("x", () -> true);
        RecyclerView rv = tab.requireView().findViewById(R.id.myRecycleView);
        System.out.println("RV " + rv.getAdapter().getItemCount() + " children " + rv.getChildCount() + " h " + rv.getHeight() + " vis " + rv.getVisibility());
        for (String l : backend.log) System.out.println("LOG " + l.substring(0, Math.min(200, l.length())));
    }
}
