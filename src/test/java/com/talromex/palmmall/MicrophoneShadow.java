package com.talromex.palmmall;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The phone's microphone: when a recording stops, a second of silent AMR-NB sound is left at the
 * recorder's output file, as a device's recorder leaves what it heard. Registered in
 * robolectric.properties.
 */
@Implements(MediaRecorder.class)
public class MicrophoneShadow extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        super.stop();
        if (getOutputPath() == null) {
            return;
        }
        try {
            FileOutputStream out = new FileOutputStream(getOutputPath());
            out.write("#!AMR\n".getBytes("US-ASCII"));
            byte[] frame = new byte[32];
            frame[0] = 0x3C;
            for (int i = 0; i < 50; i++) {
                out.write(frame);
            }
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
