/*
 * Wires RecVideoActivity's annotated fields and click methods to the views in its layout. The
 * constructor looks up each view id under a source view, by default the window's decor view, and
 * stores it in the activity's field. For the seven clickable views it also attaches a
 * DebouncingOnClickListener that calls the matching handler. Those clickable views are kept in
 * fields here, so unbind can later detach their listeners and clear every field.
 */
package com.belvanex.cloud.ui.colleague.activity;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvanex.cloud.R;

public class RecVideoActivity_ViewBinding implements Unbinder {
  private RecVideoActivity target;

  private View view2131298173;

  private View view2131297294;

  private View view2131297213;

  private View view2131298950;

  private View view2131299129;

  private View view2131297293;

  private View view2131299140;

  public RecVideoActivity_ViewBinding(RecVideoActivity target) {
    // The decor view is used as the root, so any view in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  public RecVideoActivity_ViewBinding(final RecVideoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description if the id is absent, and castView throws if
    // the view has another class. So a layout that lacks any of these ids fails when binding, not
    // later on click.
    view = Utils.findRequiredView(source, R.id.rel_light, "field 'rel_light' and method 'light'");
    target.rel_light = Utils.castView(view, R.id.rel_light, "field 'rel_light'", RelativeLayout.class);
    view2131298173 = view;
    // The debouncing listener ignores further clicks until the next frame, so a fast double tap
    // calls light only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.light();
      }
    });
    // The surface, the flash icon and the time label have no handler, so they are only looked up
    // and cast, not kept here.
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.mSurfaceView, "field 'mSurfaceView'", SurfaceView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'iv_right'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_startRec, "field 'iv_startRec' and method 'startRec'");
    target.iv_startRec = Utils.castView(view, R.id.iv_startRec, "field 'iv_startRec'", ImageView.class);
    view2131297294 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startRec();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_changeCamera, "field 'iv_changeCamera' and method 'changeCamera'");
    target.iv_changeCamera = Utils.castView(view, R.id.iv_changeCamera, "field 'iv_changeCamera'", ImageView.class);
    view2131297213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'finishCurrentView'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    view2131298950 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.finishCurrentView();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resetRec, "field 'tv_resetRec' and method 'resetRec'");
    target.tv_resetRec = Utils.castView(view, R.id.tv_resetRec, "field 'tv_resetRec'", TextView.class);
    view2131299129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetRec();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_startPlay, "field 'iv_startPlay' and method 'startPlay'");
    target.iv_startPlay = Utils.castView(view, R.id.iv_startPlay, "field 'iv_startPlay'", ImageView.class);
    view2131297293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startPlay();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'send'");
    target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
    view2131299140 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.send();
      }
    });
    target.tv_recTime = Utils.findRequiredViewAsType(source, R.id.tv_recTime, "field 'tv_recTime'", TextView.class);
  }

  @Override
  public void unbind() {
    RecVideoActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the layout views.
    target.rel_light = null;
    target.mSurfaceView = null;
    target.iv_right = null;
    target.iv_startRec = null;
    target.iv_changeCamera = null;
    target.tv_cancel = null;
    target.tv_resetRec = null;
    target.iv_startPlay = null;
    target.tv_send = null;
    target.tv_recTime = null;

    // Removing each listener breaks the link from the views back to the activity, which the
    // anonymous listeners hold through target.
    view2131298173.setOnClickListener(null);
    view2131298173 = null;
    view2131297294.setOnClickListener(null);
    view2131297294 = null;
    view2131297213.setOnClickListener(null);
    view2131297213 = null;
    view2131298950.setOnClickListener(null);
    view2131298950 = null;
    view2131299129.setOnClickListener(null);
    view2131299129 = null;
    view2131297293.setOnClickListener(null);
    view2131297293 = null;
    view2131299140.setOnClickListener(null);
    view2131299140 = null;
  }
}
