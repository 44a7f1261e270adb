/*
 * Lists the service locations for the current work order's category. On selection it sets both the
 * account's service location and its estimated completion date. The date is the transaction
 * business date moved forward by the location's lead time, whose unit must name a CalendarField
 * constant and whose quantity is cut to an int. The op runs only when the system config enables
 * category service locations.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.cwo.ICategoryServiceLocation;
import dtv.xst.dao.cwo.IWorkOrderAccount;

import java.math.BigDecimal;
import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * prompt for work order service location
 *
 */
public class PromptWorkOrderServiceLocOp extends AbstractListPromptOp {

    private static final Logger _logger = LogManager.getLogger(PromptWorkOrderServiceLocOp.class);

    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    public String getDefaultPromptKey() {
        return "WORK_ORDER_SERVICE_LOC";
    }

    /**
     * {@inheritDoc}
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        Date busDate = _transDateProvider.getDate();

        ICategoryServiceLocation csl = (ICategoryServiceLocation)argEvent.getData();
        BigDecimal leadQty = csl.getLeadTimeQuantity();
        String leadUnit = csl.getLeadTimeUnit();

        // This is the fallback. A unit that is not a CalendarField name, or a null unit or
        // quantity, throws inside the try, is logged, and leaves the estimate at the business
        // date.
        Date completionDate = busDate;

        try {
            CalendarField field = CalendarField.valueOf(leadUnit);
            // intValue drops any fraction, so a lead quantity of 2.7 adds 2 units of the field.
            completionDate = DateUtils.dateAdd(field, leadQty.intValue(), busDate);
        }
        catch (Exception ex) {
            _logger.error("CAUGHT EXCEPTION", ex);
        }

        account.setEstimatedCompletionDate(completionDate);
        // The account stores the location reached through the category link, not the link object
        // itself.
        account.setWorkOrderAccountServiceLocation(csl.getCategoryServiceLocation());

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.getUseCategoryServiceLocations();
    }

    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        // The account must already have a category; a null category throws here.
        String catId = account.getWorkOrderAccountCategory().getCategoryId();
        return _workOrderHelper.getServiceLocations(catId).toArray();
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }
}
