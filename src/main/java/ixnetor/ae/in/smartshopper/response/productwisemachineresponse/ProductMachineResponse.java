/*
 * Gson fills this wrapper from a response holding a status flag and a machine list. It shares its
 * simple name with the class in the productmachineresponse package, so imports decide which one is
 * used.
 */
package ixnetor.ae.in.smartshopper.response.productwisemachineresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductMachineResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Bound case-sensitively to "Machine_list"; if that key is missing the list stays null.
     */
    @SerializedName("Machine_list")
    @Expose
    private List<MachineList> machineList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<MachineList> getMachineList() {
        return machineList;
    }

    public void setMachineList(List<MachineList> machineList) {
        this.machineList = machineList;
    }

}
