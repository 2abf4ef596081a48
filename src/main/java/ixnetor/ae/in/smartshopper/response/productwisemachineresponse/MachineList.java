/*
 * Gson holder for one machine row of the product-wise machine reply; size, colour and type each
 * come as both an id and a display value, and all eight fields are text.
 */
package ixnetor.ae.in.smartshopper.response.productwisemachineresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unassigned machine of a product with its size, colour and type.
 */
public class MachineList {

    /**
     * Row id from the id key, distinct from machineId.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("machine_id")
    @Expose
    private String machineId;
    /**
     * Field name differs from the JSON key size_id; Gson matches by the SerializedName, so the
     * field can be renamed without changing parsing.
     */
    @SerializedName("size_id")
    @Expose
    private String sizeid;
    @SerializedName("size")
    @Expose
    private String size;
    /**
     * Paired with color: colorid holds the color_id key, color the plain color key.
     */
    @SerializedName("color_id")
    @Expose
    private String colorid;
    @SerializedName("color")
    @Expose
    private String color;
    /**
     * The type_id key goes here, while its text arrives under machine_type in machineType.
     */
    @SerializedName("type_id")
    @Expose
    private String typeid;
    @SerializedName("machine_type")
    @Expose
    private String machineType;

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

    public String getSizeid() {
        return sizeid;
    }

    public void setSizeid(String sizeid) {
        this.sizeid = sizeid;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColorid() {
        return colorid;
    }

    public void setColorid(String colorid) {
        this.colorid = colorid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getMachineType() {
        return machineType;
    }

    public void setMachineType(String machineType) {
        this.machineType = machineType;
    }

}
