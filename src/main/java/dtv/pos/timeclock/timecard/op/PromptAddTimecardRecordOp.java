package dtv.pos.timeclock.timecard.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.timeclock.TimecardEntryType;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.ITimecardEntry;
import dtv.xst.dao.thr.ITimeclockTransaction;

import java.util.Date;

import javax.inject.Inject;

/**
 * Prompts for information to add the timecard record for the selected employee.
 */
public class PromptAddTimecardRecordOp extends PromptChangeTimecardRecordOp {

    @Inject
    private TimeclockHelper _tcHelper;

    /**
     * Retrieves a newly created and populated ITimecardEntry from the employee and supplied
     * {@link
     * ITimeclockTransaction}.
     */
    @Override
    protected ITimecardEntry getTimecardEntry(ITimeclockTransaction argTransaction) {
        // Without a transaction no entry is built; the null result leaves the form without a
        // model.
        if (argTransaction != null) {
            // The selected timecard date goes on both the transaction and the new entry.
            argTransaction.setTimecardEntryBusinessDate((Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE));
            return _tcHelper.createTimecardEntry(argTransaction.getOrganizationId(), argTransaction.getRetailLocationId(),
                    argTransaction.getWorkstationId(), argTransaction.getWorkCodes(),
                    ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getOperatorParty(),
                    TimecardEntryType.TIMECARD, (Date) getScopedValue(ValueKeys.SELECTED_TIMECARD_DATE));
        }
        return null;
    }

}
