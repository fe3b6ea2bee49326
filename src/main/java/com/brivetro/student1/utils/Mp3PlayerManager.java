/*
 * Plays local MP3 files from one resource directory and downloads files into that same directory.
 * The directory is chosen in the constructor (external storage when mounted, otherwise the app
 * files directory) and is chosen again on each start. file_path is shared by playback, the
 * existence check and downloads. startMp3Player releases any current MediaPlayer before making a
 * new one, so at most one player is held in mediaPlayer, and its events are passed on to the
 * Mp3PlayerListener. Downloads run per file through XUtilNet and report into one ProgressDialog,
 * with num and count tracking the current batch.
 */
package com.brivetro.student1.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.widget.Toast;

import com.brivetro.student1.callback.MyProgressCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：播放音频管理类
 */
public class Mp3PlayerManager {

    private Context context;
    /**
     * Null whenever no player is held: before the first start, after a release, after a track
     * completes, or after a failed start.
     */
    private MediaPlayer mediaPlayer;
    private Mp3PlayerListener mp3_play_listener;
    /**
     * Directory path ending in "/", set by Mp3FilePath and again by each startMp3Player; file
     * names are appended to it directly.
     */
    private String file_path;
    /**
     * Created or reused by DownloadMp3 and closed by the download callbacks.
     */
    private ProgressDialog pdFiles;

    private Mp3PlayerManager() {
    }

    public Mp3PlayerManager(Context context) {
        this();
        this.context = context;
        // 目录依赖 context，须在赋值之后初始化
        Mp3FilePath();
    }

    public Mp3PlayerManager(Context context, Mp3PlayerListener mp3_play_listener) {
        this(context);
        this.mp3_play_listener = mp3_play_listener;
    }

    /**
     * 功能描述：单句播放音频，跳到指定位置开始播放
     *
     * @param testid  音频文件名
     * @param istart  从指定位置开始播放
     */
    public void startMp3Player(String testid, int istart) {
        // Releases the previous player so two tracks never play at once through this manager.
        ReleaseMp3Player();
        mediaPlayer = new MediaPlayer();
        // Only the part before the first dot is kept, e.g. "u3.mp3" becomes "u3" and "a.b.mp3"
        // becomes "a"; ".mp3" is added back below.
        String mp3_url = testid.split("\\.")[0];
        System.out.println(".....哈哈哈............testid===" + mp3_url);
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();//释放系统资源
                    // Clears the field only if it still holds this player, because a later start
                    // may already have stored a new one.
                    if (mediaPlayer == mp)
                        mediaPlayer = null;

                    mp3_play_listener.onMp3Completion();
                }
            });
        }

        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // 当这个方法执行到，说明音频能正常的播放了。
                    mp3_play_listener.onMp3Prepared();
                }
            });
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    mp3_play_listener.onMp3Seek();
                }
            });
        }


        mediaPlayer.reset();
        // The path is chosen again here because the storage state may have changed since
        // construction.
        if (isSDCard()) {
            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.brivetro.student" + "/Resource/mp3/";
        } else {
            file_path = context.getFilesDir().getAbsolutePath() + "/com.brivetro.student" + "/Resource/mp3/";
        }
        System.out.println(".单句-------file_path------------==>" + file_path);
        // isExists reads file_path, so it must run after the path is set above.
        if (!isExists(mp3_url)) {
            Toast.makeText(context, "音频文件不存在", Toast.LENGTH_SHORT).show();
            ReleaseMp3Player();
        } else {
            try {
                mediaPlayer.setDataSource(file_path + mp3_url + ".mp3");
                // prepare() blocks until the file is ready; seekTo then takes istart in
                // milliseconds, e.g. 15000 starts 15 seconds in.
                mediaPlayer.prepare();
                mediaPlayer.seekTo(istart);//跳到指定位置开始播放音频
                mediaPlayer.start();// 播放
                System.out.println(".单句-------ssss------------==>");
            } catch (IllegalArgumentException e) {
                // Each failure path releases the player, which leaves mediaPlayer null.
                e.printStackTrace();
                ReleaseMp3Player();
            } catch (SecurityException e) {
                e.printStackTrace();
                ReleaseMp3Player();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                ReleaseMp3Player();
            } catch (IOException e) {
                e.printStackTrace();
                ReleaseMp3Player();
            }
        }

    }

    /**
     * 功能描述：停止播放
     */
    public void stopMp3Player() {
        // Does nothing unless a track is playing; the next startMp3Player builds a fresh player in
        // any case.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    /**
     * 功能描述：释放资源
     */
    public void ReleaseMp3Player() {
        if (mediaPlayer != null) {
            mediaPlayer.release();// 释放资源
            mediaPlayer = null;
        }
    }

    /**
     * 功能描述：暂停播放
     */
    public void pauseMp3Player() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

    }

    /**
     * 功能描述：继续播放
     */
    public void ContinueMp3Player() {
    }

    /**
     * 获取播放进度
     */
    public int getMp3CurrentPosition() {
        // Returns -1 both when no player exists and when the player is paused, so callers cannot
        // tell those cases apart from this value.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            return mediaPlayer.getCurrentPosition();
        else
            return -1;
    }

    /**
     * 获取音频总时长
     */
    public int getMp3Duration() {
        // The duration is in milliseconds; -1 is returned only when no player exists.
        if (mediaPlayer != null)
            return mediaPlayer.getDuration();
        else
            return -1;
    }
    /**
     * 功能描述：判断文件夹中是否有对应的音频文件存在
     *
     * @param url
     */
    public boolean isExists(String url) {
        boolean flag = false;
        String mp3OutPath = url;
        // Uses the same name rule as startMp3Player: "u3.mp3" and "u3" both check file_path +
        // "u3.mp3".
        String[] strings = mp3OutPath.split("\\.");
        mp3OutPath = strings[0];
        mp3OutPath += ".mp3";
        File file;
        try {
            file = new File(file_path + mp3OutPath);
            if (!file.exists()) {
                // Returns false only when the file is absent; if the check throws, the catch falls
                // through to true.
                return flag;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }
    /**
     * 功能描述：判断内存卡是否存在
     */
    public boolean isSDCard() {
        // True only when external storage is mounted with read and write access.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 功能描述：更新音频文件目录信息
     */

    public void Mp3FilePath() {
        if (isSDCard()) {
            file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/com.brivetro.student" + "/Resource/mp3/";
        } else {
            file_path = context.getFilesDir().getAbsolutePath() + "/com.brivetro.student" + "/Resource/mp3/";
        }
        File file = new File(file_path);
        if (!file.exists()) {
            // mkdirs also creates any missing parent directories; its result is not checked.
            file.mkdirs();
        }
    }

    /**
     * 功能描述：设置进度条，并且批量下载音频文件并保存到本地
     *
     * @param FileLan
     */
    public void DownloadMp3(List<String> FileLan) {

        // A new dialog for each batch, with max set to the number of files so progress counts
        // finished files.
        pdFiles = new ProgressDialog(context);
        pdFiles.setTitle("文件下载");
        pdFiles.setMessage("正在下载中，请稍后......");
        pdFiles.setMax(FileLan.size());
        pdFiles.setIndeterminate(false);
        pdFiles.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdFiles.show();
        DownloadMp3File(FileLan);
    }

    /**
     * 功能描述：设置进度条，并且下载单个音频文件并保存到本地
     *
     * @param textid
     */
    public void DownloadMp3(String textid) {
        List<String> lst = new ArrayList<String>();
        lst.add(textid);
        System.out.println("----textid--->" + textid);
        System.out.println("---context--->>" + context.toString());
        // The single-file variant reuses an earlier dialog if one exists.
        if (pdFiles == null) {
            pdFiles = new ProgressDialog(context);
        }
        pdFiles.setTitle("文件下载");
        pdFiles.setMessage("正在下载中，请稍后......");
        pdFiles.setMax(lst.size());
        pdFiles.setIndeterminate(false);
        pdFiles.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pdFiles.show();
        DownloadMp3File(lst);
    }


    /**
     * Shared by all callbacks of the current batch: num is the batch size and count is the number
     * of files finished so far. Each DownloadMp3File call resets both.
     */
    int num = 0;
    int count = 0;

    /**
     * 功能描述：下载音频文件并保存到本地
     *
     * @param FileLan
     */
    private void DownloadMp3File(List<String> FileLan) {
        // With an empty list no callback runs, so nothing here closes the dialog.
        num = FileLan.size();
        count = 0;
        for (int i = 0; i < FileLan.size(); i++) {
            String surl = "http://files.example/book/mp3/";
            // The local file keeps the given name unchanged, e.g. "u3.mp3" is saved as file_path +
            // "u3.mp3", the same path isExists checks.
            XUtilNet.DownLoadFile(surl + FileLan.get(i), file_path + FileLan.get(i), new MyProgressCallBack<File>() {

                @Override
                public void onSuccess(File result) {
                    super.onSuccess(result);
                    count++;
                    // With 3 files, the first two successes move the bar to 1 and 2; the third
                    // sets 3 and closes the dialog.
                    if (count < num) {
                        pdFiles.setProgress(count);
                    } else {
                        pdFiles.setProgress(count);
                        pdFiles.dismiss();
                        pdFiles.cancel();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    super.onError(ex, isOnCallback);
                    // One failed file closes the dialog for the whole batch; the other downloads
                    // are not cancelled here.
                    pdFiles.dismiss();
                    pdFiles.cancel();
                    Toast.makeText(context, "网络异常,请检查后重试。", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading) {
                    super.onLoading(total, current, isDownloading);
                }

            });

        }
    }


    /**
     * These methods are called from the completion, prepared and seek-complete listeners set in
     * startMp3Player.
     */
    public interface Mp3PlayerListener {
        public void onMp3Completion();

        public void onMp3Prepared();

        public void onMp3Seek();

    }
}
