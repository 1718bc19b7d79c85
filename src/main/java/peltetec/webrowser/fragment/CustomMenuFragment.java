/*
 * Shows the browser's main menu as a grid and turns taps into calls on MainActivity.
 * setMenuOnGridView builds the names and icons from StaticArrays, sets the icons of the toggle
 * entries from flags in the "MyPrefrance" preferences, and runs again on resume and after the
 * toggles so the icons follow the stored state. A tap is routed by grid position, and for My
 * Videos, Bookmarks, Clear Data and Night Mode the FilesVariableData settings may first call for
 * an interstitial ad, with the action passed to the ad loader as its callback. The activity and
 * the preferences are set only by the one-argument constructor.
 */
package peltetec.webrowser.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;

import peltetec.webrowser.AdInit.ApiCalling.FilesVariableData;
import peltetec.webrowser.AdInit.ApiCalling.icFullAd;
import peltetec.webrowser.AdInit.ApiCalling.icFullAdFacebook;
import peltetec.webrowser.Adapter.CustomMyListAdapter;
import peltetec.webrowser.R;
import peltetec.webrowser.Utils.StaticArrays;
import peltetec.webrowser.activity.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class CustomMenuFragment extends Fragment {

    private GridView gridView;
    /**
     * Null when the system recreated the fragment through the empty constructor; taps are then
     * ignored and the grid keeps the default icons.
     */
    private MainActivity mainActivity;
    /**
     * Set in the same constructor as mainActivity, so wherever it is non-null mainActivity is
     * non-null too.
     */
    private SharedPreferences sharedPreferences;

    public  CustomMenuFragment(){}
    public  CustomMenuFragment(MainActivity mainActivity){
        this.mainActivity=mainActivity;
        sharedPreferences=mainActivity.getSharedPreferences("MyPrefrance",Context.MODE_PRIVATE);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.custom_menu_fragment,container,false);
        gridView=view.findViewById(R.id.custom_menuGrid);
        setMenuOnGridView();

        /*Grid item click on the menu*/
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Copies the field into a final local so the null check and the lambdas below use
                // the same reference.
                final MainActivity activity=mainActivity;
                if(activity!=null){

                    switch (position){
                        case 0:
                            // When the flag calls for an interstitial, mode "admob" in any letter
                            // case uses icFullAd and every other mode uses icFullAdFacebook; with
                            // no connection the action runs at once without an ad. Cases 4, 6 and
                            // 9 follow the same pattern with their own flags and ad ids.
                            if(FilesVariableData.bottom_menu_myvideos_is_Inter){

                                if(FilesVariableData.ad_mode_bottom_menu_myvideos.equalsIgnoreCase("admob")){
                                    if (icFullAd.isInternetOn(getContext())){
                                        icFullAd.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_myvideos_admob_inter_id, () -> activity.onMyVideosClicked());
                                    }else{
                                        activity.onMyVideosClicked();
                                    }
                                }else{
                                    if (icFullAdFacebook.isInternetOn(getContext())){
                                        icFullAdFacebook.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_myvideos_facebook_inter_id, () -> activity.onMyVideosClicked());
                                    }else{
                                        activity.onMyVideosClicked();
                                    }
                                }
                            }else{
                                activity.onMyVideosClicked();
                            }
                            break;
                        case 1:
                            activity.onHistoryClicked();
                            break;
                        case 2:
                            activity.onDownloadClicked();
                            break;
                        case 3:
                            // Ad blocking needs a stored "premieumFeature" value of 1 or more: the
                            // toggle then runs and the grid is redrawn so the ads icon follows the
                            // new state; with 0, which is also the default when the key is unset,
                            // the premium layout is shown instead.
                            if(sharedPreferences.getInt("premieumFeature",0)>=1){
                                mainActivity.onAdsBlockClicked();
                                setMenuOnGridView();
                            }else{
                                mainActivity.premieum_feature_layout.setVisibility(View.VISIBLE);
                                mainActivity.hideBottomMenuBar();
                            }

                            break;

                        case 4:
                            if(FilesVariableData.bottom_menu_Bookmarks_is_Inter){

                                if(FilesVariableData.ad_mode_bottom_menu_Bookmarks.equalsIgnoreCase("admob")){
                                    if (icFullAd.isInternetOn(getContext())){
                                        icFullAd.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_Bookmarks_admob_inter_id, () -> activity.onBookmarkClicked());
                                    }else{
                                        activity.onBookmarkClicked();
                                    }
                                }else{
                                    if (icFullAdFacebook.isInternetOn(getContext())){
                                        icFullAdFacebook.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_Bookmarks_facebook_inter_id, () -> activity.onBookmarkClicked());
                                    }else{
                                        activity.onBookmarkClicked();
                                    }
                                }
                            }else{
                                activity.onBookmarkClicked();
                            }
                            break;

                        case 5:
                            activity.onIncognitoClicked();
                            // Redrawn after the toggle so the incognito icon and the tab counter's
                            // style are read from preferences again.
                            setMenuOnGridView();
                            break;
                        case 6:
                            if(FilesVariableData.bottom_menu_Cleardata_is_Inter){

                                if(FilesVariableData.ad_mode_bottom_menu_Cleardata.equalsIgnoreCase("admob")){
                                    if (icFullAd.isInternetOn(getContext())){
                                        icFullAd.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_Cleardata_admob_inter_id, () -> activity.onClearDataClicked());
                                    }else{
                                        activity.onClearDataClicked();
                                    }
                                }else{
                                    if (icFullAdFacebook.isInternetOn(getContext())){
                                        icFullAdFacebook.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_Cleardata_facebook_inter_id, () -> activity.onClearDataClicked());
                                    }else{
                                        activity.onClearDataClicked();
                                    }
                                }
                            }else{
                                activity.onClearDataClicked();
                            }
                            break;
                        case 7:
                            activity.onSettingClicked();
                            break;

                        case 8:
                            activity.onFullScreenClicked();
                            setMenuOnGridView();
                            break;

                        case 9:
                            if(FilesVariableData.bottom_menu_NightMode_is_Inter){

                                if(FilesVariableData.ad_mode_bottom_menu_NightMode.equalsIgnoreCase("admob")){
                                    if (icFullAd.isInternetOn(getContext())){
                                        // Night mode also redraws the grid inside the callback, so
                                        // on every path the icon refresh comes after the action
                                        // has run.
                                        icFullAd.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_NightMode_admob_inter_id, () ->{
                                            activity.onNightModeClicked();
                                            setMenuOnGridView();
                                        });
                                    }else{
                                        activity.onNightModeClicked();
                                        setMenuOnGridView();
                                    }
                                }else{
                                    if (icFullAdFacebook.isInternetOn(getContext())){
                                        icFullAdFacebook.getInstance().loadintertialads(getActivity(), FilesVariableData.bottom_menu_NightMode_facebook_inter_id, () -> {
                                            activity.onNightModeClicked();
                                            setMenuOnGridView();
                                        });
                                    }else{
                                        activity.onNightModeClicked();
                                        setMenuOnGridView();
                                    }
                                }
                            }else{
                                activity.onNightModeClicked();
                                setMenuOnGridView();
                            }


                            break;

                        case 10:
                            activity.onDesktopViewClicked();
                            setMenuOnGridView();
                            break;
                        // Closes MainActivity; the bottom bar is still hidden by the call after
                        // the switch.
                        case 11:activity.finish();
                            break;
                    }
                    // Runs for every tap once the switch returns, including the ad paths, whether
                    // or not the callback handed to an ad loader has run yet.
                    mainActivity.hideBottomMenuBar();
                }
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        setMenuOnGridView();
    }

    /**
     * Rebuilds the adapter from the static arrays, and when preferences are present swaps the
     * icons at positions 3, 5, 8, 9 and 10 according to the stored flags; it can be called
     * repeatedly and each call replaces the grid's adapter.
     */
    public void setMenuOnGridView(){
        ArrayList<String> menuNames = new ArrayList<String>(Arrays.asList(StaticArrays.menu_name));

        ArrayList<Integer> menuIcons = new ArrayList<Integer>();
        int i=0;
        // Takes one icon per name, so menu_icon must hold at least as many entries as menu_name or
        // indexing it throws.
        for (i = 0; i < menuNames.size(); i++)
        {
            menuIcons.add(StaticArrays.menu_icon[i]);
        }
        // Without preferences the icons stay as in menu_icon; with them, the indexes below are the
        // same positions the click handler toggles, so the lists need at least 11 entries.
        if(sharedPreferences!=null){
            //setting the value of ads blocker icon
            if (sharedPreferences.getBoolean("isAdsBlocked",false)){
                menuIcons.set(3, R.drawable.ads_on);
            }else{
                menuIcons.set(3, R.drawable.ads);
            }

            //setting the value of incognito icon
            if (sharedPreferences.getBoolean("isIncognito",false)){
                menuIcons.set(5, R.drawable.spyon);
                mainActivity.tabCountText.setBackgroundResource(R.drawable.border_tab_icognito);
                mainActivity.tabCountText.setTextColor(getResources().getColor(R.color.orange));
            }else{
                menuIcons.set(5, R.drawable.spyoff);
                mainActivity.tabCountText.setBackgroundResource(R.drawable.border_tab);
                mainActivity.tabCountText.setTextColor(getResources().getColor(R.color.black));
            }

            //setting the value of FullScreen icon
            if (sharedPreferences.getBoolean("isFullScreen",false)){
                menuIcons.set(8, R.drawable.exitfullscreen);
            }else{
                menuIcons.set(8, R.drawable.fullscreen);
            }

            //setting the value of Night Mode icon
            if (sharedPreferences.getBoolean("isReaderMode",false)){
                menuIcons.set(9, R.drawable.daymode);
            }else{
                menuIcons.set(9, R.drawable.nightmode);
            }

            //setting the value of Desktop icon
            if (sharedPreferences.getBoolean("isDesktopMode",false)){
                menuIcons.set(10, R.drawable.mobile);
            }else{
                menuIcons.set(10, R.drawable.desktop);
            }
        }
        Log.e("Arrr", String.valueOf(menuNames));
        Log.e("arrayList2", String.valueOf(menuIcons));
        // Creates a new adapter on each call instead of updating the old one; "main_menu" is
        // passed through to CustomMyListAdapter.
        gridView.setAdapter(new CustomMyListAdapter(getActivity(),"main_menu",menuNames,menuIcons));
    }
}
