/*
 * Collects a shop client's details and sends them to the server as a multipart form, either
 * creating a new client or updating an existing one. The form holds the names, shop address and
 * location, phone numbers, email, client type, two ID images and a profile photo. When the
 * activity is started with a non-empty "clientId" extra, it first fetches that client, fills the
 * form, and switches the submit button to update. Image picks and the place picker return through
 * onActivityResult, which stores file paths and coordinates in fields that the submit methods read
 * later. The latitude and longitude strings are shared by the GPS fix, the fetched record, the
 * place picker, the map and the upload.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.GPSTracker;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientResponse;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreate can hand the map back to
 * onMapReady.
 */
public class NewClientActivity extends AppCompatActivity implements OnMapReadyCallback {

    /**
     * Stays null until onMapReady runs, which is why getClientDetails checks it before drawing.
     */
    private GoogleMap gMap;
    /**
     * Request code for the place picker started from the location field; onActivityResult compares
     * against it to recognise the picker's answer.
     */
    private static final int AUTO_COMP_REQ_CODE = 865;
    /**
     * The camera and gallery codes come in pairs, one pair per image slot (profile, ID front, ID
     * back). All six must differ, because onActivityResult uses them alone to decide which path
     * field and which view the result belongs to.
     */
    private static final int REQUEST_IMAGE_CAPTURE_PROFILE = 789;
    private static final int REQUEST_IMAGE_CAPTURE_GOVTFRONT = 951;
    private static final int REQUEST_IMAGE_CAPTURE_GOVTBACK = 9531;
    private static final int GALLERY_PROFILE = 456;
    private static final int GALLERY_GOVTFRONT = 753;
    private static final int GALLERY_GOVTBACK = 7532;
    /**
     * Key under which the MapView's own saved state is nested inside the activity's state;
     * onCreate reads it and onSaveInstanceState writes it.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";


    /**
     * Its label changes to "Update" when the screen opens an existing client.
     */
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.shopname)
    EditText mallName;
    @BindView(R.id.shopaddress)
    EditText shopAddress;
    @BindView(R.id.fullname)
    EditText fullname;
    @BindView(R.id.landline)
    EditText landline;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.email)
    EditText email;
    /**
     * Filled either from the place picker's address or from the fetched record, and must be
     * non-empty before submit proceeds.
     */
    @BindView(R.id.shoplocation)
    TextView shopLocation;

    /**
     * The two radio buttons become the client_type form value: "1" for this one and "0" for
     * enquiry.
     */
    @BindView(R.id.newclient)
    RadioButton newClient;
    @BindView(R.id.enquiry)
    RadioButton enquiry;

    @BindView(R.id.machinetype)
    TextView machineType;
    @BindView(R.id.machinecolor)
    TextView machineColor;
    @BindView(R.id.openingstock)
    TextView openinigStock;
    /**
     * Hidden or shown by the fetched record's machine flag; tapping it opens the machine list for
     * clientId.
     */
    @BindView(R.id.clientmachine)
    TextView clientMachine;


    @BindView(R.id.mapView)
    MapView mapView;

    @BindView(R.id.govtfront)
    CircleImageView govtFrontImage;

    @BindView(R.id.govtback)
    CircleImageView govtBackImage;

    @BindView(R.id.picture)
    ImageView profileImage;

    @BindView(R.id.machineid)
    Spinner machineId;

    /**
     * Sent as machine_id by addNewClient; it starts empty.
     */
    String machineid = "";

    /**
     * Each path is set to a fresh target file just before the pick dialog opens, and is replaced
     * by the resolved gallery path if the person picks from the gallery. An empty value means no
     * image, and both upload methods skip it.
     */
    String frontGovtpath = "";
    String backGovtpath = "";
    String profilePath = "";

    /**
     * Coordinates kept as strings; "" means unknown. They are parsed with Double.parseDouble only
     * after a non-empty check, except in the place picker branch, where they were just produced
     * from doubles.
     */
    String latitude = "";
    String longitude = "";
    Location location;
    GPSTracker gps;

    Realm realm;

    /**
     * Set only when a non-empty clientId extra arrives; the submit handler uses it to choose
     * between updateClient and addNewClient.
     */
    boolean isUpdate=false;

    /**
     * Sent to the server as the client key on update and passed to the machine list screen.
     */
    String clientId="";

    /**
     * These three layouts are the tap targets that start image picking for the profile, ID back
     * and ID front slots.
     */
    @BindView(R.id.profile)
    RelativeLayout profileLinear;

    @BindView(R.id.backlinear)
    RelativeLayout backGvtId;

    @BindView(R.id.frontlinear)
    RelativeLayout frontGvtId;

    /**
     * Shown around each network call and dismissed in every response and failure callback.
     */
    ProgressDialog progressBar;

    @SuppressLint("SetTextI18n")
    @TargetApi(Build.VERSION_CODES.M)
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind has to come after setContentView, because it looks up the views in the
        // layout that call inflates.
        setContentView(R.layout.activity_new_client);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ButterKnife.bind(this);
        // Initialises the Maps classes before the MapView and the camera factories below are used.
        MapsInitializer.initialize(this);

        // getSupportActionBar returns the toolbar only because setSupportActionBar ran first;
        // these calls show the title and an up arrow.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);

        realm = RealmHelper.getRealmInstance();

        // The map's state is nested under its own key, so a fresh start passes null and a
        // recreation passes back what onSaveInstanceState stored.
        Bundle mapViewBundle = null;
        if (savedInstanceState != null){
            mapViewBundle = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }

        // MapView needs its host's lifecycle calls forwarded to it, starting with onCreate.
        // getMapAsync then delivers the map later through onMapReady.
        mapView.onCreate(mapViewBundle);
        mapView.getMapAsync(this);


        // Context.getColor(int) exists only from API 23, so the status bar colour is set only on
        // those versions.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }


        // Asks for the app's runtime permissions before GPS and storage are used below.
        AppUtils.checkAndRequestPermissions(this);

        gps = new GPSTracker(NewClientActivity.this);
        // check if GPS enabled
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gps.showSettingsAlert();
        }
        // check if a location can be obtained
        if (gps.canGetLocation()) {

            // A non-null fix is stored both in the fields, which the map and upload use, and in
            // shared preferences under "latitude" and "longitude". A null fix leaves both strings
            // empty.
            location = gps.getLocation();

            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                SharedPreferenceHelper.getInstance(getApplicationContext()).putString("latitude",latitude);
                SharedPreferenceHelper.getInstance(getApplicationContext()).putString("longitude",longitude);



            }
        } else {
            gps.showSettingsAlert();
        }


        shopLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = null;
                try {
                    // build declares Google Play services exceptions; any exception is printed and
                    // leaves intent null.
                    intent = new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                            .build(NewClientActivity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The place picker's result comes back through onActivityResult under
                // AUTO_COMP_REQ_CODE; when no picker could be built, nothing is started.
                if (intent != null) {
                    startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                }

            }
        });




        // The checks run in order and stop at the first failure, which marks only that field. For
        // example, with both the name and the mall empty, only the name shows an error.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                if (TextUtils.isEmpty(fullname.getText().toString())) {
                    fullname.setError("Enter Full Name ");
                } else if (TextUtils.isEmpty(mallName.getText().toString())) {
                    mallName.setError("Enter mall Name  ");
                } else if (TextUtils.isEmpty(shopLocation.getText().toString())) {
                    shopLocation.setError("Enter shopLocation  ");
                } else if (mobile.getText().length()!=12) {
                    mobile.setError("Enter valid mobile");
                }
                else if (TextUtils.isEmpty(landline.getText().toString())) {
                    landline.setError("Enter landline  ");
                }
                else {

                    // a missing location only prompts for GPS settings, it does not block the submit
                    if (latitude.equals("")) {
                        gps.showSettingsAlert();
                    }
                    if (longitude.equals("")) {
                        gps.showSettingsAlert();
                    }

                    // Email is optional: an empty value passes, and only a non-empty one must
                    // satisfy AppUtils.isValidMail. On a bad email, nothing is sent.
                    String mail = email.getText().toString().trim();
                    if (!mail.equals("") && !AppUtils.isValidMail(mail,email)) {
                        email.setError("Enter valid email");
                    } else if (isUpdate){
                        updateClient();
                    } else {
                        addNewClient();
                    }

                }
            }
        });



       frontGvtId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Builds the folder path by joining the external storage root with
                // Constants.imagePath, and creates the folders when they are missing.
                File mediaStorage = new File(Environment.getExternalStorageDirectory() + Constants.imagePath);
                if (!mediaStorage.exists()) {
                    mediaStorage.mkdirs();
                }

                // The millisecond timestamp prefix gives each capture its own file name, so a
                // second capture of the same slot does not overwrite the first. This path is where
                // the camera is told to write.
                frontGovtpath = mediaStorage.getAbsolutePath() + "/" + System.currentTimeMillis() + "govtfront.jpg";


                // Passes the gallery code, the camera code and the target path, so either result
                // can be routed back to the ID front slot in onActivityResult.
                AppUtils.startPickImageDialog(NewClientActivity.GALLERY_GOVTFRONT, NewClientActivity.REQUEST_IMAGE_CAPTURE_GOVTFRONT, frontGovtpath, NewClientActivity.this);


            }
        });

        // Created here, before the edit-mode block at the end of onCreate, because
        // getClientDetails calls progressBar.show() at once. Being non-cancelable, the dialog
        // stays until a callback dismisses it.
        progressBar = new ProgressDialog(this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);


        backGvtId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                File mediaStorage = new File(Environment.getExternalStorageDirectory() + Constants.imagePath);
                if (!mediaStorage.exists()) {
                    mediaStorage.mkdirs();
                }
                // Same scheme as the front ID: a timestamped file in the app's image folder, then
                // the pick dialog with the back-slot codes.
                backGovtpath = mediaStorage.getAbsolutePath() + "/" + System.currentTimeMillis() + "govtback.jpg";
                AppUtils.startPickImageDialog(NewClientActivity.GALLERY_GOVTBACK, NewClientActivity.REQUEST_IMAGE_CAPTURE_GOVTBACK, backGovtpath, NewClientActivity.this);

            }
        });

        clientMachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Passes the current clientId, which is "" for a new client and the fetched id in
                // edit mode.
                Intent intent = new Intent(NewClientActivity.this, ClientMachineListActicity.class);
                intent.putExtra("clientId",clientId);
                startActivity(intent);
            }
        });

        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                File mediaStorage = new File(Environment.getExternalStorageDirectory() + Constants.imagePath);
                if (!mediaStorage.exists()) {
                    mediaStorage.mkdirs();
                }
                // Profile target file, built the same way as the ID images.
                profilePath = mediaStorage.getAbsolutePath() + "/" + System.currentTimeMillis() + "prfile.jpg";
                AppUtils.startPickImageDialog(NewClientActivity.GALLERY_PROFILE, NewClientActivity.REQUEST_IMAGE_CAPTURE_PROFILE, profilePath, NewClientActivity.this);


            }
        });


        // getString returns null when the key is absent; the check below treats null and "" alike,
        // so such a start stays in create mode.
        Bundle b=getIntent().getExtras();
        if (b!=null){
            clientId=b.getString("clientId");

            if(clientId!= null && !clientId.equals("")){

                // The fetch runs asynchronously, so the form fills in after onCreate returns,
                // while isUpdate and the button label are set right away.
                getClientDetails(clientId);
                isUpdate=true;

            }

            if (isUpdate){
                submit.setText("Update");
            }

        }

    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Reuses a nested bundle if one exists, otherwise creates and registers one, then lets the
        // MapView write its state into it under the key onCreate reads.
        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }
        mapView.onSaveInstanceState(mapViewBundle);
    }
    /**
     * Each of these overrides forwards the matching activity lifecycle event to the MapView, which
     * relies on them to start, pause, free and release its resources.
     */
    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }


    /**
     * Posts client_id with the stored auth token and fills the form from the first entry of the
     * reply. Retrofit delivers enqueue callbacks on the main thread, so the views can be updated
     * directly.
     */
    public void getClientDetails(String clientId){

        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", clientId);

        Call<ClientResponse> call = RestClient.get().getClientDetails(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), params);

        call.enqueue(new Callback<ClientResponse>() {
            @Override
            public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {

                // The body is read before the status code is checked, and the dialog is dismissed
                // before any branch runs.
                ClientResponse clientResponse = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {
                    if (clientResponse.getStatus()) {

                        if (clientResponse.getClientDetails().size()>0){

                            shopAddress.setText(clientResponse.getClientDetails().get(0).getShopAddress());
                            fullname.setText(clientResponse.getClientDetails().get(0).getName());
                            email.setText(clientResponse.getClientDetails().get(0).getEmail());
                            mallName.setText(clientResponse.getClientDetails().get(0).getShoppName());
                            mobile.setText(clientResponse.getClientDetails().get(0).getMobile());
                            landline.setText(clientResponse.getClientDetails().get(0).getLandline());
                            shopLocation.setText(clientResponse.getClientDetails().get(0).getShopLocation());
                            // The server's coordinates replace the GPS fix taken in onCreate, so a
                            // later submit sends them unless the place picker changes them.
                            latitude = clientResponse.getClientDetails().get(0).getLat();
                            longitude = clientResponse.getClientDetails().get(0).getLongitude();

                            // "0" selects enquiry and leaves both buttons clickable. Any other
                            // value selects new client and locks both buttons, so the type cannot
                            // be switched back from this screen.
                            if(clientResponse.getClientDetails().get(0).getClient_type().equals("0")){

                                enquiry.setChecked(true);
                                newClient.setChecked(false);

                            } else {

                                newClient.setChecked(true);
                                newClient.setClickable(false);
                                enquiry.setChecked(false);
                                enquiry.setClickable(false);
                            }

                            // The map may not be ready yet; onMapReady then marks these
                            // coordinates.
                            if (gMap != null) {
                                gMap.clear();

                                gMap.getUiSettings().setZoomControlsEnabled(true);
                                // A minimum zoom of 16 keeps the map at street level. The camera
                                // below zooms to 20 with bearing 90, so the view faces east, and
                                // animates over 2000 ms.
                                gMap.setMinZoomPreference(16.0f);

                                if (!(latitude.equals("")) && !(longitude.equals(""))) {

                                    LatLng shopLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

                                    gMap.addMarker(new MarkerOptions().position(shopLatLng).title("Your Here"));


                                    CameraPosition cameraPosition = new CameraPosition.Builder()
                                            .target(shopLatLng)
                                            .zoom(20)
                                            .bearing(90)
                                            .build();
                                    gMap.animateCamera(
                                            CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
                                    gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                                }
                            }

                            // The response's machine flag decides whether the machine list button
                            // is offered.
                            if(clientResponse.getMachine()){

                                clientMachine.setVisibility(View.VISIBLE);


                            } else {

                                clientMachine.setVisibility(View.GONE);

                            }



                            if (clientResponse.getClientDetails().size()>0){

                              // idProof is read by position: index 0 is the front ID, 1 is the
                              // back ID, and 2 is the profile picture; each is loaded only when
                              // present.
                              if (clientResponse.getClientDetails().get(0).getIdProof().size()>0){
                                  Glide.with(getApplicationContext()).load(RestClient.base_image_url+clientResponse.getClientDetails().get(0).getIdProof().get(0)).into(govtFrontImage);
                              }
                              // The ID views are made visible even when no image URL came back;
                              // the profile view is shown only when its image exists.
                              govtFrontImage.setVisibility(View.VISIBLE);

                              if (clientResponse.getClientDetails().get(0).getIdProof().size()>1){
                                  Glide.with(getApplicationContext()).load(RestClient.base_image_url+clientResponse.getClientDetails().get(0).getIdProof().get(1)).into(govtBackImage);
                              }
                              govtBackImage.setVisibility(View.VISIBLE);


                              if (clientResponse.getClientDetails().get(0).getIdProof().size()>2){
                                  Glide.with(getApplicationContext()).load(RestClient.base_image_url+clientResponse.getClientDetails().get(0).getIdProof().get(2)).into(profileImage);
                                  profileImage.setVisibility(View.VISIBLE);
                              }
                            }



                        } else {
                            // A successful status with an empty client list counts as a server
                            // error.
                            Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                                    .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                                    .show();
                        }
                    }
                } else {

                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                            .show();
                }
            }


            @Override
            public void onFailure(Call<ClientResponse> call, Throwable t) {
                t.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
                progressBar.dismiss();


            }
        });


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Makes the toolbar's up arrow behave exactly like the back button; returning true marks
        // the event handled.
        onBackPressed();
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored, and the path fields keep whatever target or earlier value
        // they held. Camera codes reuse the path set before launch; gallery codes replace it with
        // the path resolved from the returned Uri.
        if (resultCode == RESULT_OK) {
            if (requestCode == NewClientActivity.REQUEST_IMAGE_CAPTURE_PROFILE) {
                if (profilePath != null) {
                    File imgFile = new File(profilePath);
                    setImageFromPath(profileImage, imgFile.getPath());
                }

            } else if (requestCode == NewClientActivity.GALLERY_PROFILE) {
                Uri uri = data.getData();


                // When the Uri cannot be resolved, getPath returns "". setImageFromPath then hides
                // the view, and the upload methods skip the empty path.
                profilePath = getPath(getApplicationContext(), uri);
                setImageFromPath(profileImage, profilePath);

            }  else if (requestCode == NewClientActivity.REQUEST_IMAGE_CAPTURE_GOVTFRONT) {
                if (frontGovtpath != null) {
                    File imgFile = new File(frontGovtpath);
                    setImageFromPath(govtFrontImage, imgFile.getPath());
                }
            } else if (requestCode == NewClientActivity.GALLERY_GOVTFRONT) {
                Uri uri = data.getData();

                frontGovtpath = getPath(getApplicationContext(), uri);
                setImageFromPath(govtFrontImage, frontGovtpath);

            } else if (requestCode == NewClientActivity.REQUEST_IMAGE_CAPTURE_GOVTBACK) {

                if (backGovtpath != null) {
                    File imgFile = new File(backGovtpath);
                    setImageFromPath(govtBackImage, imgFile.getPath());
                }
            } else if (requestCode == NewClientActivity.GALLERY_GOVTBACK) {
                Uri uri = data.getData();

                backGovtpath = getPath(getApplicationContext(), uri);
                setImageFromPath(govtBackImage, backGovtpath);

            } else if (requestCode == AUTO_COMP_REQ_CODE) {

                // Reads the chosen place from the result Intent; its LatLng becomes the coordinate
                // strings and its address the location text.
                Place place = PlaceAutocomplete.getPlace(this, data);

                LatLng queriedLocation = place.getLatLng();

                latitude = String.valueOf(queriedLocation.latitude);
                longitude = String.valueOf(queriedLocation.longitude);

                shopLocation.setText(place.getAddress());

                // Clears the earlier marker so only the newly picked place is marked, then applies
                // the same zoom and camera settings as the other map paths.
                gMap.clear();

                gMap.getUiSettings().setZoomControlsEnabled(true);
                gMap.setMinZoomPreference(16.0f);

                LatLng shopLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

                gMap.addMarker(new MarkerOptions().position(shopLatLng).title("Your Here"));


                CameraPosition cameraPosition = new CameraPosition.Builder()
                        .target(shopLatLng)
                        .zoom(20)
                        .bearing(90)
                        .build();
                gMap.animateCamera(
                        CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
                gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
            }

        }
    }


    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column and reading the
     * first row; the cursor is closed either way.
     */
    private String getPath(Context context, Uri uri) {
        String selectedImagePath = null;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndexOrThrow(filePathColumn[0]);
                selectedImagePath = cursor.getString(columnIndex);
            }
            cursor.close();
        }

        // With no cursor, no row or a null column value, the result is "" and a toast is shown. An
        // empty string, rather than null, keeps the callers' equals checks working.
        if (selectedImagePath == null) {
            selectedImagePath = "";
            Toast.makeText(getApplicationContext(), "Sorry your records is not created", Toast.LENGTH_LONG).show();
        }
        return selectedImagePath;
    }

    /**
     * An empty path hides the view, and so does a path whose file no longer exists. Otherwise a
     * camera file is recompressed, then the file is shown downsampled.
     */
    private void setImageFromPath(ImageView imgView, String imagePath) {

        // TextUtils.isEmpty already covers null and "", so the second condition adds nothing;
        // either way the view is hidden.
        if (TextUtils.isEmpty(imagePath) || imagePath.equals("")) {

            imgView.setVisibility(View.GONE);
        } else {
            File imgFile = new File(imagePath);
            if (imgFile.exists()) {
                // The camera's photo, in this app's folder, is re-encoded in place as JPEG at
                // quality 80 to keep the upload small; a gallery pick is the person's own photo
                // and stays as it is. Any failure, such as an undecodable file, is only logged,
                // and the preview below still runs.
                if (new File(Environment.getExternalStorageDirectory() + Constants.imagePath).equals(imgFile.getParentFile())) {
                    try {
                        Bitmap bmp = BitmapFactory.decodeFile(imgFile.getPath());
                        try (FileOutputStream out = new FileOutputStream(imgFile)) {
                            // Overwrites the original file, so the upload later sends the
                            // recompressed JPEG.
                            bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                    } catch (Throwable t) {
                        Log.e("ERROR", "Error compressing file." + t.toString());
                        t.printStackTrace();
                    }
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inSampleSize 8 decodes every eighth pixel in each direction. A 4000x3000 photo
                // becomes 500x375, one sixty-fourth of the pixels, which is enough for a thumbnail
                // and keeps memory low.
                options.inSampleSize = 8;
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                imgView.setImageBitmap(myBitmap);
                imgView.setVisibility(View.VISIBLE);
            } else {
                imgView.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Sends the edited client as a multipart form, keyed by clientId, with the text fields,
     * coordinates, client type and any images. The result is shown as a dialog or a snackbar.
     */
    public void updateClient(){

        progressBar.show();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);

        builder.addFormDataPart("clienttid", clientId);
        builder.addFormDataPart("name", fullname.getText().toString());
        builder.addFormDataPart("shopp_name", mallName.getText().toString());
        builder.addFormDataPart("shop_address", shopAddress.getText().toString());
        builder.addFormDataPart("shop_location", shopLocation.getText().toString());
        builder.addFormDataPart("mobile", mobile.getText().toString());
        builder.addFormDataPart("email", email.getText().toString());
        builder.addFormDataPart("landline", landline.getText().toString());
        // The coordinates are sent whenever they are non-null, so an unknown location goes out as
        // an empty string.
        if (latitude != null) {
            builder.addFormDataPart("lat", latitude);
        }

        if (longitude != null) {
            builder.addFormDataPart("long", longitude);
        }


        // With neither button checked, no client_type part is sent; with one checked, exactly one
        // value is sent.
        if (newClient.isChecked()) {
            builder.addFormDataPart("client_type", "1");
        }

        if (enquiry.isChecked()) {
            builder.addFormDataPart("client_type", "0");
        }

        // Images are gathered in a fixed order (ID front, ID back, profile) and sent under the
        // same uploadFile[] name. With only the back and profile set, for example, two parts are
        // sent, in that order.
        List<String> paths = new ArrayList<>();
        if (frontGovtpath != null && !frontGovtpath.equals("")) {
            paths.add(frontGovtpath);
        }

        if (backGovtpath != null && !backGovtpath.equals("")) {
            paths.add(backGovtpath);
        }

        if (profilePath != null && !profilePath.equals("")) {
            paths.add(profilePath);
        }

        for (int i = 0; i < paths.size(); i++) {
            File imgFile = new File(paths.get(i));
            // A path whose file no longer exists is dropped without a message.
            if (imgFile.exists()) {
                builder.addFormDataPart("uploadFile[]", imgFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
            }
        }
        MultipartBody multipartBody = builder.build();

        // The app's Response type is written out in full because retrofit2.Response is imported
        // under the same simple name.
        Call<ixnetor.ae.in.smartshopper.response.Response> call = RestClient.get().updateClient(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), multipartBody);
        call.enqueue(new Callback<ixnetor.ae.in.smartshopper.response.Response>() {
            @Override
            public void onResponse(@NonNull Call<ixnetor.ae.in.smartshopper.response.Response> call, @NonNull Response<ixnetor.ae.in.smartshopper.response.Response> response) {

                ixnetor.ae.in.smartshopper.response.Response res = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {

                    // A true status shows a dialog titled with the server's message, and its OK
                    // button leaves the screen. A false status shows that message in a snackbar
                    // and keeps the form.
                    if (res.getStatus()) {

                        new AlertDialog.Builder(NewClientActivity.this)
                                .setIcon(R.drawable.logo)
                                .setTitle(res.getMessage())
                                .setMessage("Successfully")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                })
                                .show();


                    } else {
                        Snackbar.make(findViewById(android.R.id.content), res.getMessage(), Snackbar.LENGTH_LONG)
                                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                                .show();
                    }
                } else {

                    // Any HTTP status other than 200 gets the same generic server message.
                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                            .show();
                }
            }


            @Override
            public void onFailure(@NonNull Call<ixnetor.ae.in.smartshopper.response.Response> call, @NonNull Throwable t) {
                // Network errors and timeouts land here; the form stays filled so the person can
                // submit again.
                t.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
                progressBar.dismiss();


            }
        });

    }


    /**
     * Creating a client sends the two ID images as uploadFile[] parts and the profile separately
     * as "picture". As in the update path, a path whose file is missing is skipped.
     */
    public void addNewClient() {
        // Shows the progress dialog before the form is built; every callback below dismisses it.
        progressBar.show();

        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // A new client has no id yet, so no client key part is sent; machine_id is sent instead.
        builder.addFormDataPart("name", fullname.getText().toString());
        builder.addFormDataPart("shopp_name", mallName.getText().toString());
        builder.addFormDataPart("shop_address", shopAddress.getText().toString());
        builder.addFormDataPart("shop_location", shopLocation.getText().toString());
        builder.addFormDataPart("mobile", mobile.getText().toString());
        builder.addFormDataPart("email", email.getText().toString());
        builder.addFormDataPart("landline", landline.getText().toString());
        builder.addFormDataPart("machine_id", machineid);
        if (newClient.isChecked()) {
            builder.addFormDataPart("client_type", "1");
        }

        if (enquiry.isChecked()) {
            builder.addFormDataPart("client_type", "0");
        }

        // The coordinates come from the GPS fix or the place picker; an unknown location is sent
        // as an empty string.
        if (latitude != null) {
            builder.addFormDataPart("lat", latitude);
        }

        if (longitude != null) {
            builder.addFormDataPart("long", longitude);
        }

        List<String> paths = new ArrayList<>();
        if (frontGovtpath != null && !frontGovtpath.equals("")) {
            paths.add(frontGovtpath);
        }
        if (backGovtpath != null && !backGovtpath.equals("")) {
            paths.add(backGovtpath);
        }

        // Only files that still exist are attached, each under its own file name.
        for (int i = 0; i < paths.size(); i++) {
            File imgFile = new File(paths.get(i));
            if (imgFile.exists()) {
                builder.addFormDataPart("uploadFile[]", imgFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
            }
        }

        if (profilePath != null && !profilePath.equals("") && new File(profilePath).exists()) {
            File imgFile = new File(profilePath);
            builder.addFormDataPart("picture", imgFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), imgFile));
        }


        MultipartBody multipartBody = builder.build();

        // The same callback handling as updateClient follows: a dialog on success, the server's
        // message on a false status, and a generic snackbar on a non-200 code or a failure.
        Call<ixnetor.ae.in.smartshopper.response.Response> call = RestClient.get().addNewClient(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), multipartBody);
        call.enqueue(new Callback<ixnetor.ae.in.smartshopper.response.Response>() {
            @Override
            public void onResponse(@NonNull Call<ixnetor.ae.in.smartshopper.response.Response> call, @NonNull Response<ixnetor.ae.in.smartshopper.response.Response> response) {

                ixnetor.ae.in.smartshopper.response.Response res = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {

                    // On success, the dialog's OK button closes this screen through onBackPressed.
                    if (res.getStatus()) {

                        new AlertDialog.Builder(NewClientActivity.this)
                                .setIcon(R.drawable.logo)
                                .setTitle(res.getMessage())
                                .setMessage("Successfully")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                })
                                .show();


                    } else {
                        Snackbar.make(findViewById(android.R.id.content), res.getMessage(), Snackbar.LENGTH_LONG)
                                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                                .show();
                    }
                } else {

                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                            .show();
                }
            }


            @Override
            public void onFailure(@NonNull Call<ixnetor.ae.in.smartshopper.response.Response> call, @NonNull Throwable t) {
                // The progress dialog is dismissed after the snackbar, so the screen becomes
                // usable again even when the request never reached the server.
                t.printStackTrace();
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                        .show();
                progressBar.dismiss();


            }
        });

    }


    @Override
    public void onMapReady(GoogleMap googleMap) {

        // Storing the map here lets getClientDetails and the place picker draw on it from now on.
        gMap = googleMap;

        // Clears any earlier drawing, then applies the same zoom settings as the other map paths.
        gMap.clear();

        gMap.getUiSettings().setZoomControlsEnabled(true);
        gMap.setMinZoomPreference(16.0f);

        // no marker until a location is known
        if (!(latitude.equals("")) && !(longitude.equals(""))) {

            // Uses whichever coordinates are known when the map arrives: the GPS fix from
            // onCreate, or the fetched record if the fetch finished first.
            LatLng shopLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

            gMap.addMarker(new MarkerOptions().position(shopLatLng).title("Your Here"));


            // Zoom 20 and bearing 90, animated over 2000 ms, match the camera used by the fetch
            // and the place picker.
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(shopLatLng)
                    .zoom(20)
                    .bearing(90)
                    .build();
            gMap.animateCamera(
                    CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);
            gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }
    }

}
