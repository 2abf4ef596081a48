/*
 * Connects ViewNewClient's swipe layout, empty-list text, RecyclerView and SearchView fields to
 * its inflated layout and clears them on unbind. ButterKnife.bind locates this class for the
 * fragment and runs its constructor.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class ViewNewClient_ViewBinding implements Unbinder {
  private ViewNewClient target;

  @UiThread
  public ViewNewClient_ViewBinding(ViewNewClient target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type, so all four ids
    // must be in the layout. The quoted text names the field in that error.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'searchView'", SearchView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViewNewClient target = this.target;
    // Unbinding twice throws, because target is nulled on the first call. After unbind, the
    // fragment's four view fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.data = null;
    target.recyclerView = null;
    target.searchView = null;
  }
}
