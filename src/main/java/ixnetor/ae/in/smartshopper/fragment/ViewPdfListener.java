/*
 * Dialog button handler that opens the fragment's most recently saved PDF in a viewer the user
 * picks, using a file URI wrapped in a chooser.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

class ViewPdfListener implements DialogInterface.OnClickListener {
    final InvoiceFragment fragment;


    ViewPdfListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(fragment.filepath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack; the read-URI grant lets it open the
        // file.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // createChooser returns a new wrapping Intent, so the read grant is added again on the
        // wrapper.
        intent = Intent.createChooser(intent, "Open File");
        try {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
