/*
 * Gson holder for three stock quantities of one reply, each kept exactly as the server sends it,
 * as text.
 */
package ixnetor.ae.in.smartshopper.response.inventoryresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Opening stock, fill and out quantity of a machine's latest trip, as text.
 */
public class Inventory {

    /**
     * Text, not a number: parse it before any arithmetic, and expect null when the reply omits the
     * key.
     */
    @SerializedName("opening_stock")
    @Expose
    private String openingStock;
    @SerializedName("product_fill")
    @Expose
    private String productFill;
    /**
     * Same text form as the other two quantities.
     */
    @SerializedName("out_qty")
    @Expose
    private String outQty;

    public String getOpeningStock() {
        return openingStock;
    }

    public void setOpeningStock(String openingStock) {
        this.openingStock = openingStock;
    }

    public String getProductFill() {
        return productFill;
    }

    public void setProductFill(String productFill) {
        this.productFill = productFill;
    }

    public String getOutQty() {
        return outQty;
    }

    public void setOutQty(String outQty) {
        this.outQty = outQty;
    }

}
