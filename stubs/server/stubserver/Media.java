/*
 * The stand-in server's media: the pixel size of a stored file, read from an image's header
 * (javax.imageio) or from an MP4's video track (isoparser), an MP4's length (isoparser), and the
 * tutorial video it serves, a short H.264 MP4 made here: raw (I_PCM) macroblocks fading from dark
 * to light, muxed by isoparser.
 */
package stubserver;

import com.coremedia.iso.IsoFile;
import com.coremedia.iso.boxes.MovieHeaderBox;
import com.coremedia.iso.boxes.TrackBox;
import com.coremedia.iso.boxes.TrackHeaderBox;
import com.googlecode.mp4parser.MemoryDataSourceImpl;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.tracks.H264TrackImpl;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.channels.Channels;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

class Media {

    /** The tutorial video's size in macroblocks of 16x16 pixels, and its frames (25 a second). */
    private static final int WIDTH_MBS = 2;
    private static final int HEIGHT_MBS = 1;
    private static final int FRAMES = 25;

    /** {width, height} of an image or of an MP4's video track; null when the file has neither. */
    static int[] size(byte[] file) {
        if (file == null || file.length < 8) {
            return null;
        }
        try {
            if ("ftyp".equals(new String(file, 4, 4, StandardCharsets.ISO_8859_1))) {
                IsoFile mp4 = new IsoFile(new MemoryDataSourceImpl(file));
                for (TrackBox track : mp4.getMovieBox().getBoxes(TrackBox.class)) {
                    if ("vide".equals(track.getMediaBox().getHandlerBox().getHandlerType())) {
                        TrackHeaderBox header = track.getTrackHeaderBox();
                        return new int[]{(int) header.getWidth(), (int) header.getHeight()};
                    }
                }
                return null;
            }
            try (ImageInputStream in = ImageIO.createImageInputStream(new ByteArrayInputStream(file))) {
                Iterator<ImageReader> readers = ImageIO.getImageReaders(in);
                if (!readers.hasNext()) {
                    return null;
                }
                ImageReader reader = readers.next();
                reader.setInput(in);
                return new int[]{reader.getWidth(0), reader.getHeight(0)};
            }
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** The length of an MP4 as mm:ss, whole seconds; null when the file is no MP4. */
    static String length(byte[] file) {
        try {
            MovieHeaderBox header = new IsoFile(new MemoryDataSourceImpl(file)).getMovieBox().getMovieHeaderBox();
            long seconds = header.getDuration() / header.getTimescale();
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** A one-second H.264 MP4 of 32x16 pixels. */
    static byte[] tutorialVideo() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bits sps = new Bits();
        // baseline profile, level 1; frame_num of 4 bits; picture order from frame_num; one reference
        sps.u(66, 8).u(0, 8).u(10, 8).ue(0).ue(0).ue(2).ue(1).u(0, 1)
                .ue(WIDTH_MBS - 1).ue(HEIGHT_MBS - 1).u(1, 1).u(1, 1).u(0, 1).u(0, 1).nal(stream, 0x67);
        // CAVLC, one slice group, no deblocking control
        new Bits().ue(0).ue(0).u(0, 1).u(0, 1).ue(0).ue(0).ue(0).u(0, 1).u(0, 2).ue(0).ue(0).ue(0)
                .u(0, 1).u(0, 1).u(0, 1).nal(stream, 0x68);
        for (int f = 0; f < FRAMES; f++) {
            // an I slice: the first frame an IDR picture, the rest reference pictures
            Bits slice = new Bits().ue(0).ue(7).ue(0).u(f % 16, 4);
            if (f == 0) {
                slice.ue(0).u(0, 1).u(0, 1);
            } else {
                slice.u(0, 1);
            }
            slice.ue(0);
            for (int mb = 0; mb < WIDTH_MBS * HEIGHT_MBS; mb++) {
                slice.ue(25).align();
                for (int i = 0; i < 384; i++) {
                    // 256 luma samples, then 128 neutral chroma samples
                    slice.u(i < 256 ? 16 + 8 * f : 128, 8);
                }
            }
            slice.nal(stream, f == 0 ? 0x65 : 0x61);
        }
        try {
            Movie movie = new Movie();
            movie.addTrack(new H264TrackImpl(new MemoryDataSourceImpl(stream.toByteArray()), "und", 25, 1));
            ByteArrayOutputStream mp4 = new ByteArrayOutputStream();
            new DefaultMp4Builder().build(movie).writeContainer(Channels.newChannel(mp4));
            return mp4.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bits of one NAL unit's payload. */
    private static class Bits {
        private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int value, int length) {
            for (int i = length - 1; i >= 0; i--) {
                current = current << 1 | (value >> i & 1);
                if (++count == 8) {
                    bytes.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        /** Exp-Golomb code. */
        Bits ue(int value) {
            int length = 32 - Integer.numberOfLeadingZeros(value + 1);
            return u(0, length - 1).u(value + 1, length);
        }

        Bits align() {
            while (count != 0) {
                u(0, 1);
            }
            return this;
        }

        /** Ends the payload and writes it as a NAL unit with a start code, escaping start-code bytes. */
        void nal(ByteArrayOutputStream out, int header) {
            u(1, 1).align();
            out.write(0);
            out.write(0);
            out.write(0);
            out.write(1);
            out.write(header);
            int zeros = 0;
            for (byte b : bytes.toByteArray()) {
                if (zeros == 2 && (b & 0xFF) <= 3) {
                    out.write(3);
                    zeros = 0;
                }
                out.write(b);
                zeros = b == 0 ? zeros + 1 : 0;
            }
        }
    }
}
