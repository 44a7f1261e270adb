/*
 * Narrows the original sale line of a serialized item to the line that was sold with the entered
 * serial number. It runs only when the scoped original sale line holds a serialized item. It asks
 * the return manager for the line in the current original transaction that matches the item id and
 * serial number, and it replaces the scoped original sale line only when that line still has
 * quantity left to return. When there is no match, or the line is fully returned, it logs a
 * warning and keeps the earlier line. In every case the op completes.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class MatchSerializedReturnItemOp
        extends Operation {
    private static final Logger logger_ = LogManager.getLogger(MatchSerializedReturnItemOp.class);

    @Inject
    private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem origLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        IRetailTransaction currOrigTrans =
            (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        // The entered serial number is unwrapped through EncString before it is used for matching.
        String serialNumber =
                EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        IItem item = origLine.getItem();
        ISaleReturnLineItem line =
                _returnMgr.findOriginalItem(currOrigTrans, item.getItemId(), serialNumber);
        // The current transaction is read only for the sequence number in the warning messages.
        IPosTransaction trans = _transactionScope.getTransaction();
        // A quantity available of zero or less means the serial was already returned; for example,
        // 1 sold and 1 already returned leaves 0.
        if (line == null) {
            logger_.warn("Couldn't find exact match for serialized item. Id: " + item.getItemId()
                    + " serial number: " + serialNumber + " original trans: "
                    + currOrigTrans.getTransactionSequence() + " current trans: "
                    + trans.getTransactionSequence());
        } else if (line.getQuantityAvailableForReturn().compareTo(BigDecimal.ZERO) <= 0) {
            logger_.warn("Serialzied item was already returned. Item id: " + item.getItemId()
                    + " serial number: " + serialNumber + " original trans: "
                    + currOrigTrans.getTransactionSequence() + " current trans: "
                    + trans.getTransactionSequence());
        } else {
            setScopedValue(ValueKeys.ORIGINAL_SALE_LINE, line);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Null checks on both the line and its item make the op not applicable, instead of
        // throwing, when either is absent.
        ISaleReturnLineItem orgLine =
            (ISaleReturnLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        IItem item = orgLine != null ? orgLine.getItem() : null;
        return (item != null && item.getSerializedItem());
    }
}
