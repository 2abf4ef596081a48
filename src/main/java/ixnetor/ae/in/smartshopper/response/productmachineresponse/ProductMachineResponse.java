/*
 * Gson fills this wrapper from a response carrying a status flag and a list of machine details. It
 * is not a Realm object, so it lives only in memory.
 */
package ixnetor.ae.in.smartshopper.response.productmachineresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductMachineResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * The key is matched case-sensitively with its capital M. If the key is absent the list stays
     * null, so callers need a null check before iterating.
     */
    @SerializedName("Machine_details")
    @Expose
    private List<MachineDetail> machineDetails = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<MachineDetail> getMachineDetails() {
        return machineDetails;
    }

    public void setMachineDetails(List<MachineDetail> machineDetails) {
        this.machineDetails = machineDetails;
    }

}
