/*
 * Builds a MediaInfoBean for one file in doInBackground and passes it to the callback from
 * onPostExecute. A file whose bounds BitmapFactory can decode counts as a photo. Any other file is
 * taken as a video; if JCodec opens it as MP4, it gets a duration, an overall bit rate and details
 * from the first video and audio tracks. A parse failure leaves those fields null instead of
 * failing the task.
 */
package com.mitebex.compress.utils.mediainfo;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.boxes.MovieBox;
import org.jcodec.containers.mp4.boxes.NodeBox;
import org.jcodec.containers.mp4.boxes.SampleSizesBox;
import org.jcodec.containers.mp4.demuxer.AbstractMP4DemuxerTrack;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * Reads a photo's or a video's details off the main thread; the callback gets them on the main
 * thread. A photo is read by decoding its bounds; a video by its MP4 container, with JCodec,
 * since the device's media framework is not available to it everywhere.
 */
public class MediaInfoFileAsync extends AsyncTask<File, Void, MediaInfoBean> {

    /**
     * Called once per execution, from onPostExecute.
     */
    private final MediaInfoCallback callback;

    public MediaInfoFileAsync(MediaInfoCallback callback) {
        this.callback = callback;
    }

    @Override
    protected MediaInfoBean doInBackground(File... files) {
        // Only the first file is read, so execute must be given at least one.
        File file = files[0];
        MediaInfoBean bean = new MediaInfoBean();
        bean.name = file.getName();
        // file.length gives 0 for a missing file.
        bean.fileSize = String.valueOf(file.length());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the width, height and MIME type, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // A failed decode leaves the width not positive or the MIME type null, so both checks are
        // needed.
        if (options.outWidth > 0 && options.outMimeType != null) {
            bean.fileType = "image";
            // The format is the MIME subtype: "image/jpeg" gives "jpeg".
            bean.format = options.outMimeType.substring(options.outMimeType.indexOf('/') + 1);
            return bean;
        }
        bean.fileType = "video";
        String name = file.getName();
        // The extension is a fallback format: "Clip.MOV" gives "mov". A name with no dot gives the
        // whole name, lowercased, since indexOf's -1 plus 1 is 0.
        bean.format = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        try {
            readVideo(file, bean);
        } catch (Exception e) {
            // not an MP4 this can read: the details stay empty
            e.printStackTrace();
        }
        return bean;
    }

    private static String decimal(double value) {
        // Locale.US keeps a dot as the decimal separator, with two places.
        return String.format(Locale.US, "%.2f", value);
    }

    /** Bits per second of a track, from the sizes of its samples. */
    private static long bitRate(DemuxerTrack track, double seconds) {
        // The cast assumes tracks from MP4Demuxer. The stsz box holds the track's sample sizes.
        SampleSizesBox[] sizes = NodeBox.findDeep(((AbstractMP4DemuxerTrack) track).getBox(), SampleSizesBox.class, "stsz");
        long bytes = 0;
        if (sizes.length > 0) {
            // A non-zero default size means every sample shares it: 1000 samples of 500 bytes give
            // 500000 bytes.
            if (sizes[0].getDefaultSize() > 0) {
                bytes = (long) sizes[0].getDefaultSize() * sizes[0].getCount();
            } else {
                for (int size : sizes[0].getSizes()) bytes += size;
            }
        }
        // 500000 bytes over 10 seconds gives 400000 bits per second. A duration that is not
        // positive gives 0 instead of an infinite rate.
        return seconds > 0 ? (long) (bytes * 8 / seconds) : 0;
    }

    private static void readVideo(File file, MediaInfoBean bean) throws Exception {
        MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(file));
        try {
            MovieBox movie = demuxer.getMovie();
            // Movie ticks over ticks per second: 90000 at a timescale of 1000 gives 90.0 seconds.
            double seconds = movie.getDuration() / (double) movie.getTimescale();
            // Replaces the extension-based format once the file parses as MP4.
            bean.format = "mp4";
            bean.duration = decimal(seconds);
            // The overall rate uses the whole file's size, so container overhead counts along with
            // every stream.
            bean.bitRate = String.valueOf(seconds > 0 ? (long) (file.length() * 8 / seconds) : 0);
            DemuxerTrack video = demuxer.getVideoTrack();
            if (video != null) {
                DemuxerTrackMeta meta = video.getMeta();
                MediaInfoBean.MediaInfoVideoBean videoBean = new MediaInfoBean.MediaInfoVideoBean();
                videoBean.width = meta.getVideoCodecMeta().getSize().getWidth();
                videoBean.height = meta.getVideoCodecMeta().getSize().getHeight();
                videoBean.frameRate = decimal(meta.getTotalFrames() / meta.getTotalDuration());
                videoBean.bitRate = String.valueOf(bitRate(video, meta.getTotalDuration()));
                bean.mediaInfoVideoBean = videoBean;
            }
            List<DemuxerTrack> audios = demuxer.getAudioTracks();
            if (!audios.isEmpty()) {
                DemuxerTrackMeta meta = audios.get(0).getMeta();
                MediaInfoBean.MediaInfoAudioBean audioBean = new MediaInfoBean.MediaInfoAudioBean();
                audioBean.channels = String.valueOf(meta.getAudioCodecMeta().getChannelCount());
                // Converts Hz to kHz: 44100 gives "44.1".
                audioBean.samplingRate = String.valueOf(meta.getAudioCodecMeta().getSampleRate() / 1000.0);
                audioBean.frameRate = decimal(meta.getTotalFrames() / meta.getTotalDuration());
                audioBean.bitRate = String.valueOf(bitRate(audios.get(0), meta.getTotalDuration()));
                bean.mediaInfoAudioBean = audioBean;
            }
        } finally {
            // The channel is closed even when parsing throws; the exception still reaches
            // doInBackground's catch.
            demuxer.close();
        }
    }

    @Override
    protected void onPostExecute(MediaInfoBean bean) {
        callback.onMediaInfo(bean);
    }
}
