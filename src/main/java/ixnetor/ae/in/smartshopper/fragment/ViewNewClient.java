/*
 * Lists clients from a local Realm store, filtered live by a search box, and keeps that store in
 * step with the server. The list is never filled from the network reply directly. Instead,
 * getClientList replaces all ClientDetail rows in a transaction, and the change listener on the
 * current Realm query then pushes the rows into the adapter and toggles the empty-list text. Each
 * search edit or submit swaps in a new query over name and shoppName. The server fetch runs when
 * the view is built, on every resume and on swipe-to-refresh.
 */
package ixnetor.ae.in.smartshopper.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.realm.Case;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;

import java.text.ParseException;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.activities.NewClientActivity;
import ixnetor.ae.in.smartshopper.adapter.ClientViewAdapter;
import ixnetor.ae.in.smartshopper.data.RealmHelper;
import ixnetor.ae.in.smartshopper.data.SharedPreferenceHelper;
import ixnetor.ae.in.smartshopper.network.RestClient;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientDetail;
import ixnetor.ae.in.smartshopper.response.clientresponse.ClientResponse;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Acts as its own refresh listener, and the SwipeRefreshLayout is wired to it in onCreateView.
 */
public class ViewNewClient extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.swipe) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.data) TextView data;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    @BindView(R.id.searchView) SearchView searchView;
    LinearLayoutManager linearLayoutManager;
    ClientViewAdapter adapter;
    /**
     * Obtained in onCreateView and used both by the list queries and by the sync transaction, so
     * both act on the same instance.
     */
    Realm realm;
    /**
     * The query the list shows; each new query takes over from it and removes its listener.
     */
    RealmResults<ClientDetail> clients;

    public ViewNewClient() {
    }

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_client_view, container, false);
        // Must run before any query below, since every query and the sync transaction use this
        // instance.
        realm = RealmHelper.getRealmInstance();

        ButterKnife.bind(this, view);

        swipeRefreshLayout.setOnRefreshListener(this);
        // The spinner shows from the start and is turned off only by the callbacks of
        // getClientList.
        swipeRefreshLayout.setRefreshing(true);

        linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        // Tapping a row opens NewClientActivity, passing the client's id under the key clientId.
        adapter = new ClientViewAdapter(getActivity(), new ClientViewAdapter.OnItemClickListner() {
            @Override public void onItemClick(ClientDetail clientDetail, View view) throws ParseException {
                Intent intent = new Intent(getActivity(), NewClientActivity.class);
                intent.putExtra("clientId", clientDetail.getId());
                startActivity(intent);
            }
        });

        // The async query returns at once with empty results. Rows reach the adapter only through
        // the change listener, which fires when the query finishes and again after each change to
        // matching rows, such as the sync transaction.
        clients = realm.where(ClientDetail.class)
                .findAllAsync();
        clients.addChangeListener(new RealmChangeListener<RealmResults<ClientDetail>>() {
                    @Override
                    public void onChange(@NonNull RealmResults<ClientDetail> element) {
                        // Setting the adapter on every change is what attaches it the first time.
                        // The text view data is the empty-list notice, shown for zero rows and
                        // hidden otherwise.
                        adapter.setData(element);
                        recyclerView.setAdapter(adapter);
                        if (element.size() == 0) {
                            data.setVisibility(View.VISIBLE);
                        } else {
                            data.setVisibility(View.GONE);
                        }
                    }
                });

        // Both callbacks follow one rule: a non-empty text filters the list, and an empty text
        // restores the full list.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                if(!query.equals("")){

                    // Listeners come off the old results before the field is replaced, so an older
                    // query that finishes late cannot overwrite the adapter with stale rows.
                    clients.removeAllChangeListeners();
                    // A client matches when either name or shoppName contains the text, ignoring
                    // case. Typing ab keeps a row whose name is CAB even if its shop name has no
                    // ab.
                    clients = realm.where(ClientDetail.class)
                            .contains("name",query, Case.INSENSITIVE)
                            .or()
                            .contains("shoppName", query, Case.INSENSITIVE)
                            .findAllAsync();
                    clients.addChangeListener(new RealmChangeListener<RealmResults<ClientDetail>>() {
                                @Override
                                public void onChange(@NonNull RealmResults<ClientDetail> element) {
                                    adapter.setData(element);
                                    recyclerView.setAdapter(adapter);
                                    if (element.size() == 0) {
                                        data.setVisibility(View.VISIBLE);
                                    } else {
                                        data.setVisibility(View.GONE);
                                    }
                                }
                            });
                }else {

                    // An empty submitted query goes back to all clients.
                    clients.removeAllChangeListeners();
                    clients = realm.where(ClientDetail.class)
                            .findAllAsync();
                    clients.addChangeListener(new RealmChangeListener<RealmResults<ClientDetail>>() {
                                @Override
                                public void onChange(@NonNull RealmResults<ClientDetail> element) {
                                    adapter.setData(element);
                                    recyclerView.setAdapter(adapter);
                                    if (element.size() == 0) {
                                        data.setVisibility(View.VISIBLE);
                                    } else {
                                        data.setVisibility(View.GONE);
                                    }
                                }
                            });
                }

                // Returning false leaves the event unclaimed, so the SearchView also runs its
                // default submit action.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Fires on every keystroke, so each character typed starts a new async query and
                // drops the previous query's listener.
                if(!newText.equals("")){
                    clients.removeAllChangeListeners();
                    clients = realm.where(ClientDetail.class)
                            .contains("name",newText,Case.INSENSITIVE)
                            .or()
                            .contains("shoppName",newText , Case.INSENSITIVE)
                            .findAllAsync();
                    clients.addChangeListener(new RealmChangeListener<RealmResults<ClientDetail>>() {
                                @Override
                                public void onChange(@NonNull RealmResults<ClientDetail> element) {
                                    adapter.setData(element);
                                    recyclerView.setAdapter(adapter);
                                    if (element.size() == 0) {
                                        data.setVisibility(View.VISIBLE);
                                    } else {
                                        data.setVisibility(View.GONE);
                                    }
                                }
                            });
                }else {
                    clients.removeAllChangeListeners();
                    clients = realm.where(ClientDetail.class)
                            .findAllAsync();
                    clients.addChangeListener(new RealmChangeListener<RealmResults<ClientDetail>>() {
                                @Override
                                public void onChange(@NonNull RealmResults<ClientDetail> element) {
                                    adapter.setData(element);
                                    recyclerView.setAdapter(adapter);
                                    if (element.size() == 0) {
                                        data.setVisibility(View.VISIBLE);
                                    } else {
                                        data.setVisibility(View.GONE);
                                    }
                                }
                            });
                }
                // False here lets the SearchView show suggestions if it has any.
                return false;
            }
        });

        getClientList();
        return view;
    }

    public void getClientList() {
        // Shows the spinner for every caller, including onResume, which is not started by a swipe.
        swipeRefreshLayout.setRefreshing(true);
        Call<ClientResponse> clientResponseCall = RestClient.get().getClientList(SharedPreferenceHelper.getInstance(getContext()).getAuthToken());

        clientResponseCall.enqueue(new retrofit2.Callback<ClientResponse>() {
            @Override public void onResponse(Call<ClientResponse> call, Response<ClientResponse> response) {
                final ClientResponse clientResponse = response.body();

                // The spinner stops for every reply, before the status checks.
                swipeRefreshLayout.setRefreshing(false);

                if (response.code() == 200) {
                    // A 200 whose body status is false gets the same server-error message as a
                    // non-200 code.
                    if (clientResponse.getStatus()) {
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override public void execute(Realm realm) {
                                // Deleting all rows before copying in the server's list makes the
                                // local store match the reply, so clients absent from the reply
                                // disappear. Both steps sit in one transaction, so listeners see a
                                // single change rather than an empty list in between.
                                realm.delete(ClientDetail.class);
                                realm.copyToRealmOrUpdate(clientResponse.getClientDetails());
                            }
                        });
                    } else if (getActivity() != null) {
                        Snackbar.make(getActivity().findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).show();
                    }
                } else if (getActivity() != null) {
                    Snackbar.make(getActivity().findViewById(android.R.id.content), "Somthing went wrong from Server Side", Snackbar.LENGTH_LONG).show();
                }
            }

            // On failure the local rows stay as they were, so the list still shows the last synced
            // data.
            @Override public void onFailure(Call<ClientResponse> call, Throwable t) {
                t.printStackTrace();

                swipeRefreshLayout.setRefreshing(false);
                if (getActivity() == null) {
                    return;
                }
                Snackbar.make(getActivity().findViewById(android.R.id.content), "Server Timeout", Snackbar.LENGTH_LONG).show();
            }
        });
    }

    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Resuming, for instance after coming back from NewClientActivity, resyncs with the server.
     */
    @Override public void onResume() {
        super.onResume();
        getClientList();
    }

    /**
     * Swipe-to-refresh runs the same sync, and the list then updates through the Realm listener,
     * not here.
     */
    @Override public void onRefresh() {
        getClientList();
    }
}
