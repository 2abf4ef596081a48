package ixnetor.ae.in.smartshopper.data;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Patterns;
import android.widget.EditText;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Small helpers shared by the screens: permissions, network check, form checks and image picking.
 */
public class AppUtils {

    /**
     * This request code comes back to the activity's onRequestPermissionsResult.
     */
    public static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 1;
    /**
     * Must equal the FileProvider authority declared in the manifest; otherwise getUriForFile
     * throws.
     */
    private static final String AUTHORITY = "ixnetor.ae.in.smartshopper.provider";

    /**
     * Asks in one request for each permission the app uses that is not granted yet.
     */
    public static void checkAndRequestPermissions(Activity activity) {
        String[] permissions = {
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        List<String> listPermissionsNeeded = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions still missing are asked for. When all are granted, no dialog is
            // shown and no result callback arrives.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
            }
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Returns at once; the user's answer arrives later in the activity.
            ActivityCompat.requestPermissions(activity,
                    listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                    REQUEST_ID_MULTIPLE_PERMISSIONS);
        }
    }

    /**
     * True when a network is connected; otherwise tells the user so and returns false.
     */
    public static boolean isNetworkConnectionAvailable(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when there is no network at all.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }
        // The dialog is built on the given activity, so this must run on the UI thread.
        new AlertDialog.Builder(activity)
                .setTitle("No internet Connection")
                .setMessage("Please check your internet connection and try again")
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
        return false;
    }

    /**
     * A mobile number is twelve digits (country code and number), as the client form checks.
     */
    public static boolean isValidMobile(String phone) {
        // Exactly 12 ASCII digits: "123456789012" passes, while a leading "+", spaces or 11 digits
        // fail.
        return phone != null && phone.matches("[0-9]{12}");
    }

    /**
     * Checks the email address; on failure the field shows the error.
     */
    public static boolean isValidMail(String email, EditText editText) {
        // email must not be null. A passing check leaves any earlier error on the field as it is.
        if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            editText.setError("Enter valid email");
            return false;
        }
        return true;
    }

    /**
     * Lets the user take a photo into path or pick one from the gallery; the result comes back
     * to activity under cameraCode or galleryCode.
     */
    public static void startPickImageDialog(final int galleryCode, final int cameraCode, final String path, final Activity activity) {
        final CharSequence[] items = {"Camera", "Gallery"};
        new AlertDialog.Builder(activity)
                .setTitle("Select Image")
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Index 0 is "Camera", following the order of items.
                        if (which == 0) {
                            File file = new File(path);
                            File parent = file.getParentFile();
                            // The camera app writes straight to path, so its folder has to exist
                            // first.
                            if (parent != null && !parent.exists()) {
                                parent.mkdirs();
                            }
                            Uri uri = FileProvider.getUriForFile(activity, AUTHORITY, file);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            // This grant is what lets the camera app write to our URI.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            // With EXTRA_OUTPUT set, the photo lands at path, and the result
                            // intent may carry no data.
                            activity.startActivityForResult(intent, cameraCode);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // setType alone would clear the data URI, so both are set together.
                            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            activity.startActivityForResult(intent, galleryCode);
                        }
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
