// Stand-in for RongCloud CallKit (not served): picks the members to invite to a multi-party call and returns them as "invited".
package io.rong.callkit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class CallSelectMemberActivity extends Activity {
    private final List<String> memberIds = new ArrayList<>();
    private final RongIMClient.StoreObserver observer = this::showNames;
    private ArrayAdapter<String> adapter;
    private ArrayList<String> invited;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        invited = getIntent().getStringArrayListExtra("invitedMembers");
        if (invited == null) {
            invited = new ArrayList<>();
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice);
        list.setAdapter(adapter);
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            ArrayList<String> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < memberIds.size(); i++) {
                if (checked.get(i)) {
                    picked.add(memberIds.get(i));
                }
            }
            Intent data = new Intent();
            data.putStringArrayListExtra("invited", picked);
            data.putStringArrayListExtra("observers", new ArrayList<>());
            setResult(RESULT_OK, data);
            finish();
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(ok);
        setContentView(root);
        RongIMClient.addStoreObserver(observer);

        ArrayList<String> all = getIntent().getStringArrayListExtra("allMembers");
        String groupId = getIntent().getStringExtra("groupId");
        if (all != null) {
            showMembers(all);
        } else if (groupId != null && RongCallKit.getGroupMemberProvider() != null) {
            ArrayList<String> now = RongCallKit.getGroupMemberProvider().getMemberList(groupId, members -> runOnUiThread(() -> showMembers(members)));
            if (now != null) {
                showMembers(now);
            }
        }
    }

    private void showMembers(List<String> ids) {
        memberIds.clear();
        for (String id : ids) {
            if (!invited.contains(id) && !memberIds.contains(id)) {
                memberIds.add(id);
            }
        }
        showNames();
    }

    /** Each row's label: the member's name once the kit knows it, else the id. Rows keep their order and ticks. */
    private void showNames() {
        adapter.setNotifyOnChange(false);
        adapter.clear();
        for (String id : memberIds) {
            UserInfo info = RongUserInfoManager.getInstance().getUserInfo(id);
            adapter.add(info != null && info.getName() != null ? info.getName() : id);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RongIMClient.removeStoreObserver(observer);
    }
}
