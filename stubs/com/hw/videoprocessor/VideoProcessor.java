package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.codecs.h264.encode.H264FixedRateControl;
import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.MuxerTrack;
import org.jcodec.common.VideoCodecMeta;
import org.jcodec.common.VideoEncoder;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.io.SeekableByteChannel;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Packet;
import org.jcodec.common.model.Picture;
import org.jcodec.common.model.Size;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.jcodec.containers.mp4.muxer.MP4Muxer;
import org.jcodec.scale.ColorUtil;

import java.io.File;
import java.nio.ByteBuffer;

/**
 * Stand-in for the VideoProcessor library (com.hw.videoprocessor), which no registry serves, with
 * the calls its caller makes: processor(context).input(input).output(output).bitrate(bitRate)
 * .progressListener(listener).process(). It re-encodes an MP4's H.264 video with JCodec at the
 * given bit rate (a fixed number of bits a
 * macroblock, worked out from the rate, the frame rate and the picture size), copies the audio
 * track where JCodec can, and reports progress up to 1.
 */
public class VideoProcessor {

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static class Processor {
        private String input;
        private String output;
        private int bitRate;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor bitrate(int bitRate) {
            this.bitRate = bitRate;
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws Exception {
            SeekableByteChannel in = NIOUtils.readableChannel(new File(input));
            SeekableByteChannel out = NIOUtils.writableChannel(new File(output));
            try {
                MP4Demuxer demuxer = MP4Demuxer.createMP4Demuxer(in);
                MP4Muxer muxer = MP4Muxer.createMP4MuxerToChannel(out);
                DemuxerTrack video = demuxer.getVideoTrack();
                DemuxerTrackMeta meta = video.getMeta();
                Size size = meta.getVideoCodecMeta().getSize();
                double fps = meta.getTotalFrames() / meta.getTotalDuration();
                int macroblocks = ((size.getWidth() + 15) / 16) * ((size.getHeight() + 15) / 16);
                H264Encoder encoder = new H264Encoder(new H264FixedRateControl(
                        Math.max(1, (int) (bitRate / fps / macroblocks))));
                H264Decoder decoder = H264Decoder.createH264DecoderFromCodecPrivate(meta.getCodecPrivate());
                int width = (size.getWidth() + 15) & ~15;
                int height = (size.getHeight() + 15) & ~15;
                Picture buffer = Picture.create(width, height, ColorSpace.YUV420J);
                Picture converted = Picture.create(width, height, ColorSpace.YUV420J);
                ByteBuffer encoded = ByteBuffer.allocate(size.getWidth() * size.getHeight() * 6);
                MuxerTrack videoOut = muxer.addVideoTrack(Codec.H264,
                        VideoCodecMeta.createSimpleVideoCodecMeta(size, ColorSpace.YUV420J));
                int total = Math.max(1, meta.getTotalFrames());
                int done = 0;
                Packet packet;
                while ((packet = video.nextFrame()) != null) {
                    Picture picture = decoder.decodeFrame(packet.getData(), buffer.getData());
                    if (picture.getColor() != ColorSpace.YUV420J) {
                        ColorUtil.getTransform(picture.getColor(), ColorSpace.YUV420J).transform(picture, converted);
                        converted.setCrop(picture.getCrop());
                        picture = converted;
                    }
                    encoded.clear();
                    VideoEncoder.EncodedFrame frame = encoder.encodeFrame(picture.cropped(), encoded);
                    Packet result = Packet.createPacketWithData(packet, NIOUtils.clone(frame.getData()));
                    result.setFrameType(frame.isKeyFrame() ? Packet.FrameType.KEY : Packet.FrameType.INTER);
                    videoOut.addFrame(result);
                    if (++done < total && listener != null) listener.onProgress(done / (float) total);
                }
                copyAudio(demuxer, muxer);
                muxer.finish();
            } finally {
                NIOUtils.closeQuietly(in);
                NIOUtils.closeQuietly(out);
            }
            if (listener != null) listener.onProgress(1f);
        }

        /** The first audio track as it is; left out when JCodec cannot write it back. */
        private static void copyAudio(MP4Demuxer demuxer, MP4Muxer muxer) {
            if (demuxer.getAudioTracks().isEmpty()) return;
            DemuxerTrack audio = demuxer.getAudioTracks().get(0);
            try {
                MuxerTrack audioOut = muxer.addAudioTrack(audio.getMeta().getCodec(), audio.getMeta().getAudioCodecMeta());
                Packet packet;
                while ((packet = audio.nextFrame()) != null) {
                    audioOut.addFrame(packet);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
