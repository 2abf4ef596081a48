/*
 * Runs a form for registering a shop client. It checks the typed fields, collects up to three
 * photos from the camera or the gallery, and takes the shop's coordinates from GPS, stored
 * preferences or a place search, then posts everything as one multipart request. onCreateView
 * binds the views, sets the starting latitude and longitude, starts the map and wires the click
 * handlers. Picture and place pickers return through onActivityResult, which writes the shared
 * path and coordinate fields that addNewClient later reads. The map shows a marker once it is
 * ready and again after each place pick, and the fragment forwards its lifecycle calls to it.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.GPSTracker;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.MachineAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.Response;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements OnMapReadyCallback so that getMapAsync in onCreateView hands the map back to
 * onMapReady. Every view field below is assigned by NewClientFragment_ViewBinding from the id in
 * its annotation and cleared again by its unbind.
 */
public class NewClientFragment extends Fragment implements OnMapReadyCallback {

    /**
     * Six distinct request codes, one for each slot and source, let onActivityResult tell a camera
     * result from a gallery result for the profile, ID front and ID back images.
     */
    private static final int REQUEST_IMAGE_CAPTURE_PROFILE = 789;
    private static final int REQUEST_IMAGE_CAPTURE_GOVTFRONT = 951;
    private static final int REQUEST_IMAGE_CAPTURE_GOVTBACK = 9531;
    private static final int GALLERY_PROFILE = 456;
    private static final int GALLERY_GOVTFRONT = 753;
    private static final int GALLERY_GOVTBACK = 7532;
    /**
     * Key of the nested bundle that holds only MapView state. onSaveInstanceState writes it, and
     * onCreateView unwraps it before calling mapView.onCreate.
     */
    private static final String MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey";
    /**
     * Request code for the place search that the shop location field opens.
     */
    private static final int AUTO_COMP_REQ_CODE = 865;
    @BindView(R.id.fullname)
    EditText fullname;
    @BindView(R.id.shopname)
    EditText mallName;
    @BindView(R.id.shoplocation)
    TextView shopLocation;
    @BindView(R.id.shopaddress)
    EditText shopAddress;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.mobile)
    EditText mobile;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.machineid)
    Spinner machineId;
    @BindView(R.id.frontlinear)
    RelativeLayout frontGvtId;
    @BindView(R.id.backlinear)
    RelativeLayout backGvtId;
    @BindView(R.id.profile)
    RelativeLayout profileLinear;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.picture)
    ImageView profileImage;
    @BindView(R.id.govtfront)
    CircleImageView govtFrontImage;
    @BindView(R.id.govtback)
    CircleImageView govtBackImage;
    @BindView(R.id.landline)
    EditText landline;
    @BindView(R.id.machinetype)
    TextView machineType;
    @BindView(R.id.machinecolor)
    TextView machineColor;
    @BindView(R.id.newclient)
    RadioButton newClient;
    @BindView(R.id.enquiry)
    RadioButton enquiry;
    @BindView(R.id.openingstock)
    EditText openingStock;
    Realm realm;
    /**
     * Chosen image paths, where the empty string means no image. addNewClient skips a path that is
     * empty or whose file no longer exists.
     */
    String frontGovtpath = "";
    String backGovtpath = "";
    String profilePath = "";
    /**
     * The file the camera is told to fill; it becomes a slot's path only when a photo comes back.
     */
    String cameraPath = "";
    /**
     * Coordinates kept as decimal strings, where the empty string means none is known. An empty
     * value makes onMapReady skip the map setup, and the values are sent as the lat and long
     * parts.
     */
    String latitude = "", longitude = "";
    String machineid = "";
    /**
     * Created once in onCreateView, shown when a submission starts and dismissed in both network
     * callbacks.
     */
    ProgressDialog progressBar;
    RealmResults<MachineList> machineList;
    Location location;
    MachineAdapter machineAdapter;
    GPSTracker gps;
    String address;
    /**
     * Null until onMapReady runs; the place result in onActivityResult sets up the map again
     * through it.
     */
    private GoogleMap gMap;

    /**
     * Builds the form. Coordinates are set in layers: a pair saved from an earlier fix is loaded
     * first, then a fresh GPS fix overwrites it and is saved in turn. onMapReady uses whichever
     * pair is set when the map becomes ready.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_client, container, false);
        ButterKnife.bind(this, view);
        realm = RealmHelper.getRealmInstance();
        gps = new GPSTracker(getActivity());

        // check if GPS enabled
        if (!((LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            gps.showSettingsAlert();
        }

        // Only the nested MapView bundle is passed on, matching what onSaveInstanceState stores
        // under MAP_VIEW_BUNDLE_KEY.
        if (savedInstanceState != null) {
            savedInstanceState = savedInstanceState.getBundle(MAP_VIEW_BUNDLE_KEY);
        }
        // Both keys must be present, so a saved pair is loaded only when it is complete.
        if (SharedPreferenceHelper.getInstance(getActivity()).getString("latitude") != null && SharedPreferenceHelper.getInstance(getActivity()).getString("longitude") != null) {
            latitude = SharedPreferenceHelper.getInstance(getActivity()).getString("latitude");
            longitude = SharedPreferenceHelper.getInstance(getActivity()).getString("longitude");
        }
        // mapView.onCreate has to come before getMapAsync and before the lifecycle calls forwarded
        // further down.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);


        AppUtils.checkAndRequestPermissions(getActivity());
        if (gps.canGetLocation()) {

            // A null location leaves the loaded or empty coordinates as they were.
            location = gps.getLocation();

            if (location != null) {
                latitude = String.valueOf(location.getLatitude());
                longitude = String.valueOf(location.getLongitude());
                SharedPreferenceHelper.getInstance(getActivity()).putString("latitude", latitude);
                SharedPreferenceHelper.getInstance(getActivity()).putString("longitude", longitude);
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                try {
                    geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } else {
            gps.showSettingsAlert();
        }


        // Checks the fields in order and stops at the first failure, marking only that field. For
        // example, an empty mall name together with an empty address shows only the mall name
        // error.
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fullname.getText().toString())) {
                    fullname.setError("Enter full name ");
                } else if (TextUtils.isEmpty(mallName.getText().toString())) {
                    mallName.setError("Enter mall name  ");
                } else if (TextUtils.isEmpty(shopLocation.getText().toString())) {
                    shopLocation.setError("Enter shop location  ");
                } else if (TextUtils.isEmpty(shopAddress.getText().toString())) {
                    shopAddress.setError("Enter shop address  ");
                } else if (!AppUtils.isValidMobile(mobile.getText().toString())) {
                    mobile.setError("Enter valid mobile");
                } else if (TextUtils.isEmpty(landline.getText().toString())) {
                    landline.setError("Enter landline  ");
                } else {
                    // Email is optional: an empty value passes, and a non-empty one must satisfy
                    // AppUtils.isValidMail.
                    String call_email = email.getText().toString().trim();
                    if (!call_email.equals("") && !AppUtils.isValidMail(call_email, email)) {
                        email.setError("Enter valid email");
                    } else {
                        // Empty coordinates only bring up the settings prompt; the submission
                        // below still goes out with whatever the fields hold.
                        if (latitude.equals("")) {
                            gps.showSettingsAlert();
                        }
                        if (longitude.equals("")) {
                            gps.showSettingsAlert();
                        }
                        addNewClient();
                    }
                }
            }
        });

        // Opens the full-screen place search. Its result arrives in onActivityResult under
        // AUTO_COMP_REQ_CODE and replaces the coordinates. Any exception from building or starting
        // the search is only printed.
        shopLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Intent intent =

                            new PlaceAutocomplete.IntentBuilder(PlaceAutocomplete.MODE_FULLSCREEN)
                                    .build(Objects.requireNonNull(getActivity()));
                    startActivityForResult(intent, AUTO_COMP_REQ_CODE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Each picker creates the image folder if needed and names a new file from the current
        // milliseconds plus a suffix for its slot, such as <millis>govtfront.jpg, so each capture
        // gets its own name.
        frontGvtId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File path = new File(Environment.getExternalStorageDirectory() + Constants.imagePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                cameraPath = path.getAbsolutePath() + "/" + System.currentTimeMillis() + "govtfront.jpg";
                // The gallery and camera codes passed here are the pair that onActivityResult maps
                // to the front ID slot.
                AppUtils.startPickImageDialog(GALLERY_GOVTFRONT, REQUEST_IMAGE_CAPTURE_GOVTFRONT, cameraPath, getActivity());
            }
        });


        // The dialog cannot be cancelled, so it stays up until a network callback dismisses it.
        progressBar = new ProgressDialog(getActivity());
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);

        backGvtId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File path = new File(Environment.getExternalStorageDirectory() + Constants.imagePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // Same folder and naming as the front picker, with the back ID suffix and request
                // codes.
                cameraPath = path.getAbsolutePath() + "/" + System.currentTimeMillis() + "govtback.jpg";
                AppUtils.startPickImageDialog(GALLERY_GOVTBACK, REQUEST_IMAGE_CAPTURE_GOVTBACK, cameraPath, getActivity());
            }
        });
        profileLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File path = new File(Environment.getExternalStorageDirectory() + Constants.imagePath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // Same pattern for the profile slot, and it overwrites cameraPath just as the ID
                // pickers do.
                cameraPath = path.getAbsolutePath() + "/" + System.currentTimeMillis() + "prfile.jpg";
                AppUtils.startPickImageDialog(GALLERY_PROFILE, REQUEST_IMAGE_CAPTURE_PROFILE, cameraPath, getActivity());

            }
        });
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Builds a multipart form from the current field values, the chosen images and the
     * coordinates, and posts it with the saved auth token. The progress dialog stays up until one
     * of the callbacks below runs.
     */
    public void addNewClient() {
        progressBar.show();
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // Text fields are sent as typed and are not trimmed; email may be empty because validation
        // allows that.
        builder.addFormDataPart("name", fullname.getText().toString());
        builder.addFormDataPart("shopp_name", mallName.getText().toString());
        builder.addFormDataPart("shop_address", shopAddress.getText().toString());
        builder.addFormDataPart("shop_location", shopLocation.getText().toString());
        builder.addFormDataPart("mobile", mobile.getText().toString());
        builder.addFormDataPart("email", email.getText().toString());
        builder.addFormDataPart("landline", landline.getText().toString());
        // When neither radio button is checked, no client_type part is sent. newClient sends 1 and
        // enquiry sends 0.
        if (newClient.isChecked()) {
            builder.addFormDataPart("client_type", "1");
        }
        if (enquiry.isChecked()) {
            builder.addFormDataPart("client_type", "0");
        }

        if (latitude != null) {
            builder.addFormDataPart("lat", latitude);
        }
        if (longitude != null) {
            builder.addFormDataPart("long", longitude);
        }

        ArrayList<String> fileList = new ArrayList<>();
        // Front ID then back ID under the same uploadFile[] field name; the profile photo goes as
        // "picture", as the activity's add sends it.
        if (frontGovtpath != null && !frontGovtpath.equals("")) {
            fileList.add(frontGovtpath);
        }
        if (backGovtpath != null && !backGovtpath.equals("")) {
            fileList.add(backGovtpath);
        }

        // A path whose file no longer exists is dropped without notice, so the request can carry
        // zero, one or two uploadFile[] parts.
        for (int i = 0; i < fileList.size(); i++) {
            File file = new File(fileList.get(i));
            if (file.exists()) {
                builder.addFormDataPart("uploadFile[]", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
            }
        }
        if (profilePath != null && !profilePath.equals("") && new File(profilePath).exists()) {
            File file = new File(profilePath);
            builder.addFormDataPart("picture", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
        }

        MultipartBody requestBody = builder.build();

        // The call is asynchronous: enqueue returns at once, and Retrofit delivers onResponse or
        // onFailure later on the main thread.
        RestClient.get().addNewClient(SharedPreferenceHelper.getInstance(getActivity()).getAuthToken(), requestBody).enqueue(new Callback<Response>() {
            @Override
            public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {

                Response resp = response.body();
                // Dismissed before the activity check so that the dialog never stays up after a
                // reply.
                progressBar.dismiss();
                // A form that has left its activity meanwhile shows nothing more.
                if (getActivity() == null) {
                    return;
                }

                // The body is read only for HTTP 200. Its status chooses between a dialog whose Ok
                // button leaves the form through onBackPressed and a snackbar showing the server's
                // message. Any other code shows a fixed message.
                if (response.code() == 200) {
                    if (resp.getStatus()) {
                        new AlertDialog.Builder(getActivity()).setIcon(R.drawable.logo).setTitle(resp.getMessage()).setMessage("Successfully").setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                getActivity().onBackPressed();

                            }
                        }).show();

                    } else {

                        Snackbar.make(getActivity().findViewById(android.R.id.content), resp.getMessage(), Snackbar.LENGTH_LONG).show();
                    }
                } else {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                // Covers transport errors such as timeouts; the snackbar is skipped when the
                // fragment has no activity.
                t.printStackTrace();
                if (getActivity() != null) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).show();
                }
                progressBar.dismiss();
            }
        });

    }

    /**
     * Routes a picker result by its request code. A result other than RESULT_OK changes nothing,
     * so the slot keeps its earlier image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_CAPTURE_PROFILE) {

                // Camera results read the file at the path chosen before launching the picker, not
                // anything in data; that file is now the slot's photo.
                profilePath = cameraPath;
                if (profilePath != null) {
                    File imgFile = new File(profilePath);
                    setImageFromPath(profileImage, imgFile.getPath());
                }
            } else if (requestCode == GALLERY_PROFILE) {
                // get from gallery profile photo
                Uri selectedImage = data.getData();
                // getPath returns an empty string when the URI has no file path, and
                // setImageFromPath then hides the preview, so the slot counts as empty.
                profilePath = getPath(getActivity(), selectedImage);
                setImageFromPath(profileImage, profilePath);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE_GOVTFRONT) {
                frontGovtpath = cameraPath;
                if (frontGovtpath != null) {
                    File imgFile = new File(frontGovtpath);
                    setImageFromPath(govtFrontImage, imgFile.getPath());
                }
            } else if (requestCode == GALLERY_GOVTFRONT) {
                // get from gallery gOvt Front Photo
                Uri selectedImage = data.getData();
                frontGovtpath = getPath(getActivity(), selectedImage);
                setImageFromPath(govtFrontImage, frontGovtpath);
            } else if (requestCode == REQUEST_IMAGE_CAPTURE_GOVTBACK) {
                backGovtpath = cameraPath;
                if (backGovtpath != null) {
                    File imgFile = new File(backGovtpath);
                    setImageFromPath(govtBackImage, imgFile.getPath());
                }
            } else if (requestCode == GALLERY_GOVTBACK) {
                // get from gallery gOvt Back Photo
                Uri selectedImage = data.getData();
                backGovtpath = getPath(getActivity(), selectedImage);
                setImageFromPath(govtBackImage, backGovtpath);
            } else if (requestCode == AUTO_COMP_REQ_CODE) {

                // The picked place's coordinates replace those from GPS and are what addNewClient
                // sends. Its address fills shopLocation, which satisfies that field's check.
                Place place = PlaceAutocomplete.getPlace(getActivity(), data);
                LatLng latLng = place.getLatLng();
                latitude=String.valueOf(latLng.latitude);
                longitude=String.valueOf(latLng.longitude);
                shopLocation.setText(place.getAddress());
                gMap.getUiSettings().setZoomControlsEnabled(true);
                // A minimum zoom of 16 keeps the map at zoom 16 or closer. The camera then
                // animates over 2000 ms to zoom 20 with bearing 90, which turns the map so that
                // east points up.
                gMap.setMinZoomPreference(16);
                LatLng shopLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                // Each pick adds another marker; earlier markers are not removed.
                gMap.addMarker(new MarkerOptions().position(shopLatLng).title("Your Here"));
                CameraPosition cameraPosition = CameraPosition.builder()
                        .target(shopLatLng)
                        .zoom(20f)
                        .bearing(90f)
                        .build();
                gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

                gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

            }
        }
    }


    /**
     * Turns a content URI into a file path by reading the MediaStore DATA column of the first row.
     * A null cursor, no rows or a null value all give the empty string plus a toast, so callers
     * always get a non-null string.
     */
    private String getPath(Context context, Uri uri) {
        String result = null;
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(proj[0]);
                result = cursor.getString(column_index);
            }
            cursor.close();
        }
        if (result == null) {
            result = "";
            Toast.makeText(getActivity(), "Sorry your records is not created", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Shows a downsampled preview of the file, or hides the view when the path is empty or the
     * file is missing.
     */
    private void setImageFromPath(ImageView imageView, String filename) {

        if (TextUtils.isEmpty(filename) || filename.equals("")) {
            imageView.setVisibility(View.GONE);
        } else {
            File imgFile = new File(filename);
            if (imgFile.exists()) {


                // The camera's photo, in this app's folder, is rewritten in place as JPEG at
                // quality 80 to shrink what gets uploaded; a gallery pick is the person's own
                // photo and stays as it is. Any failure is logged and the preview is still shown.
                if (new File(Environment.getExternalStorageDirectory() + Constants.imagePath).equals(imgFile.getParentFile())) {
                    try {
                        Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getPath());
                        try (FileOutputStream out = new FileOutputStream(imgFile)) {
                            myBitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                        }
                    } catch (Throwable t) {
                        Log.e("ERROR", "Error compressing file." + t.toString());
                        t.printStackTrace();
                    }
                }

                BitmapFactory.Options options = new BitmapFactory.Options();
                // An inSampleSize of 8 decodes at one eighth of each dimension, which is one
                // sixty-fourth of the pixels. A 4000 by 3000 photo becomes 500 by 375, which is
                // enough for a preview.
                options.inSampleSize = 8;

                // Decoding happens after any rewrite above, so the preview shows the recompressed
                // file.
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
                imageView.setImageBitmap(myBitmap);
                imageView.setVisibility(View.VISIBLE);

            } else {
                imageView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onMapReady(GoogleMap map) {
        // Kept for a later place result; the map is configured only when coordinates exist.
        gMap = map;
        if (!latitude.equals("") && !longitude.equals("")) {
            gMap.getUiSettings().setZoomControlsEnabled(true);
            gMap.setMinZoomPreference(16);
            // The coordinates are parsed back from their strings, which hold decimals taken from a
            // Location, a LatLng or the saved preferences.
            LatLng shopLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            gMap.addMarker(new MarkerOptions().position(shopLatLng).title("Your Here"));

            CameraPosition cameraPosition = CameraPosition.builder()
                    .target(shopLatLng)
                    .zoom(20f)
                    .bearing(90f)
                    .build();
            gMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition), 2000, null);

            gMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        }

    }

    /**
     * Reuses a nested bundle if super already stored one under the key, or else creates one, and
     * lets the MapView write its state there. onCreateView reads the same bundle back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        Bundle mapViewBundle = outState.getBundle(MAP_VIEW_BUNDLE_KEY);
        if (mapViewBundle == null) {
            mapViewBundle = new Bundle();
            outState.putBundle(MAP_VIEW_BUNDLE_KEY, mapViewBundle);
        }

        mapView.onSaveInstanceState(mapViewBundle);
    }

    /**
     * MapView needs every fragment lifecycle event forwarded to it. Resume is forwarded before
     * super and pause after it.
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

    /**
     * After onDestroy the MapView has released its resources and must not be used again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Passes the system's low-memory signal on so that the map can free its caches.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
