// Stand-in for the EpMedia video editing library (package VideoHandle), written for this app.
// The library runs ffmpeg; this stand-in does the jobs the app asks for with what is served here:
// MP4 clipping and joining with isoparser (tracks are copied, not encoded again), thumbnails with
// MediaMetadataRetriever, MP3 joining by appending frames, music put into a clip as an MP3 track of
// its own. Mixing the music with the clip's sound at the chosen volumes and making a GIF need a
// decoder and an encoder that no served package has: music() leaves the volumes unapplied (a volume
// of 0 for the clip drops its sound), and getGIF() reports a failure.
package VideoHandle;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.DataSource;
import com.googlecode.mp4parser.FileDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.AppendTrack;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.googlecode.mp4parser.authoring.tracks.MP3TrackImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Editing jobs. Each runs on its own worker thread and ends with onSuccess or onFailure on that
 * thread.
 */
public class EpEditor {

    /**
     * Where a job writes its result.
     */
    public static class OutputOption {
        String outPath;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }
    }

    private interface Job {
        void run() throws Exception;
    }

    private static void start(final Job job, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    job.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                    listener.onFailure();
                    return;
                }
                listener.onProgress(1f);
                listener.onSuccess();
            }
        }, "EpEditor").start();
    }

    /**
     * Clips the video (or writes it out whole) into the output file.
     */
    public static void exec(final EpVideo epVideo, final OutputOption outputOption, final OnEditorListener listener) {
        start(new Job() {
            @Override
            public void run() throws Exception {
                DataSource source = new FileDataSourceImpl(epVideo.getVideoPath());
                try {
                    Movie movie = MovieCreator.build(source);
                    if (epVideo.isClip()) {
                        clip(movie, epVideo.getClipStart(), epVideo.getClipDuration());
                    }
                    write(movie, outputOption.outPath);
                } finally {
                    source.close();
                }
            }
        }, listener);
    }

    /**
     * Joins the inputs one after the other: MP4 files track by track, MP3 files frame by frame.
     */
    public static void mergeByLc(Context context, final List<EpVideo> epVideos, final OutputOption outputOption, final OnEditorListener listener) {
        start(new Job() {
            @Override
            public void run() throws Exception {
                if (epVideos.isEmpty()) {
                    throw new IOException("nothing to merge");
                }
                if (isMp3(epVideos)) {
                    appendFiles(epVideos, outputOption.outPath);
                } else {
                    mergeMp4(epVideos, outputOption.outPath);
                }
            }
        }, listener);
    }

    /**
     * Puts the music (an MP3 file) into the video as a sound track of its own, cut to the video's
     * length; the video's own sound stays beside it unless its volume is 0. Stands in for mixing
     * the two at the given volumes (0..1): no served package decodes and encodes sound.
     */
    public static void music(final String videoIn, final String audioIn, final String out, final float videoVolume, float audioVolume, final OnEditorListener listener) {
        start(new Job() {
            @Override
            public void run() throws Exception {
                DataSource source = new FileDataSourceImpl(videoIn);
                DataSource music = new FileDataSourceImpl(audioIn);
                try {
                    Movie movie = MovieCreator.build(source);
                    double length = 0;
                    List<Track> tracks = new ArrayList<>();
                    for (Track track : movie.getTracks()) {
                        length = Math.max(length, (double) track.getDuration() / track.getTrackMetaData().getTimescale());
                        if (videoVolume > 0 || !"soun".equals(track.getHandler())) {
                            tracks.add(track);
                        }
                    }
                    Track track = new MP3TrackImpl(music);
                    track.getTrackMetaData().setTrackId(movie.getNextTrackId());
                    long[] durations = track.getSampleDurations();
                    double timescale = track.getTrackMetaData().getTimescale();
                    int samples = 0;
                    for (double time = 0; samples < durations.length && time < length; samples++) {
                        time += durations[samples] / timescale;
                    }
                    tracks.add(new CroppedTrack(track, 0, samples));
                    movie.setTracks(tracks);
                    write(movie, out);
                } finally {
                    music.close();
                    source.close();
                }
            }
        }, listener);
    }

    /**
     * Writes the video's first frame as a picture.
     */
    public static void getjpg(final String videoPath, final String picturePath, final OnEditorListener listener) {
        start(new Job() {
            @Override
            public void run() throws Exception {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                Bitmap frame;
                try {
                    retriever.setDataSource(videoPath);
                    frame = retriever.getFrameAtTime(0);
                } finally {
                    retriever.release();
                }
                if (frame == null) {
                    throw new IOException("no frame in " + videoPath);
                }
                OutputStream os = new FileOutputStream(picturePath);
                try {
                    frame.compress(picturePath.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, os);
                } finally {
                    os.close();
                }
            }
        }, listener);
    }

    /**
     * Stands in for making a GIF of the video: no served package encodes GIF, so this reports a
     * failure and writes nothing.
     */
    public static void getGIF(final String videoPath, final String gifPath, String start, String duration, final OnEditorListener listener) {
        start(new Job() {
            @Override
            public void run() throws Exception {
                throw new IOException("GIF encoding is not available");
            }
        }, listener);
    }

    private static boolean isMp3(List<EpVideo> epVideos) {
        for (EpVideo epVideo : epVideos) {
            if (!epVideo.getVideoPath().toLowerCase().endsWith(".mp3")) {
                return false;
            }
        }
        return true;
    }

    private static void appendFiles(List<EpVideo> epVideos, String outPath) throws IOException {
        byte[] buf = new byte[8192];
        OutputStream os = new FileOutputStream(outPath);
        try {
            for (EpVideo epVideo : epVideos) {
                InputStream is = new FileInputStream(epVideo.getVideoPath());
                try {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                } finally {
                    is.close();
                }
            }
        } finally {
            os.close();
        }
    }

    /**
     * Appends the tracks of each kind (video, sound) in input order; the inputs must share their
     * track formats, as clips of one recording do.
     */
    private static void mergeMp4(List<EpVideo> epVideos, String outPath) throws Exception {
        List<DataSource> sources = new ArrayList<>();
        try {
            Map<String, List<Track>> byHandler = new LinkedHashMap<>();
            for (EpVideo epVideo : epVideos) {
                DataSource source = new FileDataSourceImpl(epVideo.getVideoPath());
                sources.add(source);
                Movie movie = MovieCreator.build(source);
                for (Track track : movie.getTracks()) {
                    List<Track> list = byHandler.get(track.getHandler());
                    if (list == null) {
                        list = new ArrayList<>();
                        byHandler.put(track.getHandler(), list);
                    }
                    list.add(track);
                }
            }
            Movie result = new Movie();
            for (List<Track> list : byHandler.values()) {
                result.addTrack(new AppendTrack(list.toArray(new Track[list.size()])));
            }
            write(result, outPath);
        } finally {
            for (DataSource source : sources) {
                source.close();
            }
        }
    }

    /**
     * Keeps [start, start + duration) seconds of every track. The start moves back to the key frame
     * at or before it, so the clip begins with a whole picture.
     */
    private static void clip(Movie movie, double start, double duration) {
        List<Track> tracks = movie.getTracks();
        for (Track track : tracks) {
            long[] syncSamples = track.getSyncSamples();
            if (syncSamples != null && syncSamples.length > 0) {
                start = keyFrameTimeBefore(track, start);
                break;
            }
        }
        double end = duration > 0 ? start + duration : Double.MAX_VALUE;
        List<Track> clipped = new ArrayList<>();
        for (Track track : tracks) {
            long[] durations = track.getSampleDurations();
            double timescale = track.getTrackMetaData().getTimescale();
            long startSample = 0;
            long endSample = durations.length;
            double time = 0;
            for (int i = 0; i < durations.length; i++) {
                if (time <= start) {
                    startSample = i;
                }
                if (time >= end) {
                    endSample = i;
                    break;
                }
                time += durations[i] / timescale;
            }
            clipped.add(new CroppedTrack(track, startSample, Math.max(startSample, endSample)));
        }
        movie.setTracks(clipped);
    }

    private static double keyFrameTimeBefore(Track track, double time) {
        long[] durations = track.getSampleDurations();
        long[] syncSamples = track.getSyncSamples();
        double timescale = track.getTrackMetaData().getTimescale();
        double result = 0;
        double sampleTime = 0;
        int next = 0;
        for (int i = 0; i < durations.length && next < syncSamples.length; i++) {
            // sync sample numbers start at 1
            if (syncSamples[next] == i + 1) {
                if (sampleTime > time) {
                    break;
                }
                result = sampleTime;
                next++;
            }
            sampleTime += durations[i] / timescale;
        }
        return result;
    }

    private static void write(Movie movie, String outPath) throws IOException {
        Container container = new DefaultMp4Builder().build(movie);
        FileOutputStream fos = new FileOutputStream(outPath);
        try {
            container.writeContainer(fos.getChannel());
        } finally {
            fos.close();
        }
    }
}
