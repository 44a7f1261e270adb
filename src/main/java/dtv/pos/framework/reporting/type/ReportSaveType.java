package dtv.pos.framework.reporting.type;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

/**
 * How a report is saved: its parameters only, or the filled document.
 */
public enum ReportSaveType {
    /** The parameters (criteria); the report is filled again when loaded. */
    SAVE_PARAMETERS("_reportSaveTypeParameters"),
    /** The filled document. */
    SAVE_REPORT("_reportSaveTypeReport");

    private final String _textKey;

    ReportSaveType(String argTextKey) {
        _textKey = argTextKey;
    }

    /** @return every save type */
    public static ReportSaveType[] getInstances() {
        return values();
    }

    @Override
    public String toString() {
        return FormattableFactory.getInstance().getTranslatable(_textKey).toString(OutputContextType.VIEW);
    }
}
