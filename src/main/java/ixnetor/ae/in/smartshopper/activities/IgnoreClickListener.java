/*
 * An empty dialog-button handler: pressing the button only lets the dialog close as it does by
 * default. It keeps the activity given to it.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.content.DialogInterface;

class IgnoreClickListener
    implements android.content.DialogInterface.OnClickListener
{

    final BillingActivity owner;

    IgnoreClickListener(BillingActivity owner)
    {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
    }
}
