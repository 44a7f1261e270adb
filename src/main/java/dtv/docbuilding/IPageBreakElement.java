package dtv.docbuilding;

/**
 * A page break (paper cut) in a document.
 */
public interface IPageBreakElement extends IDocElement {

    /**
     * @return how far the paper is cut, in percent (100 is a full cut)
     */
    int getPercentage();
}
