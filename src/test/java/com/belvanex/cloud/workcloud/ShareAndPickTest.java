/*
 * Covers the share screen opened by the questionnaire list page and the receiver picker opened by
 * the notice page. share opens the page and starts QuestionShareActivity from its bridge call. The
 * tests choose receivers by gender, member, rank or department, starting each picker from the
 * intent the screen fired and handing its result back by hand. They then read the user ids the
 * backend stored for the share. Two tests check that checkboxes still match the selection after a
 * search screen rebinds the list, and the last test returns picked departments to the page through
 * getReceiveMember.
 */
package com.belvanex.cloud.workcloud;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvanex.cloud.R;
import com.belvanex.cloud.ui.contacts.activity.AddMemberByDepartmentActivity;
import com.belvanex.cloud.ui.contacts.activity.SwitchDepartmentByCompanyActivity;
import com.belvanex.cloud.ui.workcloud.activity.QuestionRankActivity;
import com.belvanex.cloud.ui.workcloud.activity.QuestionShareActivity;
import com.belvanex.cloud.ui.workcloud.activity.SwitchReceiveMemberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Sharing a questionnaire or a resume, and picking receivers and departments for web forms. */
public class ShareAndPickTest extends WebAppTest {

    /**
     * The JSON is URL-encoded before it reaches the page's bridge. Questionnaire shares carry
     * questionnaireUid and companyId, and resume shares carry shareClassType resume and the
     * candidate.
     */
    Activity share(String json) throws Exception {
        openApp("2019061005", "webpage/mods/h5/page/questionnaire/List.html");
        page.htmlTransferAndroidView1("share_questionnaire", URLEncoder.encode(json, "UTF-8"));
        return start(QuestionShareActivity.class, shadowOf(web).getNextStartedActivityForResult().intent);
    }

    /** Picks all departments of the company in SwitchDepartmentByCompanyActivity and hands them back. */
    void pickAllDepartments(Activity from) {
        Intent pickIntent = shadowOf(from).getNextStartedActivityForResult().intent;
        SwitchDepartmentByCompanyActivity pick = start(SwitchDepartmentByCompanyActivity.class, pickIntent);
        ListView tree = pick.findViewById(R.id.mListView);
        // Select-all is tapped only after the tree has rows.
        waitFor("company tree", () -> tree.getAdapter() != null && tree.getAdapter().getCount() > 0);
        tap(pick.findViewById(R.id.cb_switchAll));
        // The company has three departments, so the counter reads (3).
        assertEquals("(3)", text(pick.getWindow().getDecorView(), R.id.tv_addDepartmentCount));
        tap(pick.findViewById(R.id.tv_confirmAdd));
        // Hands the picker's code and intent to the screen that started it for a result.
        shadowOf(from).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    @Test
    public void questionnaireIsSharedToTheChosenPeople() throws Exception {
        Activity screen = share("{\"type\":\"jijcloud\",\"questionnaireUid\":\"q1\",\"pageType\":\"1\",\"companyId\":\"c1\"}");
        tap(screen.findViewById(R.id.question_share_confirm));
        // With nobody chosen, confirm is refused with a toast.
        waitFor("refused", () -> "请选择分享对象".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen.findViewById(R.id.rel_switchGender));
        tap(dialog().findViewById(R.id.man_select_tv));
        assertEquals("男", text(screen.getWindow().getDecorView(), R.id.tv_switch_gender_count));
        tap(screen.findViewById(R.id.question_share_confirm));
        waitFor("shared", screen::isFinishing);
        // The share is stored for u1 and u3, in that order, the users the man option picks.
        assertEquals(List.of("u1", "u3"), backend.find("questionnaireShares", "questionnaireUid", "q1").get("userIds"));
    }

    /** Opens the member picker, taps the boxes of these members of 研发部 and confirms. */
    void tapMembersOfRnD(Activity screen, String... names) throws Exception {
        tap(screen.findViewById(R.id.rel_switchMember));
        Intent pickIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = start(AddMemberByDepartmentActivity.class, pickIntent);
        RecyclerView departments = picker.findViewById(R.id.myGroupRecycleView);
        // The top level lists two departments; tapping one of them opens a second
        // AddMemberByDepartmentActivity for its members.
        waitFor("departments", () -> departments.getAdapter() != null && departments.getAdapter().getItemCount() == 2);
        tap(clickable(withText(departments, "研发部")));
        Intent subIntent = shadowOf(picker).getNextStartedActivityForResult().intent;
        Activity sub = start(AddMemberByDepartmentActivity.class, subIntent);
        RecyclerView members = sub.findViewById(R.id.myMemberRecycleView);
        waitFor("members", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        for (String name : names) {
            // Each name is checked against both member rows and its box is tapped when it matches.
            // A member already ticked by an earlier pick is therefore unticked.
            for (int i = 0; i < 2; i++) if (name.equals(text(row(members, i), R.id.tv_name))) tap(row(members, i).findViewById(R.id.cb_addFriend));
        }
        tap(sub.findViewById(R.id.ll_confirmAdd));
        // Results go back one level at a time: from the member list to the department list, then
        // from the department list to the share screen.
        shadowOf(picker).receiveResult(subIntent, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        shadowOf(screen).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void questionnaireGoesToTheMembersPickedLast() throws Exception {
        Activity screen = share("{\"type\":\"jijcloud\",\"questionnaireUid\":\"q3\",\"pageType\":\"1\",\"companyId\":\"c1\"}");
        tapMembersOfRnD(screen, "孙悦");
        tapMembersOfRnD(screen, "孙悦", "李华"); // 孙悦 comes back ticked: her tap takes her off
        // After the second pick only the second named member remains selected, so the count is 1
        // and the share goes to u2 alone.
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_switch_member_count));
        tap(screen.findViewById(R.id.question_share_confirm));
        waitFor("shared", screen::isFinishing);
        assertEquals(List.of("u2"), backend.find("questionnaireShares", "questionnaireUid", "q3").get("userIds"));
    }

    @Test
    public void questionnaireIsSharedByRank() throws Exception {
        // 总经理's post has level 2; the other posts have none, which counts as level 1.
        backend.find("positions", "id", "p1").put("level", 2);
        Activity screen = share("{\"type\":\"jijcloud\",\"questionnaireUid\":\"q2\",\"pageType\":\"1\",\"companyId\":\"c1\"}");
        tap(screen.findViewById(R.id.rel_switchRank));
        Intent rankIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        QuestionRankActivity rank = start(QuestionRankActivity.class, rankIntent);
        RecyclerView levels = rank.findViewById(R.id.rank_recyclerview);
        // The two rows are the two levels the positions produce.
        waitFor("levels", () -> levels.getAdapter().getItemCount() == 2);
        View one = row(levels, 1); // highest level first
        assertEquals("1", text(one, R.id.tv_level));
        tap(one.findViewById(R.id.myGroup_check));
        tap(rank.findViewById(R.id.rank_confirm));
        shadowOf(screen).receiveResult(rankIntent, shadowOf(rank).getResultCode(), shadowOf(rank).getResultIntent());
        assertEquals("1", text(screen.getWindow().getDecorView(), R.id.tv_switch_rank_count));
        tap(screen.findViewById(R.id.question_share_confirm));
        waitFor("shared", screen::isFinishing);
        // Picking level 1 shares with u2, u3 and u4, and leaves out the one user whose post has
        // level 2.
        assertEquals(List.of("u2", "u3", "u4"), backend.find("questionnaireShares", "questionnaireUid", "q2").get("userIds"));
    }

    @Test
    public void subDepartmentBoxShowsTheSelection() throws Exception {
        Activity screen = share("{\"type\":\"jijcloud\",\"shareClassType\":\"resume\",\"resumeId\":\"cand1\",\"candidateName\":\"周明\"}");
        tap(screen.findViewById(R.id.rel_switchDepartment));
        Activity pick = start(SwitchDepartmentByCompanyActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        ListView tree = pick.findViewById(R.id.mListView);
        waitFor("company tree", () -> tree.getAdapter() != null && withText(tree, "研发部") != null);
        tap(clickable(withText(tree, "研发部")));
        // Tapping a department that has sub-departments opens a list of them.
        Activity sub = follow(pick);
        RecyclerView list = sub.findViewById(R.id.mRecycleViewDepartment);
        waitFor("移动组", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        tap(sub.findViewById(R.id.cb_switchAll));
        tap(row(list, 0).findViewById(R.id.cb_switch));
        // Select-all ticks the only row, and tapping its box unticks it, so the count is (0).
        assertEquals("(0)", text(sub.getWindow().getDecorView(), R.id.tv_addDepartmentCount));
        // Back from the search screen: the list is bound again.
        tap(sub.findViewById(R.id.et_search));
        tap(follow(sub).findViewById(R.id.search_cancel));
        // The rebound row's box must still show it unticked.
        assertFalse(((CheckBox) row(list, 0).findViewById(R.id.cb_switch)).isChecked());
    }

    @Test
    public void memberBoxShowsTheSelection() throws Exception {
        Activity screen = share("{\"type\":\"jijcloud\",\"questionnaireUid\":\"q4\",\"pageType\":\"1\",\"companyId\":\"c1\"}");
        tap(screen.findViewById(R.id.rel_switchMember));
        Activity picker = start(AddMemberByDepartmentActivity.class, shadowOf(screen).getNextStartedActivityForResult().intent);
        RecyclerView departments = picker.findViewById(R.id.myGroupRecycleView);
        waitFor("departments", () -> departments.getAdapter() != null && departments.getAdapter().getItemCount() == 2);
        tap(clickable(withText(departments, "研发部")));
        Activity sub = start(AddMemberByDepartmentActivity.class, shadowOf(picker).getNextStartedActivityForResult().intent);
        RecyclerView members = sub.findViewById(R.id.myMemberRecycleView);
        waitFor("members", () -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);
        tap(sub.findViewById(R.id.cb_switchAll));
        tap(row(members, 0).findViewById(R.id.cb_addFriend));
        // Select-all ticks both members, and tapping the first one unticks it, so the count is
        // (1).
        assertEquals("(1)", text(sub.getWindow().getDecorView(), R.id.tv_addMemberCount));
        // Closing the search screen rebinds the list.
        tap(sub.findViewById(R.id.et_search));
        tap(follow(sub).findViewById(R.id.iv_close));
        // The rebound first row must stay unticked.
        assertFalse(((CheckBox) row(members, 0).findViewById(R.id.cb_addFriend)).isChecked());
    }

    @Test
    public void resumeIsSharedToWholeDepartments() throws Exception {
        Activity screen = share("{\"type\":\"jijcloud\",\"shareClassType\":\"resume\",\"resumeId\":\"cand1\",\"candidateName\":\"周明\"}");
        // Resume shares hide the gender row.
        assertEquals(View.GONE, screen.findViewById(R.id.rel_switchGender).getVisibility());
        tap(screen.findViewById(R.id.rel_switchDepartment));
        pickAllDepartments(screen);
        tap(screen.findViewById(R.id.question_share_confirm));
        waitFor("shared", screen::isFinishing);
        // The three departments together cover u1 to u4, and the share is stored under the
        // candidate id.
        assertEquals(List.of("u1", "u2", "u3", "u4"), backend.find("resumeShares", "candidateId", "cand1").get("userIds"));
    }

    @Test
    public void receiversPickedForAFormGoBackToThePage() throws Exception {
        openApp("2019061006", "webpage/mods/h5/page/notice/AddNotice.html");
        // The page passes a department already chosen, as id_name, and the screen counts it as one
        // department.
        page.htmlTransferAndroidView2("RECEIVE_MEMBER", "d2_研发部", "", "2019061006");
        Intent receiveIntent = shadowOf(web).getNextStartedActivityForResult().intent;
        SwitchReceiveMemberActivity receive = start(SwitchReceiveMemberActivity.class, receiveIntent);
        assertEquals("1", text(receive.getWindow().getDecorView(), R.id.tv_switch_department_count));
        tap(receive.findViewById(R.id.ll_switch_department));
        pickAllDepartments(receive);
        tap(receive.findViewById(R.id.tv_add));
        shadowOf(web).receiveResult(receiveIntent, shadowOf(receive).getResultCode(), shadowOf(receive).getResultIntent());
        // The preset d2 stays first, and the picked d1 and d3 follow without d2 being added a
        // second time. Each entry is id_name, the entries are joined by commas, and the string
        // ends with '&' with nothing after it.
        assertEquals("javascript:getReceiveMember('d2_研发部,d1_总经办,d3_移动组&')", last("getReceiveMember"));
    }
}
