/*
 * Gson target for the stock report reply: status, message and StockList rows, each read from the
 * JSON key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.stockresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing stock entries of a date range.
 */
public class StockListResponse {

    /**
     * Boxed; unboxing a missing value throws.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Server text from the message key.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when stock_list is absent; rows keep the JSON array's order.
     */
    @SerializedName("stock_list")
    @Expose
    private List<StockList> stockList = null;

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

    public List<StockList> getStockList() {
        return stockList;
    }

    public void setStockList(List<StockList> stockList) {
        this.stockList = stockList;
    }

}
