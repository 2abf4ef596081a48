/*
 * Gson holder for one machine's stock row of a stock report: opening, out and closing stock, the
 * counting mode and two fill values, all kept as text.
 */
package ixnetor.ae.in.smartshopper.response.stockresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Stock entry of one machine; count_by "1" means counted by weight.
 */
public class StockList {

    @SerializedName("machinename")
    @Expose
    private String machinename;
    /**
     * Opening, out and closing stock are text; parse each before arithmetic, and expect null for
     * any key the reply leaves out.
     */
    @SerializedName("op_stock")
    @Expose
    private String opStock;
    @SerializedName("ot_quantity")
    @Expose
    private String otQuantity;
    @SerializedName("cl_stock")
    @Expose
    private String clStock;
    /**
     * Compare this value with string equals, since it is text; the underscore name only affects
     * Java code because Gson matches the SerializedName.
     */
    @SerializedName("count_by")
    @Expose
    private String count_by;
    /**
     * Both fill values are read independently; this class does not pick one by count_by, so the
     * caller decides which to use.
     */
    @SerializedName("fill_weight")
    @Expose
    private String fillWeight;
    @SerializedName("fill_quantity")
    @Expose
    private String fillQuantity;

    public String getMachinename() {
        return machinename;
    }

    public void setMachinename(String machinename) {
        this.machinename = machinename;
    }

    public String getOpStock() {
        return opStock;
    }

    public void setOpStock(String opStock) {
        this.opStock = opStock;
    }

    public String getOtQuantity() {
        return otQuantity;
    }

    public void setOtQuantity(String otQuantity) {
        this.otQuantity = otQuantity;
    }

    public String getClStock() {
        return clStock;
    }

    public void setClStock(String clStock) {
        this.clStock = clStock;
    }

    public String getCount_by() {
        return count_by;
    }

    public void setCount_by(String count_by) {
        this.count_by = count_by;
    }

    public String getFillWeight() {
        return fillWeight;
    }

    public void setFillWeight(String fillWeight) {
        this.fillWeight = fillWeight;
    }

    public String getFillQuantity() {
        return fillQuantity;
    }

    public void setFillQuantity(String fillQuantity) {
        this.fillQuantity = fillQuantity;
    }

}
