/*
 * Builds a nested chain of injectors, from application to retained scope to activity to fragment.
 * Each inner class reaches its outer injector through Java's enclosing-instance reference, and
 * each builder exposes that link as a public field. Only the activity and fragment levels write
 * anything: they assign newly constructed collaborators to public fields of RecordingActivity and
 * RecordingFragment. Constructor arguments are ignored at every level, and no object is cached
 * between calls.
 */
package app.di;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import app.audio.AacVoiceProcessor;
import app.audio.AudioQueueHolder;
import app.audio.CodecState;
import app.audio.DefaultEncodeThreadFactory;
import app.audio.FilterCoefficients;
import app.audio.engine.DefaultPlayerFactory;
import app.audio.engine.DefaultRecorderFactory;
import app.email.DefaultEmailLauncherFactory;
import app.email.EmailIntentFactory;
import app.file.DefaultFileSaver;
import app.output.AudioShareIntentFactory;
import app.output.DateFileNamer;
import app.output.FileNamerHolder;
import app.ui.dialogs.DefaultDeleteDialogLauncher;

import com.oblato.clearmyvoice.ClearMyVoiceApplication;
import com.oblato.clearmyvoice.RecordingActivity;
import com.oblato.clearmyvoice.RecordingFragment;

public final class ApplicationInjectorImpl extends ApplicationInjectorBase {
    /**
     * @param module the application module; the component builds everything with new, so callers
     *               pass null
     */
    public ApplicationInjectorImpl(Object module) {
    }

    /**
     * Returns a new builder on every call, and that builder refers back to this injector.
     */
    @Override
    public ActivityRetainedBuilderImpl createBuilder() {
        return new ActivityRetainedBuilderImpl();
    }

    /**
     * Application injection writes nothing, so the application gets no fields from this component.
     */
    @Override
    public void injectApplication(ClearMyVoiceApplication application) {
    }

    public final class ActivityRetainedBuilderImpl {
        public final ApplicationInjectorImpl applicationInjector = ApplicationInjectorImpl.this;
    }

    public final class ActivityRetainedInjectorImpl extends ActivityRetainedInjectorBase {

        /**
         * @param module the retained scope's module; callers pass null
         */
        public ActivityRetainedInjectorImpl(Object module) {
        }

        @Override
        public ActivityBuilderImpl createBuilder() {
            return new ActivityBuilderImpl();
        }

        public final class ActivityBuilderImpl {
            public final ActivityRetainedInjectorImpl activityRetainedInjector = ActivityRetainedInjectorImpl.this;
            public Activity activity;
        }

        public final class ActivityInjectorImpl extends ActivityInjectorBase {

            public ActivityInjectorImpl(Activity activity) {
            }

            @Override
            public void injectActivity(RecordingActivity activity) {
                // A new EmailIntentFactory is built on each call, so two activities never share
                // one.
                activity.emailLauncherFactory = new DefaultEmailLauncherFactory(new EmailIntentFactory());
            }

            @Override
            public FragmentBuilderImpl createBuilder() {
                return new FragmentBuilderImpl();
            }

            public final class FragmentBuilderImpl {
                public final ActivityInjectorImpl activityInjector = ActivityInjectorImpl.this;
                public Fragment fragment;
            }

            public final class FragmentInjectorImpl extends FragmentInjectorBase {

                public FragmentInjectorImpl(Fragment fragment) {
                }

                /**
                 * Each call wires an independent object graph into six fields, all newly
                 * constructed, so two fragments or two injections of one fragment share no
                 * instances.
                 */
                @Override
                public void injectFragment(RecordingFragment fragment) {
                    fragment.deleteDialogLauncher = new DefaultDeleteDialogLauncher();
                    fragment.shareIntentFactory = new AudioShareIntentFactory();
                    fragment.recordingNamer = new FileNamerHolder(new DateFileNamer());
                    fragment.recorderFactory = new DefaultRecorderFactory();
                    // The saver chain nests from the inside out: an AudioQueueHolder is passed to
                    // CodecState, which goes with FilterCoefficients into the AacVoiceProcessor.
                    // That processor is handed to the encode thread factory alongside a
                    // DefaultFileSaver.
                    fragment.recordingSaver =
                            new DefaultEncodeThreadFactory(
                                    new DefaultFileSaver(),
                                    new AacVoiceProcessor(
                                            new FilterCoefficients(), new CodecState(new AudioQueueHolder())));
                    fragment.playerFactory = new DefaultPlayerFactory();
                }
            }
        }
    }
}
