/*
 * Gson target for the notification list reply: status, message and NotificationList rows, each
 * read from the JSON key in its SerializedName.
 */
package ixnetor.ae.in.smartshopper.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply listing the user's notifications.
 */
public class NotificationResponse {

    @SerializedName("status")
    @Expose
    private Boolean status;
    /**
     * Server text from the message key, beside the status flag.
     */
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Null when the reply has no notification_list key, empty when it sends an empty array.
     */
    @SerializedName("notification_list")
    @Expose
    private List<NotificationList> notificationList = null;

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

    public List<NotificationList> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationList> notificationList) {
        this.notificationList = notificationList;
    }

}
