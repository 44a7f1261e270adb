package dtv.pos.framework.reporting.type;

/**
 * What a saved report keeps: its criteria (a report URL), its PDF document, or an HTML page.
 */
public enum SavedReportType {
    /** The report URL with its parameters. */
    REPORT_CRITERIA,
    /** The filled PDF document. */
    PDF_PRINT,
    /** An HTML page. */
    HTML;

    /**
     * @param argName a name (case ignored)
     * @return the type, or null
     */
    public static SavedReportType forName(String argName) {
        if (argName != null) {
            for (SavedReportType t : values()) {
                if (t.name().equalsIgnoreCase(argName.trim())) {
                    return t;
                }
            }
        }
        return null;
    }
}
