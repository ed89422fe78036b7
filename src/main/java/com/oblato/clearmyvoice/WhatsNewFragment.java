/*
 * Shows the whats-new screen inflated through data binding and hides every action-bar menu item
 * while it is displayed.
 */
package com.oblato.clearmyvoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.bindings.FeaturesBindingBase;

public class WhatsNewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FeaturesBindingBase binding = DataBindingUtil.inflate(
                inflater, R.layout.whats_new_fragment, container, false);

        // Without this, onPrepareOptionsMenu is never called for this fragment and the menu keeps
        // its items.
        setHasOptionsMenu(true);

        return binding.getRoot();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Removes all items, including those the host activity added.
        menu.clear();
    }


}
