/*
 * Holds one trip record that Gson fills from a JSON response and that Realm can also store and
 * read back, so the same instance serves for parsing and for the local database. Each field is
 * bound to a JSON key through @SerializedName, and each accessor only reads or writes its field
 * with no conversion or checking. Amounts, quantities and stock figures are kept as the strings
 * received, so any arithmetic on them has to parse them first.
 */
package ixnetor.ae.in.smartshopper.response.mytrip;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class TripList extends RealmObject {

    /**
     * Kept as the raw JSON string; no parsing or format check happens here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Realm primary key, so a stored record with the same id is treated as the same row rather
     * than a new one. Realm rejects changing the primary key of an object it already manages, so
     * setId is only usable before the object is stored.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("product_fill")
    @Expose
    private String productFill;
    /**
     * Money values arrive as text: a value such as "12.50" must go through something like
     * Double.parseDouble before use, and that call throws on null or on an empty string.
     */
    @SerializedName("collected_amt")
    @Expose
    private String collectedAmt;
    @SerializedName("total_collection")
    @Expose
    private String totalCollection;
    @SerializedName("deduct")
    @Expose
    private String deduct;
    @SerializedName("opening_stock")
    @Expose
    private String openingStock;
    @SerializedName("count_by")
    @Expose
    private String countBy;
    @SerializedName("subtotal")
    @Expose
    private String subtotal;
    @SerializedName("profit_share")
    @Expose
    private String profitShare;
    @SerializedName("profit_share_amt")
    @Expose
    private String profitShareAmt;
    @SerializedName("deposit_amt")
    @Expose
    private String depositAmt;
    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * Bound to the JSON key "shopp_name" exactly as spelled; renaming the Java field is harmless,
     * but changing the annotation string breaks the mapping.
     */
    @SerializedName("shopp_name")
    @Expose
    private String shoppName;
    /**
     * The underscore spelling carries into getMachine_id and setMachine_id and into the Realm
     * field name used in queries.
     */
    @SerializedName("machine_id")
    @Expose
    private String machine_id;
    @SerializedName("sold_quantity")
    @Expose
    private String sold_quantity;
    @SerializedName("product_weight")
    @Expose
    private String productWeight;
    /**
     * Boxed Boolean, so a response without "latest_trip" leaves it null, and unboxing it directly
     * in a condition would throw a NullPointerException.
     */
    @SerializedName("latest_trip")
    @Expose
    private Boolean latestTrip;

    /**
     * On a Realm-managed instance, the accessors go through Realm's generated proxy and read the
     * database. They must be called on the thread that owns the Realm, and only while the object
     * has not been deleted.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductFill() {
        return productFill;
    }

    public void setProductFill(String productFill) {
        this.productFill = productFill;
    }

    public String getCollectedAmt() {
        return collectedAmt;
    }

    public void setCollectedAmt(String collectedAmt) {
        this.collectedAmt = collectedAmt;
    }

    public String getTotalCollection() {
        return totalCollection;
    }

    public void setTotalCollection(String totalCollection) {
        this.totalCollection = totalCollection;
    }

    public String getDeduct() {
        return deduct;
    }

    public void setDeduct(String deduct) {
        this.deduct = deduct;
    }

    public String getOpeningStock() {
        return openingStock;
    }

    public void setOpeningStock(String openingStock) {
        this.openingStock = openingStock;
    }

    public String getCountBy() {
        return countBy;
    }

    public void setCountBy(String countBy) {
        this.countBy = countBy;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getProfitShare() {
        return profitShare;
    }

    public void setProfitShare(String profitShare) {
        this.profitShare = profitShare;
    }

    public String getProfitShareAmt() {
        return profitShareAmt;
    }

    public void setProfitShareAmt(String profitShareAmt) {
        this.profitShareAmt = profitShareAmt;
    }

    public String getDepositAmt() {
        return depositAmt;
    }

    public void setDepositAmt(String depositAmt) {
        this.depositAmt = depositAmt;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShoppName() {
        return shoppName;
    }

    public void setShoppName(String shoppName) {
        this.shoppName = shoppName;
    }

    public String getMachine_id() {
        return machine_id;
    }

    public void setMachine_id(String machine_id) {
        this.machine_id = machine_id;
    }

    public String getSold_quantity() {
        return sold_quantity;
    }

    public void setSold_quantity(String sold_quantity) {
        this.sold_quantity = sold_quantity;
    }

    public String getProductWeight() {
        return productWeight;
    }

    public void setProductWeight(String productWeight) {
        this.productWeight = productWeight;
    }

    public Boolean getLatestTrip() {
        return latestTrip;
    }

    public void setLatestTrip(Boolean latestTrip) {
        this.latestTrip = latestTrip;
    }

}
