/*
 * Connects the view fields of a StartTripActivity to the views of its layout by resource id, and
 * clears them again in unbind. The activity-only constructor passes the window's decor view to the
 * two-argument constructor as the search root, so the content view must already be set when it
 * runs. Each lookup goes through ButterKnife's findRequiredViewAsType, which throws an exception
 * naming the field if the id is absent or the view has another class. A binding can be unbound
 * only once.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class StartTripActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the binding as already cleared.
   */
  private StartTripActivity target;

  @UiThread
  public StartTripActivity_ViewBinding(StartTripActivity target) {
    // Searching from the decor view covers the whole window, so views outside the content area can
    // be found too.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StartTripActivity_ViewBinding(StartTripActivity target, View source) {
    this.target = target;

    // The quoted text only feeds the error message. For example, a layout without R.id.shopname
    // stops binding here with a message naming field 'shopName'. Fields are assigned in this
    // order, so a failure partway through leaves the earlier fields set and the later ones null.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopName'", Spinner.class);
    target.machineName = Utils.findRequiredViewAsType(source, R.id.machinename, "field 'machineName'", TextView.class);
    target.amountCollected = Utils.findRequiredViewAsType(source, R.id.amountcollected, "field 'amountCollected'", EditText.class);
    target.fillBall = Utils.findRequiredViewAsType(source, R.id.fillball, "field 'fillBall'", EditText.class);
    target.productSpinner = Utils.findRequiredViewAsType(source, R.id.productName, "field 'productSpinner'", Spinner.class);
    target.subtotal = Utils.findRequiredViewAsType(source, R.id.subtotal, "field 'subtotal'", TextView.class);
    target.deduct = Utils.findRequiredViewAsType(source, R.id.deduct, "field 'deduct'", TextView.class);
    target.depositAmt = Utils.findRequiredViewAsType(source, R.id.deposit, "field 'depositAmt'", TextView.class);
    target.todayCollection = Utils.findRequiredViewAsType(source, R.id.todaycollection, "field 'todayCollection'", TextView.class);
    target.profitAmt = Utils.findRequiredViewAsType(source, R.id.profitshareamt, "field 'profitAmt'", TextView.class);
    target.fill = Utils.findRequiredViewAsType(source, R.id.fill, "field 'fill'", TextView.class);
    target.qtyLinear = Utils.findRequiredViewAsType(source, R.id.qtylinear, "field 'qtyLinear'", LinearLayout.class);
    target.qty = Utils.findRequiredViewAsType(source, R.id.qty, "field 'qty'", TextView.class);
    target.profitPer = Utils.findRequiredViewAsType(source, R.id.profit, "field 'profitPer'", EditText.class);
    target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.manualRb = Utils.findRequiredViewAsType(source, R.id.manual, "field 'manualRb'", RadioButton.class);
    target.weightRb = Utils.findRequiredViewAsType(source, R.id.weight, "field 'weightRb'", RadioButton.class);
    target.outQuantity = Utils.findRequiredViewAsType(source, R.id.outquantity, "field 'outQuantity'", EditText.class);
    target.clientMachine = Utils.findRequiredViewAsType(source, R.id.clientmachine, "field 'clientMachine'", Spinner.class);
    target.fillWeightLinear = Utils.findRequiredViewAsType(source, R.id.fillweight, "field 'fillWeightLinear'", LinearLayout.class);
    target.weightQty = Utils.findRequiredViewAsType(source, R.id.weightqty, "field 'weightQty'", TextView.class);
    target.typeWeight = Utils.findRequiredViewAsType(source, R.id.typeweight, "field 'typeWeight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StartTripActivity target = this.target;
    // Copying the target to a local and nulling the field before clearing anything makes a second
    // unbind call throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments every bound field is null, so activity code must not touch these
    // views once unbind has run.
    target.shopName = null;
    target.machineName = null;
    target.amountCollected = null;
    target.fillBall = null;
    target.productSpinner = null;
    target.subtotal = null;
    target.deduct = null;
    target.depositAmt = null;
    target.todayCollection = null;
    target.profitAmt = null;
    target.fill = null;
    target.qtyLinear = null;
    target.qty = null;
    target.profitPer = null;
    target.submit = null;
    target.manualRb = null;
    target.weightRb = null;
    target.outQuantity = null;
    target.clientMachine = null;
    target.fillWeightLinear = null;
    target.weightQty = null;
    target.typeWeight = null;
  }
}
