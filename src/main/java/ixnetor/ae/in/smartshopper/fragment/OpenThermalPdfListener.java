package ixnetor.ae.in.smartshopper.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Same as OpenDownloadedPdfListener, for the thermal voucher: opens the last saved PDF through a
 * chooser and shows nothing if no app can handle it.
 */
class OpenThermalPdfListener implements DialogInterface.OnClickListener {
    final CashFragment fragment;

    OpenThermalPdfListener(CashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(fragment.filepath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, "Open File");
        try {
            chooser.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(chooser);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
