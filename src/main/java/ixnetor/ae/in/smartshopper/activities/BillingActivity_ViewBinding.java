/*
 * Copies the billing screen's RecyclerView, empty-state TextView, SwipeRefreshLayout and two date
 * TextViews into BillingActivity's fields, and unbind clears them. One constructor searches the
 * window's decor view, the other a given root. Each lookup throws if the id is absent or of
 * another type, and its message names the field. unbind works once: it nulls its target reference
 * first, so a second call throws IllegalStateException.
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

public class BillingActivity_ViewBinding implements Unbinder {
  private BillingActivity target;

  @UiThread
  public BillingActivity_ViewBinding(BillingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillingActivity_ViewBinding(BillingActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startDate'", TextView.class);
    target.lastDate = Utils.findRequiredViewAsType(source, R.id.lastdate, "field 'lastDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.data = null;
    target.swipeRefreshLayout = null;
    target.startDate = null;
    target.lastDate = null;
  }
}
