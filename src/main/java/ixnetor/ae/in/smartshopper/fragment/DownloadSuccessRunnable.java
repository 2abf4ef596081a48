package ixnetor.ae.in.smartshopper.fragment;

import android.app.AlertDialog;
import android.print.PrintAttributes;

import java.io.File;

import ixnetor.ae.in.smartshopper.PdfDocumentAdapter;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.response.billing.CashPayementVoucher;

/**
 * Runs on the main thread: marks the trip's cached voucher as downloaded, keeps its file path,
 * then shows a notice and prints the file.
 */
class DownloadSuccessRunnable implements Runnable {
    final DownloadedCashVoucherTask task;

    DownloadSuccessRunnable(DownloadedCashVoucherTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.fragment.getActivity() == null) {
            return;
        }
        // findFirst gives null if no voucher has this tripId; the transaction then fails on the
        // null.
        task.fragment.cashPayementVoucher = task.fragment.realm.where(CashPayementVoucher.class).equalTo("tripId", task.tripId).findFirst();
        // This synchronous transaction blocks the main thread until it commits.
        task.fragment.realm.executeTransaction(new DownloadSuccessTransaction(this));
        new AlertDialog.Builder(task.fragment.getActivity())
            .setIcon(R.drawable.lock)
            .setTitle("File downloaded Successfully")
            .setPositiveButton("Ok", new DownloadSuccessDismissListener(this))
            .setNeutralButton("Open", new OpenDownloadedPdfListener(task.fragment))
            .show();
        // filepath is the fragment's shared field that writeResponseBodyToDisk set.
        File path = new File(task.fragment.filepath);
        task.fragment.print(path.getAbsolutePath(), new PdfDocumentAdapter(task.fragment.getContext(), path.getAbsolutePath()),
                new PrintAttributes.Builder().build());
    }
}
