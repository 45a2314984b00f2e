/*
 * Hosts a bottom navigation bar whose three items swap image screens (latest, popular and
 * category) into the R.id.fragmentdpimage container. onCreateView inflates the layout, creates one
 * instance of each child screen, attaches ImageNavigationListener to the bar and at once shows a
 * latest-images screen. Each selection replaces the container's content through the activity's
 * fragment manager and pushes a back-stack entry, so Back steps through earlier tabs. The child
 * instances are fields shared by onCreateView and the listener, so the listener needs onCreateView
 * to have run first.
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

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage.LatestDpImagesFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage.PopularDpImagesFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.CategoryFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.BottomViewPager.BottomNavigationViewNew;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;

public class ImageStatus extends Fragment {

    /**
     * Bundle keys that newInstance uses to store the section number and, in the two-argument form,
     * the category id.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_CATEGORYID = "cid";

    public BottomNavigationViewNew navigation;
    /**
     * Created when the fields are initialised, so it exists before onCreateView attaches it; as an
     * inner class it reaches the child-screen fields below.
     */
    private BottomNavigationViewNew.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new ImageNavigationListener();
    /**
     * Recreated on every onCreateView; between those calls the listener reuses these same
     * instances on each tap, so going back to a tab shows the same object rather than a new one.
     */
    LatestDpImagesFragment latestDpImagesFragment;
    PopularDpImagesFragment popularDpImagesFragment;
    CategoryFragment categoryFragment;


    /**
     * Stores only the section number, e.g. newInstance("2") yields arguments holding
     * section_number = "2" and no cid entry.
     */
    public static ImageStatus newInstance(String section_number) {
        ImageStatus fragment = new ImageStatus();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, section_number);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Same as the one-argument factory, but also stores cId under the "cid" key.
     */
    public static ImageStatus newInstance(String section_number, String cId) {
        ImageStatus fragment = new ImageStatus();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, section_number);
        args.putString(ARG_SECTION_CATEGORYID, cId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_image, container, false);

        latestDpImagesFragment = new LatestDpImagesFragment();
        popularDpImagesFragment = new PopularDpImagesFragment();
        categoryFragment = new CategoryFragment();

        navigation = view.findViewById(R.id.navigationnavigationdpimage);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Uses the activity's fragment manager, so this transaction and its back-stack entry
        // belong to the activity. The first screen is a separate LatestDpImagesFragment instance,
        // not latestDpImagesFragment.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentdpimage, new LatestDpImagesFragment());
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commit();

        return view;
    }

    class ImageNavigationListener implements BottomNavigationViewNew.OnNavigationItemSelectedListener {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // The result goes back to BottomNavigationViewNew: true for each of the three known
            // item ids, false for any other id.
            int id = item.getItemId();
            switch (id) {

                case R.id.navigation_latest_dpimage:
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragmentdpimage, latestDpImagesFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Each tap pushes its own back-stack entry, so tapping the same tab twice adds
                    // two entries that Back must unwind.
                    transaction.addToBackStack(null);

                    transaction.commit();
                    return true;

                case R.id.navigation_popular_dpimage:
                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                    transaction1.replace(R.id.fragmentdpimage, popularDpImagesFragment);
                    transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction1.addToBackStack(null);

                    transaction1.commit();
                    return true;
                case R.id.navigation_catgory_dpimage:

                    FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(R.id.fragmentdpimage, categoryFragment);
                    transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The shared CategoryFragment class learns what to list from its "type"
                    // argument; this host passes "dpimage", while the text and video hosts pass
                    // "text" and "video".
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "dpimage");

                    categoryFragment.setArguments(bundle);
                    transaction2.addToBackStack(null);

                    transaction2.commit();
                    return true;
            }
            return false;
        }
    }
}
