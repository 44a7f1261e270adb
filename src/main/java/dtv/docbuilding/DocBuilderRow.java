package dtv.docbuilding;

import dtv.docbuilding.conditions.IDocBuilderCondition;
import dtv.docbuilding.types.DocBuilderAlignmentType;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A configured line of fields. Field text may hold tags: {@code <br>} starts a new line,
 * {@code <center>} centers the line, {@code <b>}, {@code <u>} and {@code <large>} style the text;
 * other tags are dropped.
 */
public class DocBuilderRow {
    private static final Logger logger_ = LogManager.getLogger(DocBuilderRow.class);

    private final List<IDocBuilderField> _fields = new ArrayList<>();
    private final List<IDocBuilderCondition> _conditions = new ArrayList<>();
    private final DocBuilderAlignmentType _alignment;
    private final boolean _split;
    private final String _formatting;

    /**
     * @param argAlignment alignment of the line
     * @param argSplit true when the line may wrap
     * @param argFormatting line formatting (e.g. {@code %HR%%100%left%}); may be null
     */
    public DocBuilderRow(DocBuilderAlignmentType argAlignment, boolean argSplit, String argFormatting) {
        _alignment = argAlignment;
        _split = argSplit;
        _formatting = argFormatting;
    }

    /** @param argField a field of the line */
    public void addField(IDocBuilderField argField) {
        _fields.add(argField);
    }

    /** @param argCondition a condition for the line to be built */
    public void addCondition(IDocBuilderCondition argCondition) {
        _conditions.add(argCondition);
    }

    /**
     * Adds the line (or lines, where a field breaks it) to a text block.
     *
     * @param argDoc the document
     * @param argSource the source object
     * @param argFactory makes the elements
     * @param argText the text block
     */
    public void build(IPosDocument argDoc, Object argSource, IDocElementFactory argFactory, ITextElement argText) {
        for (IDocBuilderCondition c : _conditions) {
            if (!c.conditionMet(argDoc, argSource)) {
                return;
            }
        }
        Locale locale = (argDoc == null) ? null : argDoc.getLocale();
        DocBuilderAlignmentType alignment = _alignment;
        List<DocLine> lines = new ArrayList<>();
        List<DocLineField> current = new ArrayList<>();
        for (IDocBuilderField field : _fields) {
            String text;
            try {
                text = field.getContents(argSource, argFactory, locale);
            }
            catch (RuntimeException ex) {
                logger_.warn("field " + field + " failed on " + argSource, ex);
                text = "";
            }
            if (text == null) {
                text = "";
            }
            String[] parts = text.split("(?i)<br\\s*/?>", -1);
            for (int i = 0; i < parts.length; i++) {
                if (i > 0) {
                    lines.add(toLine(argFactory, alignment, current));
                    current = new ArrayList<>();
                    alignment = _alignment;
                }
                String style = field.getStyle();
                String part = parts[i];
                String lower = part.toLowerCase();
                if (lower.contains("<center>")) {
                    alignment = DocBuilderAlignmentType.CENTERED;
                }
                if (lower.contains("<b>")) {
                    style = "bold";
                }
                else if (lower.contains("<u>")) {
                    style = "underline";
                }
                else if (lower.contains("<large>")) {
                    style = "large";
                }
                part = part.replaceAll("<[^>]*>", "");
                if (parts.length > 1 && part.isEmpty() && i > 0) {
                    continue;
                }
                current.add(makeField(part, style, (i == 0) ? field.getLocation() : null, field.getAlignment(),
                        field.getPriority()));
            }
        }
        lines.add(toLine(argFactory, alignment, current));
        if (lines.size() == 1 && current.stream().allMatch(f -> f.getText().isEmpty())) {
            return; // every field of the row came out empty: nothing to print
        }
        for (DocLine line : lines) {
            argText.addLine(line);
        }
    }

    private DocLine toLine(IDocElementFactory argFactory, DocBuilderAlignmentType argAlignment,
            List<DocLineField> argFields) {
        DocLine line = argFactory.makeLine(argAlignment, _split, _formatting);
        for (DocLineField f : argFields) {
            line.addField(f);
        }
        return line;
    }

    /**
     * Makes a line field with the printer formatting of a style.
     *
     * @param argText the text
     * @param argStyle bold, underline, italic, doublewide, doublehigh or large; may be null
     * @param argColumn the column
     * @param argAlignment the alignment
     * @param argPriority the priority
     * @return the field
     */
    static DocLineField makeField(String argText, String argStyle, Integer argColumn,
            DocBuilderAlignmentType argAlignment, int argPriority) {
        String style = (argStyle == null) ? "" : argStyle.trim().toLowerCase();
        switch (style) {
            case "bold":
                return new DocLineField(argText, "%ESC%|bC", "%ESC%|N", argColumn, argAlignment, argPriority, false);
            case "underline":
                return new DocLineField(argText, "%ESC%|uC", "%ESC%|N", argColumn, argAlignment, argPriority, false);
            case "italic":
                return new DocLineField(argText, "%ESC%|iC", "%ESC%|N", argColumn, argAlignment, argPriority, false);
            case "doublewide":
                return new DocLineField(argText, "%ESC%|2C", "%ESC%|1C", argColumn, argAlignment, argPriority, true);
            case "doublehigh":
                return new DocLineField(argText, "%ESC%|3C", "%ESC%|1C", argColumn, argAlignment, argPriority, false);
            case "large":
                return new DocLineField(argText, "%ESC%|4C", "%ESC%|1C", argColumn, argAlignment, argPriority, true);
            default:
                return new DocLineField(argText, null, null, argColumn, argAlignment, argPriority, false);
        }
    }
}
