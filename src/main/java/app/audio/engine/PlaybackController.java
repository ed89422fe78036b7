package app.audio.engine;

/**
 * Controls playback of a recording; what PlayerFactory hands out.
 */
public interface PlaybackController {
}
