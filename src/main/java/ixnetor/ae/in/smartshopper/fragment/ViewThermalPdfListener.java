package ixnetor.ae.in.smartshopper.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Same as ViewPdfListener, for the thermal invoice; it opens whichever PDF filepath points to
 * last.
 */
class ViewThermalPdfListener implements DialogInterface.OnClickListener {
    final InvoiceFragment fragment;


    ViewThermalPdfListener(InvoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(fragment.filepath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // Wrapping in a chooser gives a new intent, so the read-URI flag is set again below.
        intent = Intent.createChooser(intent, "Open File");
        try {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
