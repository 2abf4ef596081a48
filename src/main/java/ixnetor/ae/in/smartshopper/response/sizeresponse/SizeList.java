/*
 * Gson holder for one size row, with its id and size value as text from the id and size keys.
 */
package ixnetor.ae.in.smartshopper.response.sizeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Machine size entry.
 */
public class SizeList {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Text even when it looks numeric.
     */
    @SerializedName("size")
    @Expose
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

}
