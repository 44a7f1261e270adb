/*
 * Register version of the order search: it is offered only while no order is current, and it
 * leaves complete and cancelled orders out of the results. On first entry it can skip the search
 * form and search straight away by the transaction customer's name. It refuses to open delayed
 * pickup or standard delivery orders from another retail location.
 */
package dtv.pos.order;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.action.DataActionGroupKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.maint.OrderSearchOp;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.xom.impl.order.OrderStatus;
import dtv.xst.xom.impl.order.OrderType;
import dtv.xst.xom.order.IOrderQueryResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Op to search for orders from the register.
 * 
 *
 */
@SuppressWarnings("nls")
public class OrderSearchRegisterOp extends OrderSearchOp {
    
    @Inject
    private OrderMgr _orderMgr;
    
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isOperationApplicable() {
        // Adds to the base check that OrderMgr holds no current order.
        return super.isOperationApplicable() && _orderMgr.getCurrentOrder() == null;
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.maint.OrderSearchOp#assignCustomSearchParams(java.util.Map)
     */
    @Override
    protected void assignCustomSearchParams(Map<String, Object> argParams) {
        // The base parameters are filled first, so the status exclusion list is added on top of
        // them under "@argNotStatusCodes".
        super.assignCustomSearchParams(argParams);

        // Make sure the status code is not one that would make it un-processable
        List<String> notStatuses = new ArrayList<>();
        notStatuses.add(OrderStatus.COMPLETE.getName());
        notStatuses.add(OrderStatus.CANCELLED.getName());
        argParams.put("@argNotStatusCodes", notStatuses);
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.maint.OrderSearchOp#getActionGroupKey()
     */
    @Override
    protected DataActionGroupKey getActionGroupKey() {
        return DataActionGroupKey.DEFAULT;
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.maint.OrderSearchOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "ORDER_SEARCH_REGISTER";
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.maint.OrderSearchOp#getNoResultsPromptKey()
     */
    @Override
    protected String getNoResultsPromptKey() {
        return "NO_ORDERS_FOUND_REGISTER";
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.maint.OrderSearchOp#getSearchResultsPromptKey()
     */
    @Override
    protected String getSearchResultsPromptKey() {
        return "ORDER_SEARCH_RESULTS_REGISTER";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {

        // Auto-search runs only while the op has no state yet, i.e. on first entry, and only when
        // hasEverBeenCancelled(true) is false, so after a cancel the normal form is shown instead
        // of searching again.
        if (getOpState() == null && ! hasEverBeenCancelled(true)) {
            IPosTransaction currentTrans = _transactionScope.getTransaction();

            if (currentTrans instanceof IRetailTransaction) {
                IParty customer = ((IRetailTransaction) currentTrans).getCustomerParty();

                // Needs both a customer on the retail transaction and the skip-search-form
                // setting; otherwise the superclass form flow runs.
                if (customer != null && _sysConfig.getSkipSearchFormIfCustomer()) {
                    IEditModel editModel = getModel();

                    // reverts any changes that may have been made
                    editModel.revertChanges();

                    // Because changes were just reverted, the two names become the only changes,
                    // and handleSearch uses those changes as its criteria.
                    editModel.setValue("firstName", customer.getFirstName());
                    editModel.setValue("lastName", customer.getLastName());

                    return handleSearch(editModel.getChanges());
                }
            }
        }

        return super.handleBeforeDataAction(argAction);
    }

    /* (non-Javadoc)
     * @see dtv.pos.order.maint.OrderSearchOp#handleSetSelection(dtv.xst.xom.order.IOrderQueryResult)
     */
    @Override
    protected IOpResponse handleSetSelection(IOrderQueryResult argSelected) {
        long originatingLoc = Long.parseLong(argSelected.getOrderLocationId());
        // The order's location ID is parsed as a number and compared with this station's retail
        // location; only delayed pickup and standard delivery orders from other locations get the
        // no-access prompt.
        if (originatingLoc != _stationState.getRetailLocationId()
            && (argSelected.getOrderType().equals(OrderType.DELAYED_PICKUP.getName())
                    || argSelected.getOrderType().equals(OrderType.STANDARD_DELIVERY.getName()))) {
            return HELPER.getPromptResponse("ORDER_REGISTER_NO_ACCESS");
        }
        return super.handleSetSelection(argSelected);
    }

}
