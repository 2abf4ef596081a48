package ixnetor.ae.in.smartshopper.fragment;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Same as OpenDownloadedPdfListener: opens the last saved PDF through a chooser and shows nothing
 * if no app can handle it.
 */
class OpenDownloadedPdfListenerSecond implements DialogInterface.OnClickListener {
    final CashFragment fragment;

    OpenDownloadedPdfListenerSecond(CashFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        File file = new File(fragment.filepath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent intent2 = Intent.createChooser(intent, "Open File");
        try {
            intent2.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            fragment.startActivity(intent2);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
