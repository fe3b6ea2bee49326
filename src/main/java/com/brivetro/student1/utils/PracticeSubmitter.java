package com.brivetro.student1.utils;

import android.content.Context;

/**
 * Uploads practice records and hands in homework through RecordUploader.
 */
public class PracticeSubmitter extends RecordUploader {
    public PracticeSubmitter(Context context) {
        super(context);
    }
}
