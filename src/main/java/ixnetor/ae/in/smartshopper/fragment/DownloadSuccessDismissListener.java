/*
 * Handles the Ok button of DownloadSuccessRunnable's notice; its empty body leaves only the
 * dialog's default closing.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.content.DialogInterface;

class DownloadSuccessDismissListener implements DialogInterface.OnClickListener {
    final DownloadSuccessRunnable runnable;

    DownloadSuccessDismissListener(DownloadSuccessRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
