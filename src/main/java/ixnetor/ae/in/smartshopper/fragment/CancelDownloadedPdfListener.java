/*
 * Handles the Cancel button of the notice that downloadThermalCPV shows; its empty body leaves
 * only the dialog's default closing.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.content.DialogInterface;

class CancelDownloadedPdfListener implements DialogInterface.OnClickListener {
    final CashFragment fragment;

    CancelDownloadedPdfListener(CashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
