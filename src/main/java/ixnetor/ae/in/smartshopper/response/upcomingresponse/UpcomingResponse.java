/*
 * Gson-bound reply holding a status flag, a message and the upcoming visits, each element of
 * "upcoming_list" mapped into an UpcomingList.
 */
package ixnetor.ae.in.smartshopper.response.upcomingresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing upcoming visits.
 */
public class UpcomingResponse {

    /**
     * Boxed Boolean: a reply without "status" leaves it null, and unboxing it would throw.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Stays null when the reply has no "upcoming_list" key, so callers must check before
     * iterating.
     */
    @SerializedName("upcoming_list")
    @Expose
    private List<UpcomingList> upcomingList = null;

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

    public List<UpcomingList> getUpcomingList() {
        return upcomingList;
    }

    public void setUpcomingList(List<UpcomingList> upcomingList) {
        this.upcomingList = upcomingList;
    }

}
