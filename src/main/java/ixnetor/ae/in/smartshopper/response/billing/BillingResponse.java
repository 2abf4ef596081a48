/*
 * Gson target for a reply carrying a status flag, a message and a list of CashPayementVoucher
 * rows; each field reads the JSON key named in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing cash payment vouchers.
 */
public class BillingResponse {

    /**
     * Boxed, so a reply without this key leaves it null, and unboxing it then throws.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null, not empty, when the key is absent.
     */
    @SerializedName("cash_payement_vouchers")
    @Expose
    private List<CashPayementVoucher> cashPayementVouchers = null;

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

    public List<CashPayementVoucher> getCashPayementVouchers() {
        return cashPayementVouchers;
    }

    public void setCashPayementVouchers(List<CashPayementVoucher> cashPayementVouchers) {
        this.cashPayementVouchers = cashPayementVouchers;
    }

}
