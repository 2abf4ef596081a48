/*
 * Lists cash payment vouchers from a Realm cache and from the server, searches them on the server,
 * and downloads one voucher's PDF to external storage for viewing and printing. onCreateView wires
 * the views, builds the shared progress dialog and print manager, starts getCpvList, and attaches
 * a Realm change listener so the list redraws from the cache. getCpvList replaces the whole cached
 * voucher table with the server list and also shows that list at once. A non-empty search query
 * swaps the adapter's data for server results, and clearing the query returns to the cache. Each
 * download enqueues a request and then writes the body off the main thread with
 * writeResponseBodyToDisk, which sets the shared filepath field that the later dialog, print and
 * open steps read.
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
import ixnetor.ae.in.smartshopper.adapter.BillingAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.billing.BillingResponse;
import ixnetor.ae.in.smartshopper.response.billing.CashPayementVoucher;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CashFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{
    /**
     * The arguments bundle is empty, so every instance starts the same way and all state comes
     * from onCreateView.
     */
    public static CashFragment newInstance() {
        CashFragment fragment = new CashFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Shown whenever the list currently on screen has no vouchers and hidden otherwise;
     * ButterKnife fills it in onCreateView.
     */
    @BindView(R.id.data)
    TextView data;
    BillingAdapter adapter;
    RecyclerView recyclerView;
    Realm realm;
    /**
     * Set by DownloadSuccessRunnable to the cached voucher of the trip just downloaded, then
     * changed and saved in DownloadSuccessTransaction.
     */
    CashPayementVoucher cashPayementVoucher;
    /**
     * Path of the most recent file that writeResponseBodyToDisk named; each call replaces it, and
     * the notice, open and print steps read whatever value it holds when they run.
     */
    String filepath;
    SwipeRefreshLayout swipeRefreshLayout;
    SearchView searchView;
    /**
     * Live async query over every cached voucher; its change listener redraws the list whenever
     * the cache changes, for example after getCpvList's transaction commits.
     */
    RealmResults<CashPayementVoucher> cashPayementVouchers;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cash, container, false);
        // Binding must happen before any listener below touches data.
        ButterKnife.bind(this, view);
        recyclerView = view.findViewById(R.id.recycler);
        swipeRefreshLayout = view.findViewById(R.id.swipe);
        searchView=view.findViewById(R.id.searchView);
        realm = RealmHelper.getRealmInstance();
        // Its result is not read, so loading below goes ahead whether or not a connection is
        // found.
        AppUtils.isNetworkConnectionAvailable(getActivity());
        linearLayoutManager = new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // requireNonNull throws here if the fragment has no activity; the manager is kept for
        // print.
        mgr = (PrintManager) Objects.requireNonNull(getActivity()).getSystemService(Context.PRINT_SERVICE);
        // One non-cancelable, indeterminate dialog is shared by both downloads: each request shows
        // it and each response or failure callback dismisses it.
        progressBar = new ProgressDialog(getActivity());
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);
        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner starts now; only getCpvList's callbacks turn it off.
        swipeRefreshLayout.setRefreshing(true);
        // Each onItemClick call sets the listeners of that item view's two download buttons, so
        // they act on the trip id of the voucher that was passed in.
        adapter=new BillingAdapter(getContext(), new BillingAdapter.OnItemClickListner() {
            @Override
            public void onItemClick(CashPayementVoucher voucher, View view) throws ParseException {
                LinearLayout dwn=view.findViewById(R.id.download);
                dwn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadInvoice(voucher.getTripId());
                    }
                });
                LinearLayout tdwn=view.findViewById(R.id.thermaldownload);
                tdwn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        downloadThermalCPV(voucher.getTripId());
                    }
                });
            }
        });
        // The server fetch starts before the cache listener below is added, so the list first
        // shows either the server result or the cache, whichever arrives first.
        getCpvList();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Any non-empty text, even one character, sends a new server search on each
                // change; empty text goes back to the cache.
                if (!s.equals("")) {
                    search(s);
                }
                else
                {
                    // Every clear of the query replaces the results object and its listener; the
                    // earlier one's listener is removed first.
                    cashPayementVouchers.removeAllChangeListeners();
                    // A fresh async query is needed because search results replaced the adapter's
                    // data, and the new listener redraws from the cache once it loads.
                    cashPayementVouchers = realm.where(CashPayementVoucher.class).findAllAsync();
                    cashPayementVouchers.addChangeListener(new RealmChangeListener<RealmResults<CashPayementVoucher>>() {
                        @Override
                        public void onChange(RealmResults<CashPayementVoucher> cashPayementVouchers) {
                            adapter.setData(cashPayementVouchers);
                            recyclerView.setAdapter(adapter);
                            if (cashPayementVouchers.size()==0)
                            {
                                data.setVisibility(View.VISIBLE);
                            }
                            else {
                                data.setVisibility(View.GONE);
                            }
                        }
                    });
                }
                return false;
            }
        });
        // findAllAsync returns at once with empty results; the listener runs when the query has
        // loaded and again after each change to cached vouchers.
        cashPayementVouchers = realm.where(CashPayementVoucher.class).findAllAsync();
        cashPayementVouchers.addChangeListener(new RealmChangeListener<RealmResults<CashPayementVoucher>>() {
            @Override
            public void onChange(RealmResults<CashPayementVoucher> cashPayementVouchers) {
                adapter.setData(cashPayementVouchers);
                // Setting the adapter again on every change makes the RecyclerView rebuild its
                // item views from the new data.
                recyclerView.setAdapter(adapter);
                if (cashPayementVouchers.size()==0)
                {
                    data.setVisibility(View.VISIBLE);
                }
                else {
                    data.setVisibility(View.GONE);
                }
            }
        });
        return view;
    }

    /**
     * Sends the query as the match parameter with the stored auth token. On status 200 the adapter
     * shows the server's result list instead of the cache, any other status changes nothing, and a
     * failure is only logged.
     */
    public void search(String match)
    {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("match",match);
        RestClient.get().searchCpv(SharedPreferenceHelper.getInstance(getActivity()).getAuthToken(), params).enqueue(new Callback<BillingResponse>() {
            @Override
            public void onResponse(@NonNull Call<BillingResponse> call, @NonNull Response<BillingResponse> response) {
                BillingResponse billingResponse = response.body();
                if (response.code() == 200) {
                    adapter.setData(billingResponse.getCashPayementVouchers());
                    recyclerView.setAdapter(adapter);
                    if (billingResponse.getCashPayementVouchers().size()==0)
                    {
                        data.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        data.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<BillingResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }
    /**
     * Requests the PDF for one trip id; on status 200 the body goes to DownloadedCashVoucherTask,
     * which writes it under the CPV folder and then marks the cached voucher.
     */
    public void downloadInvoice(final String tripId) {
        progressBar.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("trip_id", tripId);
        RestClient.get().downloadCP(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(), params).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
                // Dismissed before the status check, so the dialog closes on every response,
                // including non-200 ones that show no message.
                progressBar.dismiss();
                if (response.code() == 200) {
                    // Writing runs off the main thread; marking the voucher, the notice and the
                    // print go back to it (DownloadSuccessRunnable).
                    new DownloadedCashVoucherTask(CashFragment.this, response, tripId).execute();
                }

            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                t.printStackTrace();
                progressBar.dismiss();
                // Only network or conversion failures reach here; an error status from the server
                // goes to onResponse instead.
                Toast.makeText(getActivity(), "File downloading failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Starts PrintJobMonitorService and then hands the document to the system print manager.
     * Callers pass the file's absolute path as the job name and default print attributes.
     */
    PrintJob print(String jobName, PrintDocumentAdapter documentAdapter,
                           PrintAttributes attributes) {
        getActivity().startService(new Intent(getActivity(), PrintJobMonitorService.class));

        return (mgr.print(jobName, documentAdapter, attributes));
    }

    /**
     * Follows the same request flow as downloadInvoice for the thermal layout and writes under the
     * ThermalCPV folder. Its inline task shows the notice and prints but does not mark the cached
     * voucher as downloaded.
     */
    public void downloadThermalCPV(final String tripId) {
        progressBar.show();
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("trip_id", tripId);
        RestClient.get().downloaThermalCPV(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(), params).enqueue(new Callback<ResponseBody>() {
            @SuppressLint("StaticFieldLeak")
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, Response<ResponseBody> response) {
                progressBar.dismiss();
                if (response.code() == 200) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // Runs on the AsyncTask worker thread because the body streams from
                            // the network while it is written.
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), "ThermalCPV");
                            // If the fragment has left its activity while the file was written, no
                            // notice or print follows.
                            Activity activity = getActivity();
                            if(writtenToDisk && activity != null)
                            {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Checked again because the fragment may detach between
                                        // posting the runnable and its run on the main thread.
                                        if (getActivity() == null) {
                                            return;
                                        }
                                        // Reads the shared filepath that writeResponseBodyToDisk
                                        // has just set.
                                        File path = new File(filepath);
                                        new AlertDialog.Builder(getActivity())
                                                .setIcon(R.drawable.lock)
                                                .setTitle("File downloaded Successfully")
                                                .setPositiveButton("Open", new OpenDownloadedPdfListener(CashFragment.this))
                                                .setNegativeButton("Cancel", new CancelDownloadedPdfListener(CashFragment.this))
                                                .show();
                                        // Printing starts right away while the notice is still
                                        // open, with the file path as the job name.
                                        print(path.getAbsolutePath(), new PdfDocumentAdapter(getContext(), path.getAbsolutePath()),
                                                new PrintAttributes.Builder().build());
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
     * Streams the body into a file under external storage, Constants.imagePath and a folder named
     * by type, with the name built from the current time in milliseconds, the type and _cash.pdf.
     * For example, type CPV at time 1000 gives a file CPV/1000CPV_cash.pdf. It returns true only
     * if reading, writing, flushing and closing all finish without an IOException. filepath is set
     * before any writing, so callers must check the result before they use the path.
     */
    boolean writeResponseBodyToDisk(ResponseBody body,String type) {
        try {
            File path = new File(Environment.getExternalStorageDirectory() + Constants.imagePath + "/" + type);
            filepath = path.getAbsolutePath() + "/" + System.currentTimeMillis() + type + "_cash.pdf";
            // mkdirs also creates missing parent folders; its result is not checked, so a folder
            // that cannot be made surfaces as an IOException from FileOutputStream, and the method
            // returns false.
            if(!path.exists()) {
                path.mkdirs();
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies in 4 KB chunks, so the whole PDF is never held in memory.
                byte[] fileReader = new byte[4096];
                // OkHttp gives -1 when the length is unknown; the value is only logged.
                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(filepath);
                while (true) {
                    int read = inputStream.read(fileReader);
                    // A return of -1 means the stream has ended; any other count, even zero, is
                    // written as is.
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                    fileSizeDownloaded += read;
                    Log.d(MyApplication.TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }
                outputStream.flush();
                return true;
            }
            catch (IOException e)
            {
                e.printStackTrace();
                return false;
            } finally {
                // Both streams are closed on every path; if a close throws, the outer catch turns
                // even a completed write into false.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached when a close in the inner finally throws.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    ProgressDialog progressBar;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set in onCreateView; print depends on it, so it must not be called before the view is
     * created.
     */
    private PrintManager mgr;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
    @Override
    public void onRefresh() {
        getCpvList();
    }

    /**
     * Fetches the full voucher list with the stored auth token, stores it in Realm and shows it. A
     * non-200 status or a failure leaves the cache and list as they are and shows a message only
     * while the fragment is attached.
     */
    public void getCpvList() {
        swipeRefreshLayout.setRefreshing(true);
        RestClient.get().getCpvList(SharedPreferenceHelper.getInstance(getContext()).
                getAuthToken()).enqueue(new Callback<BillingResponse>() {
            @Override
            public void onResponse(@NonNull Call<BillingResponse> call, @NonNull Response<BillingResponse> response) {
                // Turned off before the status check, so the spinner stops on every response.
                swipeRefreshLayout.setRefreshing(false);
                final BillingResponse billingResponse = response.body();
                if (response.code() == 200) {
                    // The async transaction clears every cached voucher and stores the server list
                    // in one background write, so vouchers the server no longer returns drop out
                    // of the cache. When it commits, the cache listener redraws the list.
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            realm.delete(CashPayementVoucher.class);
                            realm.copyToRealmOrUpdate(billingResponse.getCashPayementVouchers());
                        }
                    });
                    // The server list is shown at once, without waiting for the write to commit.
                    adapter.setData(billingResponse.getCashPayementVouchers());
                    recyclerView.setAdapter(adapter);
                    if (billingResponse.getCashPayementVouchers().size()==0)
                    {
                        data.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        data.setVisibility(View.GONE);
                    }
                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Somthing went wrong from Server Side", Toast.LENGTH_SHORT)
                            .show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<BillingResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // The spinner also stops on failure, so a timed-out refresh does not keep
                // spinning.
                swipeRefreshLayout.setRefreshing(false);
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Server Timeout", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
