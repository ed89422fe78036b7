/*
 * Base for the about-screen binding. Its constructor receives the image view and three text views
 * but stores none of them, passing only the component, root and field count up.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class AboutBindingBase extends ViewDataBinding {
  public AboutBindingBase(Object bindingComponent, View root, int localFieldCount
      , ImageView imageView
      , TextView textViewCopyright
      , TextView textViewTitle
      , TextView textViewVersion
      ) {
    super(bindingComponent, root, localFieldCount);
  }
}
