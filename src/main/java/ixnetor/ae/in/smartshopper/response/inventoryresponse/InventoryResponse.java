package ixnetor.ae.in.smartshopper.response.inventoryresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply with a machine's latest opening stock, fill and out quantity; inventory is null when there is none.
 */
public class InventoryResponse {

    /**
     * Null when the key is missing. Unboxing it then throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Check for null before calling getters on it.
     */
    @SerializedName("inventory")
    @Expose
    private Inventory inventory;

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

    public Inventory getInventory() {
        return inventory;
    }

    public void setInventory(Inventory inventory) {
        this.inventory = inventory;
    }

}
