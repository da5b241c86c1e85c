/*
 * Binds FeedbackActivity's toolbar, text field and commit button, and sends commit clicks to the
 * no-argument onViewClicked; unbind reverses this. By default views are looked up under the decor
 * view of the activity's window. unbind clears target first, so a second call throws
 * IllegalStateException, and then removes the listener from the stored button.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View afCommitTvView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Any view in the activity's layout can be found under the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    // Throws if an id is missing or has the wrong view type, naming the field in the error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.feedbackEt = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'feedbackEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.af_commit_tv, "field 'afCommitTv' and method 'onViewClicked'");
    target.afCommitTv = Utils.castView(view, R.id.af_commit_tv, "field 'afCommitTv'", TextView.class);
    afCommitTvView = view;
    // The debouncing listener drops a repeat tap that comes before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.feedbackEt = null;
    target.afCommitTv = null;

    // The button view is kept in a field only so its listener can be removed here.
    afCommitTvView.setOnClickListener(null);
    afCommitTvView = null;
  }
}
