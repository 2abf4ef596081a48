/*
 * Lists the user's invoices and lets each one be downloaded as a PDF, saved to external storage,
 * opened and printed. The list is fed from a local Realm table: getInvoicesList fetches from the
 * server and replaces the table in one transaction, and the async query's change listener pushes
 * the new rows into the adapter and toggles the empty-state label. Typed searches go to the server
 * and fill the adapter directly, bypassing Realm, until the query is cleared or the table next
 * changes. Both downloads stream the body to disk in a background task, then return to the UI
 * thread to show a dialog and start printing. The saved path passes between these steps through
 * the shared filepath field.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintJob;
import android.print.PrintManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.HashMap;
import java.util.Objects;

import ixnetor.ae.in.smartshopper.Constants;
import ixnetor.ae.in.smartshopper.MyApplication;
import ixnetor.ae.in.smartshopper.PdfDocumentAdapter;
import ixnetor.ae.in.smartshopper.PrintJobMonitorService;
import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.InvoiceAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.invoiceresponse.Invoices;
import ixnetor.ae.in.smartshopper.response.invoiceresponse.InvoicesResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InvoiceFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    InvoiceAdapter adapter;
    SwipeRefreshLayout swipeRefreshLayout;
    SearchView searchView;
    LinearLayoutManager linearLayoutManager;
    Realm realm;
    /**
     * Live async query over the whole Invoices table; it is replaced when the search box is
     * cleared, so its listener has to be moved to the new object.
     */
    RealmResults<Invoices> invoices;
    /**
     * Holds the invoice looked up after a download so the anonymous transaction class can reach
     * it.
     */
    Invoices invoice;
    /**
     * Path of the most recently written PDF; set by writeResponseBodyToDisk and read later by the
     * UI-thread runnables and by ViewPdfListener.
     */
    String filepath;

    /**
     * Empty-state label, bound by ButterKnife and shown when the current list has no rows.
     */
    @BindView(R.id.data)
    TextView data;

    ProgressDialog progressBar;

    /**
     * Obtained once in onCreateView and used by print to submit jobs.
     */
    private PrintManager mgr;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static InvoiceFragment newInstance() {
        InvoiceFragment fragment = new InvoiceFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_invoice, container, false);
        // Binds only the annotated data field; the other views are looked up by hand below.
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.recycler);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        searchView = view.findViewById(R.id.searchView);

        // Realm has to be open before the queries below run against it.
        realm = RealmHelper.getRealmInstance();

        // One non-cancelable, indeterminate dialog shared by both downloads; it is shown before
        // each request and dismissed in either callback.
        progressBar = new ProgressDialog(getActivity());
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);

        // requireNonNull throws if the fragment is not attached to an activity at this point.
        mgr = (PrintManager) Objects.requireNonNull(getActivity()).getSystemService(Context.PRINT_SERVICE);

        // The async query returns at once with no rows; results arrive later through the change
        // listener on this thread, after onCreateView has returned, so adapter (assigned further
        // down) is set by the time onChange runs.
        invoices = realm.where(Invoices.class).findAllAsync();

        invoices.addChangeListener(new RealmChangeListener<RealmResults<Invoices>>() {
            @Override
            public void onChange(RealmResults<Invoices> invoicesList) {
                adapter.setData(invoicesList);
                recyclerView.setAdapter(adapter);
                // An empty table shows the data label instead of an empty list.
                if (invoicesList.size()==0){
                    data.setVisibility(View.VISIBLE);
                }else {
                    data.setVisibility(View.GONE);
                }
            }
        });

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Any non-empty text, even a single character, sends a server search on each
                // keystroke; an empty string restores the Realm-backed list.
                if (!query.equals("")) {
                    search(query);
                } else {
                    // Replaces the field with a new query and listener; the earlier results
                    // object's listener is removed first, so only the new one updates the list.
                    invoices.removeAllChangeListeners();
                    invoices = realm.where(Invoices.class).findAllAsync();

                    invoices.addChangeListener(new RealmChangeListener<RealmResults<Invoices>>() {
                        @Override
                        public void onChange(RealmResults<Invoices> invoicesList) {
                            adapter.setData(invoicesList);
                            recyclerView.setAdapter(adapter);
                            if (invoicesList.size()==0){
                                data.setVisibility(View.VISIBLE);
                            }else {
                                data.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });

        AppUtils.isNetworkConnectionAvailable(getActivity());

        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerView.setHasFixedSize(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts here; getInvoicesList sets it again, and its callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);

        // Button handlers are attached only when onItemClick runs for a row, each capturing that
        // row's invoice so its trip id goes to the matching download method.
        adapter = new InvoiceAdapter(getContext(), new InvoiceAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(final Invoices invoice, View itemView) throws ParseException {
                LinearLayout download = itemView.findViewById(R.id.download);
                download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadInvoice(invoice.getTripId());
                    }
                });

                LinearLayout thermaldownload = itemView.findViewById(R.id.thermaldownload);
                thermaldownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadThermalInvoice(invoice.getTripId());
                    }
                });
            }
        });

        // Starts the server fetch; the stored rows appear through the listener above once the
        // transaction commits.
        getInvoicesList();

        return view;
    }

    /**
     * Sends the query under the key match with the saved auth token. On a 200 with a true status
     * the returned invoices go straight into the adapter without being stored, so the next change
     * to the Realm table, for example after a refresh, puts the full stored list back.
     */
    public void search(String query) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("match", query);
        RestClient.get().searchInvoices(SharedPreferenceHelper.getInstance(getActivity()).getAuthToken(), hashMap).enqueue(new Callback<InvoicesResponse>() {
            @Override
            public void onResponse(@NonNull Call<InvoicesResponse> call, @NonNull Response<InvoicesResponse> response) {
                // body() is read before the code check; for a non-200 code it is not used.
                InvoicesResponse invoicesResponse = response.body();
                if (response.code() == 200) {
                    if (invoicesResponse.getStatus()) {
                        adapter.setData(invoicesResponse.getInvoices());
                        recyclerView.setAdapter(adapter);
                        if (invoicesResponse.getInvoices().size()==0){
                            data.setVisibility(View.VISIBLE);
                        }else {
                            data.setVisibility(View.GONE);
                        }
                    } else if (getContext() != null) {
                        Toast.makeText(getContext(), "Somthing went wrong from Server Side", Toast.LENGTH_SHORT).show();
                    }
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Somthing went wrong from Server Side", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<InvoicesResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Server Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends trip_id to the invoice endpoint. On a 200 the PDF is written under the Invoices folder
     * off the main thread; then, on the UI thread, the stored invoice is marked downloaded with
     * its path, a dialog offers to view it and a print job starts. Other codes only close the
     * progress dialog.
     */
    public void downloadInvoice(String tripId) {
        progressBar.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("trip_id", tripId);
        RestClient.get().downloadInvoice(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(), hashMap).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                // Dismissed before the code check so that it closes on every response, successful
                // or not.
                progressBar.dismiss();
                if (response.code() == 200) {
                    // The body is streamed in doInBackground because network and disk I/O may not
                    // run on the main thread.
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), "Invoices");
                            // filepath is a shared field set by writeResponseBodyToDisk; the
                            // tasks run one at a time, so this one's file is taken here.
                            final String saved = filepath;
                            // A fragment that has left its activity meanwhile shows nothing more.
                            Activity activity = getActivity();
                            if (writtenToDisk && activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again on the UI thread because the fragment may
                                        // detach between posting the runnable and running it.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        File f = new File(saved);
                                        String path = f.getAbsolutePath();
                                        // The invoice is marked downloaded with its path, as
                                        // MarkDownloadedTransaction marks a bill.
                                        invoice = realm.where(Invoices.class).equalTo("tripId", tripId).findFirst();
                                        // Setters on the managed result only take effect inside a
                                        // write transaction.
                                        realm.executeTransaction(new Realm.Transaction() {
                                            @Override
                                            public void execute(@NonNull Realm realm) {
                                                invoice.setDownloaded(true);
                                                invoice.setFilepath(saved);
                                                realm.copyToRealmOrUpdate(invoice);
                                            }
                                        });
                                        // Both buttons close the dialog; View reads filepath when
                                        // it is pressed, so it opens whichever file was written
                                        // last.
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.lock)
                                                .setTitle("File downloaded Successfully")
                                                .setPositiveButton("View", new ViewPdfListener(InvoiceFragment.this))
                                                .setNegativeButton("Cancel", new NoOpListener(InvoiceFragment.this))
                                                .show();
                                        // Printing is requested right after the alert, with the
                                        // file's absolute path used both as the job name and as
                                        // the document source.
                                        print(f.getAbsolutePath(), new PdfDocumentAdapter(getContext(), path), new PrintAttributes.Builder().build());
                                    }
                                });
                            }
                            // Logged for each finished task, whether or not the write worked.
                            Log.d(MyApplication.TAG, "file download was a success? " + writtenToDisk);
                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // Only transport failures and timeouts reach here; non-200 responses go through
                // onResponse.
                t.printStackTrace();
                progressBar.dismiss();
                Toast.makeText(getActivity(), "File downloading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts PrintJobMonitorService before handing the document to PrintManager; callers ignore
     * the returned PrintJob.
     */
    private PrintJob print(String name, PrintDocumentAdapter adapter, PrintAttributes attrs) {
        getActivity().startService(new Intent(getActivity(), PrintJobMonitorService.class));

        return (mgr.print(name, adapter, attrs));
    }

    /**
     * Follows the same flow as downloadInvoice, but calls the thermal endpoint and writes to the
     * ThermalInvoices folder. Nothing is written to Realm: the file is only shown and printed.
     */
    public void downloadThermalInvoice(String tripId) {
        progressBar.show();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("trip_id", tripId);
        RestClient.get().downloaThermalInvoice(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(), hashMap).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.dismiss();
                if (response.code() == 200) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), "ThermalInvoices");
                            Activity activity = getActivity();
                            if (writtenToDisk && activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // Uses filepath as it stands when this runnable runs.
                                        File f = new File(filepath);
                                        String path = f.getAbsolutePath();
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.lock)
                                                .setTitle("File downloaded Successfully")
                                                .setPositiveButton("View", new ViewPdfListener(InvoiceFragment.this))
                                                .setNegativeButton("Cancel", new NoOpListener(InvoiceFragment.this))
                                                .show();
                                        print(f.getAbsolutePath(), new PdfDocumentAdapter(getContext(), path), new PrintAttributes.Builder().build());
                                    }
                                });
                            }
                            Log.d(MyApplication.TAG, "file download was a success? " + writtenToDisk);
                            return null;
                        }
                    }.execute();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                progressBar.dismiss();
                Toast.makeText(getActivity(), "File downloading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Streams body into a new timestamped PDF on external storage and records its path in filepath
     * before any bytes are written. Returns true once the stream is fully copied and flushed.
     * Returns false on any IOException, including one thrown while closing.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String folder) {
        try {
            // The directory is the external storage root, then Constants.imagePath, then /folder.
            File directory = new File(Environment.getExternalStorageDirectory() + Constants.imagePath + "/" + folder);

            // mkdirs also creates missing parents; its result is not checked, so a failure shows
            // up as an IOException when the output stream opens, and the method returns false.
            if (!directory.exists()) {
                directory.mkdirs();
            }

            // Example: at millisecond 1234 in folder ThermalInvoices the name is
            // 1234filename_Invoices.pdf. The fixed word Invoices is used for both folders, and the
            // millisecond prefix separates successive downloads.
            filepath = directory.getAbsolutePath() + "/" + System.currentTimeMillis() + "filename_" + "Invoices" + ".pdf";

            if (!directory.exists()) {
                directory.mkdir();
            }

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                // With a 4 KB buffer, a 10000-byte body may, for example, be copied as reads of
                // 4096, 4096 and 1808 bytes, after which read returns -1.
                byte[] fileReader = new byte[4096];

                // contentLength is -1 when the server sends no length; it is used only in the
                // progress log.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(filepath);

                while (true) {
                    int read = inputStream.read(fileReader);

                    // -1 marks the end of the stream; a shorter read is written as-is, and the
                    // loop continues.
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

    @Override
    public void onResume() {
        super.onResume();
        getInvoicesList();
    }

    /**
     * Fetches the full invoice list. On a 200 the local table is emptied and refilled in one
     * transaction, which fires the change listener with the new rows. Other codes keep the old
     * rows and show a toast.
     */
    public void getInvoicesList() {
        swipeRefreshLayout.setRefreshing(true);
        RestClient.get().getInvoices(SharedPreferenceHelper.getInstance(getContext()).getAuthToken()).enqueue(new Callback<InvoicesResponse>() {
            @Override
            public void onResponse(@NonNull Call<InvoicesResponse> call, @NonNull Response<InvoicesResponse> response) {
                // The spinner stops on every response, before the code is checked.
                swipeRefreshLayout.setRefreshing(false);
                final InvoicesResponse invoicesResponse = response.body();
                if (response.code() == 200) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            // Deleting first drops invoices the server no longer returns;
                            // copyToRealmOrUpdate then writes the returned list.
                            realm.delete(Invoices.class);
                            realm.copyToRealmOrUpdate(invoicesResponse.getInvoices());
                        }
                    });

                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Somthing went wrong from Server Side", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<InvoicesResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Server Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onRefresh() {
        getInvoicesList();
    }

}
