/*
 * Supplies a document field holding the employee id of the operator signed in at this station. The
 * id comes from the station state, not from the document's source object. It returns an empty
 * string when the operator's party has no employee record.
 */
package dtv.pos.timeclock.timecard;

import dtv.docbuilding.AbstractDocBuilderField;
import dtv.docbuilding.IDocElementFactory;
import dtv.docbuilding.types.DocBuilderAlignmentType;
import dtv.i18n.formatter.output.IOutputFormatter;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.iframework.security.StationState;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Get Employee Id from the current operator's Party Id
 *
 */
public class TimeEntryManagerIdDocBuilderField extends AbstractDocBuilderField {
    /**
     * Read on every getContents call, so the id reflects whoever is operating when the document is
     * built.
     */
    @Inject private StationState _stationState;

    public TimeEntryManagerIdDocBuilderField(String argContents,
                                             String argStyle,
                                             Integer argLocation,
                                             DocBuilderAlignmentType argAlignment,
                                             int argPriority,
                                             IOutputFormatter argFormatter) {
        super(argContents, argStyle, argLocation, argAlignment, argPriority, argFormatter);
    }

    @Override
    public String getContents(Object argSource, IDocElementFactory argFactory, Locale argLocale) {
        // argSource is ignored; the current operator's party drives the lookup.
        IParty party = _stationState.getSystemUser().getOperatorParty();
        IEmployee emp = IEmployeeHelper.getEmployeeByPartyId(party.getPartyId());
        if (emp != null) {
            return emp.getEmployeeId();
        }

        // A blank field when the operator has no employee record.
        return "";
    }

}
