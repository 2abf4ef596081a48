/*
 * Holds the common backend reply: a status flag and a message, plus string fields that only
 * certain calls fill.
 */
package ixnetor.ae.in.smartshopper.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Response {

    /**
     * Boxed, so it stays null when the reply has no status key, and unboxing getStatus() directly
     * in a condition would then throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;

    /**
     * Kept as the raw string from the reply, and like the deduct and profit rates it is null
     * unless the matching endpoint sent it, so callers parse it only when present.
     */
    @SerializedName("Opening_stock")
    @Expose
    private String Opening_stock;


    public String getOpening_stock() {
        return Opening_stock;
    }

    public void setOpening_stock(String opening_stock) {
        Opening_stock = opening_stock;
    }

    @SerializedName("Deduct_rate")
    @Expose
    private String Deduct_rate;

    public String getDeduct_rate() {
        return Deduct_rate;
    }

    public void setDeduct_rate(String deduct_rate) {
        Deduct_rate = deduct_rate;
    }

    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("profit_rate")
    @Expose
    private String profit_rate;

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


    public String getProfit_rate() {
        return profit_rate;
    }

    public void setProfit_rate(String profit_rate) {
        this.profit_rate = profit_rate;
    }
}
