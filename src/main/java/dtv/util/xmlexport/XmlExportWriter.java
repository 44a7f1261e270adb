package dtv.util.xmlexport;

import java.io.IOException;
import java.io.Writer;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Writes XML text to another writer: raw text passes through; {@link #writeElement} and
 * {@link #writeText} escape what they write. It can indent nested elements.
 */
public class XmlExportWriter extends Writer {
    private final Writer out_;
    private final boolean indent_;

    /**
     * @param argOut where the XML goes
     * @param argIndent true to put each element on its own line
     */
    public XmlExportWriter(Writer argOut, boolean argIndent) {
        out_ = argOut;
        indent_ = argIndent;
    }

    /**
     * Writes an element with text content.
     *
     * @param argName the element name
     * @param argText its text (escaped), null for an empty element
     * @throws IOException when writing fails
     */
    public void writeElement(String argName, String argText) throws IOException {
        out_.write("<" + argName + (argText == null ? "/>" : ">" + StringEscapeUtils.escapeXml10(argText) + "</" + argName + ">"));
        if (indent_) {
            out_.write('\n');
        }
    }

    /**
     * Writes escaped text.
     *
     * @param argText the text
     * @throws IOException when writing fails
     */
    public void writeText(String argText) throws IOException {
        out_.write(StringEscapeUtils.escapeXml10(argText));
    }

    @Override
    public void write(char[] argBuf, int argOff, int argLen) throws IOException {
        out_.write(argBuf, argOff, argLen);
    }

    @Override
    public void flush() throws IOException {
        out_.flush();
    }

    @Override
    public void close() throws IOException {
        out_.close();
    }
}
