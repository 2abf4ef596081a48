/*
 * Lets a user assign a machine to a shop with an opening stock, picking the machine through a
 * chain of spinners: product, then size, then color, then type, then the machine itself. Each
 * choice sends a request filtered by the earlier choices, and the reply rebuilds in-memory lists
 * headed by placeholder rows. Most of those lists are written to Realm, whose async query
 * listeners then refill the spinners, while the machine spinner is fed straight from memory. The
 * shop list is fetched once at start and flows through Realm the same way, and the assign button
 * rejects any spinner left on its placeholder before posting.
 */
package ixnetor.ae.in.smartshopper.activities;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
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
import ixnetor.ae.in.smartshopper.adapter.ColorAdapter;
import ixnetor.ae.in.smartshopper.adapter.MachineAdapter;
import ixnetor.ae.in.smartshopper.adapter.ProductAdapter;
import ixnetor.ae.in.smartshopper.adapter.Shopadapter;
import ixnetor.ae.in.smartshopper.adapter.SizeAdapter;
import ixnetor.ae.in.smartshopper.adapter.TypeAdapter;
import ixnetor.ae.in.smartshopper.data.AppUtils;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.data.SizeModel;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.colorresponse.ColorList;
import ixnetor.ae.in.smartshopper.response.machineresponse.MachineList;
import ixnetor.ae.in.smartshopper.response.productresponse.ProductList;
import ixnetor.ae.in.smartshopper.response.productwisemachineresponse.ProductMachineResponse;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopList;
import ixnetor.ae.in.smartshopper.response.shopresponse.ShopListResponse;
import ixnetor.ae.in.smartshopper.response.typeresponse.TypeList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Spinner choices are copied into the String fields below as each listener fires, so the request
 * methods and the assign check read the last recorded choice rather than asking the spinners.
 */
public class AssignMachineActivity extends AppCompatActivity {
    @BindView(R.id.shopname)
    Spinner shopName;
    @BindView(R.id.producttype)
    Spinner productSpinner;
    @BindView(R.id.machinesize)
    Spinner machineSize;
    @BindView(R.id.machineid)
    Spinner machineId;
    @BindView(R.id.machinecolor)
    Spinner machineColor;
    @BindView(R.id.machinetype)
    Spinner machineType;
    @BindView(R.id.openingstock)
    EditText openingStock;
    @BindView(R.id.assignmachine)
    TextView assignMachine;
    /**
     * One Realm instance serves both the async queries that feed the spinners and the transactions
     * run inside the network callbacks.
     */
    Realm realm;
    ProductAdapter spinnerAdapter;
    /**
     * Each RealmResults is kept in a field rather than a local so that it and its change listener
     * stay reachable for the activity's life; a result that is no longer referenced can be
     * collected and stops delivering changes.
     */
    RealmResults<ProductList> productLists;
    Shopadapter shopadapter;
    SizeAdapter sizeAdapter;
    ColorAdapter colorAdapter;
    TypeAdapter typeadapter;
    RealmResults<SizeModel> sizelist;
    RealmResults<ColorList> colorlist;
    RealmResults<TypeList> typelist;
    MachineAdapter machineAdapter;
    RealmResults<ShopList> shopLists;
    /**
     * A product choice clears all three flags, a size choice sets isSize, a color choice sets
     * isSize and isColor, and a type choice sets all three, so together they record how far down
     * the chain the user has gone.
     */
    boolean isSize = false;
    boolean isColor = false;
    boolean isType = false;
    /**
     * A single non-cancelable dialog is shared by every filter request and the assign request. It
     * blocks the screen while a request is out, so no spinner can change before the previous reply
     * has rebuilt the lists.
     */
    ProgressDialog progressBar;

    /**
     * Working lists rebuilt by each filter reply. sizeList, colorList and typeList are staged here
     * and then copied into Realm. machinelist is never stored and goes straight to the machine
     * adapter, so machineId's listener indexes this list and not a Realm result.
     */
    List<SizeModel> sizeList = new ArrayList<>();
    List<ColorList> colorList = new ArrayList<>();
    List<TypeList> typeList = new ArrayList<>();
    List<MachineList> machinelist = new ArrayList<>();
    /**
     * The current choices. The ids go into request params, and the names are compared against the
     * placeholder labels by the assign check. All of them start as "", so none is null until a row
     * with a null id or name is picked.
     */
    String productId = "";
    String productName = "";
    String color = "";
    String type = "";
    String size = "";
    String sizeName = "";
    String colorName = "";
    String typeName = "";
    String machineName = "";
    String shopname = "";
    String shopid = "";
    String machineid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assign_machine);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        realm = RealmHelper.getRealmInstance();
        AppUtils.checkAndRequestPermissions(this);
        // getSupportActionBar is non-null here only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setTitleTextColor(Color.BLACK);
        // Binding has to come after setContentView, since the annotated views are looked up in the
        // inflated layout. It also has to come before every setAdapter and listener call below,
        // which would otherwise run on null fields.
        ButterKnife.bind(this);

        shopadapter = new Shopadapter(this);
        spinnerAdapter = new ProductAdapter(this);
        machineAdapter = new MachineAdapter(this);
        sizeAdapter = new SizeAdapter(this);
        typeadapter = new TypeAdapter(this);
        colorAdapter = new ColorAdapter(this);
        // The dialog is indeterminate because none of the requests report progress. Making it
        // non-cancelable means only a callback's dismiss can close it.
        progressBar = new ProgressDialog(this);
        progressBar.setTitle("Processing...");
        progressBar.setMessage("Please wait...");
        progressBar.setCancelable(false);
        progressBar.setIndeterminate(true);

        // findAllAsync returns an empty result at once. Its listener fires when the query has
        // loaded and again after every committed transaction that changes that class, so the
        // spinner refills each time a reply writes new rows. Setting the adapter again, and not
        // only its data, makes the spinner rebuild its views and return to its first row.
        sizelist = realm.where(SizeModel.class).findAllAsync();
        sizelist.addChangeListener(new RealmChangeListener<RealmResults<SizeModel>>() {
            @Override
            public void onChange(RealmResults<SizeModel> sizeModels) {
                sizeAdapter.setData(sizeModels);
                machineSize.setAdapter(sizeAdapter);
            }
        });
        // Same pattern as sizes: the color spinner mirrors whatever ColorList rows are stored.
        colorlist = realm.where(ColorList.class).findAllAsync();
        colorlist.addChangeListener(new RealmChangeListener<RealmResults<ColorList>>() {
            @Override
            public void onChange(RealmResults<ColorList> colorLists) {
                colorAdapter.setData(colorLists);
                machineColor.setAdapter(colorAdapter);
            }
        });
        // Same pattern for types: the type spinner mirrors the stored TypeList rows.
        typelist = realm.where(TypeList.class).findAllAsync();
        typelist.addChangeListener(new RealmChangeListener<RealmResults<TypeList>>() {
            @Override
            public void onChange(RealmResults<TypeList> typeLists) {
                typeadapter.setData(typeLists);
                machineType.setAdapter(typeadapter);
            }
        });
        // Shops follow the same pattern, with one extra step after the adapter is set.
        shopLists = realm.where(ShopList.class).findAllAsync();
        shopLists.addChangeListener(new RealmChangeListener<RealmResults<ShopList>>() {
            @Override
            public void onChange(RealmResults<ShopList> shopLists) {
                shopadapter.setData(shopLists);
                shopName.setAdapter(shopadapter);
                // The placeholder shop written by getShopList has id "0". It is found by id rather
                // than assumed to be first, because findAllAsync returns rows unsorted. If no row
                // has id "0", the spinner stays on the first row that setAdapter chose.
                for (int i = 0; i < shopLists.size(); i++) {
                    if (shopLists.get(i).getId().equals("0")) {
                        shopName.setSelection(i);
                    }
                }

            }
        });
        assignMachine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run top to bottom and stop at the first failure: shop, size, color,
                // type, machine, then stock. Each name is compared with its placeholder label, and
                // a null name shows the same toast as its placeholder. Only when every check
                // passes is assignMachine called.
                if (shopname.equals("Select Name")) {
                    Toast.makeText(AssignMachineActivity.this, "Please Select Name", Toast.LENGTH_SHORT).show();
                } else if (sizeName != null) {
                    if (sizeName.equals("Select Size")) {
                        Toast.makeText(AssignMachineActivity.this, "Please Select Size", Toast.LENGTH_SHORT).show();
                    } else if (colorName != null) {
                        if (colorName.equals("Select Color")) {
                            Toast.makeText(AssignMachineActivity.this, "Please Select Color", Toast.LENGTH_SHORT).show();
                        } else if (typeName != null) {
                            if (typeName.equals("Select Type")) {
                                Toast.makeText(AssignMachineActivity.this, "Please Select Type", Toast.LENGTH_SHORT).show();
                            } else if (machineName != null) {
                                if (machineName.equals("Select Machine")) {

                                    Toast.makeText(AssignMachineActivity.this, "Please Select Machine", Toast.LENGTH_SHORT).show();
                                } else if (TextUtils.isEmpty(openingStock.getText().toString())) {
                                    openingStock.setError("Enter  opening stock  ");
                                } else {
                                    assignMachine();
                                }
                            } else {
                                Toast.makeText(AssignMachineActivity.this, "Please Select Machine", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(AssignMachineActivity.this, "Please Select Type", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(AssignMachineActivity.this, "Please Select Color", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(AssignMachineActivity.this, "Please Select Size", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Products are only read from Realm here. Nothing in this activity writes ProductList
        // rows, so this spinner shows whatever was stored before the screen opened.
        productLists = realm.where(ProductList.class).findAllAsync();
        productLists.addChangeListener(new RealmChangeListener<RealmResults<ProductList>>() {
            @Override
            public void onChange(RealmResults<ProductList> productLists) {
                spinnerAdapter.setData(productLists);
                productSpinner.setAdapter(spinnerAdapter);
            }
        });

        shopName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // pos comes from the adapter, so it is bounded against shopLists before indexing.
                if (shopLists.size() > pos) {
                    shopname = shopLists.get(pos).getName();
                    shopid = shopLists.get(pos).getId();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        productSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // Choosing a product restarts the whole chain: the flags drop back and a
                // product-wise request rebuilds every list below it. A product row whose id is ""
                // records its name but makes no request.
                if (productLists.size() > pos) {
                    productName = productLists.get(pos).getProductName();
                    productId = productLists.get(pos).getId();
                    if (!productId.equals("")) {
                        isColor = false;
                        isType = false;
                        isSize = false;
                        getProductwiseMachine();
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        machineSize.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // A row with a null or "" id, such as the placeholder the replies add, only
                // records its name. Picking "Select Size" therefore leaves sizeName set for the
                // assign check to reject. Picking a real size, for example with id "4", sets size
                // to "4" and requests colors, types and machines for that product and size.
                if (sizelist.size() > pos) {
                    size = sizelist.get(pos).getId();
                    sizeName = sizelist.get(pos).getSize();
                    if (size != null) {
                        if (!size.equals("")) {
                            isSize = true;
                            getSizewiseMachine();

                        }
                    }

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        machineType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // A real type sets every flag and asks for the machines that match product, size,
                // color and type together. The type placeholder has id "", so choosing it sends
                // nothing.
                if (typelist.size() > pos) {
                    type = typelist.get(pos).getId();
                    typeName = typelist.get(pos).getType();
                    if (type != null) {
                        if (!type.equals("")) {
                            isSize = true;
                            isColor = true;
                            isType = true;
                            getTypewiseMachine();
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        machineColor.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // A real color sets isSize and isColor and narrows the chain to product, size and
                // color, which rebuilds only the types and the machines.
                if (colorlist.size() > pos) {
                    color = colorlist.get(pos).getId();
                    colorName = colorlist.get(pos).getName();
                    if (color != null) {
                        if (!color.equals("")) {
                            isSize = true;
                            isColor = true;
                            getColorwiseMachine();

                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        machineId.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // This indexes the in-memory machinelist. Its first row is the placeholder with id
                // "" and name "Select Machine", and the assign check rejects that row.
                if (machinelist.size() > pos) {
                    machineid = machinelist.get(pos).getId();
                    machineName = machinelist.get(pos).getName();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The shop list is requested after every listener is in place. Its reply reaches the
        // spinner only through Realm and the shop listener above.
        getShopList();
    }

    /**
     * Fetches every machine of the chosen product and rebuilds all four lists from the reply. This
     * is the widest filter and the only one that replaces the stored sizes.
     */
    public void getProductwiseMachine() {
        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        final Call<ProductMachineResponse> call = RestClient.get().getProductWiseMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), params);
        call.enqueue(new retrofit2.Callback<ProductMachineResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductMachineResponse> call, @NonNull Response<ProductMachineResponse> response) {
                // The body is read before the status check, but it is used only inside the 200
                // branch; for error codes Retrofit leaves it null.
                ProductMachineResponse productMachineResponse = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {
                    // All four lists are emptied first, so rows from an earlier product cannot
                    // carry over into the new chain.
                    sizeList.clear();
                    colorList.clear();
                    typeList.clear();
                    machinelist.clear();
                    // Each placeholder gets the id "" because the listeners treat that id as "no
                    // choice" and send no request for it.
                    SizeModel sizePlaceholder = new SizeModel();
                    sizePlaceholder.setId("");
                    sizePlaceholder.setSize("Select Size");
                    sizeList.add(sizePlaceholder);
                    if (!sizeList.contains(sizePlaceholder)) {
                        sizeList.add(sizePlaceholder);
                    }
                    ColorList colorPlaceholder = new ColorList();
                    colorPlaceholder.setId("");
                    colorPlaceholder.setName("Select Color");
                    if (!colorList.contains(colorPlaceholder)) {
                        colorList.add(colorPlaceholder);
                    }
                    TypeList typePlaceholder = new TypeList();
                    typePlaceholder.setId("");
                    typePlaceholder.setType("Select Type");
                    if (!typeList.contains(typePlaceholder)) {
                        typeList.add(typePlaceholder);
                    }
                    MachineList machinePlaceholder = new MachineList();
                    machinePlaceholder.setId("");
                    machinePlaceholder.setName("Select Machine");
                    if (!machinelist.contains(machinePlaceholder)) {
                        machinelist.add(machinePlaceholder);
                    }
                    // Each machine in the reply adds one row to every list. For example, two
                    // machines that share size id "2" but have color ids "5" and "7" give sizeList
                    // three entries (placeholder, "2", "2"), colorList three (placeholder, "5",
                    // "7") and machinelist three.
                    if (productMachineResponse.getMachineList() != null) {
                        for (int i = 0; i < productMachineResponse.getMachineList().size(); i++) {
                            ixnetor.ae.in.smartshopper.response.productwisemachineresponse.MachineList machine = productMachineResponse.getMachineList().get(i);
                            SizeModel sizeRow = new SizeModel();
                            sizeRow.setId(machine.getSizeid());
                            sizeRow.setSize(machine.getSize());
                            sizeList.add(sizeRow);
                            ColorList colorRow = new ColorList();
                            colorRow.setId(machine.getColorid());
                            colorRow.setName(machine.getColor());
                            colorList.add(colorRow);
                            TypeList typeRow = new TypeList();
                            typeRow.setId(machine.getTypeid());
                            typeRow.setType(machine.getMachineType());
                            typeList.add(typeRow);
                            MachineList machineRow = new MachineList();
                            machineRow.setId(machine.getId());
                            machineRow.setName(machine.getMachineId());
                            machinelist.add(machineRow);

                        }
                    }
                    // The machine spinner takes its rows directly from memory. Resetting the
                    // adapter puts it back on the placeholder at index 0.
                    machineAdapter.setData(machinelist);
                    machineId.setAdapter(machineAdapter);
                    // The delete and the copy run in one transaction, so the size listener sees
                    // only the finished list and never an empty table. copyToRealmOrUpdate merges
                    // rows that share a primary key, so in the example above the two size "2" rows
                    // end up as one stored row.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            realm.delete(SizeModel.class);
                            realm.copyToRealmOrUpdate(sizeList);
                        }
                    });
                    // Colors are replaced in their own transaction, and its commit triggers the
                    // color listener.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            realm.delete(ColorList.class);
                            realm.copyToRealmOrUpdate(colorList);
                        }
                    });
                    // Types are replaced last in the same way, and this commit triggers the type
                    // listener.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(@NonNull Realm realm) {
                            realm.delete(TypeList.class);
                            realm.copyToRealmOrUpdate(typeList);
                        }
                    });

                }
            }

            // On failure only the dialog is closed; the lists and spinners keep their previous
            // contents.
            @Override
            public void onFailure(@NonNull Call<ProductMachineResponse> call, @NonNull Throwable t) {
                progressBar.dismiss();
                t.printStackTrace();

            }
        });
    }

    /**
     * Sizes are left alone here, so the size spinner keeps its choice. Colors, types and machines
     * are rebuilt from the machines that match this product and size.
     */
    public void getSizewiseMachine() {
        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("machine_size", size);
        final Call<ProductMachineResponse> call = RestClient.get().getSizeWiseMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), params);
        call.enqueue(new retrofit2.Callback<ProductMachineResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductMachineResponse> call, @NonNull Response<ProductMachineResponse> response) {
                ProductMachineResponse productMachineResponse = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {
                    // Only the three lists below size are emptied, and each starts again with its
                    // own placeholder.
                    machinelist.clear();
                    colorList.clear();
                    typeList.clear();
                    ColorList colorPlaceholder = new ColorList();
                    colorPlaceholder.setId("");
                    colorPlaceholder.setName("Select Color");
                    if (!colorList.contains(colorPlaceholder)) {
                        colorList.add(colorPlaceholder);
                    }
                    TypeList typePlaceholder = new TypeList();
                    typePlaceholder.setId("");
                    typePlaceholder.setType("Select Type");
                    if (!typeList.contains(typePlaceholder)) {
                        typeList.add(typePlaceholder);
                    }
                    MachineList machinePlaceholder = new MachineList();
                    machinePlaceholder.setId("");
                    machinePlaceholder.setName("Select Machine");
                    if (!machinelist.contains(machinePlaceholder)) {
                        machinelist.add(machinePlaceholder);
                    }
                    // One color row, one type row and one machine row are added per returned
                    // machine, in reply order.
                    if (productMachineResponse.getMachineList() != null) {
                        for (int i = 0; i < productMachineResponse.getMachineList().size(); i++) {
                            ixnetor.ae.in.smartshopper.response.productwisemachineresponse.MachineList machine = productMachineResponse.getMachineList().get(i);
                            ColorList colorRow = new ColorList();
                            colorRow.setId(machine.getColorid());
                            colorRow.setName(machine.getColor());
                            colorList.add(colorRow);
                            TypeList typeRow = new TypeList();
                            typeRow.setId(machine.getTypeid());
                            typeRow.setType(machine.getMachineType());
                            typeList.add(typeRow);
                            MachineList machineRow = new MachineList();
                            machineRow.setId(machine.getId());
                            machineRow.setName(machine.getMachineId());
                            machinelist.add(machineRow);

                        }
                    }
                    // The machine spinner is refilled and returned to its placeholder, because any
                    // earlier machine choice may no longer match the size.
                    machineAdapter.setData(machinelist);
                    machineId.setAdapter(machineAdapter);
                    // Colors and types are replaced in one transaction, so both of their listeners
                    // fire after a single commit.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(ColorList.class);
                            realm.copyToRealmOrUpdate(colorList);
                            realm.delete(TypeList.class);
                            realm.copyToRealmOrUpdate(typeList);
                        }
                    });
                }
            }

            // A failure leaves the lists below size as they were before this request.
            @Override
            public void onFailure(@NonNull Call<ProductMachineResponse> call, @NonNull Throwable t) {
                progressBar.dismiss();
                t.printStackTrace();

            }
        });
    }

    /**
     * The request carries product, size and color, and the reply rebuilds only types and machines.
     * The size and color spinners keep their choices.
     */
    public void getColorwiseMachine() {
        progressBar.show();
        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("machine_size", size);
        params.put("machine_color", color);
        final Call<ProductMachineResponse> call = RestClient.get().getColorWiseMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), params);
        call.enqueue(new retrofit2.Callback<ProductMachineResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductMachineResponse> call, @NonNull Response<ProductMachineResponse> response) {
                ProductMachineResponse productMachineResponse = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {
                    // Only the type and machine lists are cleared, so colors stay as the size-wise
                    // reply left them.
                    typeList.clear();
                    machinelist.clear();
                    TypeList typePlaceholder = new TypeList();
                    // The placeholder's id is "", as the type listener expects, so choosing it
                    // sends no type-wise request.
                    typePlaceholder.setId("");
                    typePlaceholder.setType("Select Type");
                    if (!typeList.contains(typePlaceholder)) {
                        typeList.add(typePlaceholder);
                    }
                    MachineList machinePlaceholder = new MachineList();
                    machinePlaceholder.setId("");
                    machinePlaceholder.setName("Select Machine");
                    if (!machinelist.contains(machinePlaceholder)) {
                        machinelist.add(machinePlaceholder);
                    }
                    // Each returned machine adds one type row and one machine row.
                    if (productMachineResponse.getMachineList() != null) {
                        for (int i = 0; i < productMachineResponse.getMachineList().size(); i++) {
                            ixnetor.ae.in.smartshopper.response.productwisemachineresponse.MachineList machine = productMachineResponse.getMachineList().get(i);
                            TypeList typeRow = new TypeList();
                            typeRow.setId(machine.getTypeid());
                            typeRow.setType(machine.getMachineType());
                            typeList.add(typeRow);
                            MachineList machineRow = new MachineList();
                            machineRow.setId(machine.getId());
                            machineRow.setName(machine.getMachineId());
                            machinelist.add(machineRow);

                        }
                    }
                    // The machine spinner is refilled from memory and returns to its placeholder.
                    machineAdapter.setData(machinelist);
                    machineId.setAdapter(machineAdapter);
                    // Only the TypeList table is replaced, so only the type spinner refills.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(TypeList.class);
                            realm.copyToRealmOrUpdate(typeList);
                        }
                    });

                }
            }

            // A failure leaves types and machines unchanged.
            @Override
            public void onFailure(@NonNull Call<ProductMachineResponse> call, @NonNull Throwable t) {
                progressBar.dismiss();
                t.printStackTrace();

            }
        });
    }

    /**
     * The narrowest request, filtered on product, size, color and type all at once.
     */
    public void getTypewiseMachine() {
        progressBar.show();

        HashMap<String, String> params = new HashMap<>();
        params.put("product_id", productId);
        params.put("machine_size", size);
        params.put("machine_color", color);
        params.put("machine_type", type);
        final Call<ProductMachineResponse> call = RestClient.get().getTypeWiseMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), params);
        call.enqueue(new retrofit2.Callback<ProductMachineResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProductMachineResponse> call, @NonNull Response<ProductMachineResponse> response) {
                ProductMachineResponse productMachineResponse = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {

                    // Only machinelist is emptied here. The size, color and type lists are added
                    // to in memory but never written to Realm in this method, so their spinners
                    // keep what they show and only the machine spinner changes.
                    machinelist.clear();
                    SizeModel sizePlaceholder = new SizeModel();
                    sizePlaceholder.setId("");
                    sizePlaceholder.setSize("Select Size");
                    sizeList.add(sizePlaceholder);
                    if (!sizeList.contains(sizePlaceholder)) {
                        sizeList.add(sizePlaceholder);
                    }
                    ColorList colorPlaceholder = new ColorList();
                    colorPlaceholder.setId("");
                    colorPlaceholder.setName("Select Color");
                    if (!colorList.contains(colorPlaceholder)) {
                        colorList.add(colorPlaceholder);
                    }
                    TypeList typePlaceholder = new TypeList();
                    typePlaceholder.setId("");
                    typePlaceholder.setType("Select Type");
                    if (!typeList.contains(typePlaceholder)) {
                        typeList.add(typePlaceholder);
                    }
                    MachineList machinePlaceholder = new MachineList();
                    machinePlaceholder.setId("");
                    machinePlaceholder.setName("Select Machine");
                    if (!machinelist.contains(machinePlaceholder)) {
                        machinelist.add(machinePlaceholder);
                    }
                    // Each returned machine adds one row to every in-memory list, built the same
                    // way as in the product-wise reply.
                    if (productMachineResponse.getMachineList() != null) {
                        for (int i = 0; i < productMachineResponse.getMachineList().size(); i++) {
                            ixnetor.ae.in.smartshopper.response.productwisemachineresponse.MachineList machine = productMachineResponse.getMachineList().get(i);
                            SizeModel sizeRow = new SizeModel();
                            sizeRow.setId(machine.getSizeid());
                            sizeRow.setSize(machine.getSize());
                            sizeList.add(sizeRow);
                            ColorList colorRow = new ColorList();
                            colorRow.setId(machine.getColorid());
                            colorRow.setName(machine.getColor());
                            colorList.add(colorRow);
                            TypeList typeRow = new TypeList();
                            typeRow.setId(machine.getTypeid());
                            typeRow.setType(machine.getMachineType());
                            typeList.add(typeRow);
                            MachineList machineRow = new MachineList();
                            machineRow.setId(machine.getId());
                            machineRow.setName(machine.getMachineId());
                            machinelist.add(machineRow);

                        }
                    }
                    // This refill is the visible result of a type choice: the machine spinner now
                    // offers only machines of that type, headed by the placeholder.
                    machineAdapter.setData(machinelist);
                    machineId.setAdapter(machineAdapter);

                }
            }

            // A failure leaves the machine spinner on its previous rows.
            @Override
            public void onFailure(@NonNull Call<ProductMachineResponse> call, @NonNull Throwable t) {
                progressBar.dismiss();
                t.printStackTrace();

            }
        });
    }

    /**
     * The shop list is fetched without the progress dialog. A reply stores the server's shops
     * behind a placeholder with id "0" and name "Select Name"; the shop listener selects that
     * placeholder and the assign check rejects it.
     */
    public void getShopList() {
        final Call<ShopListResponse> call = RestClient.get().getShoplist(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken());
        call.enqueue(new Callback<ShopListResponse>() {
            @Override
            public void onResponse(@NonNull Call<ShopListResponse> call, @NonNull final Response<ShopListResponse> response) {
                final ShopListResponse shopListResponse = response.body();
                if (response.code() == 200) {
                    final ShopList shopList = new ShopList();
                    shopList.setId("0");
                    shopList.setName("Select Name");
                    // The old rows are deleted and the placeholder and the server list are written
                    // in one transaction, so the shop listener fires once with the complete set.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            realm.delete(ShopList.class);
                            realm.copyToRealmOrUpdate(shopList);
                            realm.copyToRealmOrUpdate(shopListResponse.getShopList());
                        }
                    });
                } else {
                    // A non-200 reply leaves Realm untouched, so the spinner keeps whatever
                    // ShopList rows are already stored.
                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<ShopListResponse> call, @NonNull Throwable t) {
                t.printStackTrace();
                // A failed call, such as a timeout or no connection, also leaves the stored shops
                // in place and only shows the message.
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

            }
        });

    }

    /**
     * Sends the chosen shop id as client_id, the id of the machine row (not its displayed name) as
     * machine_id, and the stock text as typed.
     */
    public void assignMachine() {
        HashMap<String, String> params = new HashMap<>();
        params.put("client_id", shopid);
        params.put("machine_id", machineid);
        params.put("opening_stock", openingStock.getText().toString());
        progressBar.show();
        final Call<ixnetor.ae.in.smartshopper.response.Response> call = RestClient.get().assignMachine(SharedPreferenceHelper.getInstance(getApplicationContext()).getAuthToken(), params);
        call.enqueue(new Callback<ixnetor.ae.in.smartshopper.response.Response>() {
            @Override
            public void onResponse(@NonNull Call<ixnetor.ae.in.smartshopper.response.Response> call, @NonNull Response<ixnetor.ae.in.smartshopper.response.Response> response) {
                ixnetor.ae.in.smartshopper.response.Response responseObj = response.body();
                progressBar.dismiss();
                if (response.code() == 200) {
                    // The server reports its own outcome through status even when the code is 200.
                    // Status true shows the message in a dialog whose OK button leaves the screen.
                    // Status false shows the same message in a snackbar and keeps the form, so the
                    // user can change the choices and try again.
                    if (responseObj.getStatus()) {
                        new AlertDialog.Builder(AssignMachineActivity.this)
                                .setIcon(R.drawable.logo).setTitle(responseObj.getMessage())
                                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onBackPressed();
                                    }
                                }).show();
                    } else {
                        Snackbar.make(findViewById(android.R.id.content), responseObj.getMessage(), Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();

                    }

                } else {
                    // Any code other than 200 gets a generic message, and the form stays as
                    // filled.
                    Snackbar.make(findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ixnetor.ae.in.smartshopper.response.Response> call, @NonNull Throwable t) {
                t.printStackTrace();
                // The dialog is dismissed after the snackbar is shown, so the form becomes usable
                // again with its choices intact.
                Snackbar.make(findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();
                progressBar.dismiss();
            }
        });
    }

    /**
     * The toolbar's up arrow behaves exactly like the back button, and returning true marks the
     * navigation as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
