/*
 * Sends an existing file on disk to the Android print framework. The framework calls onLayout
 * first, which describes the document with no fixed page count. It then calls onWrite, which
 * copies the file's bytes unchanged to the print destination. Both methods check the cancellation
 * signal and report their outcome only through the callbacks the framework passes in.
 */
package ixnetor.ae.in.smartshopper;

import android.content.Context;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PdfDocumentAdapter extends PrintDocumentAdapter {
    Context context = null;
    /**
     * Must name a readable file; if it does not, FileInputStream throws and onWrite reports that
     * through onWriteFailed.
     */
    String pathName = "";

    public PdfDocumentAdapter(Context context,String pathName){
        this.context = context;
        this.pathName = pathName;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {

        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
        }else{
            PrintDocumentInfo.Builder builder = new PrintDocumentInfo.Builder(" file name");

            // An unknown page count lets the print framework count pages itself.
            builder.setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN).build();

            // The second argument is true whenever the print attributes changed, telling the
            // framework that content must be written again.
            callback.onLayoutFinished(builder.build(), !newAttributes.equals(oldAttributes));



        }

    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {

        InputStream inputStream = null;
        OutputStream outputStream = null;

        try {
            File file = new File(pathName);
            inputStream = new FileInputStream(file);
            outputStream = new FileOutputStream(destination.getFileDescriptor());

            // Copies in 16 KB chunks; read returns -1 at end of file, which ends the loop.
            byte[] buf = new byte[16384];
            int bytesRead;

            // read runs before the cancel check, so a chunk read after cancellation is dropped
            // rather than written.
            while ((bytesRead = inputStream.read(buf)) >= 0 &&  !cancellationSignal.isCanceled()) {
                outputStream.write(buf, 0, bytesRead);
            }

            if (cancellationSignal.isCanceled()) {
                callback.onWriteCancelled();
            } else {
                // Reports all pages whatever range was asked for, because the whole file was
                // copied.
                callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
            }
        } catch (Exception e) {
            // Catches every exception, including a missing file, and passes its message to the
            // framework.
            callback.onWriteFailed(e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

}
