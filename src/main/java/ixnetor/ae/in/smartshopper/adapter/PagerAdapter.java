/*
 * Supplies the two tab pages of a stock screen: position 0 is the stock form and 1 is the stock
 * report, each made by newInstance. The page count is the tabCount the caller passes in. A search
 * term can be stored and updated, but neither page is given it.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import ixnetor.ae.in.smartshopper.fragment.StockFormFragment;
import ixnetor.ae.in.smartshopper.fragment.StockReportFragment;

public class PagerAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    private String mSearchTerm;

    public PagerAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    public PagerAdapter(FragmentManager fm, int tabCount, String term) {
        super(fm);
        this.tabCount = tabCount;
        this.mSearchTerm = term;
    }

    @Override
    public Fragment getItem(int position) {

        // Each call builds a new fragment instance for the requested position.
        switch (position) {
            case 0:
                return StockFormFragment.newInstance();
            case 1:
                return StockReportFragment.newInstance();

            default:
                // Positions beyond 1 return null, so a tabCount above 2 would leave pages with no
                // fragment.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }


    /**
     * Replaces the stored term and logs it at error level under the "search" tag.
     */
    public void setTextQueryChanged(String newText) {
        mSearchTerm = newText;
        Log.e("search", newText);

    }
}
