/*
 * Drives a TextInputLayout end icon that toggles whether the field's text is masked with a
 * PasswordTransformationMethod. initialize sets the icon's drawable, description and click
 * handler, and registers two layout listeners. The first, on each edit-text attach, makes the icon
 * visible and checkable and installs a text watcher. The second masks the text again and removes
 * the watcher when the end icon mode changes to the password toggle. The checked state is set to
 * mean that the text is visible.
 */
package app.ui.textfield;

import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.content.res.AppCompatResources;

import com.google.android.material.internal.TextWatcherAdapter;
import com.google.android.material.textfield.TextInputLayout;
import com.oblato.clearmyvoice.R;

public class PasswordToggleDelegate extends EndIconDelegate {
    /**
     * Keeps the icon's checked state in step with the masking as the user types; it is added on
     * each attach and removed on a mode change.
     */
    public final TextWatcher textChangeListener = new TextWatcherAdapter() {
        @Override
        public void beforeTextChanged(CharSequence s,
                                      int start,
                                      int count,
                                      int after) {
            // Before every edit, the end icon is checked exactly when the text is not masked.
            endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));
        }
    };
    public final TextInputLayout.OnEditTextAttachedListener onEditTextAttachedListener = new TextInputLayout.OnEditTextAttachedListener() {
        @Override
        public void onEditTextAttached(TextInputLayout textInputLayout) {
            EditText editText = textInputLayout.getEditText();
            textInputLayout.setEndIconVisible(true);
            textInputLayout.setEndIconCheckable(true);
            endIconView.setChecked(!isPasswordHidden(PasswordToggleDelegate.this));

            // Removing first keeps the watcher registered only once, even when the edit text
            // attaches again.
            editText.removeTextChangedListener(textChangeListener);
            editText.addTextChangedListener(textChangeListener);
        }
    };
    public final TextInputLayout.OnEndIconChangedListener onEndIconChangeListener = new TextInputLayout.OnEndIconChangedListener() {
        @Override
        public void onEndIconChanged(TextInputLayout textInputLayout, int endIconMode) {
            EditText editText = textInputLayout.getEditText();
            if (editText != null) {
                // For the password toggle mode the text is masked again and the watcher is removed.
                // The removal is posted, so it runs after this callback returns.
                if (endIconMode == TextInputLayout.END_ICON_PASSWORD_TOGGLE) {
                    editText.setTransformationMethod(PasswordTransformationMethod.getInstance());

                    editText.post(() -> editText.removeTextChangedListener(textChangeListener));
                }
            }
        }
    };

    public PasswordToggleDelegate(TextInputLayout textInputLayout) {
        super(textInputLayout);
    }

    /**
     * False when the layout has no edit text; true only for a PasswordTransformationMethod, so any
     * other method, or none, counts as visible.
     */
    public static boolean isPasswordHidden(PasswordToggleDelegate delegate) {
        EditText editText = delegate.textInputLayout.getEditText();
        return editText != null
                && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
    }

    @Override
    public void initialize() {
        textInputLayout.setEndIconDrawable(AppCompatResources.getDrawable(context,
                R.drawable.design_password_eye));
        textInputLayout.setEndIconContentDescription(textInputLayout.getResources().getText(R.string.password_toggle_content_description));
        textInputLayout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText editText = textInputLayout.getEditText();
                if (editText == null) {
                    return;
                }
                // The selection end is saved before the method is swapped and restored afterwards
                // so the cursor stays put; a value of -1 is not restored.
                int selection = editText.getSelectionEnd();
                boolean isHidden = isPasswordHidden(PasswordToggleDelegate.this);
                // Hidden text gets a null method, which shows it plainly, and visible text is
                // masked again.
                editText.setTransformationMethod(isHidden ? null : PasswordTransformationMethod.getInstance());
                if (selection >= 0) {
                    editText.setSelection(selection);
                }

                // Lets the layout redraw the icon for the new state.
                textInputLayout.refreshEndIconDrawableState();
            }
        });
        textInputLayout.addOnEditTextAttachedListener(onEditTextAttachedListener);
        textInputLayout.addOnEndIconChangedListener(onEndIconChangeListener);

        // The text is masked up front only when the whole input type equals one of the four
        // password variation constants; any other value leaves the current method as it is.
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            int inputType = editText.getInputType();
            boolean isPassword = inputType == InputType.TYPE_TEXT_VARIATION_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                    || inputType == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                    || inputType == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
            if (isPassword) {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        }
    }
}
