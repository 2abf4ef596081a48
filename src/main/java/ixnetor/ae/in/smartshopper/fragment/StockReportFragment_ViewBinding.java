/*
 * Connects StockReportFragment's four view fields to the views in its inflated layout and clears
 * them again. ButterKnife.bind locates this class for the fragment and runs its constructor, and
 * unbind on that object empties the fields.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class StockReportFragment_ViewBinding implements Unbinder {
  private StockReportFragment target;

  @UiThread
  public StockReportFragment_ViewBinding(StockReportFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // without these four ids fails at bind time. The quoted text names the field in that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recyclerView'", RecyclerView.class);
    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    target.startDate = Utils.findRequiredViewAsType(source, R.id.startdate, "field 'startDate'", TextView.class);
    target.lastDate = Utils.findRequiredViewAsType(source, R.id.lastdate, "field 'lastDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockReportFragment target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.data = null;
    target.startDate = null;
    target.lastDate = null;
  }
}
