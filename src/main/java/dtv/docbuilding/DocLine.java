package dtv.docbuilding;

import dtv.docbuilding.types.DocBuilderAlignmentType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A line of fields in a text block. It lays its fields out for a width: fields follow one
 * another or start at their column, right aligned fields go to the end, the lowest priority
 * fields are shortened (or dropped) when the line does not fit (or the line wraps when it may
 * split), and the
 * whole line is centered or right aligned as configured. A line whose formatting starts with
 * {@code %HR%} is a horizontal rule (e.g. {@code %HR%%100%left%} over the full width).
 */
public class DocLine implements IWidthAwareString, Serializable {
    private static final long serialVersionUID = 1L;
    private static final String HR = "%HR%";

    private final DocBuilderAlignmentType _alignment;
    private final boolean _split;
    private final String _formatting;
    private final List<DocLineField> _fields = new ArrayList<>();

    /**
     * @param argAlignment the alignment of the whole line
     * @param argSplit true when a too long line may wrap
     * @param argFormatting line formatting; may be null
     */
    public DocLine(DocBuilderAlignmentType argAlignment, boolean argSplit, String argFormatting) {
        _alignment = (argAlignment == null) ? DocBuilderAlignmentType.DEFAULT : argAlignment;
        _split = argSplit;
        _formatting = argFormatting;
    }

    /** @param argField the field to append */
    public void addField(DocLineField argField) {
        _fields.add(argField);
    }

    /** @return the fields */
    public List<DocLineField> getFields() {
        return _fields;
    }

    /** @return the line alignment */
    public DocBuilderAlignmentType getAlignment() {
        return _alignment;
    }

    /** @return true when the line may wrap */
    public boolean isSplit() {
        return _split;
    }

    /** @return the line formatting; may be null */
    public String getFormatting() {
        return _formatting;
    }

    /** {@inheritDoc} */
    @Override
    public String toString(int argWidth) {
        return layout(argWidth, false);
    }

    /**
     * Lays the line out with the printer formatting of its fields.
     *
     * @param argWidth the width in characters (printer codes take none, double wide characters two)
     * @return the printable line; wrapped parts are separated by a newline
     */
    public String toPrinterString(int argWidth) {
        return layout(argWidth, true);
    }

    @Override
    public String toString() {
        return layout(naturalWidth(), false);
    }

    private int naturalWidth() {
        int width = 0;
        int rightWidth = 0;
        for (DocLineField f : _fields) {
            if (f.getAlignment() == DocBuilderAlignmentType.RIGHT) {
                rightWidth += f.getCellWidth();
                continue;
            }
            if (f.getColumn() != null) {
                width = Math.max(width, f.getColumn() - 1);
            }
            width += f.getCellWidth();
        }
        return (rightWidth > 0 && width > 0) ? width + 1 + rightWidth : width + rightWidth;
    }

    private String layout(int argWidth, boolean argFormatted) {
        if (_formatting != null && _formatting.startsWith(HR)) {
            return horizontalRule(argWidth);
        }
        List<DocLineField> fields = new ArrayList<>(_fields);
        if (!_split) {
            // shorten the lowest priority field (the last one of equal priority first), dropping it
            // when nothing of it is left, until the line fits with a space before right aligned text
            boolean gap = fields.stream().anyMatch(f -> f.getAlignment() == DocBuilderAlignmentType.RIGHT)
                    && fields.stream().anyMatch(f -> f.getAlignment() != DocBuilderAlignmentType.RIGHT);
            int room = gap ? argWidth - 1 : argWidth;
            int overflow = width(fields) - room;
            while (fields.size() > 1 && overflow > 0) {
                DocLineField lowest = fields.get(fields.size() - 1);
                for (DocLineField f : fields) {
                    if (f.getPriority() <= lowest.getPriority()) {
                        lowest = f;
                    }
                }
                int index = fields.indexOf(lowest);
                int chars = lowest.isDoubleWide() ? (overflow + 1) / 2 : overflow;
                if (lowest.getText().length() > chars) {
                    fields.set(index, new DocLineField(lowest.getText().substring(0, lowest.getText().length() - chars),
                            lowest.getPreFormatting(), lowest.getPostFormatting(), lowest.getColumn(),
                            lowest.getAlignment(), lowest.getPriority(), lowest.isDoubleWide()));
                }
                else {
                    fields.remove(index);
                }
                overflow = width(fields) - room;
            }
        }
        StringBuilder plain = new StringBuilder();
        StringBuilder out = new StringBuilder();
        StringBuilder cells = new StringBuilder(); // for each char of out: 0 (printer code), 1 or 2 cells
        List<DocLineField> right = new ArrayList<>();
        for (DocLineField f : fields) {
            if (f.getAlignment() == DocBuilderAlignmentType.RIGHT) {
                right.add(f);
                continue;
            }
            if (f.getColumn() != null) {
                pad(plain, out, cells, f.getColumn() - 1 - plain.length());
            }
            append(plain, out, cells, f, argFormatted);
        }
        if (!right.isEmpty()) {
            int rightWidth = width(right);
            pad(plain, out, cells, argWidth - rightWidth - plain.length());
            for (DocLineField f : right) {
                append(plain, out, cells, f, argFormatted);
            }
        }
        int free = argWidth - plain.length();
        if (free > 0 && _alignment == DocBuilderAlignmentType.CENTERED) {
            return spaces(free / 2) + out;
        }
        if (free > 0 && _alignment == DocBuilderAlignmentType.RIGHT) {
            return spaces(free) + out;
        }
        if (free < 0 && _split) {
            return argFormatted ? wrap(out, cells, argWidth) : wrap(plain, null, argWidth);
        }
        return out.toString();
    }

    private String horizontalRule(int argWidth) {
        int percent = 100;
        String[] parts = _formatting.substring(HR.length()).split("%");
        for (String part : parts) {
            if (!part.isEmpty() && part.chars().allMatch(Character::isDigit)) {
                percent = Integer.parseInt(part);
                break;
            }
        }
        int len = (int) ((long) argWidth * percent / 100);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < len; i++) {
            sb.append('-');
        }
        return sb.toString();
    }

    /** Breaks the text into lines of the width; argCells gives each char's cells (null: 1), so codes stay whole. */
    private static String wrap(CharSequence argText, CharSequence argCells, int argWidth) {
        StringBuilder sb = new StringBuilder();
        int col = 0;
        for (int i = 0; i < argText.length(); i++) {
            int cells = (argCells == null) ? 1 : argCells.charAt(i) - '0';
            if (cells > 0 && col > 0 && col + cells > argWidth) {
                sb.append('\n');
                col = 0;
            }
            col += cells;
            sb.append(argText.charAt(i));
        }
        return sb.toString();
    }

    private static int width(List<DocLineField> argFields) {
        int width = 0;
        for (DocLineField f : argFields) {
            width += f.getCellWidth();
        }
        return width;
    }

    private static void append(StringBuilder argPlain, StringBuilder argOut, StringBuilder argCells,
            DocLineField argField, boolean argFormatted) {
        argPlain.append(argField.render(false));
        if (argField.isDoubleWide()) {
            argPlain.append(spaces(argField.getText().length()));
        }
        String out = argField.render(argFormatted);
        int pre = (argFormatted && argField.getPreFormatting() != null) ? argField.getPreFormatting().length() : 0;
        for (int i = 0; i < out.length(); i++) {
            boolean text = i >= pre && i < pre + argField.getText().length();
            argCells.append(!text ? '0' : argField.isDoubleWide() ? '2' : '1');
        }
        argOut.append(out);
    }

    private static void pad(StringBuilder argPlain, StringBuilder argOut, StringBuilder argCells, int argCount) {
        String pad = spaces(argCount);
        argPlain.append(pad);
        argOut.append(pad);
        argCells.append(pad.replace(' ', '1'));
    }

    private static String spaces(int argCount) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < argCount; i++) {
            sb.append(' ');
        }
        return sb.toString();
    }
}
