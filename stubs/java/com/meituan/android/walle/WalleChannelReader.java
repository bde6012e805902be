/*
 * Stand-in for the Walle channel reader (com.meituan.android.walle), which is not served: it reads
 * the channel info that the packaging step writes into the APK Signing Block (id 0x71777777, a JSON
 * object {"channel": ..., other keys}) of the installed package. No block, no info: null.
 */
package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;

    private WalleChannelReader() {
    }

    public static String getChannel(Context context) {
        return get(context, "channel");
    }

    /** The value of the key in the package's channel info, or null. */
    public static String get(Context context, String key) {
        JSONObject info = readInfo(context);
        return info == null ? null : info.optString(key, null);
    }

    private static JSONObject readInfo(Context context) {
        String apk = context.getApplicationInfo() == null ? null : context.getApplicationInfo().sourceDir;
        if (apk == null || !new File(apk).isFile()) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(apk, "r");
            long cdOffset = centralDirectoryOffset(file);
            if (cdOffset < 32) {
                return null;
            }
            // the signing block ends right before the central directory: ... size(8) magic(16)
            ByteBuffer tail = read(file, cdOffset - 24, 24);
            if (!"APK Sig Block 42".equals(new String(tail.array(), 8, 16, "US-ASCII"))) {
                return null;
            }
            long blockSize = tail.getLong(0);
            long pairsStart = cdOffset - blockSize;
            ByteBuffer pairs = read(file, pairsStart, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long len = pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[(int) len - 4];
                pairs.get(value);
                if (id == CHANNEL_BLOCK_ID) {
                    return new JSONObject(new String(value, "UTF-8"));
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
        return null;
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws IOException {
        long length = file.length();
        int scan = (int) Math.min(length, 65535 + 22);
        ByteBuffer buf = read(file, length - scan, scan);
        for (int i = scan - 22; i >= 0; i--) {
            if (buf.getInt(i) == 0x06054b50) {
                return buf.getInt(i + 16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws IOException {
        byte[] data = new byte[size];
        file.seek(offset);
        file.readFully(data);
        return ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
    }
}
