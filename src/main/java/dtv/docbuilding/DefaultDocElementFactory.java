/*
 * Supplies the default document elements (text, line, picture, barcode and page break), each a new
 * instance built straight from the given arguments with no checking or caching.
 */
package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

/**
 * Makes the plain document elements.
 */
public class DefaultDocElementFactory implements IDocElementFactory {

    /** {@inheritDoc} */
    @Override
    public ITextElement makeTextElement() {
        return new TextElement();
    }

    /** {@inheritDoc} */
    @Override
    public DocLine makeLine(DocBuilderAlignmentType argAlignment, boolean argSplit, String argFormatting) {
        return new DocLine(argAlignment, argSplit, argFormatting);
    }

    /** {@inheritDoc} */
    @Override
    public IDocElement makePictureElement(String argFileName, DocBuilderAlignmentType argAlignment, int argWidth) {
        return new PictureElement(argFileName, argAlignment, argWidth);
    }

    /** {@inheritDoc} */
    @Override
    public IDocElement makeBarcodeElement(String argType, String argData, int argWidth, int argHeight,
            String argTextPosition) {
        // The method takes no alignment, so every barcode made here gets the CENTERED alignment,
        // stored by its enum name as the element's alignment text and written to its XML.
        return new BarcodeElement(argType, argData, argWidth, argHeight, DocBuilderAlignmentType.CENTERED.name(),
                argTextPosition);
    }

    /** {@inheritDoc} */
    @Override
    public IPageBreakElement makePageBreakElement(int argPercentage) {
        return new PageBreakElement(argPercentage);
    }
}
