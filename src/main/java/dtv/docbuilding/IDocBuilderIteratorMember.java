package dtv.docbuilding;

/**
 * A part of a document definition: a text block, an iterator, a call, a picture, a barcode or a
 * page break. It adds its elements to the document for a source object.
 */
public interface IDocBuilderIteratorMember {

    /**
     * @param argDoc the document being built
     * @param argSource the object to build from
     * @param argElementFactory makes the elements
     */
    void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory);
}
