/*
 * Gson and Realm model of one client record: Gson fills each field from the JSON key in its
 * SerializedName, and as a RealmObject the same instance can be stored locally with id as its
 * primary key. Every value is kept as text, including coordinates and the registration date, so
 * any numeric or date use needs parsing by the caller.
 */
package ixnetor.ae.in.smartshopper.response.clientresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Client or enquiry, kept in Realm by id; queried by name and shoppName.
 */
public class ClientDetail extends RealmObject {

    /**
     * Realm keeps ids unique, so a second row with the same id cannot be added beside the first.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("shopp_name")
    @Expose
    private String shoppName;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("shop_location")
    @Expose
    private String shopLocation;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("landline")
    @Expose
    private String landline;
    /**
     * "1" client, "0" enquiry.
     */
    @SerializedName("client_type")
    @Expose
    private String client_type;
    /**
     * Latitude as text; parse it before using it as a number, and expect null when the reply
     * leaves it out.
     */
    @SerializedName("lat")
    @Expose
    private String lat;
    /**
     * Named longitude because the JSON key is the Java keyword long, which cannot be a field name.
     */
    @SerializedName("long")
    @Expose
    private String longitude;
    @SerializedName("machine_id")
    @Expose
    private String machineId;
    /**
     * Registration date exactly as the reply sends it; no format is checked here.
     */
    @SerializedName("reg_date")
    @Expose
    private String regDate;
    /**
     * Paths under the server's root: front, back, profile; read as plain strings.
     */
    @SerializedName("id_proof")
    @Expose
    private RealmList<String> idProof;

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

    public String getShoppName() {
        return shoppName;
    }

    public void setShoppName(String shoppName) {
        this.shoppName = shoppName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getShopLocation() {
        return shopLocation;
    }

    public void setShopLocation(String shopLocation) {
        this.shopLocation = shopLocation;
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

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getClient_type() {
        return client_type;
    }

    public void setClient_type(String client_type) {
        this.client_type = client_type;
    }

    public String getLat() {
        return lat;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getRegDate() {
        return regDate;
    }

    public void setRegDate(String regDate) {
        this.regDate = regDate;
    }

    /**
     * Once the object is managed, this list belongs to Realm and may only be changed inside a
     * write transaction.
     */
    public RealmList<String> getIdProof() {
        return idProof;
    }

    /**
     * On a managed object this setter, like the others, must run inside a Realm write transaction.
     */
    public void setIdProof(RealmList<String> idProof) {
        this.idProof = idProof;
    }

}
