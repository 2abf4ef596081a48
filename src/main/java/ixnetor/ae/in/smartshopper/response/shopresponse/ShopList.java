/*
 * Holds one shop: its id, name, machine id and address. Gson fills it from JSON, and Realm
 * persists it. Each accessor reads or writes one field directly.
 */
package ixnetor.ae.in.smartshopper.response.shopresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ShopList extends RealmObject {
    /**
     * Realm primary key, so each stored shop id appears once and a repeated id refers to the same
     * row.
     */
    @SerializedName("id")
    @Expose
    @PrimaryKey
    private String id;
    /**
     * The JSON key "shopp_name" differs from the field name. Gson binds through the annotation,
     * but Realm queries must use the field name "name".
     */
    @SerializedName("shopp_name")
    @Expose
    private String name;
    @SerializedName("machine_id")
    @Expose
    private String machineId;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;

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

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }


}
