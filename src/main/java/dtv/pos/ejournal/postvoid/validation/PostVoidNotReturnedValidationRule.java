/*
 * Blocks a post void of the selected retail transaction when any of its item lines has already had
 * quantity returned against it. validate fetches the item-type sale/return lines and filters each
 * one through isApplicable. It fails with "_postVoidReturnItem" at the first line whose returned
 * count is present and not zero, and succeeds otherwise. Subclasses can override isApplicable to
 * change which lines are checked.
 */
package dtv.pos.ejournal.postvoid.validation;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IReturnedItemCount;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;
import java.util.List;

/**
 * {@link dtv.pos.iframework.validation.IValidationRule} implementation used to determine whether the
 * transaction, selected in ejournal, has previously returned items.
 * 
 */
public class PostVoidNotReturnedValidationRule
        extends AbstractValidationRule {

    /**
     * {@inheritDoc}
     * 
     * 
     * @see dtv.pos.iframework.validation.IValidationRule#validate()
     */
    @Override
    public IValidationResult validate() {
        // Loop through the transaction's NON-Voided line items to see if any items have been
        // returned.
        // If so, we can NOT POSTVOID the transaction.
        IRetailTransaction trans = (IRetailTransaction) getScopedValue(
                ValueKeys.SELECTED_TRANSACTION);

        // Only lines of the item line-item type are requested, typed as sale/return lines, so
        // tender and other line types are never examined.
        List<ISaleReturnLineItem> lines = trans.getLineItemsByTypeCode(LineItemType.ITEM.getName(),
                ISaleReturnLineItem.class);

        // A null list is treated like an empty one and leads straight to success.
        if (lines != null) {
            for (ISaleReturnLineItem line : lines) {
                if (isApplicable(line)) {
                    IReturnedItemCount returnHistory = line.getBaseReturnedQuantity();

                    // compareTo ignores scale, so a count of 0.00 still counts as zero: 0.00
                    // passes and 1 fails. A missing history or a missing count is treated as
                    // nothing returned.
                    if (returnHistory != null
                            && returnHistory.getReturnedCount() != null
                            && BigDecimal.ZERO.compareTo(returnHistory.getReturnedCount()) != 0) {
                        return SimpleValidationResult.getFailed("_postVoidReturnItem");
                    }
                }
            }
        }
        return IValidationResult.SUCCESS;
    }

    /**
     * A line is checked only if it is not voided, is not itself a return line and does not carry a
     * non-physical item, so return lines and non-physical items never block the post void.
     */
    protected boolean isApplicable(ISaleReturnLineItem argLineItem) {
        if (argLineItem.getVoid()) {
            return false;
        }

        return !SaleItemType.RETURN.matches(argLineItem.getSaleReturnLineItemTypeCode())
                && !(argLineItem.getItem() instanceof INonPhysicalItem);
    }
}
