/*
 * Connects a ContrachWebActivity to its views through ButterKnife. The constructor looks up the
 * title text, the progress bar and the web view into the activity's fields. It also attaches
 * debounced click listeners to the back and close icons, and both listeners call onViewClicked.
 * unbind later clears those fields and listeners, and it may run only once.
 */
package com.mimevo.cartransapplication.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mimevo.cartransapplication.R;

public class ContrachWebActivity_ViewBinding implements Unbinder {
  private ContrachWebActivity target;

  /**
   * Holds the back icon, and view2131231406 holds the close icon, so unbind can detach each
   * listener without looking the view up again.
   */
  private View view2131231405;

  private View view2131231406;

  @UiThread
  public ContrachWebActivity_ViewBinding(ContrachWebActivity target) {
    // The one-argument form searches the whole window's decor view for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContrachWebActivity_ViewBinding(final ContrachWebActivity target, View source) {
    this.target = target;

    View view;
    target.webTitle = Utils.findRequiredViewAsType(source, R.id.web_title, "field 'webTitle'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.web_back_iv, "method 'onViewClicked'");
    view2131231405 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.web_close_iv, "method 'onViewClicked'");
    view2131231406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContrachWebActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webTitle = null;
    target.progressBar = null;
    target.webview = null;

    view2131231405.setOnClickListener(null);
    view2131231405 = null;
    view2131231406.setOnClickListener(null);
    view2131231406 = null;
  }
}
