/*
 * Gson holder for one machine row of a machine list reply: a row id, a machine id, a name and its
 * closing stock, all as text.
 */
package ixnetor.ae.in.smartshopper.response.machineresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Machine entry; closingStock is text.
 */
public class MachineList {

    /**
     * Read from the id key, separate from machineId below, which reads machine_id.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("machine_id")
    @Expose
    private String machineId;
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Parse before arithmetic; null when the reply omits it.
     */
    @SerializedName("closing_stock")
    @Expose
    private String closingStock;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getClosingStock() {
        return closingStock;
    }

    public void setClosingStock(String closingStock) {
        this.closingStock = closingStock;
    }

}
