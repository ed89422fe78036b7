/*
 * Binds the recording screen to a RecordingFragment. The public constructor maps fourteen slots
 * and passes them to the base: the root in slot 0, six buttons in slots 1 to 6 that the id map
 * does not list, and seven id-mapped views in slots 7 to 13. setFragment stores the fragment and
 * sets dirty bit 0x1, and invalidateAll sets bit 0x2. executeBindings takes and clears the flags,
 * and if either bit was set it points one cached click listener per button at the current
 * fragment. Each listener forwards a click to one fragment method.
 */
package app.ui.bindings;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oblato.clearmyvoice.R;

public class RecordingBinding extends RecordingBindingBase {

    /**
     * Only the seven non-button views appear here, at slots 7 to 13; the array size of 14 in the
     * constructor covers slots 0 to 13.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    static {
        VIEW_ID_MAP.put(R.id.linearLayoutRecorder, 7);
        VIEW_ID_MAP.put(R.id.chronometer, 8);
        VIEW_ID_MAP.put(R.id.initLayout, 9);
        VIEW_ID_MAP.put(R.id.recordingLayout, 10);
        VIEW_ID_MAP.put(R.id.previewLayout, 11);
        VIEW_ID_MAP.put(R.id.seekBar, 12);
        VIEW_ID_MAP.put(R.id.buttonsLayout, 13);
    }
    /**
     * Bit 0x1 marks a fragment change and bit 0x2 a full rebind. The initial -1 has every bit set.
     */
    public long dirtyFlags = -1L;
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    // listeners
    public SaveClickListener saveListener;
    /**
     * These fields, with saveListener above, are created on the first bind that has a non-null
     * fragment and are reused afterwards; only their fragment reference changes.
     */
    public RecordClickListener recordListener;
    public ShareClickListener shareListener;
    public PlayClickListener playListener;
    public StopClickListener stopListener;
    public PauseClickListener pauseListener;

    public RecordingBinding(DataBindingComponent bindingComponent, View root) {
        // 14 is the number of slots, one more than the highest index 13.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, null, VIEW_ID_MAP));
    }
    private RecordingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.Chronometer) bindings[8]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.SeekBar) bindings[12]
            );
        this.stopButton.setTag(null);
        this.pauseButton.setTag(null);
        this.playButton.setTag(null);
        this.recordButton.setTag(null);
        this.shareButton.setTag(null);
        this.saveButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Starts with only the full-rebind bit, so the first executeBindings wires the
            // listeners if a fragment is already present.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock. A setFragment during the bind therefore
        // sets a new bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fragment is read once, so all six listeners get the same instance within a pass.
        com.oblato.clearmyvoice.RecordingFragment fragment = this.fragment;
        RecordingBinding.SaveClickListener saveListenerX = null;
        RecordingBinding.RecordClickListener recordListenerX = null;
        RecordingBinding.ShareClickListener shareListenerX = null;
        RecordingBinding.PlayClickListener playListenerX = null;
        RecordingBinding.StopClickListener stopListenerX = null;
        RecordingBinding.PauseClickListener pauseListenerX = null;

        // The mask 0x3 covers both bits, so either a fragment change or invalidateAll rebuilds the
        // listeners.
        if ((dirtyFlags & 0x3L) != 0) {

            // With a null fragment every local stays null, and the buttons below receive null
            // listeners, which replaces any earlier ones.
            if (fragment != null) {
                saveListenerX = saveListener;
                if (saveListenerX == null) {
                    saveListenerX = new SaveClickListener();
                    saveListener = saveListenerX;
                }
                // The cached listener is repointed rather than replaced, so a new fragment takes
                // over through the same listener object.
                saveListenerX.fragment = fragment;
                recordListenerX = recordListener;
                if (recordListenerX == null) {
                    recordListenerX = new RecordClickListener();
                    recordListener = recordListenerX;
                }
                recordListenerX.fragment = fragment;
                shareListenerX = shareListener;
                if (shareListenerX == null) {
                    shareListenerX = new ShareClickListener();
                    shareListener = shareListenerX;
                }
                shareListenerX.fragment = fragment;
                playListenerX = playListener;
                if (playListenerX == null) {
                    playListenerX = new PlayClickListener();
                    playListener = playListenerX;
                }
                playListenerX.fragment = fragment;
                stopListenerX = stopListener;
                if (stopListenerX == null) {
                    stopListenerX = new StopClickListener();
                    stopListener = stopListenerX;
                }
                stopListenerX.fragment = fragment;
                pauseListenerX = pauseListener;
                if (pauseListenerX == null) {
                    pauseListenerX = new PauseClickListener();
                    pauseListener = pauseListenerX;
                }
                pauseListenerX.fragment = fragment;
            }
        }
        // Same test as above; the listeners are installed even when they are null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.stopButton.setOnClickListener(stopListenerX);
            this.pauseButton.setOnClickListener(pauseListenerX);
            this.playButton.setOnClickListener(playListenerX);
            this.recordButton.setOnClickListener(recordListenerX);
            this.shareButton.setOnClickListener(shareListenerX);
            this.saveButton.setOnClickListener(saveListenerX);
        }
    }
    // Listener Stub Implementations
    public static class SaveClickListener implements android.view.View.OnClickListener{
        /**
         * executeBindings attaches this listener only after setting this field to a non-null
         * fragment, so onClick uses it without a check.
         */
        public com.oblato.clearmyvoice.RecordingFragment fragment;

        @Override
        public void onClick(android.view.View view) {
            this.fragment.onSaveClicked();
        }
    }
    public static class RecordClickListener implements android.view.View.OnClickListener{
        public com.oblato.clearmyvoice.RecordingFragment fragment;

        @Override
        public void onClick(android.view.View view) {
            this.fragment.startRecording();
        }
    }
    public static class ShareClickListener implements android.view.View.OnClickListener{
        public com.oblato.clearmyvoice.RecordingFragment fragment;

        @Override
        public void onClick(android.view.View view) {
            this.fragment.shareRecording();
        }
    }
    public static class PlayClickListener implements android.view.View.OnClickListener{
        public com.oblato.clearmyvoice.RecordingFragment fragment;

        @Override
        public void onClick(android.view.View view) {
            this.fragment.startPlayback();
        }
    }
    public static class StopClickListener implements android.view.View.OnClickListener{
        public com.oblato.clearmyvoice.RecordingFragment fragment;

        @Override
        public void onClick(android.view.View view) {
            // The stop button ends recording through stopRecording; it does not stop playback.
            this.fragment.stopRecording();
        }
    }
    public static class PauseClickListener implements android.view.View.OnClickListener{
        public com.oblato.clearmyvoice.RecordingFragment fragment;

        @Override
        public void onClick(android.view.View view) {
            // The pause button pauses playback.
            this.fragment.pausePlayback();
        }
    }
    @Override
    public void setFragment(com.oblato.clearmyvoice.RecordingFragment fragment) {
        this.fragment = fragment;
        synchronized(this) {
            // ORs in the fragment bit without clearing a pending 0x2, so a requested full rebind
            // is kept.
            dirtyFlags |= 0x1L;
        }
        synchronized (this) {}
        // The bind runs later, so several setFragment calls before it collapse into one pass that
        // uses the last fragment.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True after construction, setFragment or invalidateAll until executeBindings clears
            // the flags.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2 alone. Both bits lie in the 0x3 mask, so the next
            // bind still wires the listeners.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Without generated BR ids no variable is set by id; setFragment sets the fragment.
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
