/*
 * Wraps a single String in a Realm-persisted object, reached through getString and setString.
 */
package ixnetor.ae.in.smartshopper;

import io.realm.RealmObject;
import io.realm.annotations.RealmClass;

@RealmClass
public class  RealmString extends RealmObject {
    public String value;

    /**
     * Realm requires a public no-argument constructor.
     */
    public RealmString(){

    }

    public RealmString(String string){
        this.value = string;
    }

    public String getString(){
        return value;
    }

    public void setString(String s){
        this.value = s;
    }
}
