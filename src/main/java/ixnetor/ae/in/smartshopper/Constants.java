/*
 * Holds shared string constants: key names, three category codes, a visibility flag, an image
 * folder path and two user-facing error messages. Fields without final, such as id, AuthToken and
 * INTIME, can be reassigned at runtime by any code in the program.
 */
package ixnetor.ae.in.smartshopper;

public class Constants {
    public static String id = "id";
    public static String isLoggedIn = "isloggedin";
    public static String isFirst = "isfirst";
    public static String isTracking = "tracking";
    public static String isLocationChanges = "locationChanged";
    public static final String USERNAME = "username";
    public static final String USERID = "userid";
    /**
     * Begins and ends with a slash, so a base directory and a file name can be joined around it
     * with no extra separator.
     */
    public static String imagePath ="/Smartshopper/files/";
    public static final String LASTDATE = "lastdate";
    public static final String DELIVERDCOUNT = "deliveredCount";
    public static final String PENDINGCOUNT = "pendingCount";
    public static final String TODAY="today";
    public static final String TODAYCOUNT = "todayCount";
    public static final String CARTID = "cartID";
    public static final String TRIPID = "tripId";
    public static final String MOBILENO = "mobile";
    public static final String CATEGORYID = "categoryid";
    /**
     * The three category codes are the strings "1", "2" and "3", not numbers, so they must be
     * compared as strings.
     */
    public static final String CATEGORYID1 = "1";
    public static final String CATEGORYID2 = "2";
    public static final String CATEGORYID3 = "3";
    public static final String SKU = "sku";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String CLIENTID = "clientId";
    public static String AuthToken = "AuthToken";
    /**
     * Has the same value as CATEGORYID1, so the value alone cannot tell the two constants apart.
     */
    public static final String VISIBLE = "1";
    public static final String ORDERID = "orderid";
    public static final String CURRENTORDERID = "currentOrderId";
    public static final String CURRENTINDEX = "currentIndex";
    public static final String CURRENTORDER = "curretorder";
    public static final String SOMTHING_WENT_WRONG = "Somthing went wrong from Server Side";
    public static final String SERVERTIMEOUT = "Server Timeout";
    public static final String FCMTOKEN = "fcmtoken";
    public static final String NOTIFICATION = "notification";
    public static String INTIME = "intime";
    public static final String CHECKIN ="CheckIn";
}
