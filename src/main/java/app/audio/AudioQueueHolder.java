package app.audio;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Holds the encoded frames until they are written.
 */
public class AudioQueueHolder {
    public final Queue<byte[]> frames = new ArrayDeque<>();

    public void add(byte[] frame) {
        frames.add(frame);
    }

    /**
     * Returns every held frame in order, joined, and empties the queue.
     */
    public byte[] drain() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] frame; (frame = frames.poll()) != null; ) {
            out.write(frame, 0, frame.length);
        }
        return out.toByteArray();
    }
}
