package ixnetor.ae.in.smartshopper.activities;

import io.realm.Realm;

/**
 * Realm write that marks the activity's current lastbill as downloaded with the last saved file
 * path.
 */
class MarkDownloadedTransaction implements Realm.Transaction {
    final BillingActivity$5$1$1 owner;

    MarkDownloadedTransaction(BillingActivity$5$1$1 owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void execute(Realm realm1)
    {
            // Uses the activity's shared lastbill and filepath fields, so both must be set before
            // this runs.
            owner.this$2.this$1.this$0.lastbill.setDownloaded(true);
            owner.this$2.this$1.this$0.lastbill.setFilepath(owner.this$2.this$1.this$0.filepath);
            realm1.copyToRealmOrUpdate(owner.this$2.this$1.this$0.lastbill);
    }
}
