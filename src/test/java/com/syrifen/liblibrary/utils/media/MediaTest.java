/*
 * Robolectric tests of local media scanning, the audio player and video size metadata. Photos,
 * videos and WAV files are written to external storage, where the registered MediaStoreProvider
 * serves them to MediaUtils2.loadMedia and AudioUtils.scanLocalAudio, whose callbacks the tests
 * wait for with await. The player test uses ShadowMediaPlayer's media info and error hooks and a
 * FragmentActivity controller to check recovery after errors and release on destroy. The last test
 * feeds width, height and rotation through ShadowMediaMetadataRetriever.
 */
package com.syrifen.liblibrary.utils.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;

import com.syrifen.liblibrary.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.util.DataSource;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

import standin.MediaStoreProvider;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTest {

    /**
     * Set in setUp after the provider is registered, so each test has a fresh activity.
     */
    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Creates the parent folders but not the file itself.
     */
    private static File external(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /**
     * A real 4x3 PNG, so the file decodes as an image.
     */
    private static void photo(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(external(path))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A mono 16-bit WAV at 8 kHz of the given length, silent. */
    private static void wav(String path, int millis) throws Exception {
        // 8000 samples/s x 2 bytes = 16 bytes per millisecond, so 1000 ms gives 16000 data bytes.
        int data = 16 * millis;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(external(path)))) {
            out.writeBytes("RIFF");
            // WAV fields are little-endian, so each value is byte-reversed before DataOutputStream
            // writes it big-endian; the RIFF size is the file length minus 8, that is 36 header
            // bytes plus the data.
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            // A 16-byte fmt chunk: format 1 (PCM), 1 channel, 8000 Hz.
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            // Byte rate 8000 x 2 and block align 2, for 16-bit mono samples.
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
        }
        try (RandomAccessFile file = new RandomAccessFile(external(path), "rw")) {
            // Extending the file fills the data with zero bytes, which is silence, up to 44 header
            // bytes plus the data, e.g. 16044 bytes for one second.
            file.setLength(44 + data);
        }
    }

    /**
     * Runs one load of the given type and waits until the callback fires; the one-element array
     * lets the anonymous callback set the flag.
     */
    private List<BucketBean> load(int mediaType) throws Exception {
        final List<BucketBean> buckets = new ArrayList<>();
        final boolean[] done = new boolean[1];
        MediaUtils2.loadMedia(activity, mediaType, new LocalMediaCallback2() {
            @Override
            public void onLoaded(List<BucketBean> result) {
                buckets.addAll(result);
                done[0] = true;
            }
        });
        await(() -> done[0]);
        return buckets;
    }

    /**
     * Renders buckets as "name: file/type ...; " so one string compares names, order and item
     * types.
     */
    private static String describe(List<BucketBean> buckets) {
        StringBuilder text = new StringBuilder();
        for (BucketBean bucket : buckets) {
            text.append(bucket.getName()).append(':');
            for (MediaData data : bucket.getMediaList()) {
                text.append(' ').append(new File(data.getPath()).getName()).append('/').append(data.getType());
            }
            text.append("; ");
        }
        return text.toString();
    }

    @Test
    public void groupsPhotosAndVideosByFolderAfterABucketOfAll() throws Exception {
        photo("DCIM/Camera/a.png");
        // Timestamps are in milliseconds, so the video is the newer of the two.
        external("DCIM/Camera/a.png").setLastModified(1_000_000);
        external("Movies/clip.mp4").createNewFile();
        external("Movies/clip.mp4").setLastModified(2_000_000);
        // The WAV shows that audio is left out of every photo and video load.
        wav("Music/song.wav", 1000);

        // newest first
        assertEquals("图片和视频: clip.mp4/2 a.png/3; Movies: clip.mp4/2; Camera: a.png/3; ", describe(load(1)));
        // Type 3 loads images and type 2 loads videos, matching the item types seen in the mixed
        // load.
        assertEquals("所有图片: a.png/3; Camera: a.png/3; ", describe(load(3)));
        assertEquals("所有视频: clip.mp4/2; Movies: clip.mp4/2; ", describe(load(2)));
    }

    @Test
    public void listsLocalAudioOfHalfASecondOrMore() throws Exception {
        wav("Music/tone.wav", 1000);
        // At 200 ms this clip is under half a second and is left out, as is the PNG in the same
        // folder.
        wav("Music/click.wav", 200);
        wav("Music/talk.wav", 40 * 60 * 1000);
        photo("Music/cover.png");
        final List<MusicInfo> music = new ArrayList<>();
        final boolean[] done = new boolean[1];

        AudioUtils.scanLocalAudio(activity, new LocalAudioCallback() {
            @Override
            public void onResult(List<MusicInfo> list) {
                music.addAll(list);
                done[0] = true;
            }
        });
        await(() -> done[0]);

        assertEquals(2, music.size());
        assertEquals("talk", music.get(0).getTitle());
        // Durations come back as the millisecond length times 1000: 40 minutes gives
        // 2,400,000,000, beyond int range, hence the long.
        assertEquals(40L * 60 * 1000 * 1000, music.get(0).getDuration());
        assertEquals("tone", music.get(1).getTitle());
        assertEquals(1000 * 1000, music.get(1).getDuration());
    }

    @Test
    public void aPlayerPlaysAgainAfterAnErrorAndLetsGoWhenItsScreenCloses() throws Exception {
        // as on a phone, a call that the player's state does not allow throws
        final List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
            players.add(shadow);
        });
        // Two playable 5-second sources and one whose data source throws IOException.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/a.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/music/b.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource("/music/gone.mp3"), new IOException("gone"));
        // Only created, not started, so destroy below ends its lifecycle directly.
        ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).create();
        AudioPlayer player = new AudioPlayer(screen.get());
        final List<String> errors = new ArrayList<>();
        player.setOnErrorCallback(() -> errors.add("error"));

        // The create listener records each MediaPlayer made; the test follows the first one.
        player.playAutoStart("/music/a.mp3", false);
        idle();
        // After this error, playing b.mp3 ends with the first player STARTED, so the same
        // MediaPlayer is used again.
        players.get(0).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        player.play("/music/b.mp3");
        idle();
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // A wake lock is held while playing.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // The data source throws, so the error callback runs a second time.
        player.play("/music/gone.mp3");
        assertEquals("[error, error]", errors.toString());
        screen.destroy();
        // Destroying the screen releases the player, which reaches END, and the wake lock.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void aVideosLongSideIsItsWidthUnlessItIsTurned() throws Exception {
        // Each row holds path, stored width, stored height, rotation and the expected JSON size:
        // upright 720x1280 reports 1280x720, long side as width; turned 90 degrees, 1280x720
        // reports 720x1280.
        String[][] videos = {{"Movies/tall.mp4", "720", "1280", "0", "\"width\":1280,\"height\":720"},
                {"Movies/turned.mp4", "1280", "720", "90", "\"width\":720,\"height\":1280"}};
        for (String[] video : videos) {
            String path = external(video[0]).getPath();
            new File(path).createNewFile();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video[1]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video[2]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, video[3]);

            // Only the width and height pair in the JSON is checked.
            assertTrue(GsonUtils.toJson(MediaMsgUtils.getMediaData(path)).contains(video[4]));
        }
    }
}
