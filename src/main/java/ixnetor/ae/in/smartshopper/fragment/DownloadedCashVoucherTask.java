/*
 * Writes a downloaded CPV PDF to disk on a worker thread, then posts DownloadSuccessRunnable to
 * the main thread to mark the voucher, show the notice and print. The fragment, response and trip
 * id are kept as fields so that runnable can read them.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import ixnetor.ae.in.smartshopper.MyApplication;

import okhttp3.ResponseBody;

import retrofit2.Response;

class DownloadedCashVoucherTask extends AsyncTask<Void, Void, Void> {
    final CashFragment fragment;
    final Response<ResponseBody> response;
    final String tripId;

    DownloadedCashVoucherTask(CashFragment fragment, Response<ResponseBody> response, String tripId) {
        this.fragment = fragment;
        this.response = response;
        this.tripId = tripId;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // The body is read from the network here, off the main thread.
        boolean writtenToDisk = fragment.writeResponseBodyToDisk(response.body(), "CPV");
        // A fragment that has left its activity meanwhile shows nothing more.
        Activity activity = fragment.getActivity();
        if(writtenToDisk && activity != null)
        {
            activity.runOnUiThread(new DownloadSuccessRunnable(this));
        }
        Log.d(MyApplication.TAG, "file download was a success? " + writtenToDisk);
        return null;
    }
}
