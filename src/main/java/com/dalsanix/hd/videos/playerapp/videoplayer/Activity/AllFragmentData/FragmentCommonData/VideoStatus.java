/*
 * Hosts a bottom navigation bar with four video screens (latest, popular, download and category)
 * swapped into R.id.fragment, plus a toolbar search. onCreateView builds one instance of each
 * child screen, attaches VideoNavigationListener and shows a new latest screen; setHasOptionsMenu
 * makes the host call onCreateOptionsMenu and onOptionsItemSelected. Each tab tap replaces the
 * container through the activity's fragment manager and pushes a back-stack entry. A submitted
 * search query starts SearchActivity with the text under "searchtext" and "search" under "mode",
 * then collapses the search view.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentCommonData;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.CategoryFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.DownloadFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.LatestFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo.PopularFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.SearchActivity;
import com.dalsanix.hd.videos.playerapp.videoplayer.BottomViewPager.BottomNavigationViewNew;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;


public class VideoStatus extends Fragment {

    /**
     * Keys for the section number and, in the two-argument factory, the category id stored in the
     * arguments bundle.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SECTION_CATEGORYID = "cid";
    BottomNavigationViewNew navigation;
    private BottomNavigationViewNew.OnNavigationItemSelectedListener
            mOnNavigationItemSelectedListener = new VideoNavigationListener();
    /**
     * Recreated in each onCreateView and reused by the listener for every tap until then, so
     * revisiting a tab shows the same instance.
     */
    LatestFragment latestFragment;
    PopularFragment popularFragment;
    DownloadFragment downloadFragment;
    CategoryFragment categoryFragment;

    public static VideoStatus newInstance(String section_number) {
        VideoStatus fragment = new VideoStatus();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, section_number);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Like the one-argument factory, but also stores cId under "cid"; e.g. ("1", "7") yields
     * section_number = "1" and cid = "7".
     */
    public static VideoStatus newInstance(String section_number, String cId) {
        VideoStatus fragment = new VideoStatus();
        Bundle args = new Bundle();
        args.putString(ARG_SECTION_NUMBER, section_number);
        args.putString(ARG_SECTION_CATEGORYID, cId);
        fragment.setArguments(args);
        return fragment;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        // Without this call the fragment's menu_video items are not added to the toolbar and the
        // search handling below never runs.
        setHasOptionsMenu(true);

        latestFragment = new LatestFragment();
        popularFragment = new PopularFragment();
        downloadFragment = new DownloadFragment();
        categoryFragment = new CategoryFragment();
        navigation = view.findViewById(R.id.navigationnavigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        // Any exception while building or committing the first transaction is caught and dropped,
        // so the inflated view is still returned.
        try {
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment, new LatestFragment());
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception ef) {

        }
        return view;
    }

    /**
     * Set from the search item's action view each time that item is selected; the query listener
     * reads it to check and change the expanded state.
     */
    SearchView searchView;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds menu_video's items to the menu, which must include R.id.menu_search for the search
        // handling to apply.
        inflater.inflate(R.menu.menu_video, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();
        // The query listener is attached only once the search item is tapped, and a new one
        // replaces the old on every tap.
        if (id == R.id.menu_search) {

            searchView = (SearchView) item.getActionView();
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // The query is acted on only while the view is expanded; setIconified(true)
                    // collapses it before SearchActivity is started.
                    if (searchView.isIconified() == false) {
                        searchView.setIconified(true);
                        Intent intent = new Intent(getActivity(), SearchActivity.class);
                        intent.putExtra("searchtext", query);
                        intent.putExtra("mode", "search");

                        startActivity(intent);
                    }
                    // Runs whether or not SearchActivity was started, so the toolbar always
                    // returns to its collapsed state after a submit.
                    item.collapseActionView();
                    // Returning false lets SearchView also run its default submit handling.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Typing alone does nothing; only a submitted query starts a search.
                    return false;
                }
            });
        }
        // Returns true for every item, not just search, so every item is reported as handled here.
        return true;
    }


    class VideoNavigationListener implements BottomNavigationViewNew.OnNavigationItemSelectedListener   {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {

            int id = item.getItemId();
            // Returns true for each of the four known item ids and false for any other, and that
            // result goes back to BottomNavigationViewNew.
            switch (id) {
                case R.id.navigation_latest:
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.fragment, latestFragment);
                    transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // Each tap adds a back-stack entry, so repeated taps on one tab stack up
                    // entries that Back must unwind.
                    transaction.addToBackStack(null);
                    transaction.commit();
                    return true;

                case R.id.navigation_popular:

                    FragmentManager fragmentManager1 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction1 = fragmentManager1.beginTransaction();
                    transaction1.replace(R.id.fragment, popularFragment);
                    transaction1.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction1.addToBackStack(null);
                    transaction1.commit();
                    return true;
                // Shows the same downloadFragment instance each time until the next onCreateView
                // creates a new one.
                case R.id.navigation_download:

                    FragmentManager fragmentManager3 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction3 = fragmentManager3.beginTransaction();
                    transaction3.replace(R.id.fragment, downloadFragment);
                    transaction3.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    transaction3.addToBackStack(null);
                    transaction3.commit();
                    return true;
                case R.id.navigation_catgory:

                    FragmentManager fragmentManager2 = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction2 = fragmentManager2.beginTransaction();
                    transaction2.replace(R.id.fragment, categoryFragment);
                    transaction2.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // The "type" value "video" tells the shared CategoryFragment class which
                    // categories to list; the image and text hosts pass "dpimage" and "text".
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "video");

                    categoryFragment.setArguments(bundle);
                    transaction2.addToBackStack(null);

                    transaction2.commit();

                    return true;
            }
            return false;
        }
    }
}
