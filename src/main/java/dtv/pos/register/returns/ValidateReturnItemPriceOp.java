package dtv.pos.register.returns;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.xst.dao.itm.IItem;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemLevelCodeType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Operation that determines whether or not the item should have prompt for price. If the item
 * has been flagged with prompt for price, it can be ignored.
 *
 *
 */
public class ValidateReturnItemPriceOp extends ValidationWithoutPromptOp {

    private static final Logger logger_ = LogManager.getLogger(ValidateReturnItemPriceOp.class);

    @Inject private ReturnManager _returnMgr;

    @Override
    public boolean isOperationApplicable() {
        IItem item = getScopedValue(ValueKeys.CURRENT_ITEM);
        Boolean giftReceipt = _transactionScope.getValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT);
        try {
            // Applies only to a non-null item at item level whose options do not already prompt
            // for price and whose current return type does not prompt for price, given the gift
            // receipt flag.
            return !(item == null ||
                    !ItemLevelCodeType.ITEM.matches(item.getItemLevelCode()) ||
                    item.getOptions().getPromptForPrice() ||
                    _returnMgr.getCurrentReturnType().isPricePrompted(giftReceipt));
        }
        catch (Exception ex) {
            // Any exception while reading these flags is logged and the op is treated as not
            // applicable.
            logger_.warn("Exception occurred when getting prompt for price flag for item.", ex);
        }
        return false;
    }
}
