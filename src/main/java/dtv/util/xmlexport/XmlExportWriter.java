package dtv.util.xmlexport;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes XML text to another writer. With indenting on, a line break is put between a tag's end
 * and the next tag's start ("&gt;&lt;"), so each element starts on its own line.
 */
public class XmlExportWriter extends Writer {
    private final Writer out_;
    private final boolean indent_;
    private char last_;

    /**
     * @param argOut where the XML goes
     * @param argIndent true to start each element on its own line
     */
    public XmlExportWriter(Writer argOut, boolean argIndent) {
        out_ = argOut;
        indent_ = argIndent;
    }

    @Override
    public void write(char[] argBuf, int argOff, int argLen) throws IOException {
        if (!indent_) {
            out_.write(argBuf, argOff, argLen);
            return;
        }
        for (int i = argOff; i < argOff + argLen; i++) {
            char c = argBuf[i];
            if (c == '<' && last_ == '>') {
                out_.write('\n');
            }
            out_.write(c);
            last_ = c;
        }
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
