/*
 * Gson target for the trip list reply: status, message and TripList rows, each read from the JSON
 * key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.mytrip;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the user's trips, newest first.
 */
public class MyTripResponse {

    /**
     * Boxed, so it may be null.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * The list keeps the JSON array's order; null when the trip_list key is missing.
     */
    @SerializedName("trip_list")
    @Expose
    private List<TripList> tripList = null;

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

    public List<TripList> getTripList() {
        return tripList;
    }

    public void setTripList(List<TripList> tripList) {
        this.tripList = tripList;
    }

}
