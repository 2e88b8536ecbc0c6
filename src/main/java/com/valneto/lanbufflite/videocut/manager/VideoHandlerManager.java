/*
 * Adds background music to videos, cuts clips and merges clips through EpEditor, and reads media
 * durations with MediaPlayer. Every editing call is asynchronous and reports its outcome to a
 * VideoHandlerListener from the editor's callbacks. insertMusic first compares the two durations
 * from getMediaLength. When the music is shorter, it joins copies of the music into a temporary
 * mp3, mixes that into the video and then deletes it. All methods are static and keep no state
 * between calls.
 */
package com.valneto.lanbufflite.videocut.manager;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Context;
import android.media.MediaPlayer;

import com.valneto.lanbufflite.global.AppConfig;
import com.valneto.lanbufflite.videocut.inter.VideoHandlerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 视频处理类
 */
public class VideoHandlerManager {

    /**
     * @param context       上下文
     * @param videoPath     视频地址
     * @param musicPath     音频地址
     * @param originVoice   原视频声音大小
     * @param insertVoice   添加音乐的音量大小
     * @param handlerListener  监听
     */
    public static void insertMusic(final Context context, final String videoPath, final String musicPath,
                                   final int originVoice, final int insertVoice, final VideoHandlerListener handlerListener) {
        // The output mp4 goes in the app's video folder and is named by the current millisecond
        // time plus "_m". Its path is passed to the listener on success and on failure.
        final String tempName = System.currentTimeMillis() + "_m" + ".mp4";
        final File outFile = new File(AppConfig.APPLICATION_VIDEO_FILE_PATH + tempName);


        // Both values are in milliseconds; either is 0 when MediaPlayer cannot open the file.
        double videoLength = getMediaLength(videoPath);
        double musicLength = getMediaLength(musicPath);

        // For example, a 30000 ms video with 12000 ms of music gives multi = (int)2.5 + 1 = 3, so
        // the joined track is 36000 ms long and covers the whole video.
        if (videoLength > musicLength) {

            // 音频比视频短时，先把音频重复拼接到足够长
            int multi = (int) (videoLength / musicLength) + 1;
            ArrayList<EpVideo> epVideos = new ArrayList<>();
            for (int i = 0; i < multi; i++) {
                epVideos.add(new EpVideo(musicPath));
            }
            // The joined music goes to a temporary mp3 in the app's music folder. Each branch
            // below deletes it once mixing ends.
            final String mp3Path = AppConfig.APPLICATION_MUSIC_FILE_PATH + System.currentTimeMillis() + ".mp3";
            EpEditor.mergeByLc(context, epVideos, new EpEditor.OutputOption(mp3Path), new OnEditorListener() {
                @Override
                public void onSuccess() {
                    getMediaLength(mp3Path);
                    // The volume arguments are percentages scaled to factors, so 100 becomes 1.0
                    // and 30 becomes 0.3.
                    EpEditor.music(videoPath, mp3Path, outFile.getAbsolutePath(), originVoice / 100f, insertVoice / 100f, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            // The temporary mp3 is deleted before the listener is told, so the
                            // caller only ever sees the final mp4.
                            new File(mp3Path).delete();
                            handlerListener.addMusicSuccess(outFile.getAbsolutePath());
                        }

                        @Override
                        public void onFailure() {
                            new File(mp3Path).delete();
                            handlerListener.addMusicfail(outFile.getAbsolutePath());
                        }

                        @Override
                        public void onProgress(float progress) {
                        }
                    });
                }

                @Override
                public void onFailure() {
                    // 合并报失败但已生成有效文件时仍继续添加音乐
                    File mp3File = new File(mp3Path);
                    // A missing or zero-length file means the join produced nothing usable. In
                    // that case any partial file is removed and failure is reported with the
                    // planned output path, which was never written.
                    if (mp3File.exists() && mp3File.length() > 0) {
                        getMediaLength(mp3Path);
                        EpEditor.music(videoPath, mp3Path, outFile.getAbsolutePath(), originVoice / 100f, insertVoice / 100f, new OnEditorListener() {
                            @Override
                            public void onSuccess() {
                                new File(mp3Path).delete();
                                handlerListener.addMusicSuccess(outFile.getAbsolutePath());
                            }

                            @Override
                            public void onFailure() {
                                new File(mp3Path).delete();
                                handlerListener.addMusicfail(outFile.getAbsolutePath());
                            }

                            @Override
                            public void onProgress(float progress) {
                            }
                        });
                    } else {
                        mp3File.delete();
                        handlerListener.addMusicfail(outFile.getAbsolutePath());
                    }
                }

                @Override
                public void onProgress(float progress) {

                }
            });

        } else {

            // Here the music is at least as long as the video, so it is mixed in directly and no
            // temporary file is made.
            EpEditor.music(videoPath, musicPath, outFile.getAbsolutePath(), originVoice / 100f, insertVoice / 100f, new OnEditorListener() {
                @Override
                public void onSuccess() {
                    handlerListener.addMusicSuccess(outFile.getAbsolutePath());
                }

                @Override
                public void onFailure() {
                    handlerListener.addMusicfail(outFile.getAbsolutePath());
                }

                @Override
                public void onProgress(float progress) {
                }
            });

        }


    }

    //***************************************************************************

    //剪切视频
    public static void cutVideo(EpVideo epVideo, float startDuration, final VideoHandlerListener handlerListener) {
        // The cut clip is written beside the source video, in the same directory, as millis plus
        // "_cut.mp4". Any trim settings must already be on epVideo, because it is passed to
        // EpEditor.exec as is.
        final String tempName = System.currentTimeMillis() + "_cut" + ".mp4";
        final File file = new File(epVideo.getVideoPath());
        final File outFile = new File(file.getParentFile().getAbsolutePath() + File.separator + tempName);
        EpEditor.exec(epVideo, new EpEditor.OutputOption(outFile.getAbsolutePath()), new OnEditorListener() {
            @Override
            public void onSuccess() {
                // The listener is null-checked here, so callers of cutVideo may pass null.
                if(handlerListener!=null){
                    handlerListener.cutVideoSuccess(outFile.getAbsolutePath());
                }
            }

            @Override
            public void onFailure() {
                if(handlerListener!=null){
                    handlerListener.cutVideoFail();
                }
            }

            @Override
            public void onProgress(float progress) {

            }
        });
    }

    //***************************************************************************

    //获取音频视频的时间长度
    public static double getMediaLength(String audioUrl) {
        // The player is prepared synchronously and then released on every path, including both
        // failure paths, which return 0 instead of throwing.
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {

            mediaPlayer.setDataSource(audioUrl);
            mediaPlayer.prepare();

        } catch (IOException e) {
            e.printStackTrace();
            mediaPlayer.release();
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
            mediaPlayer.release();
            return 0;
        }
        // MediaPlayer.getDuration reports milliseconds, so a 2.5 s clip returns 2500.0.
        double totalSecond = mediaPlayer.getDuration();
        mediaPlayer.release();
        return totalSecond;
    }

    //***************************************************************************

    //合并视频
    public static void mergeVideos(final String outFilePath, Context context, ArrayList<EpVideo> videos, final VideoHandlerListener handlerListener) {
        // The merge folder is created up front so that output placed in it has a directory to land
        // in.
        File mergeDir = new File(AppConfig.APPLICATION_MERGE_FILE_PATH);
        if (!mergeDir.exists()) {
            mergeDir.mkdirs();
        }
        // Unlike cutVideo, neither callback checks handlerListener for null, so callers must pass
        // one.
        EpEditor.mergeByLc(context, videos, new EpEditor.OutputOption(outFilePath), new OnEditorListener() {
            @Override
            public void onSuccess() {
                handlerListener.mergeVideoSuccess(outFilePath);

            }

            @Override
            public void onFailure() {
                handlerListener.mergeeVideoFail(outFilePath);
            }

            @Override
            public void onProgress(float progress) {

            }
        });

    }

}
