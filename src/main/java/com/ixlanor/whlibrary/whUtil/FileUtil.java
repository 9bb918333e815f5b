package com.ixlanor.whlibrary.whUtil;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Recording files: where they are made, and raw PCM wrapped as a WAVE file.
 */
public class FileUtil {

    /**
     * A new empty file of that name in the app's own Downloads folder, where the chat screens read
     * the recording they upload.
     */
    public static File createFile(Context context, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(dir != null ? dir : context.getFilesDir(), name);
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            Tools.logByWh("createFile: " + e.getMessage());
        }
        return file;
    }

    /**
     * Writes the 16-bit mono PCM of inFilename to outFilename with a WAVE header.
     */
    public static void pcmToWave(String inFilename, String outFilename, int sampleRate, int bufferSize) {
        long byteRate = 16L * sampleRate / 8;
        byte[] data = new byte[Math.max(bufferSize, 1024)];
        try (FileInputStream in = new FileInputStream(inFilename); FileOutputStream out = new FileOutputStream(outFilename)) {
            long audioLength = in.getChannel().size();
            writeWaveHeader(out, audioLength, audioLength + 36, sampleRate, 1, byteRate);
            int read;
            while ((read = in.read(data)) != -1) {
                out.write(data, 0, read);
            }
        } catch (IOException e) {
            Tools.logByWh("pcmToWave: " + e.getMessage());
        }
    }

    private static void writeWaveHeader(FileOutputStream out, long audioLength, long dataLength,
                                        long sampleRate, int channels, long byteRate) throws IOException {
        byte[] h = new byte[44];
        System.arraycopy("RIFF".getBytes(), 0, h, 0, 4);
        putInt(h, 4, dataLength);
        System.arraycopy("WAVEfmt ".getBytes(), 0, h, 8, 8);
        putInt(h, 16, 16);
        h[20] = 1;
        h[22] = (byte) channels;
        putInt(h, 24, sampleRate);
        putInt(h, 28, byteRate);
        h[32] = (byte) (2 * channels);
        h[34] = 16;
        System.arraycopy("data".getBytes(), 0, h, 36, 4);
        putInt(h, 40, audioLength);
        out.write(h, 0, 44);
    }

    private static void putInt(byte[] h, int at, long value) {
        for (int i = 0; i < 4; i++) {
            h[at + i] = (byte) ((value >> (8 * i)) & 0xff);
        }
    }
}
