/*
 * Binds the features layout, which declares no variables. The public constructor maps views by id
 * into a five-slot array, with the root layout in slot 0, and passes slots 1 to 4 to the base.
 * dirtyFlags signals a pending rebind: the constructor and invalidateAll set it to 1 and request a
 * rebind, and executeBindings resets it to 0 without updating any view.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oblato.clearmyvoice.R;

public class FeaturesBindingImpl extends FeaturesBindingBase  {

    /**
     * Values are array slots; the private constructor reads these same indices.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.textViewNewFeaturesTitle, 1);
        VIEW_ID_MAP.put(R.id.textViewNewFeaturesDetails, 2);
        VIEW_ID_MAP.put(R.id.textViewFutureFeaturesTitles, 3);
        VIEW_ID_MAP.put(R.id.textViewFutureFeaturesDetails, 4);
    }
    /**
     * Nonzero from the start, so a pending rebind is reported even before construction finishes.
     */
    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FeaturesBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Size 5 covers slot 0 for the root plus the four text views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEW_ID_MAP));
    }
    private FeaturesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base's parameter order, the reverse of the id map: slot 4, the
        // future-features details, comes first and slot 1 comes last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the binding be retrieved later from the root view through the R.id.dataBinding tag.
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
                this.dirtyFlags = 0;
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from the constructor or invalidateAll until executeBindings zeroes the
            // flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    /**
     * This layout has no variables to set.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
