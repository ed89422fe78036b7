package app.ui.textfield;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.oblato.clearmyvoice.R;

/**
 * Base of an end-icon behaviour of a TextInputLayout (Material keeps its own base package-private).
 */
public abstract class EndIconDelegate {
    public final TextInputLayout textInputLayout; ///< The layout whose end icon this sets up
    public final Context context; ///< The layout's context
    public final CheckableImageButton endIconView; ///< The layout's end icon view

    public EndIconDelegate(TextInputLayout textInputLayout) {
        this.textInputLayout = textInputLayout;
        this.context = textInputLayout.getContext();
        this.endIconView = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    /**
     * Sets the behaviour up on the layout.
     */
    public abstract void initialize();
}
