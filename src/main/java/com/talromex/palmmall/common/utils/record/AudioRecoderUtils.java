/*
 * Records microphone audio into .amr files named by timestamp in the app's external record folder,
 * and reports progress to a listener. startRecord either resumes a paused recorder or builds a new
 * one, then starts an updateStatus loop that reposts itself on a main-thread Handler. pauseRecord
 * and stopRecord cancel that loop, and stopRecord also releases the recorder and reports the file
 * path. Elapsed time is split between recordedTime, the total of finished segments, and startTime,
 * the start of the current segment.
 */
package com.talromex.palmmall.common.utils.record;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.talromex.palmmall.TalromexApplication;

import java.io.File;
import java.io.IOException;

/**
 * 录音帮助类: 用 MediaRecorder 录成 .amr 文件, 录音中定时回调分贝和时长, 结束时回调文件路径
 */
public class AudioRecoderUtils {

    /**
     * 录音状态回调, 都在主线程
     */
    public interface OnAudioStatusUpdateListener {
        /**
         * 录音中
         *
         * @param db   声音分贝
         * @param time 已录时长 (毫秒, 不含暂停)
         */
        void onUpdate(double db, long time);

        /**
         * 录音结束
         *
         * @param filePath 录音文件路径
         */
        void onStop(String filePath);
    }

    /**
     * 100 ms between updates, about ten callbacks a second.
     */
    private static final int SPACE = 100; // 回调间隔 (毫秒)

    private MediaRecorder mMediaRecorder;
    private String filePath;
    private boolean isPause;
    private long startTime;    // 本段录音开始的时刻
    private long recordedTime; // 之前各段已录的时长
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    /**
     * Bound to the main looper, so updates are posted to the main thread whichever thread calls
     * startRecord.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single shared Runnable, so removeCallbacks cancels exactly the pending tick.
     */
    private final Runnable mUpdateStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * 开始录音; 暂停中则继续录
     */
    public void startRecord() {
        // Resume path; MediaRecorder has pause and resume only from Android API 24.
        if (mMediaRecorder != null && isPause) {
            mMediaRecorder.resume();
            isPause = false;
        } else {
            File dir = new File(TalromexApplication.getInstance().getExternalFilesDir(null), "record");
            dir.mkdirs();
            // Naming the file after the current millisecond time gives each new recording its own
            // file.
            filePath = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
            mMediaRecorder = new MediaRecorder();
            // MediaRecorder needs the source, then the output format, then the encoder and output
            // file, all before prepare; calling them in another order throws
            // IllegalStateException.
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mMediaRecorder.setOutputFile(filePath);
            try {
                mMediaRecorder.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                // When prepare fails, the recorder is released and cleared, so the other methods
                // see no recording; the listener is not called.
                mMediaRecorder.release();
                mMediaRecorder = null;
                return;
            }
            mMediaRecorder.start();
            // A new recording starts its elapsed total at zero.
            recordedTime = 0;
        }
        // Both branches mark the start of the current segment here, then call updateStatus
        // directly to report at once and start the loop.
        startTime = System.currentTimeMillis();
        updateStatus();
    }

    /**
     * 暂停录音
     */
    public void pauseRecord() {
        if (mMediaRecorder == null || isPause) {
            return;
        }
        // Adds the running segment to recordedTime: after 3000 ms of recording, a pause, and 500
        // ms more after resuming, the reported time is 3500.
        mMediaRecorder.pause();
        isPause = true;
        recordedTime += System.currentTimeMillis() - startTime;
        // Stops the update loop while paused; startRecord restarts it on resume.
        mHandler.removeCallbacks(mUpdateStatusTimer);
    }

    /**
     * 结束录音, 回调文件路径
     */
    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        // The loop is cancelled before stop, so no tick is left pending for the recorder being
        // shut down.
        mHandler.removeCallbacks(mUpdateStatusTimer);
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // 录音过短没有数据时 stop 会抛出异常, 文件照常交给调用方
            e.printStackTrace();
        }
        // The recorder is released and cleared whether or not stop succeeded; clearing isPause
        // makes the next startRecord create a new file.
        mMediaRecorder.release();
        mMediaRecorder = null;
        isPause = false;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onStop(filePath);
        }
    }

    // 回调分贝和时长, 每 SPACE 毫秒一次
    private void updateStatus() {
        if (mMediaRecorder == null) {
            return;
        }
        // getMaxAmplitude returns the peak since the previous call, so each tick measures only its
        // own 100 ms window.
        double ratio = mMediaRecorder.getMaxAmplitude();
        // 20 times log10 of the raw amplitude: 1000 gives 60 and 32767 gives about 90.3. Values of
        // 0 or 1 map to 0, which avoids log10(0), negative infinity.
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        if (audioStatusUpdateListener != null) {
            audioStatusUpdateListener.onUpdate(db, recordedTime + System.currentTimeMillis() - startTime);
        }
        // Reposts itself, so the loop continues until removeCallbacks runs or the next tick finds
        // the recorder null.
        mHandler.postDelayed(mUpdateStatusTimer, SPACE);
    }
}
