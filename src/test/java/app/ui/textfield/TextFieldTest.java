package app.ui.textfield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.accessibility.AccessibilityManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.oblato.clearmyvoice.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {
    static final String[] ITEMS = {"Low", "A much longer item than the others", "High"};

    AppCompatActivity activity;
    TextInputLayout layout;

    @Before
    public void start() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_ClearMyVoice);
        activity = controller.setup().get();
        layout = new TextInputLayout(activity);
        activity.setContentView(layout);
    }

    DropdownAutoCompleteTextView dropdown() {
        DropdownAutoCompleteTextView field = new DropdownAutoCompleteTextView(activity, null);
        layout.addView(field);
        field.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, ITEMS));
        return field;
    }

    @Test
    public void dropdownWritesTheChosenItemAndUsesItsPopupUnderTouchExploration() {
        DropdownAutoCompleteTextView field = dropdown();
        field.showDropDown();
        assertTrue(field.isPopupShowing());
        assertFalse(field.dropdownPopup.isShowing());
        field.dismissDropDown();

        shadowOf((AccessibilityManager) activity.getSystemService(Context.ACCESSIBILITY_SERVICE)).setTouchExplorationEnabled(true);
        field.showDropDown();
        assertTrue(field.dropdownPopup.isShowing());
        assertEquals(3, field.dropdownPopup.getListView().getAdapter().getCount());
        assertTrue(field.dropdownPopup.performItemClick(2));
        assertEquals("High", field.getText().toString());
        // The chosen text is written without filtering, so no suggestions open for it.
        assertFalse(field.isPopupShowing());
    }

    @Test
    public void dropdownWidthFitsTheWidestItemAndTheEndIconWithinTheLimit() {
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        layout.setEndIconDrawable(R.drawable.ic_play);
        DropdownAutoCompleteTextView field = dropdown();
        int unbounded = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        layout.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST), unbounded);
        layout.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST), unbounded);

        int widest = 0;
        for (int i = 0; i < ITEMS.length; i++) {
            View item = field.getAdapter().getView(i, null, layout);
            item.measure(unbounded, unbounded);
            widest = Math.max(widest, item.getMeasuredWidth());
        }
        Rect padding = new Rect();
        if (field.dropdownPopup.getBackground() != null) {
            field.dropdownPopup.getBackground().getPadding(padding);
        }
        int endIcon = layout.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
        assertTrue(endIcon > 0);
        int content = widest + padding.left + padding.right + endIcon;

        field.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.AT_MOST), unbounded);
        assertEquals(content, field.getMeasuredWidth());
        field.measure(MeasureSpec.makeMeasureSpec(content - 10, MeasureSpec.AT_MOST), unbounded);
        assertEquals(content - 10, field.getMeasuredWidth());
        field.measure(MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY), unbounded);
        assertEquals(5000, field.getMeasuredWidth());
    }

    EditText passwordField(int inputType) {
        EditText editText = new EditText(activity);
        editText.setInputType(inputType);
        layout.addView(editText);
        editText.setText("secret");
        new PasswordToggleDelegate(layout).initialize();
        editText.setSelection(3);
        return editText;
    }

    @Test
    public void passwordEyeMasksAndUnmasksAndKeepsTheCursor() {
        EditText editText = passwordField(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        CheckableImageButton eye = layout.findViewById(R.id.text_input_end_icon);
        assertTrue(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertTrue(layout.isEndIconVisible());
        assertTrue(layout.isEndIconCheckable());

        eye.performClick();
        assertNull(editText.getTransformationMethod());
        assertEquals(3, editText.getSelectionEnd());
        editText.getText().insert(3, "x");
        assertTrue(eye.isChecked());

        eye.performClick();
        assertTrue(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(4, editText.getSelectionEnd());
        editText.getText().insert(4, "y");
        assertFalse(eye.isChecked());
    }

    @Test
    public void otherInputTypesStartUnmasked() {
        EditText editText = passwordField(InputType.TYPE_CLASS_TEXT);
        assertFalse(editText.getTransformationMethod() instanceof PasswordTransformationMethod);
    }
}
