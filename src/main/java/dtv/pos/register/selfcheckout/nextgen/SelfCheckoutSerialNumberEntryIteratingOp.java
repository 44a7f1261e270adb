/*
 * Walks the current retail sale's lines that need a serial number, passing each one to the base
 * iterating op. Before a line is handled, it is published in scope as both the current sale line
 * and the current inventoried line. When iteration completes, those two values and the entered
 * serial number are cleared, and then the base completion runs.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SelfCheckoutSerialNumberEntryIteratingOp extends AbstractIteratingOp<ISaleReturnLineItem> {

    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        List<ISaleReturnLineItem> items = new ArrayList<>();

        if (trans != null) {
            // A line is kept only if its item is serialized, its serial number is empty and the
            // line is not voided. With no retail transaction, the list stays empty and there is
            // nothing to iterate.
            items = trans.getSaleLineItems().stream().map(e -> (ISaleReturnLineItem) e)
                    .filter(e -> e.getItem().getSerializedItem() && StringUtils.isEmpty(e.getSerialNumber())
                            && !e.getVoid()).collect(Collectors.toList());
        }

        return items;
    }

    @Override
    protected void handleCompleteState() {
        // Cleared so that the last handled line and its entered serial number are not left behind
        // in scope for later ops.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        super.handleCompleteState();
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argObj) {
        // Both keys hold the same line, so ops that read either key see the line being handled.
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argObj);
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, argObj);
        return super.handleObject(argEvent, argObj);
    }
}
