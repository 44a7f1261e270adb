/*
 * Validation rule that fails for the current item when it is recalled or has any property the
 * self-checkout flow does not handle, and succeeds otherwise. A recall fails with a detail message
 * built around the item description. Every other rejected case fails with just the description.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.kits.KitUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemOptions;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.ItemAvailabilityCode;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

/**
 * Checks an Item whether is available for sale.
 */
public class ItemAvailableForSaleRule extends AbstractValidationRule {
    @Inject
    private ItemStyleHelper          _itemStyleHelper;
    @Inject
    private FormattableFactory _formattables;

    @Override
    public IValidationResult validate() {
        //Check and see if this item has restrictions that would prevent a sale.
        IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
        IItemOptions itemOptions = item.getOptions();
        IValidationResult result = IValidationResult.SUCCESS;
        // Recall is checked first, so a recalled item that also needs, say, a price prompt reports
        // the recall message.
        if (ItemAvailabilityCode.RECALL.name().equals(itemOptions.getItemAvailabilityCode())) {
            IFormattable description = _formattables.getSimpleFormattable(item.getDescription());
            // The description is wrapped first so it can be passed as the single argument of the
            // recall detail message.
            IFormattable msg = _formattables.getSimpleFormattable("_scoItemRecalledDetail", new IFormattable [] {description});
            result = SimpleValidationResult.getFailed(msg);
        } else if (item instanceof INonPhysicalItem
                || itemOptions.getDisallowSelfcheckout()
                || _itemStyleHelper.isValidStyle(item)
                || itemOptions.getPromptForPrice()
                || itemOptions.getPromptForDescription()
                || itemOptions.getPromptForQuantity()
                || item.getMeasurementRequired()
                || itemOptions.getAttachedItems()
                || KitUtils.isKit(item)
                || !item.getItemPromptProperties().isEmpty()
                || "CUSTOMER_PROMPT_OPTIONAL".equals(itemOptions.getPromptForCustomer())
                || "CUSTOMER_PROMPT_REQUIRED".equals(itemOptions.getPromptForCustomer())
                    ) {
            //don't support any other item type at this time.
            result = SimpleValidationResult.getFailed(_formattables.getSimpleFormattable(item.getDescription()));
        }
        // Rejected cases include non-physical items and items disallowed for self-checkout. Also
        // rejected are valid styles, items needing a price, description or quantity prompt or a
        // measurement, attached items, kits, items with prompt properties, and items that prompt
        // for a customer, whether optional or required.
        return result;
    }
}
