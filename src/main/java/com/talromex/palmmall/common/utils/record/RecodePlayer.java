/*
 * Plays one audio source with a new MediaPlayer for each start call. Preparation is asynchronous:
 * start returns as soon as preparing begins, and the prepared callback starts playback. Completion
 * or a data-source error leads to stop, which releases the player and resets isPlaying.
 */
package com.talromex.palmmall.common.utils.record;

import android.media.MediaPlayer;

import java.io.IOException;

/**
 * 录音播放: 用 MediaPlayer 播放本地文件或网络地址, 播完自动释放
 */
public class RecodePlayer {

    /**
     * 是否正在播放
     */
    public boolean isPlaying = false;

    private String filePath;
    private MediaPlayer mediaPlayer;

    public RecodePlayer(String filePath) {
        this.filePath = filePath;
    }

    /**
     * 开始播放
     */
    public void start() {
        mediaPlayer = new MediaPlayer();
        // Releasing on completion frees the player after playback ends without the caller calling
        // stop.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                stop();
            }
        });
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback begins only here, after the asynchronous preparation finishes.
                mp.start();
            }
        });
        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepareAsync();
            // Set as soon as prepareAsync returns, before any sound plays.
            isPlaying = true;
        } catch (IOException e) {
            e.printStackTrace();
            stop();
        }
    }

    /**
     * 停止播放并释放
     */
    public void stop() {
        // The null check lets stop be called more than once, or before start.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        isPlaying = false;
    }
}
