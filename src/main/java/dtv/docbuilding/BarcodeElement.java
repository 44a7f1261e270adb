package dtv.docbuilding;

import java.io.Serializable;

/**
 * A barcode printed on a document.
 */
public class BarcodeElement implements IDocElement, Serializable {
    private static final long serialVersionUID = 1L;

    private final String _type;
    private final String _data;
    private final int _width;
    private final int _height;
    private final String _alignment;
    private final String _textPosition;

    /**
     * @param argType symbology name, e.g. "Code 128"
     * @param argData the data
     * @param argWidth width in dots
     * @param argHeight height in dots
     * @param argAlignment alignment name or printer alignment number
     * @param argTextPosition NONE, ABOVE or BELOW
     */
    public BarcodeElement(String argType, String argData, int argWidth, int argHeight, String argAlignment,
            String argTextPosition) {
        _type = argType;
        _data = argData;
        _width = argWidth;
        _height = argHeight;
        _alignment = argAlignment;
        _textPosition = argTextPosition;
    }

    /** @return the symbology name */
    public String getType() {
        return _type;
    }

    /** @return the data */
    public String getData() {
        return _data;
    }

    /** @return width in dots */
    public int getWidth() {
        return _width;
    }

    /** @return height in dots */
    public int getHeight() {
        return _height;
    }

    /** @return the alignment */
    public String getAlignment() {
        return _alignment;
    }

    /** @return where the human readable text goes */
    public String getTextPosition() {
        return _textPosition;
    }

    /** {@inheritDoc} */
    @Override
    public void writeXml(StringBuilder argOut) {
        argOut.append("<barcode").append(DocXml.attr("type", _type)).append(DocXml.attr("width", _width))
                .append(DocXml.attr("height", _height)).append(DocXml.attr("alignment", _alignment))
                .append(DocXml.attr("text", _textPosition)).append(">").append(DocXml.cdata(_data))
                .append("</barcode>");
    }

    @Override
    public String toString() {
        return "[barcode " + _type + ": " + _data + "]";
    }
}
