/*
 * A Realm transaction that marks the owner's lastbill as downloaded, stores owner.filepath on it
 * and writes it back. Both fields must be set before it executes.
 */
package ixnetor.ae.in.smartshopper.activities;

import io.realm.Realm;

class MarkDownloadedTransaction implements Realm.Transaction {
    final BillingActivity owner;

    MarkDownloadedTransaction(BillingActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void execute(Realm realm)
    {
            owner.lastbill.setDownloaded(true);
            owner.lastbill.setFilepath(owner.filepath);
            realm.copyToRealmOrUpdate(owner.lastbill);
    }
}
