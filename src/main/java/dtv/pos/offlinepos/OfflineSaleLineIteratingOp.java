package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ITransaction;

import dtv.cheetah.offlinepos.OfflinePOSTransHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.SaleReturnLineIteratingOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Runs the chain of its ChainKey parameter for each sold (not voided, not returned) line of an
 * accepted offline sale, with the whole quantity of the line to take from stock, so that the sale
 * moves stock as a sale of the register does. A sale cancelled on the offline register moves none.
 */
public class OfflineSaleLineIteratingOp extends SaleReturnLineIteratingOp {

    @Inject
    private OfflinePOSTransHelper _offlinePOSTransHelper;

    /** {@inheritDoc} */
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        List<ISaleReturnLineItem> lines = new ArrayList<>();
        ITransaction offlineTrans = _offlinePOSTransHelper.getOfflineTransaction(
                getScopedValue(ValueKeys.SELECTED_OFFLINE_TRANSACTION));
        if (offlineTrans == null || offlineTrans.isCancelled()) {
            return lines;
        }
        for (ISaleReturnLineItem line : super.getObjects(argEvent)) {
            if (!line.getVoid() && !line.getReturn()) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argLineItem) {
        argLineItem.setQuantityToAllocate(argLineItem.getQuantity());
        setScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM, argLineItem);
        return super.handleObject(argEvent, argLineItem);
    }
}
