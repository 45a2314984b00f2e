/*
 * Shows a single text status, passed in when the fragment is created, in one TextView.
 */
package com.dalsanix.hd.videos.playerapp.videoplayer.Activity.AllFragmentData.FragmentText;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalsanix.hd.videos.playerapp.videoplayer.R;

public class SingleTextFragment extends Fragment{
    private static final String ARG_SECTION_NUMBER = "section_number";

    public SingleTextFragment() {
    }


    public static SingleTextFragment newInstance(String sectionNumber) {
        SingleTextFragment fragment = new SingleTextFragment();
        Bundle args = new Bundle();
        // A String is Serializable, so the later getString call reads it back unchanged.
        args.putSerializable(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.item_fragment_text,
                container, false);
        TextView txtSMS = rootView.findViewById(R.id.txtSMS);
        // Needs arguments set as newInstance sets them; a fragment made with the empty constructor
        // alone has none, and getArguments() returns null.
        txtSMS.setText(getArguments().getString(ARG_SECTION_NUMBER));
        return rootView;
    }
}
