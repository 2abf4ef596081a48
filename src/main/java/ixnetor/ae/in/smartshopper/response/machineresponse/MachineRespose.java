/*
 * Gson target for the machine list reply: status, message and MachineList rows from this package,
 * each read from the JSON key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.machineresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing machines.
 */
public class MachineRespose {

    /**
     * Boxed; null when absent.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null rather than empty when the machine_list key is missing from the reply.
     */
    @SerializedName("machine_list")
    @Expose
    private List<MachineList> machineList = null;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<MachineList> getMachineList() {
        return machineList;
    }

    public void setMachineList(List<MachineList> machineList) {
        this.machineList = machineList;
    }

}
