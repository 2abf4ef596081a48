/*
 * Holds the JSON reply to a sign-in request as Gson maps it: status, message, token and the
 * user_info object. Gson fills each field only from the JSON key named in its SerializedName, and
 * any getter returns null when the reply lacks that key.
 */
package ixnetor.ae.in.smartshopper.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to sign-in: the token for later calls and the signed-in user.
 */
public class LoginResponse {

    /**
     * A Boolean object, so a missing key leaves it null rather than false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("token")
    @Expose
    private String token;
    /**
     * Parsed as a nested UserInfo object from the user_info key.
     */
    @SerializedName("user_info")
    @Expose
    private UserInfo userInfo;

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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

}
