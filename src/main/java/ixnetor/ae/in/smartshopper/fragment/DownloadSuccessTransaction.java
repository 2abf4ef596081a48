/*
 * Realm write run by DownloadSuccessRunnable: it flags the fragment's looked-up voucher as
 * downloaded and stores the fragment's current filepath on it.
 */
package ixnetor.ae.in.smartshopper.fragment;

import io.realm.Realm;

class DownloadSuccessTransaction implements Realm.Transaction {
    final DownloadSuccessRunnable runnable;

    DownloadSuccessTransaction(DownloadSuccessRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void execute(Realm realm) {
        // This depends on findFirst having found a cached voucher for the trip.
        runnable.task.fragment.cashPayementVoucher.setDownloaded(true);
        runnable.task.fragment.cashPayementVoucher.setFilepath(runnable.task.fragment.filepath);
        realm.copyToRealmOrUpdate(runnable.task.fragment.cashPayementVoucher);
    }
}
