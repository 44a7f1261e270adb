package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

import java.io.Serializable;

/**
 * One piece of text on a document line, with the printer formatting around it.
 */
public class DocLineField implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String _text;
    private final String _preFormatting;
    private final String _postFormatting;
    private final Integer _column;
    private final DocBuilderAlignmentType _alignment;
    private final int _priority;
    private final boolean _doubleWide;

    /**
     * @param argText the text
     * @param argPreFormatting printer formatting before the text; may be null
     * @param argPostFormatting printer formatting after the text; may be null
     * @param argColumn the 1-based column the text starts in; null to follow the previous field
     * @param argAlignment the alignment; RIGHT puts the text at the end of the line
     * @param argPriority fields of lower priority are dropped first when the line is too long
     * @param argDoubleWide true when the text prints in double wide characters
     */
    public DocLineField(String argText, String argPreFormatting, String argPostFormatting, Integer argColumn,
            DocBuilderAlignmentType argAlignment, int argPriority, boolean argDoubleWide) {
        _text = (argText == null) ? "" : argText;
        _preFormatting = argPreFormatting;
        _postFormatting = argPostFormatting;
        _column = argColumn;
        _alignment = (argAlignment == null) ? DocBuilderAlignmentType.DEFAULT : argAlignment;
        _priority = argPriority;
        _doubleWide = argDoubleWide;
    }

    /** @return the text */
    public String getText() {
        return _text;
    }

    /** @return the printer formatting before the text; may be null */
    public String getPreFormatting() {
        return _preFormatting;
    }

    /** @return the printer formatting after the text; may be null */
    public String getPostFormatting() {
        return _postFormatting;
    }

    /** @return the 1-based start column; null when the field follows the previous one */
    public Integer getColumn() {
        return _column;
    }

    /** @return the alignment */
    public DocBuilderAlignmentType getAlignment() {
        return _alignment;
    }

    /** @return the priority */
    public int getPriority() {
        return _priority;
    }

    /** @return true for double wide characters */
    public boolean isDoubleWide() {
        return _doubleWide;
    }

    /** @return the number of character cells the text takes */
    public int getCellWidth() {
        return _doubleWide ? _text.length() * 2 : _text.length();
    }

    /**
     * @param argFormatted true to put the printer formatting around the text
     * @return the text as printed
     */
    public String render(boolean argFormatted) {
        if (!argFormatted) {
            return _text;
        }
        return nonNull(_preFormatting) + _text + nonNull(_postFormatting);
    }

    private static String nonNull(String argValue) {
        return (argValue == null) ? "" : argValue;
    }
}
