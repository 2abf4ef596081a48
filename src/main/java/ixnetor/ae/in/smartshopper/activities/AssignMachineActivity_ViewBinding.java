/*
 * Copies the assign-machine screen's views into fields of the activity: six Spinners, one TextView
 * and one EditText. unbind later sets those fields back to null. The one-argument constructor
 * searches the window's decor view, and the two-argument one searches whatever root it is given.
 * unbind works only once. It clears its own target reference before touching the fields, so a
 * second call finds null and throws IllegalStateException.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class AssignMachineActivity_ViewBinding implements Unbinder {
  private AssignMachineActivity target;

  @UiThread
  public AssignMachineActivity_ViewBinding(AssignMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssignMachineActivity_ViewBinding(AssignMachineActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing from the layout or the view has another type, and the
    // quoted field name appears in that error. So a layout change that drops or retypes one of
    // these ids breaks the screen here, not at first use.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'shopName'", Spinner.class);
    target.productSpinner = Utils.findRequiredViewAsType(source, R.id.producttype, "field 'productSpinner'", Spinner.class);
    target.machineId = Utils.findRequiredViewAsType(source, R.id.machineid, "field 'machineId'", Spinner.class);
    target.machineSize = Utils.findRequiredViewAsType(source, R.id.machinesize, "field 'machineSize'", Spinner.class);
    target.machineColor = Utils.findRequiredViewAsType(source, R.id.machinecolor, "field 'machineColor'", Spinner.class);
    target.machineType = Utils.findRequiredViewAsType(source, R.id.machinetype, "field 'machineType'", Spinner.class);
    target.assignMachine = Utils.findRequiredViewAsType(source, R.id.assignmachine, "field 'assignMachine'", TextView.class);
    target.openingStock = Utils.findRequiredViewAsType(source, R.id.openingstock, "field 'openingStock'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssignMachineActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
    target.productSpinner = null;
    target.machineId = null;
    target.machineSize = null;
    target.machineColor = null;
    target.machineType = null;
    target.assignMachine = null;
    target.openingStock = null;
  }
}
