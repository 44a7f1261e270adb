package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

/**
 * A configured picture.
 */
public class DocBuilderPicture extends AbstractDocBuilderMember {

    private final String _fileName;
    private final DocBuilderAlignmentType _alignment;
    private final int _width;

    /**
     * @param argFileName the picture file
     * @param argAlignment its alignment
     * @param argWidth its width; negative for the printer default
     */
    public DocBuilderPicture(String argFileName, DocBuilderAlignmentType argAlignment, int argWidth) {
        super(null);
        _fileName = argFileName;
        _alignment = argAlignment;
        _width = argWidth;
    }

    /** {@inheritDoc} */
    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        if (conditionsMet(argDoc, argSource)) {
            argDoc.addElement(argElementFactory.makePictureElement(_fileName, _alignment, _width));
        }
    }
}
