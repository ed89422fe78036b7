/*
 * Base for the features-screen binding. Its constructor receives the four title and detail text
 * views but stores none of them, forwarding only the component, root and field count.
 */
package app.ui.bindings;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FeaturesBindingBase extends ViewDataBinding {
  public FeaturesBindingBase(Object bindingComponent, View root, int localFieldCount
      , TextView textViewFutureFeaturesDetails
      , TextView textViewFutureFeaturesTitles
      , TextView textViewNewFeaturesDetails
      , TextView textViewNewFeaturesTitle
      ) {
    super(bindingComponent, root, localFieldCount);
  }
}
