/*
 * Lets the user record a new trip, or edit a stored one, by picking a shop, product and machine
 * and entering the fill, sold quantity, collected amount and profit share, then posting them to
 * the server. Shops and products come from Realm queries whose change listeners fill the spinners.
 * The shop list is refreshed from the server into Realm, and the machine list is fetched for each
 * shop and product pair. Text watchers tie the inputs together: the collected amount divided by
 * the product rate gives the expected sold quantity, and setData turns the amount, the server's
 * deduct rate and the profit percentage into deduct, subtotal, profit share and deposit. A trip id
 * in the intent extras switches to edit mode: stored figures are loaded before the watchers are
 * attached, and submit posts an update instead of a new trip.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.MachineSpinnerAdapter;
import ixnetor.ae.in.smartshopper.adapter.ProductAdapter;
import ixnetor.ae.in.smartshopper.adapter.Shopadapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.Response;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineList;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineRespose;
import ixnetor.ae.in.smartshopper.response.mytrip.TripList;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductList;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopList;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopListResponse;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Holds the bound views and the selection state that the listeners share. Realm listeners, view
 * listeners and Retrofit callbacks all run on the main thread and read and write these fields
 * without locking.
 */
public class StartTripActivity extends AppCompatActivity {
    /**
     * Bound by ButterKnife.bind in onCreate, so no view may be touched before that call.
     */
    @BindView(R.id.shopname)
    Spinner shopName;
    @BindView(R.id.productName)
    Spinner productSpinner;
    @BindView(R.id.machinename)
    TextView machineName;
    @BindView(R.id.fillweight)
    LinearLayout fillWeightLinear;
    @BindView(R.id.profit)
    EditText profitPer;
    @BindView(R.id.qty)
    TextView qty;
    @BindView(R.id.clientmachine)
    Spinner clientMachine;
    @BindView(R.id.fillball)
    EditText fillBall;
    @BindView(R.id.amountcollected)
    EditText amountCollected;
    @BindView(R.id.profitshareamt)
    TextView profitAmt;
    @BindView(R.id.fill)
    TextView fill;
    @BindView(R.id.typeweight)
    TextView typeWeight;
    @BindView(R.id.weight)
    RadioButton weightRb;
    @BindView(R.id.manual)
    RadioButton manualRb;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.outquantity)
    EditText outQuantity;
    @BindView(R.id.deposit)
    TextView depositAmt;
    @BindView(R.id.weightqty)
    TextView weightQty;
    @BindView(R.id.subtotal)
    TextView subtotal;
    @BindView(R.id.todaycollection)
    TextView todayCollection;
    @BindView(R.id.deduct)
    TextView deduct;
    @BindView(R.id.qtylinear)
    LinearLayout qtyLinear;
    /**
     * The shop and product adapters are built once in onCreate; the machine adapter is built anew
     * on each machine-list response.
     */
    Shopadapter shopadapter;
    ProductAdapter spinnerAdapter;
    MachineSpinnerAdapter adapter;
    /**
     * Id of the chosen machine. It stays empty for the "Select Machine" row, which makes submit
     * refuse the form.
     */
    String machine = "";
    /**
     * Name of the chosen shop. The placeholder row's name "Select Name" is what submit rejects.
     */
    String shopname = "";
    /**
     * Sent as shop_name and client_id. Set by the shop spinner, or by the shop listener when an
     * edited trip's shop name matches a row.
     */
    String shopId = "";
    String productName = "";
    /**
     * Empty until a product is chosen or matched to an edited trip; submit refuses an empty id.
     */
    String productId = "";
    /**
     * Grams per piece of the chosen product, kept as text and "0" until a product is selected. The
     * fillBall watcher divides the filled grams by it.
     */
    String productweight = "0";
    /**
     * Price per piece of the chosen product, kept as text and "0" until a product is selected. The
     * collected amount is divided by it to give outQty.
     */
    String productRate = "0";
    /**
     * Fill mode, sent as count_by: 1 means fill by weight in grams, 2 means fill by quantity. It
     * starts at 2, the same as a stored count_by other than "1".
     */
    int weight = 2;
    /**
     * Default profit share percentage from the server. It is copied into profitPer only when that
     * field is empty.
     */
    int profitRate = 0;
    /**
     * Non-cancellable while a trip is posted; both callbacks of starttrip and of updatetrip
     * dismiss it.
     */
    ProgressDialog progressBar;
    Realm realm;
    /**
     * Live async query results. The selection listeners index them by spinner position, so the
     * adapters must be built from these same results.
     */
    RealmResults<ShopList> shopLists;
    RealmResults<ProductList> productLists;
    /**
     * Stays 0 until getDeductRate succeeds. setData treats 0 as not yet known.
     */
    float deductRate = 0;
    /**
     * True only when the intent carries a non-empty tripId. It picks updatetrip over starttrip and
     * changes how the product and machine lists behave.
     */
    boolean isUpdate = false;
    TripList tripList;
    /**
     * Pieces filled in weight mode: the filled grams over productweight, rounded. When weight is 1
     * it is sent as product_fill and added to the closing stock.
     */
    int totalqty = 0;
    /**
     * Sold quantity expected from the collected amount, found by integer division of amount by
     * rate. The mismatch check compares the typed quantity with it.
     */
    int outQty = 0;
    /**
     * The selected machine's last closing stock, or "0" before a machine is chosen. It is the base
     * for this trip's closing stock.
     */
    String openingStock = "0";
    String tripid = "";
    /**
     * Rows of the machine spinner, rebuilt on each getClientMachine response. List positions are
     * the same as the spinner's positions.
     */
    List<MachineList> lists = new ArrayList<>();
    /**
     * Product name and machine id of an edited trip. They are matched against the lists when those
     * lists arrive, and are empty for a new trip.
     */
    String tripProductName = "";
    String tripMachineId = "";
    /** The pending check of a typed sold quantity against the collected amount. */
    Runnable soldQtyCheck;

    /**
     * Builds the screen and wires it together. Order matters: stored trip values are written into
     * the fields before any text watcher or radio listener exists, so loading them does not start
     * the recalculations. The watchers, the spinner listeners and the three network requests come
     * after.
     */
    @SuppressLint("SetTextI18n")
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_trip);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);

        progressBar = new ProgressDialog(StartTripActivity.this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false); // disable dismiss by tapping outside of the dialog
        progressBar.setIndeterminate(true);

        // Must run before any bound view is used below.
        ButterKnife.bind(this);
        realm = RealmHelper.getRealmInstance();
        AppUtils.checkAndRequestPermissions(this);


        // The query runs in the background. Its listener fires on the main looper after onCreate
        // has returned, and by then spinnerAdapter has been assigned further down. Each change to
        // the stored products rebinds the product spinner.
        productLists = realm.where(ProductList.class).findAllAsync();
        productLists.addChangeListener(new RealmChangeListener<RealmResults<ProductList>>() {
            @Override
            public void onChange(RealmResults<ProductList> productLists) {

                spinnerAdapter.setData(productLists);
                productSpinner.setAdapter(spinnerAdapter);

            }
        });

        // A non-empty tripId extra turns the screen into an editor for that stored trip.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            tripid = b.getString("tripId");
            if (tripid != null && !tripid.equals("")) {
                isUpdate = true;
                submit.setText("Update");
                Log.e("StartTrip", tripid);
                // Read from the local Realm copy. If no row has this id, the fields stay empty but
                // the screen still posts updates.
                tripList = realm.where(TripList.class).equalTo("id", tripid).findFirst();
                if (tripList != null) {
                    // These setText calls run before the watchers on amountCollected, outQuantity
                    // and profitPer are added, so the stored sums appear exactly as saved.
                    subtotal.setText(tripList.getSubtotal());
                    todayCollection.setText(tripList.getTotalCollection());
                    profitAmt.setText(tripList.getProfitShareAmt());
                    profitPer.setText(tripList.getProfitShare());
                    depositAmt.setText(tripList.getDepositAmt());
                    deduct.setText(tripList.getDeduct());
                    amountCollected.setText(tripList.getCollectedAmt());
                    outQuantity.setText(tripList.getSold_quantity());
                    tripProductName = tripList.getProductName();
                    tripMachineId = tripList.getMachine_id();

                    // only the latest trip may be edited
                    if(tripList.getLatestTrip()) {
                        submit.setVisibility(View.VISIBLE);
                    }else {
                        // An older trip becomes read-only: submit is hidden and the inputs, radios
                        // and spinners are disabled.
                        submit.setVisibility(View.GONE);
                        amountCollected.setEnabled(false);
                        fillBall.setEnabled(false);
                        outQuantity.setEnabled(false);
                        weightRb.setClickable(false);
                        manualRb.setClickable(false);
                        profitPer.setClickable(false);
                        profitPer.setEnabled(false);
                        shopName.setClickable(false);
                        shopName.setEnabled(false);
                        productSpinner.setClickable(false);
                        productSpinner.setEnabled(false);
                        clientMachine.setClickable(false);
                        clientMachine.setEnabled(false);
                        outQuantity.setClickable(false);
                    }
                    if (tripList.getCountBy().equals("1")) {
                        // the radio listeners are not set yet, so the mode is set here
                        weight = 1;
                        weightRb.setChecked(true);
                        manualRb.setChecked(false);
                        fill.setText("Fill by Weight (Gram) ");
                        fillWeightLinear.setVisibility(View.VISIBLE);
                        // In weight mode starttrip and updatetrip send the typed grams as
                        // product_weight, so that stored value goes back into fillBall.
                        fillBall.setText(tripList.getProductWeight());
                        // The stored fill is the piece count; the fillBall watcher, set further
                        // down, recomputes it only when the grams are changed.
                        totalqty = Integer.parseInt(tripList.getProductFill());
                        // This runs before any product is selected, so productweight is still "0"
                        // here. The guard below is then true, and the integer division throws
                        // ArithmeticException, which is caught.
                        int productfill = Integer.parseInt(fillBall.getText().toString());

                        if (Integer.parseInt(productweight) < productfill) {
                            try {
                                totalqty = productfill / Integer.parseInt(productweight);
                                weightQty.setText("Total " + productName + " = " + String.valueOf(totalqty));
                                typeWeight.setText("1 " + productName + " = " + productweight + " GM");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    } else {
                        // In quantity mode fillBall holds the piece count that was sent as
                        // product_fill.
                        fillBall.setText(tripList.getProductFill());
                        weightRb.setChecked(false);
                        manualRb.setChecked(true);
                        fill.setText("Fill by Quantity ");
                        fillWeightLinear.setVisibility(View.GONE);
                    }
                }
            }
        }
        // Converts grams to pieces on every edit, in either mode, although only weight mode sends
        // totalqty. The division is done in float and then rounded: 510 grams at weight "25" gives
        // round(20.4) = 20, and 515 grams gives round(20.6) = 21.
        fillBall.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && charSequence.length() > 0) {

                    int productfill = Integer.parseInt(String.valueOf(charSequence));

                    try {
                        totalqty = Math.round(productfill / Float.parseFloat(productweight));
                        weightQty.setText("Total " + productName + " = " + String.valueOf(totalqty));
                        typeWeight.setText("1 " + productName + " = " + productweight + " GM");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // An empty field clears both labels.
                    weightQty.setText("");
                    typeWeight.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }
        });
        // Each radio listener sets weight, the fill label and the gram row for its own state.
        // Either radio firing leaves the three in agreement.
        weightRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {

                    weight = 1;
                    fill.setText("Fill by Weight (Gram) ");
                    fillWeightLinear.setVisibility(View.VISIBLE);
                } else {

                    weight = 2;
                    fill.setText("Fill by Quantity ");
                    fillWeightLinear.setVisibility(View.GONE);
                }
            }
        });

        manualRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if (b) {

                    // Choosing quantity also hides the qty view.
                    weight = 2;
                    fill.setText("Fill By Quantity");
                    fillWeightLinear.setVisibility(View.GONE);
                    qty.setVisibility(View.GONE);


                } else {

                    weight = 1;
                    fill.setText("Fill by Weight (Gram)");
                    fillWeightLinear.setVisibility(View.VISIBLE);


                }
            }
        });

        // Created here, before any async Realm result can arrive, because those listeners only
        // fire after onCreate returns.
        shopadapter = new Shopadapter(this);
        spinnerAdapter = new ProductAdapter(this);

        outQuantity.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit cancels the check queued by the previous edit. At most one check is
                // pending, it sees only the last typed value, and clearing the field leaves none
                // queued.
                outQuantity.removeCallbacks(soldQtyCheck);
                if (charSequence != null && charSequence.length() > 0) {

                    final int enteredQty = Integer.parseInt(String.valueOf(charSequence));

                    // warn when the sold quantity does not match the collected amount, once the
                    // typing has paused, so that each keystroke of a longer number does not warn
                    soldQtyCheck = new Runnable() {
                        @Override
                        public void run() {
                            // Example: an amount of 100 at rate "5" gives outQty 20. Typing 18
                            // raises the dialog a second later. Cancel writes 20 back, which runs
                            // this watcher again and queues a check that passes because 20 equals
                            // outQty.
                            if (outQty != enteredQty) {
                                new AlertDialog.Builder(StartTripActivity.this)
                                        .setIcon(R.drawable.logo)
                                        .setTitle("Smart Shopper ")
                                        .setMessage("Please check ! \n Collected amount and sold quantity is not matching . \n Do you want continue ?")
                                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {


                                            // Yes keeps the typed quantity, which is then sent as
                                            // sold_quantity.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        })
                                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                outQuantity.setText(String.valueOf(outQty));

                                            }
                                        }).show();

                            }
                        }
                    };
                    // Runs on the main thread 1000 ms later unless the next edit removes it first.
                    outQuantity.postDelayed(soldQtyCheck, 1000);


                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        amountCollected.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (charSequence != null && charSequence.length() > 0) {
                    try {
                        Integer collectedAmt = Integer.valueOf(amountCollected.getText().toString());
                        // Integer division: 105 at rate "10" gives 10. While productRate is still
                        // "0" the division throws ArithmeticException, which is caught, so neither
                        // the sold quantity nor the sums change. Once a product is picked, the
                        // product listener writes this text again and the watcher runs.
                        outQty = collectedAmt / Integer.parseInt(productRate);
                        // Writing outQuantity runs its watcher. The check that watcher queues then
                        // passes, because the value equals outQty.
                        outQuantity.setText(String.valueOf(outQty));
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        profitPer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any change to the percentage recomputes the sums, including the default written
                // by getProfitRate.
                setData();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        shopLists = realm.where(ShopList.class).findAllAsync();

        shopLists.addChangeListener(new RealmChangeListener<RealmResults<ShopList>>() {
            @Override
            public void onChange(@NonNull RealmResults<ShopList> results) {
                shopadapter.setData(results);
                shopName.setAdapter(shopadapter);


                // Selects the placeholder with id "0". For an edited trip it also selects the row
                // named like the trip's shop and takes its id. When several rows match, the last
                // setSelection in the loop wins.
                for (int i = 0; i < results.size(); i++) {
                    if (results.get(i).getId().equals("0")) {
                        shopName.setSelection(i);
                    }
                    // The isLoaded and isValid checks skip the match once the trip object is no
                    // longer usable in Realm.
                    if (tripList != null && tripList.isLoaded() && tripList.isValid() && tripList.getShoppName().equals(results.get(i).getName())) {
                        shopName.setSelection(i);
                        shopId = results.get(i).getId();
                    }
                }

            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getApplicationContext().getColor(R.color.colorPrimaryDark));

        }


        // The three requests run concurrently and may answer in any order. The deduct and profit
        // callbacks only recompute or fill fields that are still empty, so a late answer leaves
        // typed or loaded values alone.
        getShopList();
        getDeductRate();
        getProfitRate();
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order and stop at the first failure, so only one message or field
                // error shows at a time.
                if (shopname.equals("Select Name")) {
                    Toast.makeText(StartTripActivity.this, "Please Select Shop Name", Toast.LENGTH_SHORT).show();


                } else if (productId.equals("")) {
                    Toast.makeText(StartTripActivity.this, "Please Select Product Name", Toast.LENGTH_SHORT).show();

                } else if (machine.equals("")) {
                    Toast.makeText(StartTripActivity.this, "Please Select machine Name", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(fillBall.getText().toString())) {
                    fillBall.setError("Enter Fill Count ");
                } else if (TextUtils.isEmpty(outQuantity.getText().toString())) {
                    outQuantity.setError("Enter out quantity  ");
                } else if (TextUtils.isEmpty(amountCollected.getText().toString())) {
                    amountCollected.setError("Enter Amount ");
                } else if (TextUtils.isEmpty(profitPer.getText().toString())) {
                    profitPer.setError("Enter Profit Percentage  ");
                } else if (TextUtils.isEmpty(subtotal.getText().toString())) {
                    // the sums wait for the deduct rate, which is asked for again
                    Toast.makeText(StartTripActivity.this, "Please wait for the deduct rate", Toast.LENGTH_SHORT).show();
                    getDeductRate();
                } else {
                    // isUpdate comes from the intent extras and decides whether an update or a new
                    // trip is posted.
                    if (isUpdate) {
                        updatetrip();

                    } else {
                        starttrip();
                    }
                }
            }
        });
        shopName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                // Positions index shopLists, which is also the shop adapter's data. The size check
                // skips a position that no longer exists.
                if (shopLists.size() > i) {
                    shopname = shopLists.get(i).getName();
                    shopId = shopLists.get(i).getId();

                    // Re-selects the stored product of an edited trip once a shop is chosen.
                    // tripProductName is empty for a new trip, so nothing matches then.
                    for (int j = 0; j < productLists.size(); j++) {
                        if (tripProductName.equals(productLists.get(j).getProductName())) {
                            productSpinner.setSelection(j);
                            productId = productLists.get(j).getId();
                        }
                    }

                    // The machine list depends on both shop and product, so a change to either
                    // fetches it again. Before any product is chosen, product_id is sent empty.
                    getClientMachine();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (productLists.size() > i) {
                    productName = productLists.get(i).getProductName();
                    productId = productLists.get(i).getId();
                    // Both values stay strings. The fillBall and amountCollected watchers parse
                    // them on each edit.
                    productweight = productLists.get(i).getWeight();
                    productRate = productLists.get(i).getRate();
                    if (!isUpdate) {
                        // a fill or amount typed while another or no product was chosen is worked
                        // out again at this product's weight and rate
                        fillBall.setText(fillBall.getText().toString());
                        amountCollected.setText(amountCollected.getText().toString());
                    } else {
                        // an edited trip keeps its figures; its amount gives the sold quantity
                        // that the mismatch warning compares with
                        try {
                            // Uses the same integer division as the amount watcher, for example
                            // 250 at rate "20" gives 12. Any parse or zero-rate failure is caught
                            // and leaves outQty unchanged.
                            outQty = Integer.parseInt(amountCollected.getText().toString()) / Integer.parseInt(productRate);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Runs after the shop listener's call too, so the machines end up matching the
                    // latest shop and product.
                    getClientMachine();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        clientMachine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {


                if (lists.size() > i) {
                    // The placeholder row's empty id leaves machine empty, so submit asks for a
                    // machine.
                    machine = lists.get(i).getId();
                    machineName.setText(machine);
                    // The machine's last closing stock becomes this trip's opening stock.
                    // starttrip adds the fill to it and subtracts the sales.
                    openingStock = lists.get(i).getClosingStock();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }


    /**
     * Fetches the deduct rate with the stored auth token. It is called at startup and again from
     * submit while the subtotal is empty. Each successful answer overwrites deductRate.
     */
    public void getDeductRate() {
        RestClient.get()
                .getdeduct_rate(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken())
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                        Response res = response.body();
                        if (response.code() == 200) {
                            // A null body on a 200 response throws here. Until this succeeds,
                            // deductRate stays 0 and setData leaves the sums empty.
                            if (res.getStatus()) {
                                deductRate = Float.parseFloat(res.getDeduct_rate());
                                // sums that waited for the rate are worked out now
                                if (TextUtils.isEmpty(subtotal.getText())) {
                                    setData();
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Fetches the default profit share percentage with the stored auth token.
     */
    public void getProfitRate() {
        RestClient.get()
                .getProfitRate(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken())
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                        Response res = response.body();
                        if (response.code() == 200) {
                            if (res.getStatus()) {
                                // Integer.parseInt, so only a whole-number rate is accepted.
                                profitRate = Integer.parseInt(res.getProfit_rate());
                                // the server's rate is the default profit share of a new trip
                                if (TextUtils.isEmpty(profitPer.getText())) {
                                    // Setting the text runs profitPer's watcher, which calls
                                    // setData with this percentage. An edited trip already holds
                                    // its stored share, so its field is left as it is.
                                    profitPer.setText(String.valueOf(profitRate));
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Derives the money fields: subtotal = amount × 100 / deductRate, deduct = amount − subtotal,
     * profit share = subtotal × percent / 100, deposit = amount − profit share. Example: amount
     * 1000, rate 125 and 30 percent give subtotal 800.00, deduct 200.00, profit share 240.00 and
     * deposit 760.00. Called from the amount and percentage watchers and after the deduct rate
     * arrives.
     */
    @SuppressLint("SetTextI18n")
    public void setData() {
        try {
            // Mirrors the raw amount before parsing, so todayCollection follows the field even
            // when the parse below fails.
            todayCollection.setText(amountCollected.getText().toString());
            // An empty or non-integer amount throws NumberFormatException here. The catch then
            // leaves the other fields as they were.
            float tot = Integer.parseInt(amountCollected.getText().toString());
            Log.e("total Amount", String.valueOf(tot));
            Log.e(" deductRate", String.valueOf(deductRate));
            // deductRate stays 0 until getDeductRate answers: the sums wait for it rather than
            // show Infinity or NaN.
            if (deductRate == 0) {
                this.deduct.setText("");
                subtotal.setText("");
                profitAmt.setText("");
                depositAmt.setText("");
                return;
            }
            // Formatted to two decimals. These strings, read back from the views, are what
            // starttrip and updatetrip send.
            String deduct = String.format("%.02f", tot - ((tot * 100) / deductRate));

            this.deduct.setText(deduct);
            Log.e("Deduct Amount", String.valueOf(deduct));
            float subTotal = (((tot * 100) / deductRate));
            subtotal.setText(String.format("%.02f", subTotal));
            // Without a percentage, only deduct and subtotal are filled. A non-integer percentage
            // throws and is caught, leaving profit and deposit unchanged.
            if (!profitPer.getText().toString().equals("")) {
                float profitShare = (subTotal * Integer.parseInt(profitPer.getText().toString())) / 100;
                String profitShareAmt = String.format("%.02f", profitShare);


                profitAmt.setText(profitShareAmt);
                String amt = String.format("%.02f", tot - profitShare);
                depositAmt.setText(amt);
            } else {
                profitAmt.setText("");
                depositAmt.setText("");

            }
        } catch (NumberFormatException e) {
            e.printStackTrace();

        }
    }

    /**
     * Replaces the stored shops with the server's list plus a placeholder row. The Realm write
     * triggers the shopLists listener from onCreate, which rebinds and reselects the shop spinner.
     */
    public void getShopList() {

        RestClient.get()
                .getShoplist(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken())
                .enqueue(new Callback<ShopListResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ShopListResponse> call, @NonNull retrofit2.Response<ShopListResponse> response) {
                        final ShopListResponse shopListResponse = response.body();

                        if (response.code() == 200) {

                            // placeholder entry shown first in the shop spinner
                            final ShopList shopList = new ShopList();
                            // The listener selects id "0", and submit rejects the name "Select
                            // Name".
                            shopList.setId("0");
                            shopList.setName("Select Name");
                            // executeTransaction runs synchronously. Deleting first drops shops
                            // the server no longer lists, and copyToRealmOrUpdate inserts or
                            // overwrites rows by primary key.
                            realm.executeTransaction(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                    realm.delete(ShopList.class);
                                    realm.copyToRealmOrUpdate(shopList);
                                    realm.copyToRealmOrUpdate(shopListResponse.getShopList());
                                }
                            });


                        } else {
                            // A non-200 answer keeps the shops already stored.
                            Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ShopListResponse> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                    }
                });
    }

    /**
     * Posts the edited trip. The shop_name key carries the shop id. Sums are read from the views,
     * so they are either setData's formatted strings or the values as loaded.
     */
    public void updatetrip() {
        progressBar.show();
        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("shop_name", shopId);
        hmap.put("tripid", tripid);
        hmap.put("product_id", productId);
        hmap.put("machine_id", machine);
        hmap.put("collected_amt", amountCollected.getText().toString());
        hmap.put("total_collection", amountCollected.getText().toString());
        hmap.put("deduct", deduct.getText().toString());
        hmap.put("subtotal", subtotal.getText().toString());
        hmap.put("profit_share", profitPer.getText().toString());
        hmap.put("count_by", String.valueOf(weight));
        hmap.put("closing_stock", openingStock);
        hmap.put("sold_quantity", outQuantity.getText().toString());
        hmap.put("profit_share_amt", profitAmt.getText().toString());
        hmap.put("deposit_amt", depositAmt.getText().toString());
        // In weight mode product_fill is the computed piece count and product_weight the typed
        // grams. In quantity mode the typed count is the fill and product_weight is "0".
        if (weight == 1) {
            hmap.put("product_fill", String.valueOf(totalqty));
            hmap.put("product_weight", fillBall.getText().toString());
        } else {
            hmap.put("product_fill", fillBall.getText().toString());
            hmap.put("product_weight", "0");
        }

        RestClient.get()
                .updateTrip(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), hmap)
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                        Response res = response.body();
                        // Dismissed before the branches, so the dialog closes on every response.
                        progressBar.dismiss();

                        if (response.code() == 200) {

                            if (res.getStatus()) {
                                // On success, an alert shows the server message and Ok leaves the
                                // screen through onBackPressed.
                                new AlertDialog.Builder(StartTripActivity.this)
                                        .setIcon(R.drawable.logo)
                                        .setTitle(res.getMessage())
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                StartTripActivity.this.onBackPressed();

                                            }
                                        })
                                        .show();
                            } else {
                                // A false status shows the server's own message and keeps the form
                                // open for another try.
                                Snackbar.make(findViewById(android.R.id.content), res.getMessage(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                            }
                        } else {

                            progressBar.dismiss();
                            Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        progressBar.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                    }
                });
    }

    /**
     * Loads the machines for the current shop and product, sending shopId as client_id. Each
     * successful response rebuilds lists and the adapter.
     */
    public void getClientMachine() {
        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("client_id", shopId);
        hmap.put("product_id", productId);
        RestClient.get()
                .getClientMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), hmap)
                .enqueue(new Callback<MachineRespose>() {
                    @Override
                    public void onResponse(@NonNull Call<MachineRespose> call, @NonNull retrofit2.Response<MachineRespose> response) {
                        MachineRespose machineRespose = response.body();
                        if (response.code() == 200) {

                            if (machineRespose.getStatus()) {
                                // Cleared in place. The new adapter is given this same list.
                                lists.clear();
                                // Only new trips get the "Select Machine" row with empty id. When
                                // editing, the first real machine is selected by default unless
                                // tripMachineId matches.
                                if (!isUpdate) {
                                    MachineList machineList = new MachineList();
                                    machineList.setMachineId("Select Machine");
                                    machineList.setId("");
                                    lists.add(machineList);
                                }
                                lists.addAll(machineRespose.getMachineList());
                                adapter = new MachineSpinnerAdapter(StartTripActivity.this);

                                adapter.setData(lists);
                                clientMachine.setAdapter(adapter);

                                // For a new trip tripMachineId is empty and matches the
                                // placeholder's empty id, so row 0 is selected. For an edit, the
                                // stored machine's row is selected.
                                for (int i = 0; i < lists.size(); i++) {
                                    if (tripMachineId.equals(lists.get(i).getId())) {
                                        Log.e("Sleetc","SEletction");
                                        clientMachine.setSelection(i);
                                    }
                                }

                                // Puts the shop spinner back on the row whose id is shopId.
                                for (int i = 0; i < shopLists.size(); i++) {
                                    if (shopId.equals(shopLists.get(i).getId())) {
                                        shopName.setSelection(i);
                                    }
                                }


                            } else {
                                Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                            }
                        } else {
                            Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<MachineRespose> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                    }
                });
    }


    /**
     * Posts a new trip with the form values. Unlike updatetrip, it also sends opening_stock and a
     * closing stock derived from the fill.
     */
    public void starttrip() {
        progressBar.show();

        HashMap<String, String> hmap = new HashMap<>();
        hmap.put("shop_name", shopId);
        hmap.put("product_id", productId);
        hmap.put("machine_id", machine);
        hmap.put("collected_amt", amountCollected.getText().toString());
        hmap.put("total_collection", amountCollected.getText().toString());
        hmap.put("deduct", deduct.getText().toString());
        hmap.put("subtotal", subtotal.getText().toString());
        hmap.put("profit_share", profitPer.getText().toString());
        hmap.put("sold_quantity", outQuantity.getText().toString());
        hmap.put("profit_share_amt", profitAmt.getText().toString());
        // Closing stock is opening minus sold plus filled. Weight mode fills totalqty pieces, the
        // grams divided by the product's weight. Stock 20, sold 5, fill 10 by quantity gives 25. Any
        // non-integer field throws NumberFormatException here, uncaught.
        int stock = Integer.parseInt(openingStock);
        Integer.parseInt(amountCollected.getText().toString());
        int qty = Integer.parseInt(outQuantity.getText().toString());
        int fill = Integer.parseInt(fillBall.getText().toString());
        String closingStock;
        // Example in weight mode: stock 20, sold 5, and 510 grams at weight "25" give totalqty 20
        // and closing stock 35.
        if (weight == 1) {
            closingStock = String.valueOf(stock - qty + totalqty);
            hmap.put("product_fill", String.valueOf(totalqty));
            hmap.put("product_weight", fillBall.getText().toString());
        } else {
            hmap.put("product_fill", fillBall.getText().toString());
            hmap.put("product_weight", "0");
            closingStock = String.valueOf(stock - qty +fill);
        }
        hmap.put("count_by", String.valueOf(weight));

        hmap.put("closing_stock", closingStock);
        // Sent as the machine's stock before this trip, the value taken from the machine list.
        hmap.put("opening_stock", openingStock);

        hmap.put("deposit_amt", depositAmt.getText().toString());

        RestClient.get()
                .startNewTrip(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), hmap)
                .enqueue(new Callback<Response>() {
                    @Override
                    public void onResponse(@NonNull Call<Response> call, @NonNull retrofit2.Response<Response> response) {
                        Response res = response.body();
                        progressBar.dismiss();

                        if (response.code() == 200) {

                            // A 200 response can still carry a false status, whose server message
                            // is shown instead of the success alert.
                            if (res.getStatus()) {
                                new AlertDialog.Builder(StartTripActivity.this)
                                        .setIcon(R.drawable.logo)
                                        .setTitle(res.getMessage())
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Closes the screen once the trip is saved.
                                                StartTripActivity.this.onBackPressed();

                                            }
                                        })
                                        .show();
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), res.getMessage(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                            }
                        } else {

                            Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                        }


                    }

                    @Override
                    public void onFailure(@NonNull Call<Response> call, @NonNull Throwable t) {
                        t.printStackTrace();
                        progressBar.dismiss();
                        Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                    }
                });
    }

    /**
     * The toolbar's up arrow acts like back; returning true marks the navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
