/*
 * Base fragment whose isCanBack always reports that back navigation is allowed.
 */
package com.jalridex.salespedia.fragment;

import androidx.fragment.app.Fragment;

public class OlisFragment extends Fragment {

    public boolean isCanBack() {
        return true;
    }
}
