package com.syrifen.liblibrary.utils.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import com.syrifen.liblibrary.utils.GsonUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.MediaStoreProvider;
import testsupport.AppTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest extends AppTest {

    private Activity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static File external(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    private static void photo(String path) throws Exception {
        try (FileOutputStream out = new FileOutputStream(external(path))) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** A mono 16-bit WAV at 8 kHz of the given length. */
    private static void wav(String path, int millis) throws Exception {
        int data = 16 * millis;
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(external(path)))) {
            out.writeBytes("RIFF");
            out.writeInt(Integer.reverseBytes(36 + data));
            out.writeBytes("WAVEfmt ");
            out.writeInt(Integer.reverseBytes(16));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeShort(Short.reverseBytes((short) 1));
            out.writeInt(Integer.reverseBytes(8000));
            out.writeInt(Integer.reverseBytes(16000));
            out.writeShort(Short.reverseBytes((short) 2));
            out.writeShort(Short.reverseBytes((short) 16));
            out.writeBytes("data");
            out.writeInt(Integer.reverseBytes(data));
            out.write(new byte[data]);
        }
    }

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
        external("DCIM/Camera/a.png").setLastModified(1_000_000);
        external("Movies/clip.mp4").createNewFile();
        external("Movies/clip.mp4").setLastModified(2_000_000);
        wav("Music/song.wav", 1000);

        // newest first
        assertEquals("图片和视频: clip.mp4/2 a.png/3; Movies: clip.mp4/2; Camera: a.png/3; ", describe(load(1)));
        assertEquals("所有图片: a.png/3; Camera: a.png/3; ", describe(load(3)));
        assertEquals("所有视频: clip.mp4/2; Movies: clip.mp4/2; ", describe(load(2)));
    }

    @Test
    public void listsLocalAudioOfHalfASecondOrMore() throws Exception {
        wav("Music/tone.wav", 1000);
        wav("Music/click.wav", 200);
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

        assertEquals(1, music.size());
        assertEquals("tone", music.get(0).getTitle());
        assertEquals(1000 * 1000, music.get(0).getDuration());
    }

    @Test
    public void aVideosLongSideIsItsWidthUnlessItIsTurned() throws Exception {
        String[][] videos = {{"Movies/tall.mp4", "720", "1280", "0", "\"width\":1280,\"height\":720"},
                {"Movies/turned.mp4", "1280", "720", "90", "\"width\":720,\"height\":1280"}};
        for (String[] video : videos) {
            String path = external(video[0]).getPath();
            new File(path).createNewFile();
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, video[1]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, video[2]);
            ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, video[3]);

            assertTrue(GsonUtils.toJson(MediaMsgUtils.getMediaData(path)).contains(video[4]));
        }
    }
}
