/*
 * Gson target for the size list reply: status, message and SizeList rows, each read from the JSON
 * key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.sizeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing machine sizes.
 */
public class SizeResponse {

    /**
     * Boxed; null if the key is missing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when size_list is absent; an empty array gives an empty list.
     */
    @SerializedName("size_list")
    @Expose
    private List<SizeList> sizeList = null;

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

    public List<SizeList> getSizeList() {
        return sizeList;
    }

    public void setSizeList(List<SizeList> sizeList) {
        this.sizeList = sizeList;
    }

}
