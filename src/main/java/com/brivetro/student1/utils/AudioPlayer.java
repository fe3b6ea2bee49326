/*
 * Plays mp3 audio through a single Android MediaPlayer, from the app's local resource folder, from
 * a URI or from bundled assets, and reports events to an optional PlayerListener. The download
 * entry points turn a name into its .mp3 name and ask ResourceDownloader to fetch it. On success
 * they build the local path under the resource base, then prepare and seek. Each play method that
 * needs the player creates it if the field is null, and completion or release sets the field back
 * to null, so the next play call builds a fresh one. playFromResource and playUriFromStart bind
 * the full listener set, while playDownloaded binds a reduced one.
 */
package com.brivetro.student1.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import app.net.callback.SimpleCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AudioPlayer {
    private static final String logTag = AudioPlayer.class.getName();
    private Context context;
    private MediaPlayer player;
    private PlayerListener listener;
    /**
     * Value handed to onPlaybackCompleted; only setPosition changes it, never the seek offset
     * passed to the play methods.
     */
    private long position;
    /**
     * Directory from the latest downloadAndPlay call, read when that call's download callback
     * fires, so a second call before the first download ends makes both use the newer value.
     */
    private String pendingDir;
    /**
     * Prefix joined with a bare file name to form the local mp3 path; set by initResourceDir and
     * refreshed before each file play when ResourceDirs returns a real base.
     */
    private String basePath;
    private ResourceDownloader downloader;

    /**
     * Every call site null-checks the listener, so it can stay unset when the single-argument
     * constructor is used.
     */
    public interface PlayerListener {
        void onPlaybackCompleted(long positon);

        void onError(int errorType, String message);

        void onPlayerPrepared();

        void onPlayerSeekCompleted();
    }
    /**
     * 构造方法
     *
     */

    public AudioPlayer(Context context, PlayerListener listener) {
       // Chains through the other constructors: the resource folder is resolved first, then
       // context and downloader are set, and the listener last.
       this(context);
       this.listener = listener;
    }
    public AudioPlayer(Context context) {
        this();
        this.context = context;
        downloader = new ResourceDownloader(context);
    }

    /**
     * Runs before context is assigned, so the folder setup here depends only on ResourceDirs.
     */
    private AudioPlayer() {
        initResourceDir();
    }

    /**
     * 播放网络或者文件uri 资源
     */

    private void playUri(String path, int position) {
        // Callers create the player before this; reset returns it to idle so a new data source can
        // be set.
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.reset();
        try {
            player.setDataSource(context, Uri.parse(path));
            // prepare() is synchronous, so a network URI blocks the caller until it is ready; this
            // path never calls start() itself, leaving that to the bound prepared listener.
            player.prepare();// 预加载
            player.seekTo(position);// 设置位
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        } catch (SecurityException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");

        }
    }

    /**
     * Must run after the player exists, because each attach is skipped while the field is null.
     */
    private void bindCallbackListeners() {
        if (player != null)
            player.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The finished player is released and the field cleared, so the next play call
                    // creates a new MediaPlayer.
                    mp.release();
                    if (player != null)
                        player.release();
                    player = null;
                    Log.i(logTag, "播放回调Completion");
                    if (listener != null)
                        listener.onPlaybackCompleted(position);
                }
            });
        if (player != null)
            player.setOnPreparedListener(new OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer mp) {
                    // The file and URI play paths only prepare and seek, so playback begins here.
                    if (player != null)
                        player.start();
                    if (listener != null)
                        listener.onPlayerPrepared();
                }
            });
        if (player != null)
            player.setOnSeekCompleteListener(new OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    if(listener!=null)
                        listener.onPlayerSeekCompleted();
                }
            });
    }


    /**
     * Fetches the .mp3 counterpart of path, then plays the local copy from position milliseconds;
     * an empty path returns without any callback.
     */
    public void playAfterDownload(final String path,final int position) {
        if (TextUtils.isEmpty(path))
            return;
        // Keeps the text before the first dot, e.g. "unit1/word.png" becomes "unit1/word.mp3" and
        // "a.b.wav" becomes "a.mp3".
        String mp3 = path.split("\\.")[0] + ".mp3";
        Log.i(logTag, "startMp3Player: 检索：" + Thread.currentThread());
        List<String> pathList = new ArrayList<>();
        pathList.add(mp3);
        // onComplete plays the downloaded file and onFail forwards the downloader's message as
        // error type 0.
        downloader.downloadMp3AndImages(pathList, null, new SimpleCallback() {
            @Override
            public void onComplete() {
                Log.i(logTag, "onSucceed: 下载成功：" + Thread.currentThread());
                playFromResource(path,position);
            }

            @Override
            public void onFail(String errMsg) {
                if (listener != null)
                    listener.onError(0, errMsg);
            }
        });
    }

    /**
     * Same flow as playAfterDownload, except an empty path reports onError instead of returning
     * silently.
     */
    public void playWithDownload(final String path,final int position) {
        if (TextUtils.isEmpty(path)) {
            if (listener != null)
                listener.onError(0, "资源为空");
            return;
        }
        String mp3 = path.split("\\.")[0] + ".mp3";
        Log.i(logTag, "startMp3Player: 检索：" + Thread.currentThread());
        List<String> pathList = new ArrayList<>();
        pathList.add(mp3);
        downloader.downloadMp3AndImages(pathList, null, new SimpleCallback() {
            @Override
            public void onComplete() {
                Log.i(logTag, "onSucceed: 下载成功：" + Thread.currentThread());
                playFromResource(path,position);
            }

            @Override
            public void onFail(String errMsg) {
                if (listener != null)
                    listener.onError(0, errMsg);
            }
        });
    }

    /**
     * pendingDir is stored before the empty check, so even an empty path overwrites it; success
     * ends in playDownloaded rather than playFromResource.
     */
    public void downloadAndPlay(final String path,final int position,String dir) {
        pendingDir=dir;
        if (TextUtils.isEmpty(path))
            return;
        String mp3 = path.split("\\.")[0] + ".mp3";
        Log.i(logTag, "startMp3Player: 检索：" + Thread.currentThread());
        List<String> pathList = new ArrayList<>();
        pathList.add(mp3);
        downloader.downloadMp3AndImages(pathList, null, new SimpleCallback() {
            @Override
            public void onComplete() {
                Log.i(logTag, "onSucceed: 下载成功：" + Thread.currentThread());
                playDownloaded(path,position, pendingDir);
            }

            @Override
            public void onFail(String errMsg) {
                if (listener != null)
                    listener.onError(0, errMsg);
            }
        });
    }

    /**
     * Called by the download flows only after the download succeeds.
     */
    private void playFromResource(String path, int position){
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        String fileName=path.split("\\.")[0];
        bindCallbackListeners();
        // Recomputed on every play; when ResourceDirs returns NO_PATH or TOO_SMART the earlier
        // basePath is kept.
        String resourceBase=ResourceDirs.getBasePath(0L);
        if (!"NO_PATH".equals(resourceBase)&&!"TOO_SMART".equals(resourceBase))
            this.basePath = resourceBase
                + "Resource" + File.separator + "mp3"
                + File.separator;
        // E.g. base "/sdcard/app/" and path "word.png" give "/sdcard/app/Resource/mp3/word.mp3".
        playFromPath(basePath + fileName + ".mp3", position);
    }

    /**
     * Stops only while playing; the player stays allocated, and the next play call resets it
     * before reuse.
     */
    public void stop(){
        if(player!=null&&player.isPlaying())
            player.stop();
    }


    /**
     * Resolves the mp3 folder under the resource base and creates it when absent.
     */
    public void initResourceDir(){
        String dir = ResourceDirs.getBasePath(0L);
        basePath = dir;
        // For the NO_PATH or TOO_SMART markers, basePath keeps the marker itself and no folder is
        // made.
        if ("NO_PATH".equals(dir) || "TOO_SMART".equals(dir))
            return;
        // Adds a trailing separator so that "/data/x" and "/data/x/" both give
        // "/data/x/Resource/mp3/".
        if (!dir.endsWith(File.separator))
            dir += File.separator;
        basePath = dir + "Resource" + File.separator + "mp3" + File.separator;
        File file = new File(basePath);
        if (!file.exists()) {
            file.mkdirs();
        }

    }

    /**
     * Expects a player that callers have already created; it loads a local file path in place of
     * any earlier source.
     */
    private void playFromPath(String filePath, int position) {
        player.reset();
        try {
            player.setDataSource(filePath);
            player.prepare();// 预加载
            // Offset is in milliseconds; when bindCallbackListeners was used, its seek listener
            // reports when the seek lands.
            player.seekTo(position);// 设置位
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        } catch (SecurityException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        } catch (IllegalStateException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        } catch (IOException e) {
            e.printStackTrace();
            if (listener != null)
                listener.onError(0, "文件播放失败");
        }
    }

    /**
     * Binds the basic listeners, so onPlayerPrepared and onPlayerSeekCompleted are never sent for this path.
     */
    private void playDownloaded(String path, int postion,String dir) {
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        String fileName=path.split("\\.")[0];
        bindBasicListeners();
        String resourceBase=ResourceDirs.getBasePath(0L);
        if (!"NO_PATH".equals(resourceBase)&&!"TOO_SMART".equals(resourceBase))
            this.basePath = resourceBase
                    + "Resource" + File.separator + "mp3"
                    + File.separator;
        playFromPath(basePath + fileName + ".mp3", postion);
    }

    /**
     * Completion handling matches bindCallbackListeners, releasing the player and reporting the
     * stored position, but onPrepared here only starts playback.
     */
    private void bindBasicListeners(){
        if (player != null)
            player.setOnCompletionListener(new OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                    if (player != null)
                        player.release();
                    player = null;
                    Log.i(logTag, "播放回调Completion");
                    if (listener != null)
                        listener.onPlaybackCompleted(position);
                }
            });
        if (player != null)
            player.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (player != null)
                        player.start();
                }
            });
    }


    /**
     * 重置并释放播放器
     */

    public void release() {
        // Resetting, releasing and nulling the field let a later play call build a fresh player; a
        // second call is skipped by the null check.
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }

    /**
     * False when no player exists, for example after completion or release.
     */
    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    /**
     * Duration in milliseconds from MediaPlayer, or -1 when no player exists.
     */
    public int getDuration() {
        if (player != null)
            return player.getDuration();
        return -1;
    }

    /**
     * @Description：播放ling.mp3
     */

    public void playLingAsset() {
        // Unlike the file paths, this calls start right after the synchronous prepare and reports
        // failures with a short Toast instead of the listener.
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        player.reset();
        try {
            // openFd works only for assets stored uncompressed; otherwise it throws an
            // IOException, which is caught below.
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(
                    "ling.mp3");
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as playLingAsset, with the Start.mp3 asset.
     */
    public void playStartSound() {
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        player.reset();
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(
                    "Start.mp3");
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Identical to playStartSound.
     */
    public void playStartSoundAlt() {
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        player.reset();
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(
                    "Start.mp3");
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same flow as playLingAsset, with the End.mp3 asset.
     */
    public void playEndSound() {
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        player.reset();
        try {
            AssetFileDescriptor fileDescriptor = context.getAssets().openFd(
                    "End.mp3");
            player.setDataSource(fileDescriptor.getFileDescriptor(),
                    fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            Toast.makeText(context, "音频播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only stores the value later sent with onPlaybackCompleted; it does not seek.
     */
    public void setPosition(long position) {
        this.position = position;
    }



    /**
     * Plays a network or content URI from 0 ms with the full listener set, creating the player
     * first if needed.
     */
    public void playUriFromStart(String uri){
        if (player == null) {
            synchronized (AudioPlayer.class) {
                if (player == null)
                    player = new MediaPlayer();
            }
        }
        bindCallbackListeners();
        playUri(uri, 0);
    }

}
