package dtv.util;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Builds a simple HTML table report.
 */
public class HtmlReportHelper {
    private final StringBuilder html_ = new StringBuilder();

    /**
     * Adds raw HTML.
     *
     * @param argHtml the HTML
     */
    public void append(String argHtml) {
        html_.append(argHtml);
    }

    /** Starts a table. */
    public void openTable() {
        html_.append("<table border=\"0\" cellspacing=\"2\" cellpadding=\"2\">");
    }

    /** Ends the table. */
    public void closeTable() {
        html_.append("</table>");
    }

    /**
     * Adds a header row.
     *
     * @param argCells the header texts
     */
    public void createTableHeader(String[] argCells) {
        html_.append("<tr>");
        for (String cell : argCells) {
            html_.append("<th>").append(StringEscapeUtils.escapeHtml4(cell)).append("</th>");
        }
        html_.append("</tr>");
    }

    /**
     * Adds a row; the cells are HTML.
     *
     * @param argCells the cells
     */
    public void createTableRow(String[] argCells) {
        html_.append("<tr>");
        for (String cell : argCells) {
            html_.append("<td>").append(cell).append("</td>");
        }
        html_.append("</tr>");
    }

    @Override
    public String toString() {
        return "<html><body>" + html_ + "</body></html>";
    }
}
