/*
 * Connects each view field of NewClientFragment to the view with the matching id in the inflated
 * layout, and clears those fields again on unbind. The constructor runs when ButterKnife.bind is
 * called from onCreateView. unbind may run once, and a second call throws.
 */
package ixnetor.ae.in.smartshopper.fragment;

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
 * Holds the fragment only between construction and unbind; whether target is null also shows
 * whether the bindings are active.
 */
public class NewClientFragment_ViewBinding implements Unbinder {
    private NewClientFragment target;

    /**
     * Must run on the UI thread. Each lookup fails with an exception carrying the quoted field
     * description when the id is missing from source or the view has another type. A layout change
     * that drops or changes a view therefore stops binding at once instead of leaving a null
     * field.
     */
    @UiThread
    public NewClientFragment_ViewBinding(NewClientFragment target, View source) {
        this.target = target;

        target.fullname = Utils.findRequiredViewAsType(source, R.id.fullname, "field 'fullname'", EditText.class);
        // A field name can differ from its id, as mallName is bound to R.id.shopname; the id
        // decides which view is found.
        target.mallName = Utils.findRequiredViewAsType(source, R.id.shopname, "field 'mallName'", EditText.class);
        target.shopLocation = Utils.findRequiredViewAsType(source, R.id.shoplocation, "field 'shopLocation'", TextView.class);
        target.shopAddress = Utils.findRequiredViewAsType(source, R.id.shopaddress, "field 'shopAddress'", EditText.class);
        target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        target.mobile = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mobile'", EditText.class);
        target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
        target.machineId = Utils.findRequiredViewAsType(source, R.id.machineid, "field 'machineId'", Spinner.class);
        target.frontGvtId = Utils.findRequiredViewAsType(source, R.id.frontlinear, "field 'frontGvtId'", RelativeLayout.class);
        target.backGvtId = Utils.findRequiredViewAsType(source, R.id.backlinear, "field 'backGvtId'", RelativeLayout.class);
        target.profileLinear = Utils.findRequiredViewAsType(source, R.id.profile, "field 'profileLinear'", RelativeLayout.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
        target.profileImage = Utils.findRequiredViewAsType(source, R.id.picture, "field 'profileImage'", ImageView.class);
        target.govtFrontImage = Utils.findRequiredViewAsType(source, R.id.govtfront, "field 'govtFrontImage'", CircleImageView.class);
        target.govtBackImage = Utils.findRequiredViewAsType(source, R.id.govtback, "field 'govtBackImage'", CircleImageView.class);
        target.openingStock = Utils.findRequiredViewAsType(source, R.id.openingstock, "field 'openingStock'", EditText.class);
        target.landline = Utils.findRequiredViewAsType(source, R.id.landline, "field 'landline'", EditText.class);
        target.machineType = Utils.findRequiredViewAsType(source, R.id.machinetype, "field 'machineType'", TextView.class);
        target.machineColor = Utils.findRequiredViewAsType(source, R.id.machinecolor, "field 'machineColor'", TextView.class);
        target.newClient = Utils.findRequiredViewAsType(source, R.id.newclient, "field 'newClient'", RadioButton.class);
        target.enquiry = Utils.findRequiredViewAsType(source, R.id.enquiry, "field 'enquiry'", RadioButton.class);
    }

    /**
     * Clears this.target before nulling the fields, so a repeat call reaches the null check and
     * throws instead of running again. The views are only released here, not destroyed.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewClientFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each field set in the constructor is nulled, so the fragment no longer holds the old
        // view tree.
        target.fullname = null;
        target.mallName = null;
        target.shopLocation = null;
        target.shopAddress = null;
        target.mapView = null;
        target.mobile = null;
        target.email = null;
        target.machineId = null;
        target.frontGvtId = null;
        target.backGvtId = null;
        target.profileLinear = null;
        target.submit = null;
        target.profileImage = null;
        target.govtFrontImage = null;
        target.govtBackImage = null;
        target.openingStock = null;
        target.landline = null;
        target.machineType = null;
        target.machineColor = null;
        target.newClient = null;
        target.enquiry = null;
    }
}
