package dtv.docbuilding;

import java.io.Serializable;

/**
 * A page break (paper cut).
 */
public class PageBreakElement implements IPageBreakElement, Serializable {
    private static final long serialVersionUID = 1L;

    private final int _percentage;

    /** @param argPercentage how far the paper is cut, in percent */
    public PageBreakElement(int argPercentage) {
        _percentage = argPercentage;
    }

    /** {@inheritDoc} */
    @Override
    public int getPercentage() {
        return _percentage;
    }

    /** {@inheritDoc} */
    @Override
    public void writeXml(StringBuilder argOut) {
        argOut.append("<pagebreak").append(DocXml.attr("percentage", _percentage)).append("/>");
    }

    @Override
    public String toString() {
        return "[page break " + _percentage + "%]";
    }
}
