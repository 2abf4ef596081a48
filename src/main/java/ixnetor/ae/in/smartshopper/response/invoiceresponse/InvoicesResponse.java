/*
 * Gson target for the invoice list reply: status, message and Invoices rows, which are Realm
 * objects and can be stored by trip id after parsing.
 */
package ixnetor.ae.in.smartshopper.response.invoiceresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing invoices.
 */
public class InvoicesResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the invoices key is absent; an empty JSON array gives an empty list instead.
     */
    @SerializedName("invoices")
    @Expose
    private List<Invoices> invoices = null;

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

    public List<Invoices> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Invoices> invoices) {
        this.invoices = invoices;
    }

}
