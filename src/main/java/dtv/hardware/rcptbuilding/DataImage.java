package dtv.hardware.rcptbuilding;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;
import java.util.Base64;

/**
 * An image read from a stream, for showing inline in HTML.
 */
public class DataImage {

    private final byte[] _bytes;

    /**
     * @param argStream the image data; it is read to its end
     * @throws IOException when reading fails
     */
    public DataImage(InputStream argStream) throws IOException {
        _bytes = argStream.readAllBytes();
    }

    /** @return the image bytes */
    public byte[] getBytes() {
        return _bytes;
    }

    /**
     * @return an HTML {@code img} tag holding the image as a data URI
     * @throws IOException when the type cannot be read
     */
    public String toHtmlImg() throws IOException {
        String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(_bytes));
        if (type == null) {
            type = "image/png";
        }
        return "<img src=\"data:" + type + ";base64," + Base64.getEncoder().encodeToString(_bytes) + "\">";
    }
}
