package dtv.pos.register.sale.selfcheckout;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * 
 * Prepares the carrier bag item and the entered bag quantity for adding to the transaction.
 * The carrier bag item id is driven via system configuration.
 * This item id is looked up to see if it exists in the item database.
 *
 */
public class AddCarrierBagsToTransactionOp extends Operation{

    @Inject private SysConfigAccessor _sysConfig;
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // With no carrier bag item configured, the op completes and changes no scoped values.
        if( _sysConfig.getCarrierBagItemId() != null) {
            String itemId = _sysConfig.getCarrierBagItemId();
            BigDecimal bagQuantity = (BigDecimal) getScopedValue(ValueKeys.ENTERED_BAG_QUANTITY);
            
            // This is set before the lookup, so it holds the bag id even when the lookup fails and
            // the not-found prompt is shown.
            setScopedValue(ValueKeys.ENTERED_ITEM_ID, itemId);
            IItem item = ItemLocator.getLocator().lookupItem(itemId);
            if (item == null) {
                return HELPER.getPromptResponse("CARRIER_BAG_NOT_FOUND", new IFormattable[0]);
            }
            setScopedValue(ValueKeys.CURRENT_ITEM, item);
            // The quantity is copied as entered at the bag prompt; a value of zero never gets
            // here.
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, bagQuantity);
        }
        return HELPER.completeResponse();
    }

}
