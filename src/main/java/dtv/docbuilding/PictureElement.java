package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

import java.io.Serializable;

/**
 * A picture (e.g. the store logo) printed from a file.
 */
public class PictureElement implements IDocElement, Serializable {
    private static final long serialVersionUID = 1L;

    private final String _fileName;
    private final DocBuilderAlignmentType _alignment;
    private final int _width;

    /**
     * @param argFileName the picture file
     * @param argAlignment its alignment
     * @param argWidth its width; negative for the printer default
     */
    public PictureElement(String argFileName, DocBuilderAlignmentType argAlignment, int argWidth) {
        _fileName = argFileName;
        _alignment = (argAlignment == null) ? DocBuilderAlignmentType.DEFAULT : argAlignment;
        _width = argWidth;
    }

    /** @return the file name */
    public String getFileName() {
        return _fileName;
    }

    /** @return the alignment */
    public DocBuilderAlignmentType getAlignment() {
        return _alignment;
    }

    /** @return the width */
    public int getWidth() {
        return _width;
    }

    /** {@inheritDoc} */
    @Override
    public void writeXml(StringBuilder argOut) {
        argOut.append("<picture").append(DocXml.attr("alignment", _alignment)).append(DocXml.attr("width", _width))
                .append("><filename>").append(DocXml.cdata(_fileName)).append("</filename></picture>");
    }

    @Override
    public String toString() {
        return "[picture " + _fileName + "]";
    }
}
