/*
 * Renders a report into a new PDFBox document, laid out either as a table or as a grid of labels.
 * The static write method chooses the layout and returns the open document. Both layouts share one
 * open page stream and a downward-moving baseline. newPage closes the previous page before
 * starting the next. Each cell's value is read by value, turned into a string by format, shortened
 * to its width by fit and drawn by text. closePage must end the last page, and it stamps the title
 * and page number on it only when no label column count is configured.
 */
package dtv.pos.framework.reporting.fill;

import dtv.data2.access.AbstractQueryResult;
import dtv.docbuilding.DefaultFieldFormatter;
import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.type.IDtvDate;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.ObjectUtils;

import com.micros.xstore.config.report.ReportColumn;
import com.micros.xstore.config.report.ReportDefinition;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

/**
 * Writes a filled report as a PDF document: a title, the parameters, then a table of the report's
 * columns (a new page when one is full); or, for a label layout, a sheet of labels (each label lists
 * the column values of one row; a null row leaves its label blank).
 */
final class ReportPdfWriter {

    /**
     * Page margin in points on every side, at the PDF unit of 72 points per inch.
     */
    private static final float MARGIN = 36f;
    private static final float FONT_SIZE = 9f;
    /**
     * Vertical step in points between baselines of consecutive text lines.
     */
    private static final float LINE = 12f;
    private static final PDFont FONT = PDType1Font.HELVETICA;
    private static final PDFont BOLD = PDType1Font.HELVETICA_BOLD;

    /**
     * Built here and handed to the caller by write, who must close it; it is closed here only when
     * writing fails.
     */
    private final PDDocument _doc = new PDDocument();
    private final ReportDefinition _definition;
    private final OutputContextType _context;
    private final String _title;
    /**
     * Content stream of the page being written, or null between pages; text and header draw into
     * it, so newPage must run first.
     */
    private PDPageContentStream _stream;
    /**
     * Baseline of the next line, in points up from the page bottom; it decreases as lines are
     * written.
     */
    private float _y;
    private int _pageNumber;

    private ReportPdfWriter(ReportDefinition argDefinition, String argTitle, OutputContextType argContext) {
        _definition = argDefinition;
        _title = argTitle;
        _context = argContext;
    }

    static PDDocument write(ReportDefinition argDefinition, String argTitle, Map<String, Object> argParameters,
            List<?> argRows, OutputContextType argContext) throws IOException {
        ReportPdfWriter w = new ReportPdfWriter(argDefinition, argTitle, argContext);
        try {
            // The returned document is open, and the caller must close it after saving.
            w._doc.getDocumentInformation().setTitle(argTitle);
            // The label layout needs both counts; if either is missing, the table layout is used.
            if (argDefinition.getLabelColumnCount() != null && argDefinition.getLabelRowCount() != null) {
                w.writeLabels(argRows);
            }
            else {
                w.writeTable(argParameters, argRows);
            }
            // The last page's stream must be closed here, or its content and footer would never be
            // flushed.
            w.closePage();
            return w._doc;
        }
        catch (IOException | RuntimeException ex) {
            w._doc.close();
            throw ex;
        }
    }

    private PDRectangle pageSize() {
        // Landscape swaps Letter's sides: 612 by 792 points becomes 792 by 612.
        return _definition.getLandscape() ? new PDRectangle(PDRectangle.LETTER.getHeight(), PDRectangle.LETTER.getWidth())
                : PDRectangle.LETTER;
    }

    private void newPage() throws IOException {
        closePage();
        PDPage page = new PDPage(pageSize());
        _doc.addPage(page);
        _stream = new PDPageContentStream(_doc, page);
        _pageNumber++;
        // Starts at the top margin, for example 792 - 36 = 756 on a portrait Letter page.
        _y = page.getMediaBox().getHeight() - MARGIN;
    }

    private void closePage() throws IOException {
        if (_stream != null) {
            if (_definition.getLabelColumnCount() == null) {
                // Footer sits halfway into the bottom margin, at y = 18.
                text(FONT, 8f, MARGIN, MARGIN / 2, _title + " - " + _pageNumber);
            }
            _stream.close();
            _stream = null;
        }
    }

    private void writeTable(Map<String, Object> argParameters, List<?> argRows) throws IOException {
        newPage();
        // Usable table width, for example 612 - 72 = 540 points in portrait.
        float width = pageSize().getWidth() - 2 * MARGIN;
        text(BOLD, 14f, MARGIN, _y, _title);
        _y -= 20f;
        // The print time has no format and so takes the medium date formatter in format.
        text(FONT, FONT_SIZE, MARGIN, _y, format(new Date(), null));
        _y -= LINE;
        for (Map.Entry<String, Object> e : argParameters.entrySet()) {
            if (isShown(e.getKey(), e.getValue())) {
                text(FONT, FONT_SIZE, MARGIN, _y, e.getKey() + ": " + format(e.getValue(), null));
                _y -= LINE;
            }
        }
        _y -= LINE / 2;
        List<ReportColumn> columns = columns(argRows);
        float[] x = new float[columns.size()];
        float[] w = new float[columns.size()];
        // Column widths are proportional to the configured widths, and a width below 1 counts as
        // 1; widths 2, 1 and 1 on 540 points give 270, 135 and 135.
        int total = 0;
        for (ReportColumn c : columns) {
            total += Math.max(1, c.getWidth());
        }
        float pos = MARGIN;
        for (int i = 0; i < columns.size(); i++) {
            x[i] = pos;
            w[i] = width * Math.max(1, columns.get(i).getWidth()) / total;
            pos += w[i];
        }
        header(columns, x, w);
        for (Object row : argRows) {
            // A new page starts once the baseline would fall below 48 points, and the header is
            // repeated on it.
            if (_y < MARGIN + LINE) {
                newPage();
                header(columns, x, w);
            }
            for (int i = 0; i < columns.size(); i++) {
                Object v = value(row, columns.get(i).getField());
                // Four points are kept free at each cell's right edge so adjacent cells do not
                // touch.
                String s = fit(FONT, FONT_SIZE, format(v, columns.get(i).getFormat()), w[i] - 4);
                float tx = x[i];
                if (v instanceof Number) {
                    // Numbers are right-aligned: font widths come in thousandths of the font size,
                    // so 500 units at 9 points is 4.5 points.
                    tx = x[i] + w[i] - 4 - FONT.getStringWidth(s) / 1000 * FONT_SIZE;
                }
                text(FONT, FONT_SIZE, tx, _y, s);
            }
            _y -= LINE;
        }
        // An empty report still shows its header, followed by the translated no-data text.
        if (argRows.isEmpty()) {
            text(FONT, FONT_SIZE, MARGIN, _y,
                    FormattableFactory.getInstance().getTranslatable("_reportNoData").toString(_context));
        }
    }

    private void header(List<ReportColumn> argColumns, float[] argX, float[] argW) throws IOException {
        for (int i = 0; i < argColumns.size(); i++) {
            // A header starting with an underscore is a translation key (see translate); headers
            // are clipped like cells.
            text(BOLD, FONT_SIZE, argX[i], _y, fit(BOLD, FONT_SIZE, translate(argColumns.get(i).getHeader()), argW[i] - 4));
        }
        // A rule is drawn 3 points under the header text across the full usable width, then the
        // baseline moves down one line.
        _y -= 3f;
        _stream.moveTo(MARGIN, _y);
        _stream.lineTo(pageSize().getWidth() - MARGIN, _y);
        _stream.stroke();
        _y -= LINE;
    }

    private void writeLabels(List<?> argRows) throws IOException {
        // Counts below 1 are raised to 1. For 3 columns by 10 rows on portrait Letter, each label
        // is 180 by 72 points and a sheet holds 30.
        int cols = Math.max(1, _definition.getLabelColumnCount());
        int rows = Math.max(1, _definition.getLabelRowCount());
        PDRectangle size = pageSize();
        float w = (size.getWidth() - 2 * MARGIN) / cols;
        float h = (size.getHeight() - 2 * MARGIN) / rows;
        List<ReportColumn> columns = columns(argRows);
        int perSheet = cols * rows;
        for (int i = 0; i < argRows.size(); i++) {
            // A new sheet begins at each multiple of perSheet, before the null check, so a leading
            // null row still opens its sheet.
            if (i % perSheet == 0) {
                newPage();
            }
            Object row = argRows.get(i);
            // A null row keeps its slot, leaving that label blank.
            if (row == null) {
                continue;
            }
            int slot = i % perSheet;
            // Slots fill row by row. Slot 4 with 3 columns is column 1, row 1: left = 36 + 180 + 4
            // = 220, top = 792 - 36 - 72 - 12 = 672.
            float left = MARGIN + (slot % cols) * w + 4;
            float top = size.getHeight() - MARGIN - (slot / cols) * h - LINE;
            for (ReportColumn c : columns) {
                // Stops writing values once the baseline would come within 2 points of the label's
                // bottom edge, so text never spills into the label below.
                if (top < size.getHeight() - MARGIN - (slot / cols + 1) * h + 2) {
                    break;
                }
                text(FONT, FONT_SIZE, left, top, fit(FONT, FONT_SIZE, format(value(row, c.getField()), c.getFormat()), w - 8));
                top -= LINE;
            }
        }
        if (argRows.isEmpty()) {
            // With no rows a single blank sheet is still added, so the document always has a page.
            newPage();
        }
    }

    /** The configured columns; for a report without columns, the columns of the first row. */
    private List<ReportColumn> columns(List<?> argRows) {
        if (!_definition.getColumns().isEmpty()) {
            return _definition.getColumns();
        }
        List<ReportColumn> cols = new ArrayList<>();
        // Only the first non-null row shapes the columns; when every row is null, the single
        // fallback column applies.
        Object first = argRows.stream().filter(r -> r != null).findFirst().orElse(null);
        // Array rows get one column per element, with the index as field and "#1", "#2"... as
        // header. Any other row gets one column whose null field makes value return the row
        // itself.
        if (first instanceof Object[]) {
            for (int i = 0; i < ((Object[]) first).length; i++) {
                ReportColumn c = new ReportColumn();
                c.setField(Integer.toString(i));
                c.setHeader("#" + (i + 1));
                cols.add(c);
            }
        }
        else {
            ReportColumn c = new ReportColumn();
            c.setField(null);
            c.setHeader("");
            cols.add(c);
        }
        return cols;
    }

    private static boolean isShown(String argKey, Object argValue) {
        // Keys starting with REPORT_ and null values are never printed, and only the listed simple
        // types are shown.
        if (argKey.startsWith("REPORT_") || argValue == null) {
            return false;
        }
        return argValue instanceof String || argValue instanceof Number || argValue instanceof Date
                || argValue instanceof IDtvDate || argValue instanceof IDtvDateRange || argValue instanceof IFormattable;
    }

    /**
     * @param argRow a row
     * @param argField a column name (query rows, maps, the getter of a row object), an index (array rows) or a method chain
     * @return the value
     */
    static Object value(Object argRow, String argField) {
        // With no field the row itself is the value, which the fallback single column relies on.
        if (argRow == null || argField == null || argField.isEmpty()) {
            return argRow;
        }
        if (argRow instanceof AbstractQueryResult) {
            return ((AbstractQueryResult) argRow).get(argField);
        }
        if (argRow instanceof Map) {
            return ((Map<?, ?>) argRow).get(argField);
        }
        if (argRow instanceof Object[]) {
            try {
                Object[] a = (Object[]) argRow;
                // The index is trimmed before parsing; an out-of-range or non-numeric index yields
                // null.
                int i = Integer.parseInt(argField.trim());
                return (i >= 0 && i < a.length) ? a[i] : null;
            }
            catch (NumberFormatException ex) {
                return null;
            }
        }
        // a row object read by a column name, as the query rows are: CUSTOMER_ID by getCustomerId
        if (argField.matches("[A-Z][A-Z0-9_]*")) {
            StringBuilder getter = new StringBuilder("get");
            // Empty words from doubled or trailing underscores are skipped, so CUSTOMER__ID still
            // gives getCustomerId.
            for (String word : argField.toLowerCase().split("_")) {
                if (!word.isEmpty()) {
                    getter.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
                }
            }
            return ObjectUtils.invokeMethodChain(getter.toString(), argRow, "report column " + argField);
        }
        // Dotted fields become a getter chain: "address.isPrimary" becomes "getAddress.isPrimary",
        // and "customer.name" becomes "getCustomer.getName". Parts already starting with get, or
        // with is followed by a capital, stay as written.
        StringBuilder chain = new StringBuilder();
        for (String part : argField.split("\\.")) {
            if (chain.length() > 0) {
                chain.append('.');
            }
            if (part.startsWith("get") || (part.startsWith("is") && part.length() > 2 && Character.isUpperCase(part.charAt(2)))
                    || part.isEmpty()) {
                chain.append(part);
            }
            else {
                chain.append("get").append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        return ObjectUtils.invokeMethodChain(chain.toString(), argRow, "report column " + argField);
    }

    private String format(Object argValue, String argFormat) {
        if (argValue == null) {
            return "";
        }
        // An IDtvDate is unwrapped to its Date so that every branch below formats a plain date.
        Object v = (argValue instanceof IDtvDate) ? ((IDtvDate) argValue).getDate() : argValue;
        // Precedence: a field-formatter code first, then a named formatter type, then the value's
        // own type. A format naming no known type falls through to the type rules.
        if (argFormat != null && argFormat.startsWith(DefaultFieldFormatter.CODE_KIND)) {
            return new DefaultFieldFormatter(argFormat).format(v, null);
        }
        if (argFormat != null) {
            FormatterType type = FormatterType.forName(argFormat);
            if (type != null) {
                try {
                    return FormatterFactory.getInstance().getFormatter(type).format(v, _context);
                }
                catch (RuntimeException ex) {
                    // A failing named formatter degrades to the raw string instead of aborting the
                    // fill.
                    return String.valueOf(v);
                }
            }
        }
        if (v instanceof IFormattable) {
            return ((IFormattable) v).toString(_context);
        }
        if (v instanceof Date) {
            IFormatter f = FormatterFactory.getInstance().getDateMediumFormatter();
            return f.format(v, _context);
        }
        if (v instanceof BigDecimal) {
            // Trailing zeros are removed without exponent notation: 12.500 gives "12.5", and 1E+2
            // gives "100".
            return ((BigDecimal) v).stripTrailingZeros().toPlainString();
        }
        if (v instanceof IDtvDateRange) {
            IFormatter f = FormatterFactory.getInstance().getDateMediumFormatter();
            return f.format(((IDtvDateRange) v).getStartDate(), _context) + " - "
                    + f.format(((IDtvDateRange) v).getEndDate(), _context);
        }
        return String.valueOf(v);
    }

    private String translate(String argText) {
        if (argText == null) {
            return "";
        }
        return argText.startsWith("_") ? FormattableFactory.getInstance().getTranslatable(argText).toString(_context)
                : argText;
    }

    private void text(PDFont argFont, float argSize, float argX, float argY, String argText) throws IOException {
        // Empty cells cost no text block at all.
        if (argText == null || argText.isEmpty()) {
            return;
        }
        _stream.beginText();
        _stream.setFont(argFont, argSize);
        // Each call opens its own text block, so the offset is absolute within the page.
        _stream.newLineAtOffset(argX, argY);
        _stream.showText(printable(argFont, argText));
        _stream.endText();
    }

    /** Keeps the characters the font can show; others become '?'. */
    private static String printable(PDFont argFont, String argText) {
        StringBuilder sb = new StringBuilder(argText.length());
        for (int i = 0; i < argText.length(); i++) {
            char c = argText.charAt(i);
            // Line breaks and tabs become spaces, since a single-line text show cannot place them.
            if (c == '\t' || c == '\n' || c == '\r') {
                sb.append(' ');
                continue;
            }
            try {
                // A character the font's encoding rejects throws here and is replaced by '?',
                // which keeps showText from failing.
                argFont.encode(String.valueOf(c));
                sb.append(c);
            }
            catch (IOException | IllegalArgumentException ex) {
                sb.append('?');
            }
        }
        return sb.toString();
    }

    private static String fit(PDFont argFont, float argSize, String argText, float argWidth) throws IOException {
        String s = printable(argFont, argText);
        // Removes one trailing character at a time until the text fits; the result may be empty
        // when even one character is too wide.
        while (!s.isEmpty() && argFont.getStringWidth(s) / 1000 * argSize > argWidth) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }
}
