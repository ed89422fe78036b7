package app.ui.textfield;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.oblato.clearmyvoice.R;

/**
 * Base of an end-icon behaviour of a TextInputLayout (Material keeps its own base package-private).
 */
public abstract class m {
    public final TextInputLayout a_4; ///< The layout whose end icon this sets up
    public final Context b_4; ///< The layout's context
    public final CheckableImageButton c; ///< The layout's end icon view

    public m(TextInputLayout textInputLayout) {
        this.a_4 = textInputLayout;
        this.b_4 = textInputLayout.getContext();
        this.c = textInputLayout.findViewById(R.id.text_input_end_icon);
    }

    /**
     * Sets the behaviour up on the layout.
     */
    public abstract void a();
}
