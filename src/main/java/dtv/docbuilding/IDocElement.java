package dtv.docbuilding;

/**
 * One element of a built document: a block of text lines, a picture, a barcode or a page break.
 */
public interface IDocElement {

    /**
     * Appends this element in the receipt XML form.
     *
     * @param argOut the buffer to append to
     */
    void writeXml(StringBuilder argOut);
}
