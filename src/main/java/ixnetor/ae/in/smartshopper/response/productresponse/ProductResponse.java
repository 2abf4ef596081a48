/*
 * Gson target for the product list reply: status, message and ProductList rows, each read from the
 * JSON key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.productresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing products.
 */
public class ProductResponse {

    /**
     * Boxed; unboxing a missing value throws.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Text from the message key; may be null.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when product_list is absent; an empty array gives an empty list.
     */
    @SerializedName("product_list")
    @Expose
    private List<ProductList> productList = null;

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

    public List<ProductList> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductList> productList) {
        this.productList = productList;
    }

}
