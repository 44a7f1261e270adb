package dtv.docbuilding;

/**
 * A configured barcode; its data is a field (usually a method chain on the source).
 */
public class DocBuilderBarcode extends AbstractDocBuilderMember {

    private final String _type;
    private final IDocBuilderField _data;
    private final int _width;
    private final int _height;
    private final String _textPosition;

    /**
     * @param argType the symbology name
     * @param argData gives the data to encode
     * @param argWidth width in dots
     * @param argHeight height in dots
     * @param argTextPosition NONE, ABOVE or BELOW
     */
    public DocBuilderBarcode(String argType, IDocBuilderField argData, int argWidth, int argHeight,
            String argTextPosition) {
        super(null);
        _type = argType;
        _data = argData;
        _width = argWidth;
        _height = argHeight;
        _textPosition = argTextPosition;
    }

    /** {@inheritDoc} */
    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        if (!conditionsMet(argDoc, argSource)) {
            return;
        }
        String data = _data.getContents(argSource, argElementFactory, argDoc.getLocale());
        if (data != null && !data.isEmpty()) {
            argDoc.addElement(argElementFactory.makeBarcodeElement(_type, data, _width, _height, _textPosition));
        }
    }
}
