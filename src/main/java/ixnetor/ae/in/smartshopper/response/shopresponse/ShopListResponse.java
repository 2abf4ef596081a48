/*
 * Gson target for the shop list reply: status, message and ShopList rows, each read from the JSON
 * key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.shopresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the client shops.
 */
public class ShopListResponse {

    /**
     * Boxed; null if the key is missing.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no shop_list key, so check before iterating.
     */
    @SerializedName("shop_list")
    @Expose
    private List<ShopList> shopList = null;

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

    public List<ShopList> getShopList() {
        return shopList;
    }

    public void setShopList(List<ShopList> shopList) {
        this.shopList = shopList;
    }

}
