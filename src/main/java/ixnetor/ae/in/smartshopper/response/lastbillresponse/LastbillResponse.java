/*
 * Gson target for a bill list reply: status, message and Lastbill rows, each field read from the
 * JSON key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.lastbillresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the bills of a date range.
 */
public class LastbillResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Reads the cash_payement_vouchers key, the same key BillingResponse uses, but parses its
     * items as Lastbill rows; null when the key is absent.
     */
    @SerializedName("cash_payement_vouchers")
    @Expose
    private List<Lastbill> cashPayementVouchers = null;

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

    public List<Lastbill> getCashPayementVouchers() {
        return cashPayementVouchers;
    }

    public void setCashPayementVouchers(List<Lastbill> cashPayementVouchers) {
        this.cashPayementVouchers = cashPayementVouchers;
    }

}
