package dtv.barcode;

/**
 * What a barcode image shows and how: symbology, data, text, rotation and size in pixels.
 */
public class BarcodeInfo {

    private final BarcodeType _type;
    private final String _data;
    private final BarcodeTextType _textType;
    private final BarcodeRotationType _rotation;
    private final int _width;
    private final int _height;

    /**
     * @param argType the symbology
     * @param argData the data
     * @param argTextType where the text goes
     * @param argRotation the rotation
     * @param argWidth width in pixels
     * @param argHeight height in pixels
     */
    public BarcodeInfo(BarcodeType argType, String argData, BarcodeTextType argTextType,
            BarcodeRotationType argRotation, int argWidth, int argHeight) {
        _type = argType;
        _data = argData;
        _textType = argTextType;
        _rotation = argRotation;
        _width = argWidth;
        _height = argHeight;
    }

    /** @return the symbology */
    public BarcodeType getType() {
        return _type;
    }

    /** @return the data */
    public String getData() {
        return _data;
    }

    /** @return where the text goes */
    public BarcodeTextType getTextType() {
        return _textType;
    }

    /** @return the rotation */
    public BarcodeRotationType getRotation() {
        return _rotation;
    }

    /** @return width in pixels */
    public int getWidth() {
        return _width;
    }

    /** @return height in pixels */
    public int getHeight() {
        return _height;
    }
}
