package com.oblato.clearmyvoice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.bindings.AboutBindingBase;

public class AboutFragment extends Fragment {

  /**
   * Inflates about_fragment into a binding and returns the binding's root as the view.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    AboutBindingBase binding = DataBindingUtil.inflate(inflater, R.layout.about_fragment, container,
            false);

    // update the support action bar, if there is one
    if (getActivity() != null && ((AppCompatActivity) getActivity()).getSupportActionBar() != null)  {
      ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
    }

    return binding.getRoot();
  }

}
