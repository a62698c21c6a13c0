/*
 * Plays one audio source through a single reused MediaPlayer whose life follows the host Activity
 * or Fragment: it pauses on pause, starts on resume and is released on destroy. load resolves the
 * path, optionally through OnPathCallback, and openSource resets the player, sets a file or asset
 * source and prepares asynchronously. state holds what the player is doing and targetState holds
 * what the caller last asked for, so start or pause called before preparation is only recorded and
 * onPrepared acts on it. While playing, a Timer posts a message every 100 ms to a main-thread
 * handler, which reports progress and loops from endPosition back to seekPosition.
 */
package com.syrifen.liblibrary.utils.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.syrifen.liblibrary.helper.lifecycle.LifecycleCallback;
import com.syrifen.liblibrary.helper.lifecycle.LifecycleHelper;
import com.syrifen.liblibrary.utils.LogUtils;
import com.syrifen.liblibrary.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class AudioPlayer {
  private static final int STATE_ERROR = -1;
  private static final int STATE_IDLE = 0;
  private static final int STATE_PREPARING = 1;
  private static final int STATE_PREPARED = 2;
  private static final int STATE_PLAYING = 3;
  private static final int STATE_PAUSED = 4;
  private static final int STATE_COMPLETED = 5;
  private static final int STATE_RELEASED = 6;

  /**
   * Equal to STATE_IDLE, so a player that has never loaded a source counts as not ready in
   * isReady.
   */
  private static final int STATE_UNSET = 0;
  private boolean fromAssets;
  /**
   * Every seekTo call stores its position here, and the next onPrepared seeks to it and resets it
   * to 0, so a seek requested before preparation is applied once the source is ready.
   */
  private long pendingSeekMillis;
  private Context context;
  private String path;
  private Object tag;
  private OnPathCallback pathCallback;
  private int state = STATE_UNSET;
  /**
   * The state the caller last requested through start or pause, or the result of an error,
   * completion or release, which decides what onPrepared and onCompletion do next.
   */
  private int targetState = STATE_UNSET;
  private MediaPlayer mediaPlayer;
  private final PlayHandler handler = new PlayHandler(this);
  private PowerManager.WakeLock wakeLock;
  /**
   * 0 turns looping off; otherwise the progress handler jumps back to seekPosition once playback
   * reaches this position in milliseconds.
   */
  private int endPosition;
  private Timer progressTimer;
  private TimerTask progressTask;
  private int seekPosition;
  private boolean pauseOnPause = true;
  private boolean playOnResume = true;
  private boolean autoPlay;
  private boolean autoContinue = true;

  public AudioPlayer(Context context) {
    this.context = context;
    // lifecycleCallback is already set here because field initializers run before the constructor
    // body, even though the field is declared further down.
    new LifecycleHelper(context).setLifecycleCallback(lifecycleCallback);
    state = STATE_UNSET;
    targetState = STATE_UNSET;
  }

  public AudioPlayer(Fragment fragment) {
    this.context = fragment.getContext();
    new LifecycleHelper(fragment).setLifecycleCallback(lifecycleCallback);
    state = STATE_UNSET;
    targetState = STATE_UNSET;
  }

  /**
   * Callers stop any previous timer first, so at most one Timer thread is running; its task posts
   * message 0 only while the player is actually playing.
   */
  private void startProgressTimer() {
    progressTimer = new Timer();// 构建定时器对象
    progressTask = new TimerTask() {
      @Override public void run() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
          handler.sendEmptyMessage(0);
        }
      }
    };
    // Delay 0 and period 100 ms give about ten progress messages per second.
    progressTimer.schedule(progressTask, 0, 100);
  }

  /**
   * Can be called any number of times; both fields are nulled so a later startProgressTimer builds
   * fresh objects, since a cancelled Timer cannot be scheduled again.
   */
  private void stopProgressTimer() {
    if (progressTask != null) {
      progressTask.cancel();
      progressTask = null;
    }
    if (progressTimer != null) {
      progressTimer.cancel();
      progressTimer.purge();
      progressTimer = null;
    }
  }

  /**
   * Takes the screen-bright wake lock only once and releases it on the first call with false; any
   * exception is swallowed so start, pause and release carry on.
   */
  private void setKeepScreenOn(Context contextSet, boolean on) {
    try {
      if (on) {
        PowerManager manager =
            (PowerManager) contextSet.getSystemService(Context.POWER_SERVICE);
        // 已持有唤醒锁时不再重复获取
        if (manager != null && wakeLock == null) {
          wakeLock = manager.newWakeLock(
              PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "KeepScreenOn");
          wakeLock.acquire();
        }
      } else {
        if (wakeLock != null) {
          wakeLock.release();
          wakeLock = null;
        }
      }
    } catch (Exception ignored) {
    }
  }

  /**
   * Holds the player only through a weak reference, so queued progress messages do not keep it
   * reachable, and a collected player is ignored.
   */
  private static class PlayHandler extends Handler {
    WeakReference<AudioPlayer> playerRef;

    PlayHandler(AudioPlayer p) {
      // Bound to the main looper, so the progress and loop logic, and the onProgress callback, run
      // on the main thread even though the Timer posts from its own thread.
      super(Looper.getMainLooper());
      this.playerRef = new WeakReference<>(p);
    }

    @Override public void handleMessage(Message msg) {
      AudioPlayer player = playerRef.get();
      if (null == player) {
        return;
      }
      if (null == player.mediaPlayer) {
        return;
      }
      if (msg.what == 0) {
        int currentPosition = player.mediaPlayer.getCurrentPosition();
        LogUtils.logDebug("PlayHandler == > " + currentPosition);
        // With endPosition 15000 and seekPosition 5000, the first check at or past 15000 ms seeks
        // to 5000 ms and restarts, repeating 5 to 15 s; with 100 ms checks it can overrun the end
        // by up to about one period.
        if (player.endPosition != 0 && currentPosition >= player.endPosition) {
          player.mediaPlayer.seekTo(player.seekPosition);
          // start restarts the progress timer and fires onStart again on every loop.
          player.start();
        }
        if (player.playCallback != null) {
          player.playCallback.onProgress(currentPosition, player.mediaPlayer.getDuration());
        }
      }
    }
  }

  private LifecycleCallback lifecycleCallback = new LifecycleCallback() {
    @Override public void onResume() {
      // When nothing is ready, start only records targetState as playing, so a source still
      // preparing begins once onPrepared runs.
      if (playOnResume) {
        start();
      }
    }

    @Override public void onStop() {

    }

    @Override public void onCreate() {

    }

    @Override public void onDestroy() {
      release();
    }

    @Override public void onPause() {
      if (pauseOnPause) {
        pause();
      }
    }

    @Override public void onStart() {

    }
  };
  private AudioPlayer.OnCompletionCallback completionCallback;
  private AudioPlayer.OnErrorCallback errorCallback;
  private AudioPlayer.OnPrepareCallback prepareCallback;
  private AudioPlayer.OnPlayCallback playCallback;

  /**
   * The MediaPlayer and its listeners are created only on the first call; later loads reuse them
   * after a reset.
   */
  private void openSource() {
    stopProgressTimer();
    if (mediaPlayer == null) {
      mediaPlayer = new MediaPlayer();
      // 监听播放是否完成
      mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
        @Override public void onCompletion(MediaPlayer mp) {
          state = STATE_COMPLETED;
          // Completion leaves the player completed when auto-continue is off or the app is in the
          // background; otherwise it replays from the start unless the caller had paused.
          if (!autoContinue || Utils.isAppInBackground()) {
            targetState = STATE_COMPLETED;
          } else {
            if (targetState != STATE_PAUSED) {
              start();
            } else {
              targetState = STATE_COMPLETED;
            }
          }
          if (completionCallback != null) {
            completionCallback.onCompletion(mp);
          }
        }
      });

      // 设置准备完成监听
      mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
        @Override public void onPrepared(MediaPlayer mp) {
          if (prepareCallback != null) {
            prepareCallback.onPrepare();
          }
          state = STATE_PREPARED;
          // Applies a seek requested before or during preparation; with nothing pending this seeks
          // to 0.
          mp.seekTo((int) pendingSeekMillis);
          pendingSeekMillis = 0;
          // In the background the player stays prepared without starting or firing onStop; a later
          // start, such as the one from onResume, plays it.
          if (Utils.isAppInBackground()) return;
          // targetState is playing when start was called during preparation, for example through
          // autoPlay in openSource.
          if (targetState == STATE_PLAYING) {
            start();
          } else {
            if (playCallback != null) {
              playCallback.onStop();
            }
          }
        }
      });
      // 设置播放错误监听
      mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
        @Override public boolean onError(MediaPlayer mp, int what, int extra) {
          state = STATE_ERROR;
          targetState = STATE_ERROR;
          if (errorCallback != null) {
            errorCallback.onError();
          }
          // Returning true marks the error as handled, so MediaPlayer does not go on to call the
          // completion listener.
          return true;
        }
      });
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setScreenOnWhilePlaying(true);
    }
    // there is a source to play
    try {
      // 重置播放器; stop is only valid once prepared, reset from any state
      if (isReady()) mediaPlayer.stop();
      // reset returns the player to the idle state from any state, which setDataSource requires.
      mediaPlayer.reset();
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      if (fromAssets) {
        // Assets are opened as a descriptor with an offset and length because they sit inside the
        // application package rather than as separate files.
        AssetFileDescriptor fileDescriptor = context.getAssets().openFd(path);
        mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(),
            fileDescriptor.getLength());
        fileDescriptor.close();
      } else {
        mediaPlayer.setDataSource(path);
      }
      mediaPlayer.prepareAsync();
      // Set after prepareAsync, so the autoPlay start just below sees a preparing player, records
      // targetState as playing and leaves the actual start to onPrepared.
      state = STATE_PREPARING;
      if (autoPlay) {
        start();
      }
    } catch (Exception e) {
      e.printStackTrace();
      // A missing asset, bad path or rejected source ends in the error state with errorCallback
      // notified; nothing is prepared.
      state = STATE_ERROR;
      targetState = STATE_ERROR;
      if (errorCallback != null) {
        errorCallback.onError();
      }
    }
  }

  public void setVolume(float volume) {
    if (null != mediaPlayer) {
      mediaPlayer.setVolume(volume, volume);
    }
  }

  /**
   * True for prepared, playing, paused and completed; false with no player and for error, idle,
   * unset, released and preparing.
   */
  private boolean isReady() {
    return !(mediaPlayer == null || state == STATE_ERROR || state == STATE_IDLE || state == STATE_RELEASED
        || state == STATE_PREPARING);
  }

  public void start() {
    // get keep screen on
    setKeepScreenOn(context, true);
    stopProgressTimer();
    if (isReady()) {
      mediaPlayer.start();
      state = STATE_PLAYING;
      startProgressTimer();
      if (playCallback != null) {
        playCallback.onStart();
      }
    }
    // Recorded even when the start was deferred, so onPrepared and onCompletion know playback is
    // wanted.
    targetState = STATE_PLAYING;
  }

  public void release() {
    if (null == mediaPlayer) return;
    // stop is only valid once prepared; in the Idle and Error states it throws
    boolean prepared = isReady();
    state = STATE_RELEASED;
    targetState = STATE_RELEASED;
    stopProgressTimer();

    if (null != mediaPlayer) {
      if (prepared) mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }
    setKeepScreenOn(context, false);
    // Drops progress messages already queued so none run against the nulled player.
    handler.removeCallbacksAndMessages(null);
    if (playCallback != null) {
      playCallback.onStop();
    }
  }

  public int getDuration() {
    return mediaPlayer == null ? 0 : mediaPlayer.getDuration();
  }

  /**
   * The wake lock is released even when nothing was playing; targetState is set to paused so a
   * pending onPrepared will not start and a completion will not replay.
   */
  public void pause() {
    setKeepScreenOn(context, false);
    if (isReady() && mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
      stopProgressTimer();
      state = STATE_PAUSED;
      if (playCallback != null) {
        playCallback.onStop();
      }
    }
    targetState = STATE_PAUSED;
  }

  public void seekTo(long position) {
    pendingSeekMillis = position;
    if (mediaPlayer == null) return;
    // A negative position or one at or past the duration skips the immediate seek but stays
    // pending for the next onPrepared.
    if (position >= mediaPlayer.getDuration() || position < 0) return;
    mediaPlayer.seekTo((int) position);
  }

  public void setPauseOnPause(boolean pauseOnPause) {
    this.pauseOnPause = pauseOnPause;
  }

  public void setPlayOnResume(boolean playOnResume) {
    this.playOnResume = playOnResume;
  }

  public void setOnCompletionCallback(AudioPlayer.OnCompletionCallback completionCallback) {
    this.completionCallback = completionCallback;
  }

  public void setOnErrorCallback(AudioPlayer.OnErrorCallback errorCallback) {
    this.errorCallback = errorCallback;
  }

  public void setOnPathCallback(OnPathCallback callback) {
    this.pathCallback = callback;
  }

  public interface OnPathCallback {
    String resolvePath(String path);
  }

  public void setOnPrepareCallback(AudioPlayer.OnPrepareCallback onPrepareCallback) {
    this.prepareCallback = onPrepareCallback;
  }

  public void setOnPlayCallback(OnPlayCallback playCallback) {
    this.playCallback = playCallback;
  }

  public void setSeekPosition(int seekPosition) {
    this.seekPosition = seekPosition;
  }

  public void setTag(Object tag) {
    this.tag = tag;
  }

  public void play(String path) {
    playAutoStart(path, true);
  }

  public void playAutoStart(String path, boolean autoStart) {
    load(path, autoStart, false);
  }

  /**
   * Does nothing after release or when the resolved path is null or empty; otherwise the current
   * source is replaced.
   */
  public void load(String path, boolean autoPlay, boolean isFromAssets) {
    if (state == STATE_RELEASED) {
      return;
    }
    if (pathCallback != null) {
      this.path = pathCallback.resolvePath(path);
    } else {
      this.path = path;
    }
    if (TextUtils.isEmpty(this.path)) return;
    this.autoPlay = autoPlay;
    this.fromAssets = isFromAssets;
    openSource();
  }

  public interface OnCompletionCallback {
    void onCompletion(MediaPlayer mp);
  }

  public interface OnErrorCallback {
    void onError();
  }

  public interface OnPrepareCallback {
    void onPrepare();
  }

  /**
   * onProgress gets the position and duration in milliseconds about every 100 ms while playing.
   */
  public interface OnPlayCallback {
    void onStart();

    void onProgress(int pos, int duration);

    void onStop();
  }

  public Object getTag() {
    return tag;
  }

  public void setEndPosition(int endPosition) {
    this.endPosition = endPosition;
  }

  public void setAutoContinue(boolean autoContinue) {
    this.autoContinue = autoContinue;
  }

}
