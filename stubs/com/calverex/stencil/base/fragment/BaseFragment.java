/* Stand-in for the vendor UI kit's base fragment: a fragment that names itself for page statistics. */
package com.calverex.stencil.base.fragment;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
