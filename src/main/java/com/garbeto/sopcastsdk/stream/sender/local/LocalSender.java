package com.garbeto.sopcastsdk.stream.sender.local;

import com.garbeto.sopcastsdk.stream.sender.Sender;
import com.garbeto.sopcastsdk.utils.SopCastLog;
import com.garbeto.sopcastsdk.video.MyRecorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps the packets on the phone: each one is appended to the file named by setVideoName in
 * MyRecorder.VIDEO_PATH. The file is opened with the first packet, so a session without packets
 * leaves no file.
 */
public class LocalSender implements Sender {

    private static final String TAG = "LocalSender";

    private String videoName = "local";
    private FileOutputStream mOutput;
    private boolean isStarted;

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    @Override
    public synchronized void start() {
        isStarted = true;
    }

    @Override
    public synchronized void onData(byte[] data, int type) {
        if (!isStarted) {
            return;
        }
        try {
            if (mOutput == null) {
                File dir = new File(MyRecorder.VIDEO_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                mOutput = new FileOutputStream(new File(dir, videoName), false);
            }
            mOutput.write(data);
        } catch (IOException e) {
            SopCastLog.d(TAG, "write failed: " + e.getMessage());
        }
    }

    @Override
    public synchronized void stop() {
        isStarted = false;
        if (mOutput != null) {
            try {
                mOutput.close();
            } catch (IOException e) {
                SopCastLog.d(TAG, "close failed: " + e.getMessage());
            }
            mOutput = null;
        }
    }
}
