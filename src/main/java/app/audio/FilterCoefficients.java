package app.audio;

/**
 * A second-order (Butterworth) high-pass below the voice band, for 44100 Hz: it takes out rumble,
 * hum and a DC offset. y[n] = b0 x[n] + b1 x[n-1] + b2 x[n-2] - a1 y[n-1] - a2 y[n-2].
 */
public class FilterCoefficients {
    public static final int SAMPLE_RATE = 44100;
    public static final double CUTOFF_HZ = 100;

    public final double b0;
    public final double b1;
    public final double b2;
    public final double a1;
    public final double a2;

    public FilterCoefficients() {
        double w0 = 2 * Math.PI * CUTOFF_HZ / SAMPLE_RATE;
        double alpha = Math.sin(w0) / (2 * Math.sqrt(0.5));
        double a0 = 1 + alpha;
        double cos = Math.cos(w0);
        b0 = (1 + cos) / 2 / a0;
        b1 = -(1 + cos) / a0;
        b2 = b0;
        a1 = -2 * cos / a0;
        a2 = (1 - alpha) / a0;
    }
}
