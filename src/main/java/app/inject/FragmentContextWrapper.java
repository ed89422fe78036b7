/*
 * Wraps a fragment's context. For the layout inflater service it returns one inflater, cloned into
 * this wrapper and cached; all other services come from the base context.
 */
package app.inject;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import java.util.Objects;

/**
 * Context of a fragment that hands out a layout inflater cloned into this context.
 */
public final class FragmentContextWrapper extends ContextWrapper {

  public LayoutInflater cloneInflater;
  /**
   * Inflater to clone from: set by the second constructor, or looked up from the base context on
   * the first inflater request.
   */
  public LayoutInflater baseInflater;

  public FragmentContextWrapper(Context base, Fragment fragment) {
    super(Objects.requireNonNull(base));
    this.baseInflater = null;
    Objects.requireNonNull(fragment);
  }

  public FragmentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
    super(Objects.requireNonNull(Objects.requireNonNull(baseInflater).getContext()));
    this.baseInflater = baseInflater;
    Objects.requireNonNull(fragment);
  }

  @Override
  public Object getSystemService(String name) {
    if (!Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
      return getBaseContext().getSystemService(name);
    } else if (cloneInflater == null) {
      // The first constructor leaves baseInflater null, so it is fetched from the base context
      // here.
      if (baseInflater == null) {
        baseInflater = (LayoutInflater) getBaseContext().getSystemService(name);
      }
      // Cloning into this wrapper makes inflated views see this context rather than the base one.
      cloneInflater = baseInflater.cloneInContext(this);
    }

    return cloneInflater;
  }
}
