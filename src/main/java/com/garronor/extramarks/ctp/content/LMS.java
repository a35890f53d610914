package com.garronor.extramarks.ctp.content;

import android.support.v4.app.Fragment;

/**
 * Holds only the no-argument constructor that fragments need.
 */
public class LMS extends Fragment {

    public LMS() {
        // Required empty public constructor
    }


}
