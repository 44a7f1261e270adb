/*
 * Writes the entered serial number onto the selected sale line or kit component, then hands that
 * item to the exchange manager's persistable bag so it is saved with the new serial.
 */
package dtv.pos.inventory.serialexchange.inventory;

import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.serialexchange.ExchangeSerialNumberManager;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * This op will get called to update original transaction with new exchanged serial number.
 * 
 */
public class UpdateOriginalTransaction extends Operation {

    @Inject
    private ExchangeSerialNumberManager _exchangeManager;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        String serialNumber = EncString.getSensitiveData(getScopedValue(
            ValueKeys.ENTERED_SERIAL_NUMBER));
        IDataModel item = (IDataModel) getScopedValue(ValueKeys.SELECTED_EXCHANGE_ITEM);
        ISaleReturnLineItem saleReturnLineItem = null;
        IKitComponentModifier kitComponentModifier = null;
        // Overwrites the serial that CreateSerialExchangeLineItemOp copied as the original; if
        // this ran first, the recorded original would equal the new serial. Afterwards the row's
        // serial matches the exchange line's new serial, which is the value the cell handlers look
        // up.
        if (item instanceof ISaleReturnLineItem) {
            saleReturnLineItem = (ISaleReturnLineItem) item;
            saleReturnLineItem.setSerialNumber(serialNumber);
            _exchangeManager.addtoPersistableBag(saleReturnLineItem);
        }
        else {
            // Anything that is not a sale line is cast to a kit component, as in
            // CreateSerialExchangeLineItemOp.
            kitComponentModifier = (IKitComponentModifier) item;
            kitComponentModifier.setSerialNumber(serialNumber);
            _exchangeManager.addtoPersistableBag(kitComponentModifier);
        }
        return HELPER.completeResponse();
    }
}
