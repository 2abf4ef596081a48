/*
 * Realm-storable machine type row filled by Gson from the id and type keys.
 */
package ixnetor.ae.in.smartshopper.response.typeresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Machine type, kept in Realm by id.
 */
public class TypeList extends RealmObject {

    /**
     * Unique per stored row; Realm rejects a plain insert of an id already present.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    /**
     * Display text of the type, read from the type key.
     */
    @SerializedName("type")
    @Expose
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

}
