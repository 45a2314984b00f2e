/*
 * Hosts a bottom navigation bar whose three items swap text screens (latest, popular and category)
 * into the R.id.fragmenttext container. onCreateView builds one instance of each child screen,
 * wires TextNavigationListener to the bar and shows a fresh latest-text screen. Each tap replaces
 * the container through the activity's fragment manager and adds a back-stack entry, and the
 * listener depends on the fields that onCreateView fills.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentCommonData;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText.LatestTextFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText.PopularTextFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.CategoryFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.BottomViewPager.BottomNavigationViewNew;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

public class TextStatusFragment extends Fragment {

    /**
     * Key under which newInstance stores the section number in the fragment's arguments.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    public BottomNavigationViewNew navigation;
    private BottomNavigationViewNew.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new TextNavigationListener();
    /**
     * Filled in onCreateView and reused by the listener on every tap, so one instance per tab
     * lives until the next onCreateView.
     */
    LatestTextFragment latestTextFragment;
    PopularTextFragment popularTextFragment;
    CategoryFragment categoryFragment;


    /**
     * Builds the fragment with its arguments holding only the section number, e.g. "3" under
     * section_number.
     */
    public static TextStatusFragment newInstance(String section_number) {
        TextStatusFragment fragment = new TextStatusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, section_number);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout must contain both R.id.navigationnavigationtext and R.id.fragmenttext, or the
        // lookups below find nothing.
        View view = inflater.inflate(R.layout.fragment_text, container, false);

        latestTextFragment = new LatestTextFragment();
        popularTextFragment = new PopularTextFragment();
        categoryFragment = new CategoryFragment();

        navigation = view.findViewById(R.id.navigationnavigationtext);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // The first screen is a new LatestTextFragment, separate from latestTextFragment, and it
        // goes on the activity's back stack like every later tab switch.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmenttext, new LatestTextFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();

        return view;
    }

    class TextNavigationListener implements BottomNavigationViewNew.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            int id = item.getItemId();
            switch (id) {

                case R.id.navigation_latest_text:
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmenttext, latestTextFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Each selection adds its own back-stack entry, so tapping the same tab
                    // repeatedly stacks several entries.
                    transaction.addToBackStack(null);

                    transaction.commit();

                    return true;

                case R.id.navigation_popular_text:

                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                    transaction1.replace(R.id.fragmenttext, popularTextFragment);
                    transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction1.addToBackStack(null);

                    transaction1.commit();


                    return true;
                case R.id.navigation_catgory_text:

                    FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(R.id.fragmenttext, categoryFragment);
                    transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Passes "text" as the "type" argument so the shared CategoryFragment class
                    // lists text categories; the image and video hosts pass "dpimage" and "video".
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "text");

                    categoryFragment.setArguments(bundle);
                    transaction2.addToBackStack(null);

                    transaction2.commit();
                    return true;
            }
            // Any id other than the three cases returns false, telling the bar the tap was not
            // handled here.
            return false;
        }
    }
}
