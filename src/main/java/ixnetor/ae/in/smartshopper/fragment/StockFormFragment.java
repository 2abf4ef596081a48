/*
 * Shows a stock entry form for a shop, product and machine, and posts the entered stock to the
 * server. Shops are fetched over the network and stored in Realm, and a live Realm query feeds the
 * shop spinner. Products are fetched straight into a list behind the product spinner. Picking a
 * shop or product reloads the machines for that pair, and picking a machine loads its inventory
 * and computes the closing stock. The spinner listeners fill the shared selection strings, which
 * the later network calls and the submit check then read.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.MachineSpinnerAdapter;
import ixnetor.ae.in.smartshopper.adapter.ProductAdapter;
import ixnetor.ae.in.smartshopper.adapter.Shopadapter;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.inventoryresponse.InventoryResponse;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineList;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineRespose;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductList;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductResponse;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopList;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopListResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StockFormFragment extends Fragment {

    TextView submit;

    TextView reset;

    RadioButton weightRb;

    RadioButton manualRb;

    TextView weightlabel;

    Spinner shopName;

    Spinner machineId;

    MachineSpinnerAdapter adapter;

    ProgressDialog progressBar;

    Spinner productSpinner;

    TextView gramText;

    TextView openingStock;

    EditText qty;

    EditText fillGram;

    TextView clsStock;

    Realm realm;

    Shopadapter shopadapter;


    ProductAdapter spinnerAdapter;
    /**
     * Count mode sent as count_by: 1 means by weight, with the weight label shown and the fill
     * field titled in grams, and 2 means manual count. Both radio button listeners write it.
     */
    int weight = 1;

    /**
     * Products from the last successful getProductList call. The product listener reads this list
     * by spinner position, so it must stay in the same order as the data given to spinnerAdapter.
     */
    ArrayList<ProductList> productList = new ArrayList<>();

    /**
     * Live async Realm query over all stored shops, including the placeholder row with id "0". The
     * shop listener reads it by position, so it must match what shopadapter was given.
     */
    RealmResults<ShopList> shopLists;

    /**
     * Selection state filled by the spinner listeners, empty until something is chosen;
     * getClientMachine, getInventory, submit and addStockFrom read it.
     */
    String machine = "", shopname = "", shopId = "", productName = "", productId = "";

    /**
     * The arguments bundle is empty; the fragment takes no input.
     */
    public static StockFormFragment newInstance() {
        StockFormFragment fragment = new StockFormFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Rows behind the machine spinner. The first row is always the "Select Machine" placeholder
     * with an empty id, followed by the server's machines.
     */
    List<MachineList> lists = new ArrayList<>();


    /**
     * Inflates and binds the form, wires every listener, then starts the two independent loads,
     * shops through Realm and products through the network. The machine and inventory loads only
     * start later, from spinner selections.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockform, container, false);
        submit = view.findViewById(R.id.submit);
        reset = view.findViewById(R.id.reset);
        weightRb = view.findViewById(R.id.weight);
        manualRb = view.findViewById(R.id.manual);
        weightlabel = view.findViewById(R.id.weightlabel);
        shopName = view.findViewById(R.id.shopname);
        machineId = view.findViewById(R.id.machineid);
        // The dialog cannot be cancelled, so it stays up while addStockFrom is waiting and is
        // closed only in that call's response or failure callback.
        progressBar = new ProgressDialog(getActivity());
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);

        productSpinner = view.findViewById(R.id.productName);
        gramText = view.findViewById(R.id.gram);
        openingStock = view.findViewById(R.id.opening);
        qty = view.findViewById(R.id.outqty);
        fillGram = view.findViewById(R.id.fillqty);

        clsStock = view.findViewById(R.id.clsstock);


        // The same Realm instance backs the shop query below and the transaction in getShopList.
        realm = RealmHelper.getRealmInstance();

        shopadapter = new Shopadapter(getActivity());

        spinnerAdapter = new ProductAdapter(getActivity());

        // Users cannot type out quantity or fill quantity; only getInventory sets these fields.
        qty.setEnabled(false);
        fillGram.setEnabled(false);

        qty.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a selected position beyond the loaded products, which would
                // otherwise throw.
                if (productList.size() > position) {
                    productName = productList.get(position).getProductName();

                    productId = productList.get(position).getId();

                    // For a product "Rice" with weight 500 and rate 10, the label reads "Rice
                    // weight 500gm = 10 No ".
                    weightlabel.setText(productName + " weight " + productList.get(position).getWeight() + "gm = " + productList.get(position).getRate() + " No ");
                    // Machines depend on both client and product, so a product change reloads the
                    // machine spinner.
                    getClientMachine();

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        machineId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The placeholder row has an empty id, so selecting it sends an empty machine_id
                // to getInventory.
                if (lists.size() > position) {
                    machine = lists.get(position).getId();
                    getInventory();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fillGram.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // The async query starts out empty. Its listener fires once the data loads and again after
        // each commit that changes ShopList, such as the one in getShopList, and each time it
        // rebinds the adapter.
        shopLists = realm.where(ShopList.class).findAllAsync();
        shopLists.addChangeListener(new RealmChangeListener<RealmResults<ShopList>>() {
            @Override
            public void onChange(RealmResults<ShopList> shopListRealmResults) {
                shopadapter.setData(shopListRealmResults);
                shopName.setAdapter(shopadapter);
                // Preselect the "Select Name" placeholder entry
                for (int i = 0; i < shopListRealmResults.size(); i++) {
                    // The placeholder's position in the unsorted results is not fixed, so it is
                    // found by its id.
                    if (shopListRealmResults.get(i).getId().equals("0"))
                        shopName.setSelection(i);

                }
            }
        });


        // The response is only written to Realm; the spinner updates through the change listener
        // above, not from this call's callback.
        getShopList();


        weightRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking weight sets the same state as checking manual, so weight stays
                // consistent whichever button's event arrives first.
                if (isChecked) {
                    weightlabel.setVisibility(View.VISIBLE);
                    weight = 1;
                    gramText.setText("Fill Qty (Gram)");
                } else {
                    weightlabel.setVisibility(View.GONE);
                    gramText.setText("Fill Qty ");
                    weight = 2;
                }
            }
        });
        manualRb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Mirror of the weight button: checked means manual count (2), unchecked means
                // weight (1).
                if (isChecked) {
                    weightlabel.setVisibility(View.GONE);
                    gramText.setText("Fill Qty ");
                    weight = 2;
                } else {
                    weightlabel.setVisibility(View.VISIBLE);
                    gramText.setText("Fill Qty (Gram)");
                    weight = 1;
                }
            }
        });


        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the entered quantities and closing stock. The spinners, selection
                // strings and opening stock keep their values.
                qty.setText("");
                fillGram.setText("");
                clsStock.setText("");

                weightRb.setChecked(true);
                manualRb.setChecked(false);
            }
        });


        shopName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The shop's own machine id is stored first. It is replaced when a row in the
                // machine spinner is selected.
                if (shopLists.size() > position) {
                    machine = shopLists.get(position).getMachineId();
                    shopname = shopLists.get(position).getName();
                    shopId = shopLists.get(position).getId();
                    // Reloads machines for the newly chosen client with the product currently held
                    // in productId.
                    getClientMachine();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order (shop, product, out quantity, fill quantity), and only the
                // first failing one is reported. The shop placeholder is recognised by its "Select
                // Name" name.
                if (shopname.equals("Select Name")) {
                    Toast.makeText(getActivity(), "Please Select Shop Name", Toast.LENGTH_SHORT).show();
                } else if (productId.equals("")) {
                    Toast.makeText(getActivity(), "Please Select Product Name", Toast.LENGTH_SHORT).show();

                } else if (TextUtils.isEmpty(qty.getText().toString())) {
                    qty.setError("Enter Out Qty ");

                } else if (TextUtils.isEmpty(fillGram.getText().toString())) {

                    fillGram.setError("Enter fill Qty  ");
                } else {
                    // Sends the form only after every check above has passed.
                    addStockFrom();
                }


            }
        });

        // Runs in parallel with getShopList; neither waits for the other.
        getProductList();


        return view;

    }

    /**
     * Posts client_id and product_id, either of which may still be empty, and on a successful
     * status replaces the machine spinner's rows and adapter. Any other outcome leaves the old
     * machine list in place.
     */
    public void getClientMachine() {
        HashMap<String, String> map = new HashMap<>();
        map.put("client_id", shopId);
        map.put("product_id", productId);
        RestClient.get().getClientMachine(SharedPreferenceHelper.getInstance(getActivity()).getAuthToken(), map).enqueue(new Callback<MachineRespose>() {
            @Override
            public void onResponse(@NonNull Call<MachineRespose> call, @NonNull Response<MachineRespose> response) {
                MachineRespose respose = response.body();
                if (response.code() == 200) {
                    if (respose.getStatus()) {

                        // The list is rebuilt from scratch so the placeholder stays first and no
                        // machines from an earlier shop or product remain.
                        lists.clear();
                        MachineList staticlist = new MachineList();
                        staticlist.setMachineId("Select Machine");
                        staticlist.setId("");
                        lists.add(staticlist);
                        lists.addAll(respose.getMachineList());
                        // The callback can arrive after the fragment has left its activity, and an
                        // adapter needs a context, so the spinner is only updated while attached.
                        if (getActivity() != null) {

                            adapter = new MachineSpinnerAdapter(Objects.requireNonNull(getActivity()));
                            adapter.setData(lists);
                            machineId.setAdapter(adapter);
                        }


                    } else if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                    }
                } else if (getActivity() != null) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG)
                            .setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                }
            }

            @Override
            public void onFailure(Call<MachineRespose> call, Throwable t) {
                t.printStackTrace();
                // Without an activity there is no content view to attach the snackbar to.
                if (getActivity() == null) {
                    return;
                }
                Snackbar.make(getActivity().findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG)
                        .setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();


            }
        });
    }

    /**
     * Posts machine_id and, when the server returns a record, copies its opening stock, fill and
     * out values into the form and recomputes the closing stock. On a non-200 code, a false status
     * or a network failure, the form is left unchanged and nothing is shown.
     */
    public void getInventory() {
        HashMap<String, String> map = new HashMap<>();
        map.put("machine_id", machine);

        RestClient.get().getInventoryMachine(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(), map).enqueue(new Callback<InventoryResponse>() {
            @Override
            public void onResponse(Call<InventoryResponse> call, Response<InventoryResponse> response) {
                InventoryResponse inventoryResponse = response.body();
                if (response.code() == 200) {
                    if (inventoryResponse.getStatus()) {
                        if (inventoryResponse.getInventory() != null) {

                            // The server values are shown as returned; setData later parses them
                            // as integers.
                            fillGram.setText(inventoryResponse.getInventory().getProductFill());
                            qty.setText(inventoryResponse.getInventory().getOutQty());

                            openingStock.setText(inventoryResponse.getInventory().getOpeningStock());
                            // Must run after all three fields are set, because setData reads them
                            // back from the views.
                            setData();

                        } else {
                            // When no record exists, the fields are zeroed, the closing stock is
                            // recomputed and a notice is shown, but only when a real shop is
                            // selected and the form still has its activity. This keeps the
                            // placeholder selection from showing a dialog.
                            if (!shopname.equals("Select Name") && getContext() != null) {
                                // Zeroing the fields before setData makes the closing stock 0 + 0
                                // - 0 = 0.
                                fillGram.setText("0");
                                qty.setText("0");

                                openingStock.setText("0");
                                setData();
                                new AlertDialog.Builder(getContext()).setIcon(R.drawable.logo)
                                        .setTitle("No Inventory Record Found")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).show();
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<InventoryResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Only calls the superclass; all view setup happens in onCreateView.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Loads every product and, on a 200 response, replaces productList and rebinds the product
     * spinner. Other response codes and failures leave the previous list and only log the failure.
     */
    public void getProductList() {
        RestClient.get().getProductList(SharedPreferenceHelper.getInstance(getContext()).getAuthToken())
                .enqueue(new Callback<ProductResponse>() {
                    @Override
                    public void onResponse(@NonNull Call<ProductResponse> call, @NonNull Response<ProductResponse> response) {
                        ProductResponse productResponse = response.body();

                        if (response.code() == 200) {
                            // Cleared before refilling so repeated loads do not duplicate
                            // products.
                            productList.clear();

                            productList.addAll(productResponse.getProductList());


                            spinnerAdapter.setData(productList);


                            // A freshly set adapter shows its first product, and the listener
                            // fills productName and productId from that row.
                            productSpinner.setAdapter(spinnerAdapter);


                        }

                    }


                    @Override
                    public void onFailure(@NonNull Call<ProductResponse> call, @NonNull Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    // Closing stock = opening stock + filled quantity - out quantity
    public void setData() {
        // All values start at 0 so that a field that cannot be parsed counts as zero.
        int openStock = 0, outData = 0, fillQty = 0, clsstock = 0;

        // The three parses share one try block. Any field after the first bad one also stays 0:
        // opening "10", out "abc", fill "5" gives 10 + 0 - 0 = 10, not 10 + 5 - 0.
        try {
            openStock = Integer.parseInt(openingStock.getText().toString());
            outData = Integer.parseInt(qty.getText().toString());
            fillQty = Integer.parseInt(fillGram.getText().toString());


        } catch (Exception e) {
            e.printStackTrace();
        }
        // With opening 10, fill 5 and out 3, the closing stock is 10 + 5 - 3 = 12.
        clsstock = openStock + fillQty - outData;
        clsStock.setText(String.valueOf(clsstock));
    }

    /**
     * Replaces the stored shop list with the server's list plus the "Select Name" placeholder (id
     * "0"). The shop spinner then picks up the change through the Realm listener registered in
     * onCreateView.
     */
    public void getShopList() {
        RestClient.get().getShoplist(SharedPreferenceHelper.getInstance(getContext()).getAuthToken()).enqueue(new Callback<ShopListResponse>() {
            @Override
            public void onResponse(Call<ShopListResponse> call, Response<ShopListResponse> response) {
                final ShopListResponse shopListResponse = response.body();
                if (response.code() == 200) {
                    final ShopList st = new ShopList();
                    st.setId("0");
                    st.setName("Select Name");
                    // The delete and both inserts run in one transaction, so the listener sees a
                    // single change and never a state without shops or without the placeholder.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            // Old shops are removed first so shops dropped by the server do not
                            // stay in the spinner.
                            realm.delete(ShopList.class);
                            realm.copyToRealmOrUpdate(st);

                            realm.copyToRealmOrUpdate(shopListResponse.getShopList());

                        }
                    });

                } else if (getContext() != null) {
                    Toast.makeText(getContext(), "Somthing went wrong from Server Side", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ShopListResponse> call, Throwable t) {
                t.printStackTrace();
                if (getContext() != null) {
                    Toast.makeText(getContext(), "Server Timeout", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Builds the request from the selection strings and the current text of the form fields,
     * sending each as text. The progress dialog stays shown until a callback arrives.
     */
    public void addStockFrom() {
        progressBar.show();

        HashMap<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        map.put("product_id", productId);
        // Opening and closing stock go to the server exactly as displayed, including a closing
        // stock that setData has computed from partly unparsed fields.
        map.put("op_stock", openingStock.getText().toString());
        map.put("ot_quantity", qty.getText().toString());
        map.put("cl_stock", clsStock.getText().toString());
        if (weight == 1) {
            map.put("fill_quantity", fillGram.getText().toString());
        } else {
            map.put("fill_quantity", fillGram.getText().toString());
        }
        // Sends "1" for weight or "2" for manual, following the radio buttons.
        map.put("count_by", String.valueOf(weight));


        RestClient.get().addStock(SharedPreferenceHelper.getInstance(getContext()).getAuthToken(), map).enqueue(new Callback<ixnetor.ae.in.smartshopper.response.Response>() {
            @Override
            public void onResponse(Call<ixnetor.ae.in.smartshopper.response.Response> call, Response<ixnetor.ae.in.smartshopper.response.Response> response) {
                final ixnetor.ae.in.smartshopper.response.Response stockResponse = response.body();
                // Dismissed before any branching so every response code closes the dialog.
                progressBar.dismiss();
                if (response.code() == 200) {
                    if (stockResponse.getStatus()) {

                        // The success dialog is the only path that leaves the form.
                        new AlertDialog.Builder(getContext()).setIcon(R.drawable.logo)
                                .setTitle("Start Trip  Added ")
                                .setMessage("Successfully")
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing Ok on success runs the activity's back action
                                        // to leave the form.
                                        getActivity().onBackPressed();
                                    }
                                }).show();
                    } else {

                        // A false status shows the server's own message rather than a fixed text.
                        Toast.makeText(getContext(), stockResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(getContext(), "Somthing went wrong from Server Side", Toast.LENGTH_SHORT).show();

                }
            }

            @Override
            public void onFailure(Call<ixnetor.ae.in.smartshopper.response.Response> call, Throwable t) {
                t.printStackTrace();
                // The dialog is also dismissed on failure, so the form is never left blocked.
                progressBar.dismiss();
                Toast.makeText(getContext(), "Server Timeout", Toast.LENGTH_SHORT).show();

            }
        });


    }
}
