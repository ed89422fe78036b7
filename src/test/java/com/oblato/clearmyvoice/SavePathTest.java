package com.oblato.clearmyvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.audio.AacVoiceProcessor;
import app.audio.AudioQueueHolder;
import app.audio.CodecState;
import app.audio.FilterCoefficients;

import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SavePathTest {

    static AacVoiceProcessor processor() {
        return new AacVoiceProcessor(new FilterCoefficients(), new CodecState(new AudioQueueHolder()));
    }

    /** Checks that the bytes are whole ADTS frames for AAC-LC 44100 Hz mono, and returns their payloads joined. */
    static byte[] adtsPayload(byte[] aac) {
        ByteArrayOutputStream payload = new ByteArrayOutputStream();
        int i = 0;
        while (i < aac.length) {
            assertEquals(0xFF, aac[i] & 0xFF);
            assertEquals(0xF1, aac[i + 1] & 0xFF);
            assertEquals(1, (aac[i + 2] >> 6) & 3); // AAC LC
            assertEquals(4, (aac[i + 2] >> 2) & 0xF); // 44100 Hz
            assertEquals(1, ((aac[i + 2] & 1) << 2) | ((aac[i + 3] >> 6) & 3)); // mono
            int length = ((aac[i + 3] & 3) << 11) | ((aac[i + 4] & 0xFF) << 3) | ((aac[i + 5] & 0xFF) >> 5);
            assertTrue(length > 7 && i + length <= aac.length);
            payload.write(aac, i + 7, length - 7);
            i += length;
        }
        return payload.toByteArray();
    }

    static byte[] pcm(double dc, double humAmplitude, double toneAmplitude, int samples) {
        byte[] pcm = new byte[samples * 2];
        for (int n = 0; n < samples; n++) {
            double t = n / 44100.0;
            short s = (short) (dc + humAmplitude * Math.sin(2 * Math.PI * 50 * t) + toneAmplitude * Math.sin(2 * Math.PI * 1000 * t));
            pcm[2 * n] = (byte) s;
            pcm[2 * n + 1] = (byte) (s >> 8);
        }
        return pcm;
    }

    /** Root mean square of the second half of the samples, past the filter's settling. */
    static double rms(byte[] pcm) {
        double sum = 0;
        int count = 0;
        for (int i = pcm.length / 2; i + 1 < pcm.length; i += 2, count++) {
            short s = (short) ((pcm[i] & 0xFF) | (pcm[i + 1] << 8));
            sum += (double) s * s;
        }
        return Math.sqrt(sum / count);
    }

    @Test
    public void filterRemovesOffsetAndHumAndKeepsTheVoiceBand() {
        AacVoiceProcessor processor = processor();
        double toneRms = 4000 / Math.sqrt(2);
        // A DC offset alone is taken out entirely, and a 50 Hz hum mostly.
        assertTrue(rms(processor.clean(pcm(3000, 0, 0, 44100))) < 10);
        assertTrue(rms(processor.clean(pcm(0, 4000, 0, 44100))) < 0.3 * toneRms);
        // A 1 kHz tone passes, also under an offset and a hum.
        double kept = rms(processor.clean(pcm(3000, 4000, 4000, 44100)));
        assertEquals(toneRms, kept, 0.05 * toneRms);
    }

    @Test
    public void processorWritesAdtsFramesCoveringAllTheInput() throws Exception {
        AacVoiceProcessor processor = processor();
        byte[] input = pcm(0, 0, 4000, 10000);
        byte[] aac = processor.process(input);
        // The stand-in encoder passes samples through, so the payloads are the cleaned input.
        assertEquals(input.length, adtsPayload(aac).length);
        assertEquals(processor.clean(input).length, adtsPayload(processor.process(input)).length);
        assertEquals(0, processor.process(new byte[0]).length);
    }
}
