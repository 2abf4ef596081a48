/*
 * Gson target for the colour list reply: status, message and ColorList rows, each read from the
 * JSON key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.colorresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing machine colours.
 */
public class ColorResponse {

    /**
     * Boxed; null when the key is missing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Left null, not empty, when the reply has no color_list key, so check before iterating.
     */
    @SerializedName("color_list")
    @Expose
    private List<ColorList> colorList = null;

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

    public List<ColorList> getColorList() {
        return colorList;
    }

    public void setColorList(List<ColorList> colorList) {
        this.colorList = colorList;
    }

}
