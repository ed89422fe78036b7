package com.oblato.clearmyvoice;

import a.b.c.i;
import a.k.d;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.bindings.AboutBinding;

public class AboutFragment extends Fragment {

  /**
   * Inflates about_fragment into a binding and returns the binding's field c as the view.
   */
  @Override
  public View P(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    AboutBinding binding = (AboutBinding) d.b(inflater, R.layout.about_fragment, container,
            false);

    // update the support action bar, if there is one
    if (i() != null && ((i) i()).r() != null)  {
      ((i) i()).r().f();
    }

    return binding.c;
  }

}
