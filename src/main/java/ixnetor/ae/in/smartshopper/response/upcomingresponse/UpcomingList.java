/*
 * Gson-bound entry for one upcoming visit: shop name, machine id and date, all kept as the strings
 * the server sends, with no parsing or checks.
 */
package ixnetor.ae.in.smartshopper.response.upcomingresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Upcoming visit: shop, machine and next visit date.
 */
public class UpcomingList {

    /**
     * The key spelling "shopp_name" must match the server's JSON exactly, or the field silently
     * stays null.
     */
    @SerializedName("shopp_name")
    @Expose
    private String shoppName;
    @SerializedName("machine_id")
    @Expose
    private String machineId;
    @SerializedName("date")
    @Expose
    private String date;

    public String getShoppName() {
        return shoppName;
    }

    public void setShoppName(String shoppName) {
        this.shoppName = shoppName;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

}
