package ixnetor.ae.in.smartshopper.activities;

import android.content.DialogInterface;

/**
 * Dialog button handler that does nothing; it only lets the dialog be dismissed.
 */
class IgnoreClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final BillingActivity$5$1$1 owner;

    IgnoreClickListener(BillingActivity$5$1$1 billingactivity$5$1$1)
    {
        super();
        owner = billingactivity$5$1$1;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
