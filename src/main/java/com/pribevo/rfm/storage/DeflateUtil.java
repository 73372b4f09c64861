/*
 * Compresses and decompresses byte arrays as raw deflate data, with no zlib header or checksum, so
 * data made by deflate must be read back with inflate.
 */
package com.pribevo.rfm.storage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

public class DeflateUtil {
    public static byte[] deflate(byte[] data) throws IOException {
        // Fastest compression level; true selects the raw format that the Inflater(true) in
        // inflate expects.
        Deflater deflater = new Deflater(Deflater.BEST_SPEED, true);
        deflater.setInput(data);
        deflater.finish();

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024 * 4];
        // After finish(), each deflate call drains up to 4 KiB of output, and the loop repeats
        // until the whole stream has been emitted.
        while (!deflater.finished()) {
            int count = deflater.deflate(buffer);
            outputStream.write(buffer, 0, count);
        }
        outputStream.close();
        deflater.end();
        return outputStream.toByteArray();
    }

    public static byte[] inflate(byte[] data) throws IOException, DataFormatException {
        Inflater inflater = new Inflater(true);
        inflater.setInput(data);

        // The compressed length is only a starting capacity; the stream grows as output is
        // written.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024 * 4];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // No progress possible: the input ended before the stream did
                if (count == 0 && !inflater.finished() && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new DataFormatException("Truncated deflate data");
                }
                outputStream.write(buffer, 0, count);
            }
        } finally {
            // Frees the inflater's native memory even when a DataFormatException is thrown.
            inflater.end();
        }
        outputStream.close();
        return outputStream.toByteArray();
    }
}
