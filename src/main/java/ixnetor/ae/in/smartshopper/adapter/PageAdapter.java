/*
 * Supplies the three tab pages of a pager: position 0 shows invoices, 1 shows cash and 2 shows
 * inventory, each a fresh newInstance. The page count comes from the tabCount passed by the
 * caller. The search term can be set at construction or later through setTextQueryChanged, but the
 * pages themselves do not receive it.
 */
package ixnetor.ae.in.smartshopper.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.Log;

import ixnetor.ae.in.smartshopper.fragment.CashFragment;
import ixnetor.ae.in.smartshopper.fragment.InventoryFragment;
import ixnetor.ae.in.smartshopper.fragment.InvoiceFragment;

public class PageAdapter extends FragmentStatePagerAdapter {
    int tabCount;
    private String mSearchTerm;

    public PageAdapter(FragmentManager fm, int tabCount) {
        super(fm);
        this.tabCount = tabCount;
    }

    public PageAdapter(FragmentManager fm, int tabCount, String term) {
        super(fm);
        this.tabCount = tabCount;
        this.mSearchTerm = term;
    }

    @Override
    public Fragment getItem(int position) {

        // A fragment is built on each call; the state pager adapter saves and restores a page's
        // state as it leaves and rejoins the pager.
        switch (position) {
            case 0:
                return InvoiceFragment.newInstance();
            case 1:

                return CashFragment.newInstance();
            case 2:

                return InventoryFragment.newInstance();
            default:
                // Any position above 2 yields null, so tabCount must not exceed 3.
                return null;
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }


    /**
     * Stores the new text and writes it to the log at error level under the "search" tag.
     */
    public void setTextQueryChanged(String newText) {
        mSearchTerm = newText;
        Log.e("search", newText);

    }
}
