package dtv.util.zip;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP compression of byte arrays.
 */
public final class GZipUtils {
    private GZipUtils() {
    }

    /**
     * @param argBytes bytes
     * @return them compressed
     */
    public static byte[] zip(byte[] argBytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(out)) {
            gz.write(argBytes);
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        return out.toByteArray();
    }

    /**
     * @param argBytes compressed bytes
     * @return them uncompressed
     */
    public static byte[] unzip(byte[] argBytes) {
        return unzip(argBytes, 0, argBytes.length);
    }

    /**
     * @param argBytes an array holding compressed bytes
     * @param argOffset where they start
     * @param argLength how many there are
     * @return them uncompressed
     */
    public static byte[] unzip(byte[] argBytes, int argOffset, int argLength) {
        try (GZIPInputStream gz = new GZIPInputStream(new ByteArrayInputStream(argBytes, argOffset, argLength))) {
            return gz.readAllBytes();
        }
        catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }
}
