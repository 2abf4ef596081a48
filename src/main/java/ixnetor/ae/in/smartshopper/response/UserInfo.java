/*
 * Describes a user profile that Gson fills from the server's JSON keys and Realm stores locally,
 * one row per id.
 */
package ixnetor.ae.in.smartshopper.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Once Realm manages an instance, its data is read and written through these accessors, because
 * Realm's generated proxy overrides them. Direct field access on a managed object does not see the
 * stored values.
 */
public class UserInfo extends RealmObject{

    /**
     * Realm keys rows by this value. copyToRealmOrUpdate replaces the stored row with the same id,
     * while copyToRealm throws if that id already exists.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Unlike the Boolean status in Response, this is a String, so it keeps whatever text the
     * server sends.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("password")
    @Expose
    private String password;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
