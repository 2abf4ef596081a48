/*
 * Realm-storable colour row filled by Gson from the id and name keys of a colour list reply.
 */
package ixnetor.ae.in.smartshopper.response.colorresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Machine colour, kept in Realm by id.
 */
public class ColorList extends RealmObject {

    /**
     * Unique per stored row; Realm rejects a plain insert of an id already present.
     */
    @PrimaryKey
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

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

}
