/*
 * Dialog button handler that does nothing, so pressing Cancel only closes the dialog.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.content.DialogInterface;

class NoOpListener implements DialogInterface.OnClickListener {
    final InvoiceFragment fragment;


    NoOpListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }

}
