/*
 * Gson holder for one machine row of the machine details reply, with a row id and a machine id as
 * text.
 */
package ixnetor.ae.in.smartshopper.response.productmachineresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Machine entry of the machine-details reply.
 */
public class MachineDetail {

    /**
     * Separate from machineId, which reads the machine_id key.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("machine_id")
    @Expose
    private String machineId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

}
