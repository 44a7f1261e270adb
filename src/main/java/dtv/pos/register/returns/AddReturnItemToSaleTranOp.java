/*
 * Prepares a return line before it is added to the sale transaction, then lets AddItemToSaleTranOp
 * add it. When the line has no original business date, its original-transaction reference is
 * filled from the scoped original transaction or, failing that, from the return manager's current
 * original transaction id. An entered serial number is copied onto the line when the line has no
 * serial and is not a kit.
 */
package dtv.pos.register.returns;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.kits.KitUtils;
import dtv.pos.register.AddItemToSaleTranOp;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.PosTransactionId;

import javax.inject.Inject;

/**
 * Return item to sale tran op
 * 
 */
public class AddReturnItemToSaleTranOp extends AddItemToSaleTranOp {

    @Inject
    private ReturnManager _returnMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IRetailTransaction currOrigTrans =
                (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        PosTransactionId id = null;

        // fill in the original transaction reference if the line has none yet
        if (saleLine.getOriginalBusinessDate() == null) {

            // The scoped original transaction wins; the return manager's id is used only when none
            // is in scope.
            if (currOrigTrans != null) {
                id = (PosTransactionId) currOrigTrans.getObjectId();
            }
            else if (_returnMgr.getCurrentOrigTransactionId() != null) {
                id = _returnMgr.getCurrentOrigTransactionId();
            }

            // If neither source has an id, the original-reference fields stay empty.
            if (null != id) {
                saleLine.setOriginalBusinessDate(id.getBusinessDate());
                saleLine.setOriginalRetailLocationId(id.getRetailLocationId());
                saleLine.setOriginalTransactionSequence(id.getTransactionSequence());
                saleLine.setOriginalWorkstationId(id.getWorkstationId());
            }
        }

        // Set the serial number, if applicable
        EncString encString = (EncString) getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        if (null != encString) {
            String serialNumber = EncString.getSensitiveData(encString);

            // The entered serial number only fills an empty serial, and kit lines never receive
            // one.
            if (StringUtils.isEmpty(saleLine.getSerialNumber())
                    && !KitUtils.isKit(saleLine)) {
                saleLine.setSerialNumber(serialNumber);
            }
        }
        // The parent runs last, so the line already carries these values when it is added.
        return super.handleOpExec(argEvent);
    }

}
