package dtv.pos.register.sale;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Validates that the current item belongs to the same selling group as the items already in the sale.
 * Subclasses can change how the current item's selling group is determined, e.g. to validate a sale line item.
 */
public class ValidateItemSellingGroupRule extends AbstractValidationRule {

    @Inject private TransactionScope _transactionScope;

    @Override
    public IValidationResult validate() {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        if (trans == null || (getScopedValue(ValueKeys.CURRENT_ITEM) == null
                && getScopedValue(ValueKeys.CURRENT_HOUSE_ACCOUNT) == null)) {
            // Original transaction has not yet been created - just allow item to be entered.
            return IValidationResult.SUCCESS;
        }
        // Attached items are always allowed.
        if (isCurrentItemAnAttachedItem()) {
            return IValidationResult.SUCCESS;
        }
        List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
        if (lineItems.isEmpty()) {
            return IValidationResult.SUCCESS;
        }
        String transactionSellingGrpId = null;
        boolean validLineItemExists = false;
        // The first non-voided line's selling group stands for the whole transaction; voided lines
        // are skipped.
        for (ISaleReturnLineItem lineItem : lineItems) {
            if (!lineItem.getVoid()) {
                transactionSellingGrpId = lineItem.getItem().getOptions().getSellingGroupId();
                validLineItemExists = true;
                break;
            }
        }
        // If every line is voided, no group is established yet, so any item is accepted.
        if (!validLineItemExists) {
            return IValidationResult.SUCCESS;
        }
        // The check passes only when the normalised ids match; any other pair fails with
        // _differentSellingGroupNotAllowed.
        if (StringUtils.nonNull(transactionSellingGrpId)
                .equals(StringUtils.nonNull(getCurrentItemSellingGroupId()))) {
            return IValidationResult.SUCCESS;
        }
        return SimpleValidationResult.getFailed("_differentSellingGroupNotAllowed");
    }

    /**
     * Subclasses override this to read the group from another scoped value. Here CURRENT_ITEM must
     * be set.
     */
    protected String getCurrentItemSellingGroupId() {
        IItem currentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        return currentItem.getOptions().getSellingGroupId();
    }

    /**
     * Any value under CURRENT_ATTACHED_ITEM counts as attached, which skips the selling group
     * check.
     */
    protected boolean isCurrentItemAnAttachedItem() {
        IAttachedItems currentItem = (IAttachedItems) getScopedValue(ValueKeys.CURRENT_ATTACHED_ITEM);
        return currentItem != null;

    }
}
