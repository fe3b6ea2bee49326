/*
 * Recording and playback each run on their own background thread, steered by volatile flags that
 * the public methods set from the calling thread. record opens the microphone and calls
 * onRecordBefore. The worker then streams each chunk to the file and to onRecording until a stop
 * method clears recording. The worker itself releases the recorder and, unless StopRecordForUser
 * was used, reports the byte count through onRecordFinish. PlayRecord streams a file to an
 * AudioTrack until the end or StopPlay, and every file name resolves through fileOf.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;

/**
 * Records spoken answers as 16 kHz mono PCM files in the record folder of PcmRecorder, hands each
 * chunk to the listener while recording, and plays the files back.
 */
public class AudioRecordManager {

    public interface OnRecordListener {
        void onRecordBefore();

        void onRecording(long volume, byte[] record_data);

        void onRecordFinish(long file_length);
    }

    public interface OnPlayRecordListener {
        void onPlayRecordBefore();

        void onPlayRecording();

        void onPlayRecordFinish();
    }

    private static final int SAMPLE_RATE = PcmRecorder.SAMPLE_RATE;
    private final Context context;
    private final OnRecordListener recordListener;
    private final OnPlayRecordListener playListener;
    /**
     * Written by stop on the caller's thread and read by the worker loop; volatile so the worker
     * sees the change without other locking.
     */
    private volatile boolean recording;
    /**
     * Chosen by stop before recording is cleared, so the worker's finally block reads the caller's
     * choice.
     */
    private volatile boolean notifyFinish;
    private volatile boolean playing;
    /**
     * Holds only the active recorder; stop sets it to null while the worker keeps its own
     * reference.
     */
    private AudioRecord audioRecord;

    public AudioRecordManager(Context context, OnRecordListener recordListener, OnPlayRecordListener playListener) {
        this.context = context;
        this.recordListener = recordListener;
        this.playListener = playListener;
    }

    /**
     * "take1" and "take1.pcm" both map to take1.pcm in the record folder.
     */
    private File fileOf(String name) {
        return new File(PcmRecorder.getRecordDir(), name.endsWith(".pcm") ? name : name + ".pcm");
    }

    public File FindFile(String name) {
        File file = fileOf(name);
        return file.exists() ? file : null;
    }

    public File[] FindFiles(final String prefix) {
        File[] files = PcmRecorder.getRecordDir().listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.startsWith(prefix);
            }
        });
        // listFiles gives null when the folder cannot be listed, so an empty array is returned
        // instead. The prefix is matched against the whole file name, so the file named prefix.pcm
        // itself is included.
        return files != null ? files : new File[0];
    }

    /** Length in seconds of a recording in the record folder; 0 when it does not exist. */
    public float getRecordTime(String name) {
        // Two bytes per 16-bit mono sample: a file of SAMPLE_RATE * 4 bytes gives 2.0, and a
        // missing file has length 0.
        return fileOf(name).length() / (float) (SAMPLE_RATE * 2);
    }

    public byte[] intToByte(int value) {
        // Big-endian: 258 becomes {0, 0, 1, 2}.
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    public boolean isRecord() {
        return recording;
    }

    public void StartRecord(String name) {
        record(name, false);
    }

    /** Records on into the end of the file of name; offset is the length already kept there. */
    public void ContinueRecord(String name, long offset) {
        // An offset of 0 or less starts the file over, as StartRecord does.
        record(name, offset > 0);
    }

    private void record(String name, final boolean append) {
        // A call while a recording is running is ignored.
        if (recording) {
            return;
        }
        // getMinBufferSize returns a negative error code for unsupported settings; the floor of
        // 3200 bytes keeps the buffer usable then and also sets the smallest chunk size.
        final int bufferSize = Math.max(AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT), 3200);
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            // If the microphone cannot be opened, the method returns without any listener call and
            // recording stays false.
            if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
                audioRecord.release();
                audioRecord = null;
                return;
            }
        } catch (RuntimeException e) {
            audioRecord = null;
            return;
        }
        final File file = fileOf(name);
        // Local copy: stop sets the field to null, but the worker still needs the recorder to read
        // from and release.
        final AudioRecord recorder = audioRecord;
        recordListener.onRecordBefore();
        audioRecord.startRecording();
        // Set after startRecording and before the thread starts, so the loop does not end at once.
        recording = true;
        notifyFinish = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long total = 0;
                FileOutputStream out = null;
                try {
                    // Append mode keeps the bytes of an earlier part, so ContinueRecord adds to
                    // its end.
                    out = new FileOutputStream(file, append);
                    byte[] buffer = new byte[bufferSize];
                    while (recording) {
                        // read returns 0 or a negative error code when it gets no data; such
                        // results are skipped, and the loop ends only when recording is cleared.
                        int read = recorder.read(buffer, 0, buffer.length);
                        if (read <= 0) {
                            continue;
                        }
                        out.write(buffer, 0, read);
                        total += read;
                        long volume = 0;
                        // Mean square of the little-endian 16-bit samples: samples 100 and -100
                        // (read = 4) give 20000 / 2 = 10000. An odd trailing byte is not counted,
                        // and the max keeps read = 1 from dividing by zero.
                        for (int i = 0; i + 1 < read; i += 2) {
                            short sample = (short) ((buffer[i] & 0xff) | (buffer[i + 1] << 8));
                            volume += sample * sample;
                        }
                        // The buffer is reused by the next read, so the listener gets its own
                        // copy; this call and onRecordFinish run on the worker thread.
                        recordListener.onRecording(volume / Math.max(1, read / 2), Arrays.copyOf(buffer, read));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The worker, not stop, releases the recorder, after its last read has
                    // returned.
                    recorder.release();
                    if (notifyFinish) {
                        recordListener.onRecordFinish(total);
                    }
                }
            }
        }).start();
    }

    private void stop(boolean notify) {
        if (!recording) {
            return;
        }
        // Written before recording is cleared, so the worker, which tests recording first, finds
        // the new value in its finally block.
        notifyFinish = notify;
        recording = false;
        try {
            // Stopping the recorder also ends a blocking read in the worker.
            audioRecord.stop();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        audioRecord = null;
    }

    /** Ends the recording; the listener gets onRecordFinish. */
    public void StopRecord() {
        stop(true);
    }

    /** Pauses: the file is kept so ContinueRecord can go on with it. */
    public void PauseRecord() {
        stop(true);
    }

    /** Stopped by the user: the recording ends without onRecordFinish. */
    public void StopRecordForUser() {
        stop(false);
    }

    /** Joins the parts named prefix + something into the file of prefix, in name order. */
    public void MergePCMFile(String prefix) {
        File target = fileOf(prefix);
        File[] parts = FindFiles(prefix);
        // Sorted by path text, so part names must sort in recording order; "_10" comes before
        // "_2".
        Arrays.sort(parts);
        try {
            // Opened in append mode, so whatever the target already holds stays at the front.
            FileOutputStream out = new FileOutputStream(target, true);
            byte[] buffer = new byte[8192];
            for (File part : parts) {
                // The target's own name starts with prefix, so it is in the list and must not be
                // copied into itself.
                if (part.equals(target)) {
                    continue;
                }
                FileInputStream in = new FileInputStream(part);
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
                in.close();
                // Each part is deleted only after it has been fully copied.
                part.delete();
            }
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void PlayRecord(String name) {
        final File file = FindFile(name);
        // A missing file or a playback already running makes the call return with no listener
        // call.
        if (file == null || playing) {
            return;
        }
        // Set on the caller's thread before the worker starts, so an immediate second call is
        // refused.
        playing = true;
        playListener.onPlayRecordBefore();
        new Thread(new Runnable() {
            @Override
            public void run() {
                int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
                try {
                    FileInputStream in = new FileInputStream(file);
                    byte[] buffer = new byte[bufferSize];
                    track.play();
                    playListener.onPlayRecording();
                    int read;
                    // playing is tested before each read, so StopPlay ends playback after at most
                    // one more buffer.
                    while (playing && (read = in.read(buffer)) > 0) {
                        track.write(buffer, 0, read);
                    }
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    track.stop();
                    track.release();
                    // The reset and onPlayRecordFinish happen on the worker thread whether
                    // playback ended, was stopped or failed.
                    playing = false;
                    playListener.onPlayRecordFinish();
                }
            }
        }).start();
    }

    public void StopPlay() {
        playing = false;
    }
}
