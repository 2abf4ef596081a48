/*
 * Shows a stock report for a date range the user picks. Two tappable text views each open a date
 * picker, and picking a date writes it into that view as text and at once re-requests the report,
 * so the displayed texts are the only record of the range. The request goes out asynchronously
 * through RestClient with the stored auth token. A 200 reply fills a ReportAdapter, which is then
 * attached to the vertical RecyclerView. A first request is also sent as soon as the view is
 * built.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.HashMap;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.ReportAdapter;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.stockresponse.StockListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are bound in onCreateView, so getStockReport reads startDate and lastDate and must run
 * only after that binding.
 */
public class StockReportFragment extends Fragment {

    @BindView(R.id.recycler)  RecyclerView recyclerView;
    @BindView(R.id.data)  TextView data;
    @BindView(R.id.startdate) TextView startDate;
    @BindView(R.id.lastdate) TextView lastDate;
    /**
     * Seed for both date pickers. Nothing in this class changes it, so each picker opens at the
     * moment this fragment was created rather than at the date last chosen.
     */
    Calendar dateSelected=Calendar.getInstance();
    ProgressDialog progressBar;
    ReportAdapter adapter;

    LinearLayoutManager linearLayoutManager;

    public StockReportFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that attaches an empty argument Bundle, so callers pass nothing in.
     */
    public static StockReportFragment newInstance() {
        StockReportFragment fragment = new StockReportFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stockreport, container, false);
        // Must come before any use of the bound fields below, because it fills recyclerView, data,
        // startDate and lastDate from this inflated view.
        ButterKnife.bind(this,view);
        linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);

        progressBar = new ProgressDialog(getActivity());
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressBar.setIndeterminate(true);
        // One adapter lives for the whole view, and each successful response replaces its data
        // instead of creating a new adapter.
        adapter =new ReportAdapter(getContext());

        startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // c is the shared field itself, not a copy, but only reads are made from it here.
                Calendar c = dateSelected;
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            // The picker's month is zero-based, hence the plus one, and no zero
                            // padding is added. Day 7, monthOfYear 0 and year y give the text
                            // 7-1-y, and that text is exactly what the server receives.
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // set day of month , month and year value in the text view
                                String value = dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                        + year;
                                startDate.setText(value);
                                // Each pick sends a request even if the other end of the range has
                                // not been chosen yet.
                                getStockReport();

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
        // Same flow as the start picker, but it fills lastDate.
        lastDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar c = dateSelected;
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // set day of month , month and year value in the text view
                                String value = dayOfMonth + "-" + (monthOfYear + 1) + "-"
                                        + year;
                                lastDate.setText(value);
                                getStockReport();
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });
                // This first request sends whatever text the two date views hold before any date
                // is picked.
                getStockReport();

        return view;
    }
    /**
     * Sends the two date strings exactly as displayed, under the keys strt_date and en_date, in
     * the request body.
     */
    public void getStockReport(){
        HashMap<String, String> params = new HashMap<>();
        params.put("strt_date", startDate.getText().toString());
        params.put("en_date", lastDate.getText().toString());

        // The auth token is read from stored preferences on every call, so a changed token takes
        // effect on the next request.
        Call<StockListResponse> call = RestClient.get().getStockList(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(),params);
        call.enqueue(new Callback<StockListResponse>() {
            @Override public void onResponse(@NonNull Call<StockListResponse> call, @NonNull Response<StockListResponse> response) {
                StockListResponse stockListResponse =response.body();
                // Only an HTTP 200 updates the list. Any other code leaves the previous rows on
                // screen with no message.
                if(response.code()==200){
                    adapter.setData(stockListResponse.getStockList());
                    recyclerView.setAdapter(adapter);
                }
            }

            // A network failure is only logged, and the list keeps what it showed before.
            @Override public void onFailure(@NonNull Call<StockListResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
            }
        });
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }
}
