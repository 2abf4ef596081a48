/*
 * Gson-bound reply holding a status flag, a message and the list of machine types, each filled
 * from the JSON key named in its SerializedName annotation and read back through plain getters and
 * setters.
 */
package ixnetor.ae.in.smartshopper.response.typeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing machine types.
 */
public class TypeResponse {

    /**
     * Boxed, so a reply without "status" leaves it null, and unboxing it in a condition would then
     * throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("type_list")
    @Expose
    private List<TypeList> typeList = null;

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

    public List<TypeList> getTypeList() {
        return typeList;
    }

    public void setTypeList(List<TypeList> typeList) {
        this.typeList = typeList;
    }

}
