/*
 * Stamps the current date as the reviewed date on the selected employee's payroll header and saves
 * it, creating the header first if needed.
 */
package dtv.pos.payroll.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.payroll.PayrollHelper;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.thr.IPayrollHeader;

import javax.inject.Inject;

/**
 * Marks payroll as reviewed.
 */
public class UpdateViewedPayrollOp extends Operation {
    @Inject
    private PayrollHelper _payrollHelper;
    
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        DateRange range = (DateRange) getScopedValue(ValueKeys.SELECTED_DATE_RANGE);
        
        // The header is looked up by the end date of the selected range, the employee's party ID
        // and this retail location, so the range's start date plays no part.
        IPayrollHeader payrollHeader = _payrollHelper.retrieveOrCreatePayrollHeader(range.getEndDate(),
                ((IEmployee) getScopedValue(ValueKeys.SELECTED_EMPLOYEE)).getPartyId(),_stationState.getRetailLocationId());
        
            payrollHeader.setReviewedDate(DateUtils.getNewDate());
            DataFactory.makePersistent(payrollHeader);
        return HELPER.completeResponse();
    }
}
