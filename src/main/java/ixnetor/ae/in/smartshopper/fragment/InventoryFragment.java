package ixnetor.ae.in.smartshopper.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ixnetor.ae.in.smartshopper.R;
import ixnetor.ae.in.smartshopper.adapter.PagerAdapter;

/**
 * Inventory tab: a nested pager with the stock form and the stock report.
 */
public class InventoryFragment extends Fragment {

    TabLayout tabLayout;
    ViewPager viewPager;
    PagerAdapter adapter;

    /**
     * Android recreates fragments through this constructor, so it must stay public and take no
     * arguments.
     */
    public InventoryFragment() {
        // Required empty public constructor
    }

    /**
     * Creation goes through here so that any future arguments go in the bundle, which survives
     * recreation.
     */
    public static InventoryFragment newInstance() {
        InventoryFragment fragment = new InventoryFragment();

        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inventory, container, false);
        tabLayout = view.findViewById(R.id.tablayout);
        viewPager = view.findViewById(R.id.viewpager);

        // PagerAdapter has fragments for positions 0 and 1 only, so exactly two tabs are added.
        tabLayout.addTab(tabLayout.newTab().setText("Stock Form"));
        tabLayout.addTab(tabLayout.newTab().setText("Stock Report"));
        // Tabs share the bar's width equally.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The pager sits inside a fragment, so its pages belong to the child fragment manager.
        adapter = new PagerAdapter(getChildFragmentManager(), tabLayout.getTabCount());
        viewPager.setAdapter(adapter);
        // Swiping moves the selected tab, and the listener below moves the pager when a tab is
        // tapped, keeping the two in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions equal page positions because the tabs are added in the same order
                // as the pages.
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        return view;
    }
}
