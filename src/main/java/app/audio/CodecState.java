package app.audio;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.IOException;

/**
 * The encoder's state: an AAC-LC MediaCodec for 44100 Hz mono, and the queue of its frames.
 */
public class CodecState {
    public static final String MIME = MediaFormat.MIMETYPE_AUDIO_AAC;
    public static final int SAMPLE_RATE = 44100;
    public static final int CHANNELS = 1;

    public final AudioQueueHolder queue;
    public MediaCodec codec;

    public CodecState(AudioQueueHolder queue) {
        this.queue = queue;
    }

    /**
     * Creates, configures and starts a new encoder for one recording.
     */
    public MediaCodec start() throws IOException {
        MediaFormat format = MediaFormat.createAudioFormat(MIME, SAMPLE_RATE, CHANNELS);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 96000);
        codec = MediaCodec.createEncoderByType(MIME);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
        return codec;
    }

    public void release() {
        codec.stop();
        codec.release();
        codec = null;
    }
}
