package dtv.util.protocol.data;

import java.util.Base64;

import dtv.util.image.UnsupportedImageTypeException;

/**
 * A "data:" URL that carries its content (RFC 2397), e.g. an image shown in HTML.
 */
public final class DataUrl {
    private final String mediaType_;
    private final byte[] data_;

    private DataUrl(String argMediaType, byte[] argData) {
        mediaType_ = argMediaType;
        data_ = argData;
    }

    /**
     * Makes the data URL of an image; the type (PNG, JPEG, GIF, BMP) is read from the bytes.
     *
     * @param argImage the image bytes
     * @return the URL
     * @throws UnsupportedImageTypeException when the bytes are none of these types
     */
    public static DataUrl newDataUrlForImage(byte[] argImage) throws UnsupportedImageTypeException {
        if (argImage == null || argImage.length < 4) {
            throw new UnsupportedImageTypeException("no image data");
        }
        String type;
        if ((argImage[0] & 0xff) == 0x89 && argImage[1] == 'P' && argImage[2] == 'N' && argImage[3] == 'G') {
            type = "image/png";
        }
        else if ((argImage[0] & 0xff) == 0xff && (argImage[1] & 0xff) == 0xd8) {
            type = "image/jpeg";
        }
        else if (argImage[0] == 'G' && argImage[1] == 'I' && argImage[2] == 'F') {
            type = "image/gif";
        }
        else if (argImage[0] == 'B' && argImage[1] == 'M') {
            type = "image/bmp";
        }
        else {
            throw new UnsupportedImageTypeException("unknown image type");
        }
        return new DataUrl(type, argImage);
    }

    /** @return the URL text: data:&lt;type&gt;;base64,&lt;data&gt; */
    public String toExternalForm() {
        return "data:" + mediaType_ + ";base64," + Base64.getEncoder().encodeToString(data_);
    }

    @Override
    public String toString() {
        return toExternalForm();
    }
}
