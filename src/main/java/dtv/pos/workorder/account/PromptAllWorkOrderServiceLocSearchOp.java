/*
 * A service location search for work orders that is used when category service locations are
 * turned off. Picking a location sets the current account's service location, along with an
 * estimated completion date that is the business date plus the configured lead days. An earlier
 * selection in scope lets the search be skipped.
 */
package dtv.pos.workorder.account;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.workorder.common.WorkOrderHelper;
import dtv.pos.workorder.inventory.ServiceLocationSearchOp;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.IKeyedValue;
import dtv.xst.dao.cwo.IServiceLocation;
import dtv.xst.dao.cwo.IWorkOrderAccount;
import dtv.xst.query.results.ServiceLocationSearchResult;

import java.util.Collection;
import java.util.Date;

import javax.inject.Inject;

public class PromptAllWorkOrderServiceLocSearchOp extends ServiceLocationSearchOp {

    @Inject private WorkOrderHelper _workOrderHelper;
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        return !_sysConfig.getUseCategoryServiceLocations();
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // A location already in scope completes the op at once; null lets the base search go
        // ahead.
        return (getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION) != null)
                ? HELPER.completeResponse()
                        : null;
    }

    /**
     * @see dtv.pos.workorder.inventory.ServiceLocationSearchOp#handleSetSelection(dtv.xst.query.results.ServiceLocationSearchResult)
     */
    @Override
    protected IOpResponse handleSetSelection(ServiceLocationSearchResult argSelected) {
        // After the base handling runs, the location is read from the SELECTED_SERVICE_LOCATION
        // scoped value, not taken straight from argSelected.
        super.handleSetSelection(argSelected);
        IWorkOrderAccount account = _workOrderHelper.getCurrentWorkOrderAccount();
        Date busDate = _transDateProvider.getDate();
        int leadQty = _sysConfig.getDefaultWorkOrderLeadDays();
        // With 5 lead days, the completion date is 5 days after the business date.
        Date compDate = DateUtils.dateAdd(CalendarField.DAY, leadQty, busDate);
        account.setEstimatedCompletionDate(compDate);
        account.setWorkOrderAccountServiceLocation((IServiceLocation)getScopedValue(ValueKeys.SELECTED_SERVICE_LOCATION));

        return HELPER.completeResponse();
    }

    /**
     * @see dtv.pos.workorder.inventory.ServiceLocationSearchOp#runQuery(java.util.Collection)
     */
    @Override
    protected Object[] runQuery(Collection<IKeyedValue<String, ?>> argFields) {
        return _workOrderHelper.lookupServiceLocations(argFields, true);
    }

}
