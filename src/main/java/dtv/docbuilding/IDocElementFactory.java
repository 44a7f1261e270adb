package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

/**
 * Makes the elements of a document as its definition is built.
 */
public interface IDocElementFactory {

    /**
     * @return a new empty block of text lines
     */
    ITextElement makeTextElement();

    /**
     * @param argAlignment the alignment of the line
     * @param argSplit true when a too long line may wrap
     * @param argFormatting the line formatting, e.g. a horizontal rule; may be null
     * @return a new empty line
     */
    DocLine makeLine(DocBuilderAlignmentType argAlignment, boolean argSplit, String argFormatting);

    /**
     * @param argFileName the picture file
     * @param argAlignment its alignment
     * @param argWidth its width (negative for printer defaults)
     * @return the picture element
     */
    IDocElement makePictureElement(String argFileName, DocBuilderAlignmentType argAlignment, int argWidth);

    /**
     * @param argType the barcode symbology name, e.g. "Code 128"
     * @param argData the data to encode
     * @param argWidth width in dots
     * @param argHeight height in dots
     * @param argTextPosition where the human readable text goes (NONE, ABOVE, BELOW)
     * @return the barcode element
     */
    IDocElement makeBarcodeElement(String argType, String argData, int argWidth, int argHeight,
            String argTextPosition);

    /**
     * @param argPercentage how far the paper is cut, in percent
     * @return the page break element
     */
    IPageBreakElement makePageBreakElement(int argPercentage);
}
