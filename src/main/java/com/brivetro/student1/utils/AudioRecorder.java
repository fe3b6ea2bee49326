package com.brivetro.student1.utils;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The exercise recorder of PcmRecorder under the names the spoken-exercise manager uses.
 */
public class AudioRecorder extends PcmRecorder {
    public interface ExercisePlayerCallback extends PlayerCallback {
    }

    public interface PlayCallback extends PlaybackStateListener {
    }

    public AudioRecorder(Context context, ExercisePlayerCallback callback, PlayCallback listener) {
        super(context, callback, listener);
    }

    public boolean prepareRecord(String key) {
        return prepare(key);
    }

    public void cancelRecording() {
        cancelRecord();
    }

    public void releaseRecorder() {
        release();
    }

    public void resetRecorder() {
        reset();
    }

    /** The recordings whose name starts with prefix. */
    public File[] getRecordFiles(final String prefix) {
        return getRecordDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });
    }

    /** Length in milliseconds of a recording in the record folder. */
    public long getRecordDuration(String fileName) {
        return new File(getRecordDir(), fileName).length() * 1000 / (SAMPLE_RATE * 2);
    }
}
