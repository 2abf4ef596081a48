/*
 * Opens the fragment's most recent downloaded file in a PDF viewer picked through the system
 * chooser; if no activity can handle it, the error is only logged.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class OpenDownloadedPdfListener implements DialogInterface.OnClickListener {
    final CashFragment fragment;

    OpenDownloadedPdfListener(CashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // filepath is read at click time, so this opens whichever file was written last.
        File file = new File(fragment.filepath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            // The read grant is set on both the inner intent and the chooser.
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
