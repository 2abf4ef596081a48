package ixnetor.ae.in.smartshopper.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One machine size for the size spinner; saving a size with an id already stored replaces it.
 */
public class SizeModel extends RealmObject {

    /**
     * Sizes are keyed by id; Realm needs id values to be unique.
     */
    @PrimaryKey
    private String id;
    /**
     * The text shown in the size spinner.
     */
    private String size;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
