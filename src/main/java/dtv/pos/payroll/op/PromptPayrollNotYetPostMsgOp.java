/*
 * Decides whether to show the UNPOST_PAYROLL_PASS_POSTED_DATE message at login. It runs only when
 * the configuration enables that reminder and the payroll helper reports that the period before
 * the current week has not been posted. The store calendar supplies both the weekly range and the
 * earlier period range. A StoreCalendarException is logged and the op is skipped.
 */
package dtv.pos.payroll.op;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.storecalendar.IStoreCalendar;
import dtv.pos.storecalendar.StoreCalendarException;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Show a message if payroll has not yet been posted.
 * 
 */
public class PromptPayrollNotYetPostMsgOp extends PromptOp {
    private static final Logger _logger = LogManager.getLogger(PromptPayrollNotYetPostMsgOp.class);
    
    @Inject private PayrollHelper _payrollHelper;
    @Inject private IStoreCalendar _storeCalendar;
    @Inject private SysConfigAccessor _sysConfig;
    
    /**
     * Retriever for key used to look up a prompt message.
     * 
     * @return String
     */
    public String getDefaultPromptKey() {
    	return "UNPOST_PAYROLL_PASS_POSTED_DATE";
    }
        
    @Override
    public boolean isOperationApplicable() {
    	
    	int todaysDayOfWeek = DateUtils.getDayOfWeek(_transDateProvider.getDate());
    	try {
			DateRange range = _storeCalendar.getWeeklyDateRange(_transDateProvider.getDate());			
			// On the payroll post day, use the week containing the previous day.
        	if (todaysDayOfWeek == _sysConfig.getPayrollPostDay() ) {
        		range = _storeCalendar.getWeeklyDateRange(DateUtils.dateAdd(CalendarField.DAY, -1, _transDateProvider.getDate()));
        	}
        	// Range type 203 is requested with an offset of -1 from the week's start date, and
        	// only its end date is passed to the posted check.
        	DateRange dateRange = _storeCalendar.getDateRange(203, range.getStartDate(), -1, _stationState.getCurrentBusinessDate());
        	return _sysConfig.getDisplayPayrollNotYetPostMsgAtLoginIfPassPostDay() && !_payrollHelper.checkPreviousPayrollHasBeenPosted(dateRange.getEndDate(), _stationState.getRetailLocationId());
			
    	}catch (StoreCalendarException ex) {			
			_logger.error("CAUGHT EXCEPTION",ex);
		}
		return false;
    }
}
