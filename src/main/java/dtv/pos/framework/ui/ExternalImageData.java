package dtv.pos.framework.ui;

/**
 * An image fetched from outside the POS (a customer's picture), kept as a data URL and as bytes.
 */
public class ExternalImageData {

    /** Where the images come from. */
    public enum ImageSource {
        /** Pictures of customers. */
        CUSTOMER,
        /** Pictures of items. */
        ITEM,
        /** Pictures of employees. */
        EMPLOYEE;
    }

    private final ImageSource _source;
    private final String _id;
    private final String _imageDataUrl;
    private final byte[] _imageBytes;

    /**
     * @param argSource where the image comes from
     * @param argId the id of the object pictured
     * @param argImageDataUrl the image as a data URL, or null
     * @param argImageBytes the image bytes, or null
     */
    public ExternalImageData(ImageSource argSource, String argId, String argImageDataUrl, byte[] argImageBytes) {
        _source = argSource;
        _id = argId;
        _imageDataUrl = argImageDataUrl;
        _imageBytes = (argImageBytes == null) ? null : argImageBytes.clone();
    }

    /** @return where the image comes from */
    public ImageSource getSource() {
        return _source;
    }

    /** @return the id of the object pictured */
    public String getId() {
        return _id;
    }

    /** @return the image as a data URL, or null */
    public String getImageDataUrl() {
        return _imageDataUrl;
    }

    /** @return the image bytes, or null */
    public byte[] getImageBytes() {
        return (_imageBytes == null) ? null : _imageBytes.clone();
    }
}
