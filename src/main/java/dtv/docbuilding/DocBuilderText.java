package dtv.docbuilding;

import java.util.ArrayList;
import java.util.List;

/**
 * A block of configured lines; it adds one text element holding the lines that were built.
 */
public class DocBuilderText extends AbstractDocBuilderMember {

    private final List<DocBuilderRow> _rows = new ArrayList<>();

    /** Constructor. */
    public DocBuilderText() {
        super(null);
    }

    /** @param argRow a line of the block */
    public void addRow(DocBuilderRow argRow) {
        _rows.add(argRow);
    }

    /** {@inheritDoc} */
    @Override
    public void buildDoc(IPosDocument argDoc, Object argSource, IDocElementFactory argElementFactory) {
        if (!conditionsMet(argDoc, argSource)) {
            return;
        }
        ITextElement text = argElementFactory.makeTextElement();
        for (DocBuilderRow row : _rows) {
            row.build(argDoc, argSource, argElementFactory, text);
        }
        if (!text.getLines().isEmpty()) {
            argDoc.addElement(text);
        }
    }
}
