/*
 * Declares the backend endpoints as a Retrofit interface. A Retrofit instance supplies the
 * implementation, and each method builds a Call for a path relative to that instance's base URL.
 * Nothing is sent until the Call is executed or enqueued. Sign-up, login and forgotten-password
 * requests carry no token, and every other method takes the token as the raw Authorization header
 * value on each call. Most requests send a string map that the configured converter serializes as
 * the body. Client add and edit take a prebuilt RequestBody, and the downloads return the raw
 * ResponseBody.
 */
package ixnetor.ae.in.smartshopper.network;

import java.util.HashMap;

import ixnetor.ae.in.smartshopper.response.LoginResponse;
import ixnetor.ae.in.smartshopper.response.Response;
import ixnetor.ae.in.smartshopper.response.billing.BillingResponse;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientResponse;
import ixnetor.ae.in.smartshopper.response.colorresponse.ColorResponse;
import ixnetor.ae.in.smartshopper.response.inventoryresponse.InventoryResponse;
import ixnetor.ae.in.smartshopper.response.invoiceresponse.InvoicesResponse;
import ixnetor.ae.in.smartshopper.response.lastbillresponse.LastbillResponse;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineRespose;
import ixnetor.ae.in.smartshopper.response.mytrip.MyTripResponse;
import ixnetor.ae.in.smartshopper.response.notification.NotificationResponse;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductResponse;
import ixnetor.ae.in.smartshopper.response.productwisemachineresponse.ProductMachineResponse;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopListResponse;
import ixnetor.ae.in.smartshopper.response.sizeresponse.SizeResponse;
import ixnetor.ae.in.smartshopper.response.stockresponse.StockListResponse;
import ixnetor.ae.in.smartshopper.response.typeresponse.TypeResponse;
import ixnetor.ae.in.smartshopper.response.upcomingresponse.UpcomingResponse;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * A Call can be executed or enqueued only once, so it must be cloned to repeat a request. The
 * plain Response type serves the endpoints that return only a status and message. It also serves
 * the profit-rate, deduct-rate and opening-stock reads, each of which fills its own string field.
 * getProductMachine returns the ProductMachineResponse from the productmachineresponse package,
 * not the imported one that the size, color, type and product-wise methods use. A ResponseBody
 * from the download methods holds the open stream, and the caller must read or close it.
 */
public interface APIService {

    //register----------------
    @POST("sign_up")
    Call<Response> register(@Body HashMap<String, String> map);

    //login----------------
    @POST("do_login")
    Call<LoginResponse> signInUser(@Body HashMap<String, String> map);

    //reset password----------------
    @POST("forget_password")
    Call<Response> forgetPassword(@Body HashMap<String, String> map);

    ///change password----------------
    @POST("change_password")
    Call<Response> changePassword(@Header("Authorization") String token, @Body HashMap<String, String> map);

    //logout----------------
    @GET("logout")
    Call<Response> logout(@Header("Authorization") String token);

    //get my trip----------------
    @GET("get_trip_list")
    Call<MyTripResponse> myTrip(@Header("Authorization") String token);

    //get notification----------------
    @POST("get_user_notification")
    Call<NotificationResponse> getUserNotification(@Header("Authorization") String token, @Body HashMap<String, String> map);

    //get upcoming data----------------
    @GET("get_upcoming_list")
    Call<UpcomingResponse> getUpcomingList(@Header("Authorization") String token);

    //get type----------------
    @GET("get_type_list")
    Call<TypeResponse> getTypeList(@Header("Authorization") String token);

    //get size list----------------
    @GET("get_size_list")
    Call<SizeResponse> getSizeList(@Header("Authorization") String token);

    //get color list----------------
    @GET("get_color_list")
    Call<ColorResponse> getColorList(@Header("Authorization") String token);

    //start new trip----------------
    @POST("start_new_trip")
    Call<Response> startNewTrip(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //edit trip data----------------
    @POST("edit_trip_data")
    Call<Response> updateTrip(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //return machine----------------
    @POST("return_machine")
    Call<Response> returnMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //assiged new machine----------------
    @POST("asign_machine")
    Call<Response> assignMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //add new enquiry----------------
    @POST("add_new_enquiry")
    Call<Response> addNewEnquiry(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //add new stock----------------
    @POST("add_stock")
    Call<Response> addStock(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //add new client----------------
    @POST("add_new_client")
    Call<Response> addNewClient(@Header("Authorization") String token,@Body RequestBody body);

    //update client----------------
    @POST("edit_client_data")
    Call<Response> updateClient(@Header("Authorization") String token, @Body RequestBody body);

    //get client list----------------
    @GET("get_client_list")
    Call<ClientResponse> getClientList(@Header("Authorization") String token);

    //get shop list----------------
    @GET("get_shop_list")
    Call<ShopListResponse> getShoplist(@Header("Authorization") String token);

    //get shop details----------------
    @POST("get_shopp_details")
    Call<ClientResponse> getShopDetails(@Header("Authorization") String token, @Body HashMap<String, String> map);

    //get client details----------------
    @POST("get_client_details")
    Call<ClientResponse> getClientDetails(@Header("Authorization") String token, @Body HashMap<String, String> map);

    //get profit rate----------------
    @GET("get_profit_rate")
    Call<Response> getProfitRate(@Header("Authorization") String token);
//    get deduct rate----------------
        @GET("deduct_rate")
    Call<Response> getdeduct_rate(@Header("Authorization") String token);
// get opening stock----------------
        @GET("get_cl_stock")
    Call<Response> getOpeningStock(@Header("Authorization") String token);


    //get stock list----------------
    @POST("get_stock_list")
    Call<StockListResponse> getStockList(@Header("Authorization") String token,@Body HashMap<String, String> map);


    //get product list----------------
    @GET("get_product_list")
    Call<ProductResponse> getProductList(@Header("Authorization") String token);

    //add fcm----------------
    @POST("update_fcmtoken")
    Call<Response> updateFcm(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get client machine----------------
    @POST("get_client_wise_machine_list")
    Call<MachineRespose> getClientMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get inventory machine----------------
    @POST("get_openig_fill_by_machine")
    Call<InventoryResponse> getInventoryMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get machine list----------------
    @GET("get_machine_list")
    Call<MachineRespose> getMachine(@Header("Authorization") String token);

    //get product wise  machine----------------
    @POST("get_product_machine")
    Call<ixnetor.ae.in.smartshopper.response.productmachineresponse.ProductMachineResponse> getProductMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get size wise  machine----------------
    @POST("get_size_wise_machine")
    Call<ProductMachineResponse> getSizeWiseMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get color wise  machine----------------
    @POST("get_color_wise_machine")
    Call<ProductMachineResponse> getColorWiseMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get type wise  machine----------------
    @POST("get_color_wise_machine")
    Call<ProductMachineResponse> getTypeWiseMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get color from product wise  machine----------------
    @POST("get_product_wise_machine")
    Call<ProductMachineResponse> getColorFromProductColor(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get product wise machine----------------
    @POST("get_product_wise_machine")
    Call<ProductMachineResponse> getProductWiseMachine(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //download cp----------------
    @POST("download_cp")
    Call<ResponseBody> downloadCP(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //download thermal cpv----------------
    @POST("download_thermal_cpv_pdf\n")
    Call<ResponseBody> downloaThermalCPV(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //download thermal invoice----------------
    @POST("download_thermal_tax_invoice_pdf")
    Call<ResponseBody> downloaThermalInvoice(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //download tax invoice----------------
    @POST("download_tax_invoice")
    Call<ResponseBody> downloadInvoice(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get CPV-List    ----------------
    @GET("cp_list")
    Call<BillingResponse> getCpvList(@Header("Authorization") String token);

    //get invoices   ----------------
    @GET("invoice_list")
    Call<InvoicesResponse> getInvoices(@Header("Authorization") String token);



    //search  cpv list----------------
    @POST("search_cp_list")
    Call<BillingResponse> searchCpv(@Header("Authorization") String token, @Body HashMap<String, String> map);

    //search invoice  list----------------
    @POST("search_invoice_list")
    Call<InvoicesResponse> searchInvoices(@Header("Authorization") String token,@Body HashMap<String, String> map);

    //get last bill----------------
    @POST("last_bill")
    Call<LastbillResponse> getBilling(@Header("Authorization") String token,@Body HashMap<String, String> map);

}
