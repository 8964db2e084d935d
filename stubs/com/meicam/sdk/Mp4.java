// Stand-in for the Meishe streaming SDK (com.meicam.sdk), which no registry serves: its MP4 writer and reader.
package com.meicam.sdk;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

/**
 * Writes the small MP4 files this stand-in records and compiles (a video track of the given size and
 * length, with no frames, since the stand-in's camera and renderer draw nothing), and reads the
 * duration, size and rotation of any MP4 / 3GP / MOV file.
 */
final class Mp4 {
    private static final int TIMESCALE = 1000;

    private Mp4() {
    }

    static void write(File file, long durationUs, int width, int height) throws IOException {
        long ms = durationUs / 1000;
        byte[] ftyp = box("ftyp", concat(ascii("isom"), int32(0x200), ascii("isom"), ascii("iso2"), ascii("mp41")));
        byte[] mvhd = box("mvhd", concat(int32(0), int32(0), int32(0), int32(TIMESCALE), int32(ms),
                int32(0x00010000), int16(0x0100), new byte[10], matrix(), new byte[24], int32(2)));
        byte[] tkhd = box("tkhd", concat(int32(3), int32(0), int32(0), int32(1), int32(0), int32(ms),
                new byte[8], int16(0), int16(0), int16(0), int16(0), matrix(), int32(width << 16), int32(height << 16)));
        byte[] mdhd = box("mdhd", concat(int32(0), int32(0), int32(0), int32(TIMESCALE), int32(ms), int16(0x55c4), int16(0)));
        byte[] hdlr = box("hdlr", concat(int32(0), int32(0), ascii("vide"), new byte[12], ascii("VideoHandler\0")));
        byte[] vmhd = box("vmhd", concat(int32(1), new byte[8]));
        byte[] dinf = box("dinf", box("dref", concat(int32(0), int32(1), box("url ", int32(1)))));
        byte[] stbl = box("stbl", concat(box("stsd", concat(int32(0), int32(0))), box("stts", concat(int32(0), int32(0))),
                box("stsc", concat(int32(0), int32(0))), box("stsz", concat(int32(0), int32(0), int32(0))),
                box("stco", concat(int32(0), int32(0)))));
        byte[] mdia = box("mdia", concat(mdhd, hdlr, box("minf", concat(vmhd, dinf, stbl))));
        byte[] moov = box("moov", concat(mvhd, box("trak", concat(tkhd, mdia))));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(ftyp);
            out.write(moov);
            out.write(box("mdat", new byte[0]));
        }
    }

    /** The file's streams, or null when it is not an MP4-family file that has a movie header. */
    static NvsAVFileInfo read(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            // Only files built of MP4 boxes with a moov box are read. Audio-only files such as MP3
            // therefore give null here, where the real SDK's getAVFileInfo reports their audio
            // stream.
            long[] moov = find(in, 0, in.length(), "moov");
            if (moov == null) {
                return null;
            }
            NvsAVFileInfo info = new NvsAVFileInfo();
            long[] mvhd = find(in, moov[0], moov[1], "mvhd");
            if (mvhd == null) {
                return null;
            }
            in.seek(mvhd[0]);
            int version = in.readInt() >>> 24;
            in.skipBytes(version == 1 ? 16 : 8);
            long timescale = in.readInt() & 0xffffffffL;
            long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
            info.duration = timescale == 0 ? 0 : duration * 1000000L / timescale;
            long pos = moov[0];
            long[] trak;
            while ((trak = find(in, pos, moov[1], "trak")) != null) {
                pos = trak[1];
                long[] mdia = find(in, trak[0], trak[1], "mdia");
                long[] hdlr = mdia == null ? null : find(in, mdia[0], mdia[1], "hdlr");
                long[] tkhd = find(in, trak[0], trak[1], "tkhd");
                if (hdlr == null || tkhd == null) {
                    continue;
                }
                in.seek(hdlr[0] + 8);
                String type = readType(in);
                if (type.equals("soun")) {
                    info.audioStreamCount++;
                }
                if (!type.equals("vide")) {
                    continue;
                }
                in.seek(tkhd[0]);
                int tkhdVersion = in.readInt() >>> 24;
                in.skipBytes(tkhdVersion == 1 ? 32 : 20);
                in.skipBytes(16);
                int a = in.readInt();
                int b = in.readInt();
                in.skipBytes(28);
                int width = in.readInt() >> 16;
                int height = in.readInt() >> 16;
                int rotation = a == 0 && b == 0x10000 ? 1 : a == -0x10000 ? 2 : a == 0 && b == -0x10000 ? 3 : 0;
                info.addVideoStream(new NvsSize(width, height), rotation);
            }
            return info;
        } catch (IOException e) {
            return null;
        }
    }

    /** The payload range {start, end} of the first box of that type between from and to. */
    private static long[] find(RandomAccessFile in, long from, long to, String type) throws IOException {
        long pos = from;
        while (pos + 8 <= to) {
            in.seek(pos);
            long size = in.readInt() & 0xffffffffL;
            String t = readType(in);
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = to - pos;
            }
            if (size < header) {
                return null;
            }
            if (t.equals(type)) {
                return new long[]{pos + header, Math.min(pos + size, to)};
            }
            pos += size;
        }
        return null;
    }

    private static String readType(RandomAccessFile in) throws IOException {
        byte[] b = new byte[4];
        in.readFully(b);
        return new String(b, StandardCharsets.ISO_8859_1);
    }

    private static byte[] matrix() {
        return concat(int32(0x10000), int32(0), int32(0), int32(0), int32(0x10000), int32(0), int32(0), int32(0), int32(0x40000000));
    }

    private static byte[] box(String type, byte[] payload) {
        return concat(int32(8 + payload.length), ascii(type), payload);
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    private static byte[] int32(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] int16(int v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            DataOutputStream data = new DataOutputStream(out);
            for (byte[] p : parts) {
                data.write(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
