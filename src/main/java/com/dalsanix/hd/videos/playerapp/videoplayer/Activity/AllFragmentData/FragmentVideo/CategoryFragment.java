/*
 * Lists the server's categories for one status type and opens the latest statuses of a tapped
 * category. onCreateView reads the "type" argument, sets up the list and requests the category
 * list; the response parses ModelVideoList entries into categoryList and their names into
 * categoryNames, which the ArrayAdapter shows. The two lists must stay in the same order, since a
 * tap's position indexes categoryList to fetch the id. The static latestRequest lets each
 * section's latest fragment read back the "cid" argument the click listener sets.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentVideo;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentDPImage.LatestDpImagesFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText.LatestTextFragment;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.JsonParse;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestHandlerUpdate4;
import com.dalsanix.hd.videos.playerapp.videoplayer.CommonDataUtils.RequestListener4;
import com.dalsanix.hd.videos.playerapp.videoplayer.R;
import com.dalsanix.hd.videos.playerapp.videoplayer.model.ModelVideoList;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the server's categories of the "type" argument (video, dpimage or text). A tap shows that
 * section's latest statuses of the category in the section's own container.
 */
public class CategoryFragment extends Fragment {

    /**
     * The argument key written by the click listener and read back by latestRequest.
     */
    private static final String ARG_SECTION_CATEGORYID = "cid";
    private String type;
    private ArrayList<ModelVideoList> categoryList = new ArrayList<>();
    private ArrayList<String> categoryNames = new ArrayList<>();
    private ArrayAdapter<String> categoryAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_category, container, false);
        // The fragment must be created with arguments holding "type", since getArguments() is
        // dereferenced here.
        type = getArguments().getString("type");

        // Both lists are cleared because the fragment's fields outlive its view; without this a
        // recreated view would append the categories a second time.
        categoryList.clear();
        categoryNames.clear();
        categoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, categoryNames);
        ListView category_list = root.findViewById(R.id.category_list);
        category_list.setAdapter(categoryAdapter);
        category_list.setOnItemClickListener(new CategoryClickListener());

        // The type becomes the statustype value by adding "status", e.g. dpimage gives
        // dpimagestatus, the form DpImagesFragment sends.
        RequestHandlerUpdate4.getInstance().makeRequest("http://status-api.example/app/api/api.php?req=categorylist&statustype=" + type + "status", new CategoryResponseListener());
        return root;
    }

    /**
     * The latest statuses' request, narrowed to the category given as the "cid" argument, if any.
     */
    public static String latestRequest(Bundle arguments) {
        // With a "cid" of 7 the request is "statuslist&cid=7"; null arguments or no "cid" give
        // plain "statuslist".
        if (arguments != null && arguments.getString(ARG_SECTION_CATEGORYID) != null)
            return "statuslist&cid=" + arguments.getString(ARG_SECTION_CATEGORYID);
        return "statuslist";
    }

    class CategoryResponseListener implements RequestListener4 {

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                categoryList.addAll(new JsonParse(getActivity()).parseStatus(jsonObject, jsonObject.optInt("page"), jsonObject.optInt("limit")));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Names are taken from the whole categoryList in order, so a position in categoryNames
            // is the same entry's position in categoryList.
            for (ModelVideoList category : categoryList)
                categoryNames.add(category.getName());
            categoryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Replaces the section's container with its latest list, given the tapped category's id as
     * "cid".
     */
    class CategoryClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Fragment fragment;
            int containerId;
            // Any type other than video or dpimage falls to the text section.
            if (type.equals("video")) {
                fragment = new LatestFragment();
                containerId = R.id.fragment;
            } else if (type.equals("dpimage")) {
                fragment = new LatestDpImagesFragment();
                containerId = R.id.fragmentdpimage;
            } else {
                fragment = new LatestTextFragment();
                containerId = R.id.fragmenttext;
            }
            Bundle bundle = new Bundle();
            bundle.putString(ARG_SECTION_CATEGORYID, categoryList.get(position).getId());
            fragment.setArguments(bundle);

            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Adding to the back stack lets Back return from the category's list to this category
            // list.
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
