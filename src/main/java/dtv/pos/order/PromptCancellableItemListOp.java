/*
 * Prompts with the current order's lines that this store can cancel, and only when the LOCATE
 * service allows split orders. Selected rows are stored in scope as ORDER_LINE_DETAILS_TO_PROCESS,
 * and a SELECT_ALL action stores every listed row in a single step. The prompt response itself
 * does nothing more than complete.
 */
package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.action.IXstDataActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.servicex.impl.config.req.ConfigHelper;
import dtv.servicex.impl.config.req.ServiceConfig;
import dtv.servicex.impl.config.req.ServicesConfig;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PromptCancellableItemListOp extends AbstractListPromptOp {

    /**
     * Data action key that selects the whole list in place of single rows.
     */
    protected static final IXstDataActionKey SELECT_ALL = XstDataActionKey.valueOf("SELECT_ALL");

    @Inject private OrderUtil _orderUtil;
    @Inject private OrderMgr _orderMgr;
    @Inject private ConfigHelper _serviceConfigHelper;

    @Override
    public String getDefaultPromptKey() {
        return "CANCELLABLE_ITEMS_LIST_PROMPT";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return getSplitOrderFlag();
    }

    @Override
    protected String getEmptyListPromptKey() {
        return "NO_CANCELLABLE_ITEMS";
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        IOrder currentOrder = _orderMgr.getCurrentOrder();

        // The candidate lines depend on both the current order and this station's retail location
        // id.
        List<IOrderLineDetail> cancellableItemList =
                _orderUtil.getCancellableItemList(currentOrder, _stationState.getRetailLocationId());

        return cancellableItemList.toArray();
    }

    protected boolean getSplitOrderFlag() {
        // Reads the AllowSplitOrder parameter of the configured LOCATE service and converts its
        // string form to a boolean with ConfigUtils.asBool.
        ServiceConfig locateService = ((ServicesConfig) _serviceConfigHelper.getRootConfig()).getServiceConfig("LOCATE");

        Object allowSplitOrderParam = locateService.getParameterValue("AllowSplitOrder");

        return ConfigUtils.asBool(allowSplitOrderParam.toString());
    }

    @Override
    protected boolean showListIfOne() {
        // The list is shown even when it holds a single line, so the user still confirms that one
        // line.
        return true;
    }

    @Override
    protected IOpResponse handleDataAction(IXstDataAction argAction) {
        IOpResponse response = null;
        if (SELECT_ALL.equals(argAction.getActionKey())) {
            // SELECT_ALL rebuilds the full cancellable list and passes it through
            // handlePromptEvent as if the user had chosen every row.
            IXstEvent event = new XstEvent(XstDataActionType.STANDARD, getPromptList(argAction));
            handlePromptEvent(event);
            response = HELPER.completeResponse();
        } else {
            response = super.handleDataAction(argAction);
        }
        return response;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // An empty selection leaves any earlier scoped list as it was.
        if (argEvent.getDataSet().length != 0) {
            List<IOrderLineDetail> linesToCancel = new ArrayList<>();

            for (Object object : argEvent.getDataSet()) {
                linesToCancel.add((IOrderLineDetail)object);
            }
            setScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS, linesToCancel);
        }

        return super.handlePromptEvent(argEvent);
    }

}
