/*
 * Replaces the transaction scope's current receipt source with a list holding one pick-ticket
 * source. That source is built from the current transaction, the selected order and the scoped
 * order lines to process. The operation applies only when pick list scanning is off in system
 * configuration.
 */
package dtv.pos.order.maint;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.order.IOrderReceiptSource;
import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * 
 * Adds a pick ticket receipt source for the selected order lines. Only applicable when pick list scanning is
 * disabled.
 *
 */
public class AddPickTicketReceiptSourceOp extends Operation {

    @Inject
    private SysConfigAccessor _sysConfig;
    
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IPosTransaction transaction = _transactionScope.getTransaction();
        IOrder order = getScopedValue(ValueKeys.SELECTED_ORDER);
        List<IOrderLineDetail> orderLines =
                (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
        IOrderReceiptSource source = new OrderPickTicketSource(transaction, order, orderLines);
        List<IReceiptSource> rcptSrclist = new ArrayList<>();
        rcptSrclist.add(source);
        // The source is stored as a one-element list under the current receipt source key.
        _transactionScope.setValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE, rcptSrclist);
        return HELPER.completeResponse();
    }
    
    @Override
    public boolean isOperationApplicable() {
        // Whenever pick list scanning is enabled, this operation is skipped.
        return !_sysConfig.isOrderPickListScanningEnabled();
    }
}
