package com.torverio.base.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * One page of a FragmentAdapter: its fragment, the fragment's arguments (or null) and its title.
 */
public class FragmentTab {
    public final Fragment fragment;
    public final Bundle bundle;
    public final String name;

    public FragmentTab(Fragment fragment, Bundle bundle, String name) {
        this.fragment = fragment;
        this.bundle = bundle;
        this.name = name;
    }
}
