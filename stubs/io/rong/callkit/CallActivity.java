// Stand-in for RongCloud CallKit's call screen (not served; a call is a device and a service that aren't here):
// answers the kit's voip actions, names whom the call is with and whether it is voice or video, and 挂断 ends it.
// No media, no ringing, nothing sent.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CallActivity extends Activity {
    private final RongIMClient.StoreObserver observer = this::showNames;
    private TextView names;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String action = String.valueOf(getIntent().getAction());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        names = new TextView(this);
        names.setTextSize(22);
        TextView kind = new TextView(this);
        kind.setText(action.endsWith("AUDIO") ? "语音通话" : "视频通话");
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> finish());
        root.addView(names);
        root.addView(kind);
        root.addView(hangUp);
        setContentView(root);
        RongIMClient.addStoreObserver(observer);
        showNames();
    }

    /** The callee of a single call, or the invited users of a group call but the caller, by name once the kit knows it. */
    private void showNames() {
        List<String> ids = getIntent().getStringArrayListExtra("invitedUsers");
        if (ids == null) {
            ids = new ArrayList<>();
            ids.add(getIntent().getStringExtra("targetId"));
        }
        StringBuilder text = new StringBuilder();
        for (String id : ids) {
            if (id == null || id.equals(RongIMClient.getInstance().getCurrentUserId())) {
                continue;
            }
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(id);
            text.append(text.length() > 0 ? "、" : "").append(info != null && info.getName() != null ? info.getName() : id);
        }
        names.setText(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIMClient.removeStoreObserver(observer);
    }
}
