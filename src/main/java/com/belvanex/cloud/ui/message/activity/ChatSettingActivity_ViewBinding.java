/*
 * Connects ChatSettingActivity to its settings layout. The constructor finds each view, puts the
 * display views in activity fields and routes each clickable row or icon to its handler through a
 * debounced listener. Each clickable view is also kept in a field of its own, and unbind uses
 * those fields to remove every listener after clearing the activity fields. target being null
 * marks the binding as cleared, so unbind may run only once.
 */
package com.belvanex.cloud.ui.message.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;
import com.belvanex.cloud.view.circleimage.CircularImage;

public class ChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and null afterwards.
   */
  private ChatSettingActivity target;

  /**
   * Holds rel_updateGroupName. Each view field in this group keeps one clicked view so that unbind
   * can detach its listener.
   */
  private View view2131298212;

  /**
   * Holds tv_quitGroupChat, whose clicks go to quitGroupChat.
   */
  private View view2131299117;

  /**
   * Holds rel_groupMember, whose clicks go to gotoMemberList.
   */
  private View view2131298162;

  /**
   * Holds iv_addGroupMember; the next field holds iv_delGroupMember.
   */
  private View view2131297203;

  private View view2131297229;

  /**
   * Holds rel_searchHistory, bound to the activity field searchHitoryLayout.
   */
  private View view2131298192;

  /**
   * Holds rel_groupNotice; the following two fields hold rel_groupQrcode and rel_groupManager.
   */
  private View view2131298165;

  private View view2131298168;

  private View view2131298164;

  /**
   * Holds ll_back. The fields after it hold rel_file, rel_picture, rel_apply, rel_search,
   * rel_chatRecord and rel_setBg, none of which is exposed to the activity.
   */
  private View view2131296444;

  private View view2131297382;

  private View view2131297412;

  private View view2131297362;

  private View view2131297422;

  private View view2131298152;

  private View view2131298193;

  public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the first required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The lookups run top to bottom and assign as they go. If one throws because an id is missing or
   * a type differs, the views before it are already set on the activity and the ones after it stay
   * null.
   */
  public ChatSettingActivity_ViewBinding(final ChatSettingActivity target, View source) {
    this.target = target;

    View view;
    // These views are only displayed or changed by the activity, so they get a field and no
    // listener.
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.iv_headImage = Utils.findRequiredViewAsType(source, R.id.iv_headImage, "field 'iv_headImage'", CircularImage.class);
    target.tv_headName = Utils.findRequiredViewAsType(source, R.id.tv_headName, "field 'tv_headName'", TextView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_groupMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_groupMemberCount, "field 'tv_groupMemberCount'", TextView.class);
    target.myRecycleView = Utils.findRequiredViewAsType(source, R.id.myRecycleView, "field 'myRecycleView'", RecyclerView.class);
    target.sc_noDisturbing = Utils.findRequiredViewAsType(source, R.id.sc_noDisturbing, "field 'sc_noDisturbing'", ImageButton.class);
    target.sc_stick = Utils.findRequiredViewAsType(source, R.id.sc_stick, "field 'sc_stick'", ImageButton.class);
    target.sc_quit = Utils.findRequiredViewAsType(source, R.id.sc_quit, "field 'sc_quit'", ImageButton.class);
    // A single lookup serves both the field and the handler: castView checks the type for the
    // field, and the same view gets the click listener and is saved for unbind.
    view = Utils.findRequiredView(source, R.id.rel_updateGroupName, "field 'rel_updateGroupName' and method 'updateGroupName'");
    target.rel_updateGroupName = Utils.castView(view, R.id.rel_updateGroupName, "field 'rel_updateGroupName'", RelativeLayout.class);
    view2131298212 = view;
    // Debounced so that a rapid second tap does not call updateGroupName again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.updateGroupName();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_quitGroupChat, "field 'tv_quitGroupChat' and method 'quitGroupChat'");
    target.tv_quitGroupChat = Utils.castView(view, R.id.tv_quitGroupChat, "field 'tv_quitGroupChat'", TextView.class);
    view2131299117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.quitGroupChat();
      }
    });
    // tv_groupName is display-only. The label for its row is rel_updateGroupName above, which is
    // the part that takes clicks.
    target.tv_groupName = Utils.findRequiredViewAsType(source, R.id.tv_groupName, "field 'tv_groupName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_groupMember, "field 'rel_groupMember' and method 'gotoMemberList'");
    target.rel_groupMember = Utils.castView(view, R.id.rel_groupMember, "field 'rel_groupMember'", RelativeLayout.class);
    view2131298162 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoMemberList();
      }
    });
    // rel_stick, rel_quit and relNoDistubing are plain layouts. The toggle buttons sc_stick,
    // sc_quit and sc_noDisturbing bound earlier have no listener here.
    target.rel_stick = Utils.findRequiredViewAsType(source, R.id.rel_stick, "field 'rel_stick'", RelativeLayout.class);
    target.rel_quit = Utils.findRequiredViewAsType(source, R.id.rel_quit, "field 'rel_quit'", RelativeLayout.class);
    // Bound as a plain View, so no type check applies to gap_quit.
    target.gap_quit = Utils.findRequiredView(source, R.id.gap_quit, "field 'gap_quit'");
    // The field name relNoDistubing differs from its id rel_noDisturbing; the quoted text in the
    // error message uses the field name.
    target.relNoDistubing = Utils.findRequiredViewAsType(source, R.id.rel_noDisturbing, "field 'relNoDistubing'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_addGroupMember, "field 'iv_addGroupMember' and method 'addGroupMember'");
    target.iv_addGroupMember = Utils.castView(view, R.id.iv_addGroupMember, "field 'iv_addGroupMember'", ImageView.class);
    view2131297203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addGroupMember();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_delGroupMember, "field 'iv_delGroupMember' and method 'gotoDelMember'");
    target.iv_delGroupMember = Utils.castView(view, R.id.iv_delGroupMember, "field 'iv_delGroupMember'", ImageView.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoDelMember();
      }
    });
    // The field is named searchHitoryLayout as written, while the id is rel_searchHistory.
    view = Utils.findRequiredView(source, R.id.rel_searchHistory, "field 'searchHitoryLayout' and method 'searchHistory'");
    target.searchHitoryLayout = Utils.castView(view, R.id.rel_searchHistory, "field 'searchHitoryLayout'", RelativeLayout.class);
    view2131298192 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.searchHistory();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_groupNotice, "field 'groupNoticeLayout' and method 'gotoNotice'");
    target.groupNoticeLayout = Utils.castView(view, R.id.rel_groupNotice, "field 'groupNoticeLayout'", RelativeLayout.class);
    view2131298165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoNotice();
      }
    });
    // Shows the notice text inside the clickable rel_groupNotice row but takes no clicks itself.
    target.groupNoticeContentTv = Utils.findRequiredViewAsType(source, R.id.tv_groupNoticeContent, "field 'groupNoticeContentTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_groupQrcode, "field 'groupQrcodeLayout' and method 'gotoGroupQrcode'");
    target.groupQrcodeLayout = Utils.castView(view, R.id.rel_groupQrcode, "field 'groupQrcodeLayout'", RelativeLayout.class);
    view2131298168 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoGroupQrcode();
      }
    });
    // The group type views, including the description layout and its text, are display-only.
    target.groupQrcodeImageView = Utils.findRequiredViewAsType(source, R.id.iv_qrcode, "field 'groupQrcodeImageView'", ImageView.class);
    target.groupTypeLayout = Utils.findRequiredViewAsType(source, R.id.rel_group_type, "field 'groupTypeLayout'", RelativeLayout.class);
    target.groupTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_groupType, "field 'groupTypeTv'", TextView.class);
    target.groupTypeDescLayout = Utils.findRequiredViewAsType(source, R.id.ll_group_description, "field 'groupTypeDescLayout'", LinearLayout.class);
    target.groupTypeDescTv = Utils.findRequiredViewAsType(source, R.id.tv_group_description, "field 'groupTypeDescTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rel_groupManager, "field 'groupManagerLayout' and method 'gotoGroupManager'");
    target.groupManagerLayout = Utils.castView(view, R.id.rel_groupManager, "field 'groupManagerLayout'", RelativeLayout.class);
    view2131298164 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoGroupManager();
      }
    });
    target.rel_stick_title = Utils.findRequiredViewAsType(source, R.id.rel_stick_title, "field 'rel_stick_title'", TextView.class);
    // From here on the views are bound to methods only, so the activity gets no field for them;
    // they are reachable only through the view fields of this class.
    view = Utils.findRequiredView(source, R.id.ll_back, "method 'finishCurrentView'");
    view2131296444 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_file, "method 'clickFile'");
    view2131297382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickFile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_picture, "method 'clickPicture'");
    view2131297412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPicture();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_apply, "method 'clickApply'");
    view2131297362 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickApply();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_search, "method 'clickSearch'");
    view2131297422 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    // The rel_chatRecord row calls cleanChatRecord, and the rel_setBg row that follows calls
    // setConversationBg.
    view = Utils.findRequiredView(source, R.id.rel_chatRecord, "method 'cleanChatRecord'");
    view2131298152 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cleanChatRecord();
      }
    });
    view = Utils.findRequiredView(source, R.id.rel_setBg, "method 'setConversationBg'");
    view2131298193 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setConversationBg();
      }
    });
  }

  /**
   * Throws IllegalStateException on a second call because target is cleared first.
   */
  @Override
  public void unbind() {
    ChatSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set on the activity, including display-only ones, so the activity
    // keeps no views after unbinding.
    target.title_tv = null;
    target.iv_headImage = null;
    target.tv_headName = null;
    target.tv_userName = null;
    target.tv_groupMemberCount = null;
    target.myRecycleView = null;
    target.sc_noDisturbing = null;
    target.sc_stick = null;
    target.sc_quit = null;
    target.rel_updateGroupName = null;
    target.tv_quitGroupChat = null;
    target.tv_groupName = null;
    target.rel_groupMember = null;
    target.rel_stick = null;
    target.rel_quit = null;
    target.gap_quit = null;
    target.relNoDistubing = null;
    target.iv_addGroupMember = null;
    target.iv_delGroupMember = null;
    target.searchHitoryLayout = null;
    target.groupNoticeLayout = null;
    target.groupNoticeContentTv = null;
    target.groupQrcodeLayout = null;
    target.groupQrcodeImageView = null;
    target.groupTypeLayout = null;
    target.groupTypeTv = null;
    target.groupTypeDescLayout = null;
    target.groupTypeDescTv = null;
    target.groupManagerLayout = null;
    target.rel_stick_title = null;

    // Each listener is removed before its field is cleared, because the anonymous listener holds
    // the activity and would otherwise stay reachable from the view.
    view2131298212.setOnClickListener(null);
    view2131298212 = null;
    view2131299117.setOnClickListener(null);
    view2131299117 = null;
    view2131298162.setOnClickListener(null);
    view2131298162 = null;
    view2131297203.setOnClickListener(null);
    view2131297203 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131298192.setOnClickListener(null);
    view2131298192 = null;
    view2131298165.setOnClickListener(null);
    view2131298165 = null;
    view2131298168.setOnClickListener(null);
    view2131298168 = null;
    view2131298164.setOnClickListener(null);
    view2131298164 = null;
    view2131296444.setOnClickListener(null);
    view2131296444 = null;
    view2131297382.setOnClickListener(null);
    view2131297382 = null;
    view2131297412.setOnClickListener(null);
    view2131297412 = null;
    view2131297362.setOnClickListener(null);
    view2131297362 = null;
    view2131297422.setOnClickListener(null);
    view2131297422 = null;
    view2131298152.setOnClickListener(null);
    view2131298152 = null;
    view2131298193.setOnClickListener(null);
    view2131298193 = null;
  }
}
