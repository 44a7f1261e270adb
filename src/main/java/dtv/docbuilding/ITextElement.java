package dtv.docbuilding;

import java.util.List;

/**
 * A block of text lines in a document.
 */
public interface ITextElement extends IDocElement {

    /**
     * @return the lines of this block, in order
     */
    List<IWidthAwareString> getLines();

    /**
     * @param argLine the line to append
     */
    void addLine(IWidthAwareString argLine);
}
