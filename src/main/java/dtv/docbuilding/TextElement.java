/*
 * Holds a block's lines in order and writes them as receipt XML. A DocLine is written with its
 * split flag, alignment, optional formatting and one field element per field, each carrying
 * column, alignment, priority, double-wide flag and optional pre- and post-formatting. Any other
 * line becomes a single field holding its plain toString text.
 */
package dtv.docbuilding;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A block of text lines.
 */
public class TextElement implements ITextElement, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Returned as is by getLines, so callers that change that list change this block.
     */
    private final List<IWidthAwareString> _lines = new ArrayList<>();

    /** {@inheritDoc} */
    @Override
    public List<IWidthAwareString> getLines() {
        return _lines;
    }

    /** {@inheritDoc} */
    @Override
    public void addLine(IWidthAwareString argLine) {
        _lines.add(argLine);
    }

    /** {@inheritDoc} */
    @Override
    public void writeXml(StringBuilder argOut) {
        argOut.append("<text>");
        for (IWidthAwareString l : _lines) {
            // A line that is not a DocLine has no fields, alignment or formatting to write, so it
            // is written as one field without attributes.
            if (!(l instanceof DocLine)) {
                argOut.append("<line><field><formattedstring><text>").append(DocXml.cdata(l.toString()))
                        .append("</text></formattedstring></field></line>");
                continue;
            }
            DocLine line = (DocLine) l;
            argOut.append("<line").append(DocXml.attr("split", line.isSplit()))
                    .append(DocXml.attr("alignment", line.getAlignment())).append(">");
            // Optional parts are left out when null; DocXml.attr likewise drops null attribute
            // values, and cdata turns null text into an empty section.
            if (line.getFormatting() != null) {
                argOut.append("<formatting>").append(DocXml.cdata(line.getFormatting())).append("</formatting>");
            }
            for (DocLineField f : line.getFields()) {
                argOut.append("<field").append(DocXml.attr("column", f.getColumn()))
                        .append(DocXml.attr("alignment", f.getAlignment()))
                        .append(DocXml.attr("priority", f.getPriority())).append(">");
                argOut.append("<formattedstring").append(DocXml.attr("isdoublewidefont", f.isDoubleWide())).append(">");
                if (f.getPreFormatting() != null) {
                    argOut.append("<preformatting>").append(DocXml.cdata(f.getPreFormatting())).append("</preformatting>");
                }
                argOut.append("<text>").append(DocXml.cdata(f.getText())).append("</text>");
                if (f.getPostFormatting() != null) {
                    argOut.append("<postformatting>").append(DocXml.cdata(f.getPostFormatting()))
                            .append("</postformatting>");
                }
                argOut.append("</formattedstring></field>");
            }
            argOut.append("</line>");
        }
        argOut.append("</text>");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (IWidthAwareString l : _lines) {
            // The preview lays out each line at a fixed 40 characters, one per output line.
            sb.append(l.toString(40)).append('\n');
        }
        return sb.toString();
    }
}
