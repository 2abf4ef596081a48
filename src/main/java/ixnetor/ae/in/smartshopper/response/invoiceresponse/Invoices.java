package ixnetor.ae.in.smartshopper.response.invoiceresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Invoice of one trip, kept in Realm by trip id.
 */
public class Invoices extends RealmObject {

    /**
     * Primary key: a newer copy of the same trip replaces the stored row.
     */
    @PrimaryKey
    @SerializedName("trip_id")
    @Expose
    private String tripId;
    /**
     * Renaming or retyping a field of this RealmObject changes the Realm schema and needs a
     * migration.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * The date is the server's text. Sorting it as a string follows character order, not calendar
     * order.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    /**
     * Local only: set once the PDF is saved; not part of the JSON.
     */
    private boolean downloaded;
    /**
     * Local only: where the downloaded PDF was written.
     */
    private String filepath;

    public String getTripId() {
        return tripId;
    }

    /**
     * Realm refuses to change the primary key of a stored object, so set it before the object is
     * saved.
     */
    public void setTripId(String tripId) {
        this.tripId = tripId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    /**
     * A copy freshly parsed from JSON has downloaded false and filepath null. Saving it with
     * copyToRealmOrUpdate over the same trip id resets both stored values.
     */
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

}
