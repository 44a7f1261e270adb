/*
 * Checks whether the current return line's item calls for a restocking fee. If it does, the
 * RETURN_RESTOCKING_FEE chain is stacked; otherwise the operation simply completes.
 */
package dtv.pos.register.returns;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation to see if a restocking fee needs to be added to a return line
 * 
 */
public class AddRestockingFeeOp extends Operation {

    private static final Logger logger_ =
            LogManager.getLogger(AddRestockingFeeOp.class);

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem saleLine =
                (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        boolean addRestockingFee = false;
        try {
            // All four conditions must hold: the item exists, its options flag is set, and its fee
            // is non-null and above zero. For example, a flagged item with a fee of 0 gets no fee,
            // while a fee of 5.00 does; the null check comes before compareTo so a missing fee is
            // never compared.
            if ((saleLine.getItem() != null)
                    && (saleLine.getItem().getOptions().getApplyRestockingFee() &&
                            (null != saleLine.getItem().getOptions().getRestockingFee())
                            && (saleLine.getItem().getOptions().getRestockingFee()
                                    .compareTo(NumberUtils.ZERO) > 0))) {
                addRestockingFee = true;
            }
        } catch (Exception ex) {
            logger_.warn("Restocking fee apply flag for item " + saleLine.getItemId()
                    + " is null.");
        }

        if (addRestockingFee) {
            return HELPER
                    .getCompleteStackChainResponse(OpChainKey.valueOf("RETURN_RESTOCKING_FEE"));
        } else {
            return HELPER.completeResponse();
        }
    }
}
