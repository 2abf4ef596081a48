/*
 * Gson target for the client list reply: status, message, a machine flag and ClientDetail rows,
 * each field read from the JSON key in its SerializedName. The rows are Realm objects but stay
 * unmanaged until a caller copies them into Realm.
 */
package ixnetor.ae.in.smartshopper.response.clientresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply with clients and enquiries; machine tells whether the client has machines.
 */
public class ClientResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Boxed, so it is null rather than false when the reply omits the key.
     */
    @SerializedName("machine")
    @Expose
    private Boolean machine;
    @SerializedName("client_details")
    @Expose
    private List<ClientDetail> clientDetails = null;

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

    public Boolean getMachine() {
        return machine;
    }

    public void setMachine(Boolean machine) {
        this.machine = machine;
    }

    public List<ClientDetail> getClientDetails() {
        return clientDetails;
    }

    public void setClientDetails(List<ClientDetail> clientDetails) {
        this.clientDetails = clientDetails;
    }

}
