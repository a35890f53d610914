/*
 * Empty support-library fragment holding only the required no-argument constructor.
 */
package com.garronor.extramarks.ctp.content;

import android.support.v4.app.Fragment;

public class AssessmentCenter extends Fragment {

    public AssessmentCenter() {
        // Required empty public constructor
    }


}
