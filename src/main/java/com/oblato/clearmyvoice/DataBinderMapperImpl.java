/*
 * Maps this app's three data-binding layouts to their binding classes. layoutIds turns a layout
 * resource ID into a local index from 1 to 3. getDataBinder checks the root view's tag against the
 * tag that layout expects and builds the matching binding. getLayoutId goes the other way, from
 * tag to resource ID. Unknown layouts give null or 0, so the mappers returned by
 * collectDependencies can handle them.
 */
package com.oblato.clearmyvoice;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.bindings.AboutBindingImpl;
import app.ui.bindings.FeaturesBindingImpl;
import app.ui.bindings.RecordingBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Capacity 3 matches the three entries added below. SparseIntArray.get returns 0 for a missing
   * key, and the callers read 0 as a layout that is not listed here.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(3);

  static {
    layoutIds.put(R.layout.about_fragment, 1);
    layoutIds.put(R.layout.recording_fragment, 2);
    layoutIds.put(R.layout.whats_new_fragment, 3);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base-adapters mapper from the data binding library is consulted for layouts not listed
    // here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // A result of 0 means the layout is not listed, so null is returned and another mapper can
    // try.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // A known layout whose root carries any other tag throws rather than falling through to
          // null.
          if ("layout/about_fragment_0".equals(tag)) {
            return new AboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for about_fragment is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/recording_fragment_0".equals(tag)) {
            return new RecordingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for recording_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/whats_new_fragment_0".equals(tag)) {
            return new FeaturesBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for whats_new_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Every path returns null or throws on a missing tag; none of the three layouts gets a binding
    // from a view array.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag such as "layout/about_fragment_0" to its layout ID; 0 when unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // For example, "layout/about_fragment_0" gives R.layout.about_fragment, while an unknown or
    // null tag reaches the final return 0.
    if ("layout/about_fragment_0".equals(tag)) return R.layout.about_fragment;
    if ("layout/recording_fragment_0".equals(tag)) return R.layout.recording_fragment;
    if ("layout/whats_new_fragment_0".equals(tag)) return R.layout.whats_new_fragment;
    return 0;
  }

  /**
   * The layouts declare no variables, so only id 0 (all) has a name.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

}
