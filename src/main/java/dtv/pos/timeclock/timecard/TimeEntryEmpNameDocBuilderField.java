/*
 * Supplies a document field holding the full name of the employee whose party id is on a timecard
 * journal. It returns an empty string when no employee matches.
 */
package dtv.pos.timeclock.timecard;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.employee.IEmployeeHelper;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardJournal;

import java.util.Locale;

/**
 * Get Employee Name from the Employee Party Id of the timecard journal
 *
 */
public class TimeEntryEmpNameDocBuilderField extends AbstractDocBuilderField {
    public TimeEntryEmpNameDocBuilderField(String argContents,
                                           String argStyle,
                                           Integer argLocation,
                                           DocBuilderAlignmentType argAlignment,
                                           int argPriority,
                                           IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // The source must be an ITimecardJournal; any other object causes a ClassCastException.
        ITimecardJournal entry = (ITimecardJournal) argSource;
        // Get the Employee by party id
        IEmployee emp = IEmployeeHelper.getEmployeeByPartyId(entry.getPartyId());
        if (emp != null) {
            // First and last name are joined with a single space, for example "Ann Lee".
            return emp.getParty().getFirstName() + " " + emp.getParty().getLastName();
        }

        // When no employee matches the party id, the field is printed blank instead of failing.
        return "";
    }
}
