/*
 * Gson holder for one notification row: id, title, message, date and from_id, all kept as the text
 * the reply sends.
 */
package ixnetor.ae.in.smartshopper.response.notification;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Notification; from_id is the client it is about.
 */
public class NotificationList {

    /**
     * Read from the id key as text.
     */
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * Date as the server's text; no format is checked or parsed here.
     */
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * The field name only affects Java code: the SerializedName value is what Gson matches, so
     * renaming the field leaves parsing unchanged.
     */
    @SerializedName("from_id")
    @Expose
    private String from_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getFrom_id() {
        return from_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

}
