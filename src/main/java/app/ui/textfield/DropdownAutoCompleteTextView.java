/*
 * An auto-complete text field for use inside a TextInputLayout. It measures itself wide enough for
 * its list items, reports the layout's hint, and keeps a second, modal ListPopupWindow on the same
 * adapter. The constructor themes the context and uses the input type to decide whether keyboard
 * editing stays on. It also wires the popup so that picking an item writes its text back.
 * showDropDown uses that popup instead of the built-in dropdown only while touch exploration is
 * enabled.
 */
package app.ui.textfield;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityManager;
import android.widget.AdapterView;
import android.widget.Filterable;
import android.widget.ListAdapter;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.ListPopupWindow;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;
import com.oblato.clearmyvoice.R;

import java.util.Locale;

public class DropdownAutoCompleteTextView extends AppCompatAutoCompleteTextView {
    /**
     * May be null, and showDropDown then falls back to the built-in dropdown.
     */
    public final AccessibilityManager accessibilityManager;
    public final ListPopupWindow dropdownPopup;
    /**
     * A reused scratch rectangle for the popup background's padding, so that measuring allocates
     * no Rect.
     */
    public final Rect dropdownPadding = new Rect();

    public DropdownAutoCompleteTextView(Context context, AttributeSet attrs) {
        // The theme overlay is applied before the superclass sees the context, so getContext below
        // returns the themed context used for attributes and for the popup.
        super(MaterialThemeOverlay.wrap(context, attrs, R.attr.autoCompleteTextViewStyle,
                0), attrs, R.attr.autoCompleteTextViewStyle);

        Context themedContext = getContext();
        TypedArray a = ThemeEnforcement.obtainStyledAttributes(themedContext, attrs, com.google.android.material.R.styleable.MaterialAutoCompleteTextView, R.attr.autoCompleteTextViewStyle,
                R.style.Widget_AppCompat_AutoCompleteTextView);
        // When android:inputType is present and equals TYPE_NULL, the key listener is removed so the
        // keyboard cannot edit the text.
        if (a.hasValue(com.google.android.material.R.styleable.MaterialAutoCompleteTextView_android_inputType)
                && a.getInt(com.google.android.material.R.styleable.MaterialAutoCompleteTextView_android_inputType, 0) == InputType.TYPE_NULL) {
            setKeyListener(null);
        }

        accessibilityManager = (AccessibilityManager) themedContext.getSystemService(Context.ACCESSIBILITY_SERVICE);
        dropdownPopup = new ListPopupWindow(themedContext, null, R.attr.listPopupWindowStyle, 0);
        dropdownPopup.setModal(true);
        dropdownPopup.setAnchorView(this);
        // The popup does not interact with the soft keyboard.
        dropdownPopup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NOT_NEEDED);
        dropdownPopup.setAdapter(getAdapter());

        AdapterView.OnItemClickListener itemClickListener =
                (parent, view, position, id) -> updateTextFromSelection(DropdownAutoCompleteTextView.this, parent.getAdapter().getItem(position));
        dropdownPopup.setOnItemClickListener(itemClickListener);

        // The typed array is recycled only after every read from it.
        a.recycle();
    }

    public static void updateTextFromSelection(DropdownAutoCompleteTextView tv, Object item) {
        // Passing false writes the converted text without starting a new filter pass.
        tv.setText(tv.convertSelectionToString(item), false);
    }

    @Override
    public CharSequence getHint() {
        TextInputLayout til = getTextInputLayout();

        // When the enclosing layout's hint is enabled, the layout's hint is reported instead of this
        // view's own.
        if (til != null && til.isHintEnabled()) {
            return til.getHint();
        }
        return super.getHint();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        TextInputLayout til = getTextInputLayout();

        // On one manufacturer's devices, an empty hint replaces a null one when the layout's hint is
        // enabled.
        if (til != null
                && til.isHintEnabled()
                && super.getHint() == null
                && Build.MANUFACTURER.toLowerCase(Locale.ENGLISH).equals("meizu")
        ) {
            setHint("");
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Only an AT_MOST width is changed: it becomes the larger of the measured and content
        // widths, capped at the spec size. For example, measured 200, content 260 and limit 240
        // give 240.
        if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
            setMeasuredDimension(Math.min(Math.max(getMeasuredWidth(),
                    measureContentWidth()), View.MeasureSpec.getSize(widthMeasureSpec)),
                    getMeasuredHeight());
        }
    }

    /**
     * Returns 0 unless both an adapter and an enclosing TextInputLayout exist. Otherwise it
     * returns the widest of at most 15 items, plus the popup background's side padding and the end
     * icon's measured width.
     */
    private int measureContentWidth() {
        int contentWidth = 0;
        ListAdapter adapter = getAdapter();
        TextInputLayout til = getTextInputLayout();

        if (adapter != null && til != null) {
            // UNSPECIFIED lets each item report its natural width.
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(getMeasuredHeight(), View.MeasureSpec.UNSPECIFIED);
            // -1 while the popup is not showing
            int selectedPosition = !dropdownPopup.isShowing() ? -1 : dropdownPopup.getSelectedItemPosition();
            // The window ends 15 items past the selection, or at item 15 when nothing is selected,
            // clamped to the item count. For example, with 40 items and selection 30 the end is
            // 40, so items 25 to 39 are measured; with the popup hidden the end is 15, so items 0
            // to 14 are measured.
            int itemCount = Math.min(adapter.getCount(),
                    Math.max(0, selectedPosition)
                            + 15);

            contentWidth = getContentWidth(adapter,
                    til,
                    itemCount,
                    widthMeasureSpec,
                    heightMeasureSpec);
            Drawable selectorDrawable = dropdownPopup.getBackground();
            if (selectorDrawable != null) {
                selectorDrawable.getPadding(dropdownPadding);

                contentWidth += dropdownPadding.left + dropdownPadding.right;
            }

            // Leave room for the end icon
            contentWidth += til.findViewById(R.id.text_input_end_icon).getMeasuredWidth();
        }

        return contentWidth;
    }

    /**
     * Measures items from itemCount minus 15 (or from 0 if that is negative) up to itemCount minus
     * 1, and keeps the widest.
     */
    private int getContentWidth(
            ListAdapter adapter,
            TextInputLayout tipLayout,
            int itemCount,
            int widthMeasureSpec,
            int heightMeasureSpec
    ) {
        int contentWidth = 0;
        View itemView = null;
        int prevType = 0;
        for (int i = Math.max(0, itemCount - 15); i < itemCount; i++) {
            final int positionType = adapter.getItemViewType(i);
            // The recycled view is dropped when the view type changes, so the adapter is never
            // handed a view of another type to reuse.
            if (positionType != prevType) {
                prevType = positionType;
                itemView = null;
            }

            // Passing the previous view lets the adapter reuse it instead of creating one per
            // item.
            itemView = adapter.getView(i, itemView, tipLayout);
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            contentWidth = Math.max(contentWidth,
                    itemView.getMeasuredWidth());
        }

        return contentWidth;
    }

    public final TextInputLayout getTextInputLayout() {
        // Walks every ancestor, not only the direct parent, and returns the nearest
        // TextInputLayout, or null if there is none.
        for (ViewParent parent = getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof TextInputLayout) {
                return (TextInputLayout) parent;
            }
        }
        return null;
    }

    @Override
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        super.setAdapter(adapter);
        // Reads back getAdapter so the popup always shows the same adapter as the built-in
        // dropdown.
        dropdownPopup.setAdapter(getAdapter());
    }

    @Override
    public void showDropDown() {
        // A null accessibility manager counts as touch exploration being off.
        if (accessibilityManager == null || !accessibilityManager.isTouchExplorationEnabled()) {
            super.showDropDown();
        } else {
            dropdownPopup.show();
        }
    }
}
