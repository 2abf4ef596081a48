/*
 * Lists bills (Lastbill rows) for a date range: it fetches them from the server, caches them in
 * Realm and shows them in a RecyclerView. getLastBilling runs at start, on swipe-to-refresh and
 * after each date pick. On success it replaces every cached Lastbill and feeds the adapter.
 * Clicking a row wires that row's two download buttons. Each button fetches a PDF, saves it to
 * external storage and hands it to the Android print framework. The downloads share the progress
 * dialog and the filepath field. writeResponseBodyToDisk sets filepath, and the UI-thread step
 * reads it afterwards to print and, for invoices, to record the path through lastbill and
 * MarkDownloadedTransaction.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.MyApplication;
import ixnetor.ae.in.smartshopper.PdfDocumentAdapter;
import ixnetor.ae.in.smartshopper.PrintJobMonitorService;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.LastBillAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.lastbillresponse.Lastbill;
import ixnetor.ae.in.smartshopper.response.lastbillresponse.LastbillResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BillingActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.recycler)
    RecyclerView recyclerView;

    LinearLayoutManager linearLayoutManager;

    LastBillAdapter adapter;
    /** Held here, so the results and their listener live as long as the screen. */
    RealmResults<Lastbill> lastbilllist;
    Realm realm;
    /**
     * Shown only when the last successful response held no bills, and hidden otherwise.
     */
    @BindView(R.id.data)
    TextView data;
    ProgressDialog progressBar;
    /**
     * Path of the most recently started PDF write. It is set on the AsyncTask thread and read on
     * the UI thread once the write has returned true.
     */
    String filepath;
    /**
     * Both date pickers open at this value, which this class only reads, so they start at the
     * moment the screen was created.
     */
    Calendar dateSelected = Calendar.getInstance();
    /**
     * The bill matched by trip id just before MarkDownloadedTransaction runs, which reads it from
     * this field.
     */
    Lastbill lastbill;

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.startdate)
    TextView startDate;
    @BindView(R.id.lastdate)
    TextView lastDate;

    private PrintManager mgr;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_billing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Binding must follow setContentView, because the bound views come from that layout, and
        // must precede the next line, which needs swipeRefreshLayout.
        ButterKnife.bind(this);
        AppUtils.checkAndRequestPermissions(BillingActivity.this);
        AppUtils.isNetworkConnectionAvailable(BillingActivity.this);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner stays on until a getLastBilling callback turns it off.
        swipeRefreshLayout.setRefreshing(true);
        realm = RealmHelper.getRealmInstance();
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        mgr = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        // The listener does not download anything itself. Each row click attaches click handlers
        // to that row's two download views, and the captured bill supplies the trip id they send.
        adapter = new LastBillAdapter(getApplicationContext(), new LastBillAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(final Lastbill bill, final View view) throws ParseException {
                LinearLayout download = view.findViewById(R.id.download);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadInvoice(bill.getTripId());
                    }
                });
                LinearLayout thermaldownload = view.findViewById(R.id.thermaldownload);
                thermaldownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadThermalCPV(bill.getTripId());
                    }


                });

            }
        });
        // An async query starts out empty. The listener fires once it loads and again after each
        // change, such as the delete-and-copy transaction in getLastBilling.
        lastbilllist = realm.where(Lastbill.class).findAllAsync();
        lastbilllist.addChangeListener(new RealmChangeListener<RealmResults<Lastbill>>() {
            @Override
            public void onChange(@NonNull RealmResults<Lastbill> lastbillRealmResults) {

                // Rebinding here keeps the list in step with the Realm cache even when the change
                // came from somewhere other than getLastBilling.
                adapter.setData(lastbillRealmResults);
                recyclerView.setAdapter(adapter);


            }
        });

        // A single non-cancelable dialog is shared by both downloads. It is shown when a request
        // starts and dismissed in its response or failure callback.
        progressBar = new ProgressDialog(BillingActivity.this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = BillingActivity.this.getWindow();
            // setStatusBarColor only takes effect while the window draws the system bar
            // backgrounds, so the flag is added first.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));
        }
        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This is the same Calendar object as dateSelected, not a copy.
                Calendar mcurrentDate = dateSelected;
                DatePickerDialog mDatePicker = new DatePickerDialog(BillingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        // DatePicker months are zero-based, hence the +1. Day 5 with selectedmonth
                        // 2 gives "5-3-" followed by the year, with no zero padding. This string
                        // is sent to the server as is.
                        String dateupdated = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;
                        startDate.setText(dateupdated);
                        // The request reads the text of both date views, so picking only one date
                        // still sends the other view's current text.
                        getLastBilling();

                    }
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));

                mDatePicker.show();
            }
        });

        lastDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar mcurrentDate = dateSelected;
                DatePickerDialog mDatePicker = new DatePickerDialog(BillingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    public void onDateSet(DatePicker datepicker, int selectedyear, int selectedmonth, int selectedday) {

                        String dateupdated = selectedday + "-" + (selectedmonth + 1) + "-" + selectedyear;
                        // This is the same format as the start date, here sent as the "to"
                        // parameter.
                        lastDate.setText(dateupdated);
                        getLastBilling();

                    }
                }, mcurrentDate.get(Calendar.YEAR), mcurrentDate.get(Calendar.MONTH), mcurrentDate.get(Calendar.DAY_OF_MONTH));

                mDatePicker.show();
            }
        });

        getLastBilling();
    }


    /**
     * Requests the thermal-format voucher PDF for one trip and prints it. Unlike downloadInvoice,
     * it does not mark the cached bill as downloaded. A non-200 response only dismisses the
     * dialog, with no message.
     */
    public void downloadThermalCPV(String tripId) {
        progressBar.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", tripId);
        Call<ResponseBody> call = RestClient.get().
                downloaThermalCPV(SharedPreferenceHelper.getInstance(getApplicationContext()).
                        getAuthToken(), param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onResponse(@NonNull final Call<ResponseBody> call, final Response<ResponseBody> response) {
                // The dialog closes before the file is written, so the disk write runs with no
                // progress shown.
                progressBar.dismiss();
                if (response.code() == 200) {
                    // Retrofit on Android delivers callbacks on the main thread, so copying the
                    // body to disk is moved to a background task.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean downloadedToDisk = writeResponseBodyToDisk(response.body(), "ThermalCPV");
                            if (downloadedToDisk) {
                                // Printing must start on the UI thread. It reads filepath, which
                                // writeResponseBodyToDisk set moments before on this task's
                                // thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(filepath);
                                        print(file.getAbsolutePath(), new PdfDocumentAdapter(getApplicationContext(),
                                                file.getAbsolutePath()), new PrintAttributes.Builder().build());
                                    }
                                });
                            }

                            Log.d(MyApplication.TAG, "file download was a success? " + downloadedToDisk);

                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Reached on network errors or when the call cannot complete; HTTP error codes go
                // to onResponse instead.
                t.printStackTrace();
                progressBar.dismiss();
                Toast.makeText(getApplicationContext(), "File downloading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Requests the voucher PDF for one trip. After it is saved, the matching cached bill is marked
     * downloaded with its file path, a confirmation dialog appears, and the file is sent to print.
     */
    public void downloadInvoice(String tripId) {
        progressBar.show();
        HashMap<String, String> param = new HashMap<>();
        param.put("trip_id", tripId);
        Call<ResponseBody> call = RestClient.get().
                downloadCP(SharedPreferenceHelper.getInstance(getApplicationContext()).
                        getAuthToken(), param);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            @SuppressLint("StaticFieldLeak")
            public void onResponse(@NonNull Call<ResponseBody> call, final Response<ResponseBody> response) {
                progressBar.dismiss();
                if (response.code() == 200) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean downloadedToDisk = writeResponseBodyToDisk(response.body(), "CPV");
                            if (downloadedToDisk) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        File file = new File(filepath);
                                        // Stored in the field because MarkDownloadedTransaction
                                        // reads owner.lastbill, not an argument.
                                        lastbill = realm.where(Lastbill.class).equalTo("tripId", tripId).findFirst();
                                        // Runs synchronously on the UI thread's Realm, so the bill
                                        // is updated before the dialog and print job start.
                                        realm.executeTransaction(new MarkDownloadedTransaction(BillingActivity.this));
                                        new AlertDialog.Builder(BillingActivity.this)
                                                .setIcon(R.drawable.lock)
                                                .setTitle("File downloaded Successfully")
                                                .setPositiveButton("Ok", new IgnoreClickListener(BillingActivity.this))
                                                .show();
                                        // The print dialog opens along with the confirmation
                                        // dialog.
                                        print(file.getAbsolutePath(), new PdfDocumentAdapter(getApplicationContext(),
                                                file.getAbsolutePath()), new PrintAttributes.Builder().build());
                                    }
                                });
                            }

                            Log.d(MyApplication.TAG, "file download was a success? " + downloadedToDisk);
                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                progressBar.dismiss();
                Toast.makeText(getApplicationContext(), "File downloading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts the monitor service first so it exists while the job is queued; jobName is the print
     * job name.
     */
    private PrintJob print(String jobName, PrintDocumentAdapter printAdapter, PrintAttributes attributes) {

        startService(new Intent(getApplicationContext(), PrintJobMonitorService.class));

        // Both callers discard the returned job.
        return (mgr.print(jobName, printAdapter, attributes));
    }

    /**
     * Streams the body into a new PDF file and records its path in filepath. It returns true only
     * when the whole body was copied, and false on any IOException, including failing to create
     * the file or close a stream.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String folderName) {
        try {
            // The folder is external storage plus Constants.imagePath plus folderName, so the two
            // download kinds land in separate folders.
            File directory = new File(Environment.getExternalStorageDirectory() + Constants.imagePath + "/" + folderName);
            // The name is the current millisecond count, then folderName, then "_cash.pdf". At
            // 1000 ms with "CPV" this gives ".../CPV/1000CPV_cash.pdf". filepath is set before any
            // byte is written.
            filepath = directory.getAbsolutePath() + "/" + System.currentTimeMillis() + folderName + "_cash.pdf";

            if (!directory.exists()) {
                // The mkdirs result is not checked. If the folder still does not exist, opening
                // the FileOutputStream throws and the method returns false.
                directory.mkdirs();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                // OkHttp reports -1 when the length is unknown. The value is only logged.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(filepath);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // read returns -1 at end of stream, which is the only way out of the loop.
                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(MyApplication.TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                e.printStackTrace();

                return false;
            } finally {
                // If closing a stream throws, that IOException replaces the pending true or false
                // and is caught by the outer handler, so the method returns false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        }
    }

    /**
     * Sends the text of the two date views as "from" and "to". The adapter and cache change only
     * on HTTP 200 with a true status. A false status just stops the spinner.
     */
    public void getLastBilling() {
        swipeRefreshLayout.setRefreshing(true);
        HashMap<String, String> param = new HashMap<>();
        param.put("from", startDate.getText().toString());
        param.put("to", lastDate.getText().toString());
        Call<LastbillResponse> call = RestClient.get().
                getBilling(SharedPreferenceHelper.getInstance(getApplicationContext()).
                        getAuthToken(), param);
        call.enqueue(new Callback<LastbillResponse>() {
            @Override
            public void onResponse(Call<LastbillResponse> call, Response<LastbillResponse> response) {
                final LastbillResponse lastbillResponse = response.body();
                // The spinner stops for every response, whatever its code.
                swipeRefreshLayout.setRefreshing(false);
                if (response.code() == 200) {
                    if (lastbillResponse.getStatus()) {
                        // Deleting and copying in one transaction leaves the cache holding exactly
                        // the server's list. Cached rows from an earlier range or download state
                        // do not survive.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.delete(Lastbill.class);
                                realm.copyToRealmOrUpdate(lastbillResponse.getCashPayementVouchers());
                            }
                        });
                        // The adapter gets the response list directly, and the Realm change
                        // listener rebinds it again once the transaction is applied.
                        adapter.setData(lastbillResponse.getCashPayementVouchers());
                        recyclerView.setAdapter(adapter);
                        // With zero bills, the data view appears in place of the empty list.
                        if (lastbillResponse.getCashPayementVouchers().size() == 0) {
                            data.setVisibility(View.VISIBLE);
                        } else {
                            data.setVisibility(View.GONE);
                        }
                    }


                } else {
                    // Any non-200 code lands here, with a generic message.
                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                }

            }

            @Override
            public void onFailure(Call<LastbillResponse> call, Throwable t) {
                t.printStackTrace();
                // Failures such as timeouts stop the spinner and show this message.
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                swipeRefreshLayout.setRefreshing(false);

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's Up arrow behaves like the Back key.
        onBackPressed();
        return true;
    }

    @Override
    public void onRefresh() {
        // Swipe-to-refresh refetches using whatever dates the two views currently show.
        getLastBilling();
    }
}
