/*
 * Connects the three view fields of UpcomingActivity to the views with the matching ids and clears
 * them in unbind. A missing view, or one of the wrong type, makes binding throw an exception that
 * names the field.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class UpcomingActivity_ViewBinding implements Unbinder {
  private UpcomingActivity target;

  @UiThread
  public UpcomingActivity_ViewBinding(UpcomingActivity target) {
    // Uses the window's decor view as the root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpcomingActivity_ViewBinding(UpcomingActivity target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpcomingActivity target = this.target;
    // Because target is nulled first, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data = null;
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
