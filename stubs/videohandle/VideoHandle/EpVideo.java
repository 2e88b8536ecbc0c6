// Stand-in for the EpMedia video editing library (package VideoHandle), written for this app.
package VideoHandle;

/**
 * One input file of an editing job and what to do with it: an optional clip (start and length in
 * seconds), and whether the whole file is written out again (setTrancelate).
 */
public class EpVideo {

    private String videoPath;
    private boolean isClip = false;
    private float clipStart;
    private float clipDuration;
    private boolean isTrancelate = false;
    private long mediaLength;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoPath() {
        return videoPath;
    }

    /**
     * Keeps duration seconds from start seconds on. A duration of 0 or less keeps the rest of the
     * file.
     */
    public EpVideo clip(float start, float duration) {
        isClip = true;
        clipStart = start;
        clipDuration = duration;
        return this;
    }

    /**
     * Writes the whole file out again into the output, used for full recordings.
     */
    public void setTrancelate(boolean trancelate) {
        isTrancelate = trancelate;
    }

    /**
     * The input's length in milliseconds, known to the caller; used to report progress.
     */
    public void setMediaLength(long mediaLength) {
        this.mediaLength = mediaLength;
    }

    boolean isClip() {
        return isClip;
    }

    float getClipStart() {
        return clipStart;
    }

    float getClipDuration() {
        return clipDuration;
    }

    boolean isTrancelate() {
        return isTrancelate;
    }

    long getMediaLength() {
        return mediaLength;
    }
}
