/*
 * Looks up each of the new-client form's views by resource id and stores it in the matching field
 * of a NewClientActivity, then sets every one of those fields back to null on unbind. Binding
 * happens in one of the two constructors, and unbind may run once afterwards. The bound views are
 * EditTexts and TextViews for the form, two RadioButtons, a Spinner, a MapView, three image views
 * and three RelativeLayouts.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.gms.maps.MapView;

import de.hdodenhof.circleimageview.CircleImageView;

import ixnetor.ae.in.smartshopper.R;

/**
 * Binds the layout views of NewClientActivity into its fields and clears them again on unbind.
 */
public class NewClientActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound; it becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private NewClientActivity target;

    @UiThread
    public NewClientActivity_ViewBinding(NewClientActivity target) {
        // Lookups start from the window's decor view, so the activity must have set its content
        // view first or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewClientActivity_ViewBinding(NewClientActivity target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a view of another type throws at bind time.
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        // The mallName field is filled from the view with id shopname; several field names and ids
        // differ like this, so a rename on either side must be matched on the other.
        target.mallName = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mallName'", EditText.class);
        target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shopaddress, "field 'shopAddress'", EditText.class);
        target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", EditText.class);
        target.landline = Utils.findRequiredViewAsType(source, R.id.landline, "field 'landline'", EditText.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.shopLocation = Utils.findRequiredViewAsType(source, R.id.shoplocation, "field 'shopLocation'", TextView.class);
        // newClient and enquiry are bound separately; nothing here groups them or decides which
        // one is checked.
        target.newClient = Utils.findRequiredViewAsType(source, R.id.newclient, "field 'newClient'", RadioButton.class);
        target.enquiry = Utils.findRequiredViewAsType(source, R.id.enquiry, "field 'enquiry'", RadioButton.class);
        target.machineType = Utils.findRequiredViewAsType(source, R.id.machinetype, "field 'machineType'", TextView.class);
        target.machineColor = Utils.findRequiredViewAsType(source, R.id.machinecolor, "field 'machineColor'", TextView.class);
        // openinigStock is used exactly as the activity spells it; the quoted name only appears in
        // the error text of a failed lookup.
        target.openinigStock = Utils.findRequiredViewAsType(source, R.id.openingstock, "field 'openinigStock'", TextView.class);
        target.clientMachine = Utils.findRequiredViewAsType(source, R.id.clientmachine, "field 'clientMachine'", TextView.class);
        // The MapView is only looked up here; nothing in this binding forwards lifecycle calls to
        // it.
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.govtFrontImage = Utils.findRequiredViewAsType(source, R.id.govtfront, "field 'govtFrontImage'", CircleImageView.class);
        target.govtBackImage = Utils.findRequiredViewAsType(source, R.id.govtback, "field 'govtBackImage'", CircleImageView.class);
        // profileImage is bound as a plain ImageView while the two id images must be
        // CircleImageViews; a layout that swaps these types fails the type check at bind time.
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'profileImage'", ImageView.class);
        // The Spinner's rows come from whatever adapter the activity sets, not from this binding.
        target.machineId = Utils.findRequiredViewAsType(source, R.id.machineid, "field 'machineId'", Spinner.class);
        target.profileLinear = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profileLinear'", RelativeLayout.class);
        target.backGvtId = Utils.findRequiredViewAsType(source, R.id.backlinear, "field 'backGvtId'", RelativeLayout.class);
        target.frontGvtId = Utils.findRequiredViewAsType(source, R.id.frontlinear, "field 'frontGvtId'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewClientActivity target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped first, so this binding no longer holds the activity even if a
        // later step fails.
        this.target = null;

        // After this block any use of these fields meets null, so code that runs after unbind must
        // not touch the views.
        target.submit = null;
        target.mallName = null;
        target.shopAddress = null;
        target.fullname = null;
        target.landline = null;
        target.mobile = null;
        target.email = null;
        target.shopLocation = null;
        target.newClient = null;
        target.enquiry = null;
        target.machineType = null;
        target.machineColor = null;
        target.openinigStock = null;
        target.clientMachine = null;
        target.mapView = null;
        target.govtFrontImage = null;
        target.govtBackImage = null;
        target.profileImage = null;
        target.machineId = null;
        target.profileLinear = null;
        target.backGvtId = null;
        target.frontGvtId = null;
    }
}
