/*
 * Records one audio clip and sends its file path back over EventBus as a plain String. Tapping the
 * state button toggles between startRecord and pauseRecord with a spinning animation, but that
 * toggle is wired only once storage and microphone permissions are granted. Save calls stopRecord,
 * and the listener's onStop posts the path and closes the screen. Back first swaps in a listener
 * that does nothing, then stops, so no path is posted. isSave marks that recording was started at
 * least once and gates both actions.
 */
package com.talromex.palmmall.module.communication;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talromex.palmmall.R;
import com.talromex.palmmall.base.TalromexBaseActivity;
import com.talromex.palmmall.common.utils.DateUtil;
import com.talromex.palmmall.common.utils.record.AudioRecoderUtils;

import de.greenrobot.event.EventBus;

import thor.kevin.lib.ui.AnnotateUtil;
import thor.kevin.lib.ui.BindView;

public class NewRecordFileActivity extends TalromexBaseActivity {
    @BindView(id = R.id.img_recording, click = true)
    ImageView img_recording;
    @BindView(id = R.id.img_record_state, click = true)
    ImageView img_record_state;
    @BindView(id = R.id.txt_time)
    TextView txt_time;
    @BindView(id = R.id.txt_back, click = true)
    TextView txt_back;
    @BindView(id = R.id.layout_save, click = true)
    LinearLayout layout_save;
    /**
     * Rotation shown on img_recording while recording, loaded in initView before the toggle is
     * wired.
     */
    Animation mCircleAnim;

    private AudioRecoderUtils mAudioRecoderUtils;
    /**
     * Flipped on every tap of the state button; false means the next tap starts or resumes.
     */
    private boolean isRecording;
    private boolean isSave = false;
    /**
     * Matched in onRequestPermissionsResult to recognise this screen's own request.
     */
    static final int VOICE_REQUEST_CODE = 66;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_record);
        AnnotateUtil.initBindView(this);
        // initView runs first so the animation exists before any toggle listener can use it.
        initView();
        initData();
    }

    private void initView() {
        mCircleAnim = AnimationUtils.loadAnimation(this, R.anim.anim_round_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        mCircleAnim.setInterpolator(interpolator);
    }

    private void initData() {
        mAudioRecoderUtils = new AudioRecoderUtils();
        mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {

            //录音中....db为声音分贝，time为录音时长
            @Override
            public void onUpdate(double db, long time) {
                //update ui
                txt_time.setText(DateUtil.long2String(time));
            }

            //录音结束，filePath为保存路径
            @Override
            public void onStop(String filePath) {
                //update ui
                txt_time.setText(DateUtil.long2String(0));
                img_recording.clearAnimation();
                img_record_state.setBackgroundResource(R.drawable.img_record_stop);
                showShortToast("录音已保存在" + filePath + "文件夹中！");
                // NewCommunicateRecordActivity receives this String event and adds the clip to its
                // list.
                EventBus.getDefault().post(filePath);
                finish();
            }
        });
        // Permission handling comes last, after the stop listener is in place.
        requestPermissions();
    }

    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,
                Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            //当前已有录音和存储卡的权限
            StartListener();
        } else {
            //没有权限，向用户请求权限
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO
            }, VOICE_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == VOICE_REQUEST_CODE) {
            // Indices follow the requested array: [0] is storage, [1] is audio, and both must be
            // granted.
            if (grantResults.length > 1
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                StartListener();
            } else {
                // Without both grants the toggle listener is never set, so recording cannot start.
                Toast.makeText(this, "抱歉，拒绝已被权限！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void StartListener() {
        img_record_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRecording) {
                    if (mCircleAnim != null) {
                        img_recording.startAnimation(mCircleAnim);
                        img_record_state.setBackgroundResource(R.drawable.img_record_start);
                        // Marks that there is something to stop, so Back and Save will call
                        // stopRecord.
                        mAudioRecoderUtils.startRecord();
                        //开始录音
                        isSave = true;
                    }
                } else {
                    //结束动画
                    mAudioRecoderUtils.pauseRecord();
                    img_recording.clearAnimation();
                    img_record_state.setBackgroundResource(R.drawable.img_record_stop);
                }
                // Flips after either branch, so taps alternate start, pause, start.
                isRecording = !isRecording;
            }
        });
    }

    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()) {
            case R.id.txt_back:
                // Only when recording started; otherwise Back just closes with nothing to stop.
                if (isSave) {
                    //退出时结束录音，不回传文件
                    mAudioRecoderUtils.setOnAudioStatusUpdateListener(new AudioRecoderUtils.OnAudioStatusUpdateListener() {
                        @Override
                        public void onUpdate(double db, long time) {
                        }

                        @Override
                        public void onStop(String filePath) {
                        }
                    });
                    // The silent listener above means this stop posts no path and does not finish
                    // twice.
                    mAudioRecoderUtils.stopRecord();
                }
                finish();
                break;
            case R.id.layout_save:
                // Stopping fires onStop, which posts the path and closes; with nothing recorded a
                // toast asks for a recording first.
                if (isSave) {
                    //结束录音
                    mAudioRecoderUtils.stopRecord();
                } else {
                    showShortToast("请录音后保存！");
                }
                break;
        }
    }
}
