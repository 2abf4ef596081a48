/*
 * Holds one product, with its name, weight and rate as strings. Gson fills it from JSON, and Realm
 * stores it keyed by id. The accessors pass values through unchanged.
 */
package ixnetor.ae.in.smartshopper.response.productresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ProductList extends RealmObject {

    /**
     * Realm primary key: a product arriving again with the same id maps to the existing row
     * instead of adding a duplicate.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private String id;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("weight")
    @Expose
    private String weight;

    /**
     * The rate accessors come before their field; field order in the class has no effect on Gson
     * or Realm mapping.
     */
    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    /**
     * The price is kept as text, so it must be parsed before any calculation.
     */
    @SerializedName("rate")
    @Expose
    private String rate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

}
