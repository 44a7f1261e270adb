package dtv.pos.register.returns.prorate;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.List;

/**
 * The operation that prorates price for verified return transactions.
 */
public class CalculateProratedVerifiedReturnPricesOp
        extends AbstractIteratingOp<ISaleReturnLineItem> {

    /**
     * The op chain that prorates a single return line.
     */
    @Override
    protected OpChainKey getChainKey(IXstEvent argEvent, ISaleReturnLineItem argObj) {
        // Every line runs the same per-line proration chain.
        return OpChainKey.valueOf("RETURN_PRORATION_VERIFIED_IMPL");
    }

    /**
     * Gets the array list of objects to iterate over.
     */
    @Override
    protected List<ISaleReturnLineItem> getObjects(IXstEvent argEvent) {
        // Only non-void lines of the original transaction are prorated.
        List<ISaleReturnLineItem> returnLines = new ArrayList<ISaleReturnLineItem>();

        IPosTransaction origTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        for (ISaleReturnLineItem origLine : origTrans.getLineItems(ISaleReturnLineItem.class)) {
            if (!origLine.getVoid()) {
                returnLines.add(origLine);
            }
        }

        return returnLines;
    }

    /** {@inheritDoc} */
    @Override
    protected void handleCompleteState() {
        // These are cleared so later ops do not see the last line or price from the loop.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
    }

    /**
     * Sets the current sale line item and clears the entered item price.
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, ISaleReturnLineItem argObj) {
        setScopedValue(ValueKeys.CURRENT_SALE_LINE, argObj);

        // Nulled per line so getPurchasePrice falls back to this line's base price rather than the
        // previous line's prorated amount.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, null);

        return super.handleObject(argEvent, argObj);
    }

    /**
     * Runs only if the current original transaction is not null and prorated returns are enabled.
     */
    @Override
    public boolean isOperationApplicable() {
        IRetailTransaction currOrigTrans = getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);

        // Requires an original transaction and proration not disabled in config.
        return currOrigTrans != null && !ConfigurationMgr.getProRatedDiscountReturnsDisabled();
    }
}
