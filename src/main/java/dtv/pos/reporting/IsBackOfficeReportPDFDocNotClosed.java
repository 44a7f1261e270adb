package dtv.pos.reporting;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.ApplicationData;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.reporting.ReportInfo;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Run condition that is true when the previous application was the back office and the reportInfo
 * print document instance is not null, so that the pdf document still open can be closed after
 * printing a report from the back office
 */
public class IsBackOfficeReportPDFDocNotClosed extends AbstractRunCondition {

    @Override
    protected boolean shouldRunImpl() {
        // A null previous application means the report did not come from the back office, so there
        // is nothing to close.
        ApplicationData oldAppData = (ApplicationData) getScopedValue(ValueKeys.OLD_APP_DATA);

        if (oldAppData == null) {
            return false;
        }
        ReportInfo _reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

        // The report info must exist and the previous key must be exactly "BACK_OFFICE"; a null
        // key fails the equals.
        if ("BACK_OFFICE".equals(oldAppData.getKey()) && _reportInfo != null) {
            PDDocument print = _reportInfo.getPrint();
            if (print != null) {
                return true;
            }
        }

        return false;
    }
}
