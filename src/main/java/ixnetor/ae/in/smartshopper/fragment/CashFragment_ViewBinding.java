/*
 * Binds and clears CashFragment's data text view for ButterKnife: the constructor looks it up in
 * the inflated view and fails if it is missing, and unbind nulls it.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class CashFragment_ViewBinding implements Unbinder {
  private CashFragment target;

  @UiThread
  public CashFragment_ViewBinding(CashFragment target, View source) {
    this.target = target;

    target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.data = null;
  }
}
