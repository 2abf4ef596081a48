/*
 * ButterKnife binding for InvoiceFragment: the constructor finds the view with id data in the
 * inflated layout and assigns it to the fragment's data field, failing if it is missing or not a
 * TextView. unbind clears that field.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ixnetor.ae.in.smartshopper.R;

public class InvoiceFragment_ViewBinding implements Unbinder {
    private InvoiceFragment target;

    @UiThread
    public InvoiceFragment_ViewBinding(InvoiceFragment target, View source) {
        this.target = target;

        target.data = Utils.findRequiredViewAsType(source, R.id.data, "field 'data'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InvoiceFragment target = this.target;
        // A second unbind throws, because target is set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.data = null;
    }
}
