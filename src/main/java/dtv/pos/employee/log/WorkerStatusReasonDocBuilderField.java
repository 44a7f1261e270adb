/*
 * Produces the WorkerStatusReason attribute text for an employee maintenance log element.
 * getContents asks getReason for a reason, which is set only when the source is an
 * IEmployeeLogModel whose employee is terminated as of today. That reason is rendered as a quoted
 * attribute through the field's formatter; otherwise the field contributes an empty string.
 */
package dtv.pos.employee.log;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Locale;

/**
 * Adds the worker status reason attribute to employee maintenance logs.
 */
public class WorkerStatusReasonDocBuilderField extends AbstractDocBuilderField {

    /**
     * Constructor.
     */
    public WorkerStatusReasonDocBuilderField(String argContents,
        String argStyle,
        Integer argLocation,
        DocBuilderAlignmentType argAlignment,
        int argPriority,
        IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    /* (non-Javadoc)
     * @see dtv.docbuilding.transients.IPosElementValueCalculator#getContents(java.lang.Object, dtv.docbuilding.IDocElementFactory, java.util.Locale)
     */
    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        String reason = getReason(argSource);
        if (reason != null) {
            StringBuffer sb = new StringBuffer();
            // The leading space separates this attribute from whatever precedes it, so a
            // terminated employee yields WorkerStatusReason="..." with the formatted word
            // Terminated inside the quotes.
            sb.append(" WorkerStatusReason=\"");
            sb.append(getFormatter().format(reason, argLocale));
            sb.append("\"");

            return sb.toString();
        }

        return "";
    }

    /**
     * Gets the current WorkerStatusReason.
     */
    private String getReason(Object argSource) {
        String reason = null;
        if (argSource instanceof IEmployeeLogModel) {
            IEmployeeLogModel em = (IEmployeeLogModel) argSource;
            IEmployee emp = em.getEmployee();
            // The check uses today's date with its time cleared rather than the current moment.
            if (emp != null && emp.isTerminated(DateUtils.clearTime(DateUtils.getNewDate()))) {
                reason = "Terminated";
            }
        }

        return reason;
    }
}
