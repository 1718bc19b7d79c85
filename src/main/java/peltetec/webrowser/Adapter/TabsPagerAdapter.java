/*
 * Serves one WebFragment per list entry to a ViewPager and titles each page with the fragment's
 * name. The list is read live, so callers must call notifyDataSetChanged after changing it. A back
 * press goes to the fragment at the given index.
 */
package peltetec.webrowser.Adapter;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import peltetec.webrowser.fragment.WebFragment;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentStatePagerAdapter {

    private final ArrayList<WebFragment> fragmentArrayList;

    public TabsPagerAdapter(FragmentManager fragmentManager, ArrayList<WebFragment> list) {
        super(fragmentManager);
        fragmentArrayList = list;
    }


    @Override
    public int getCount() {
        return fragmentArrayList.size();
    }

    public WebFragment getItem(int i) {
        return fragmentArrayList.get(i);
    }

    public CharSequence getPageTitle(int i) {
        return fragmentArrayList.get(i).getName();
    }


    public boolean onBackPress(int i) {
        return getItem(i).onBackPress();
    }
}
