package dtv.pos.item.restriction;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract base class for validation rules that validate item restrictions
 *
 */
public abstract class AbstractItemRestrictionValidationRule extends AbstractValidationRule {

    @Inject protected IItemRestrictionHelper _itemRestrictionHelper;

    /**
     * Final, so every subclass gets the same gate: no item, no matching properties, or an excluded
     * return all pass without calling validate(Map).
     */
    @Override
    public final IValidationResult validate() {
        IItem item = getItem();

        if (item != null) {
            Map<String, IRestrictionType> properties = _itemRestrictionHelper.getItemRestrictionProperties(
                    item, getRestrictionCode());

            if (properties != null && !properties.isEmpty()) {
                // Non-return lines always go on to validate. For a return, the property stored
                // under the null value type decides through its exclude-returns flag, so the map
                // must hold that entry.
                if (!SaleItemType.RETURN.equals(getSaleItemType()) ||
                        !properties.get(null).getExcludeReturns()) {

                    return validate(properties);
                }
            }
        }

        // This is the outcome whenever the restriction does not apply to this item or line.
        return IValidationResult.SUCCESS;
    }

    /**
     * Gets the item stored in the current scope.  If a different item is used (i.e. a stored
     * value list item) then this method should be overriden to produce that item object.  If the
     * current scope contains a sale return line item, {@link #getSaleItemType()} needs to get the
     * current sale type line item.
     *
     * @return the item to check against for this restriction, or null if there is no valid item
     */
    protected IItem getItem() {
        // Whatever is scoped under CURRENT_SALE_LINE must be an ISaleReturnLineItem, or this cast
        // throws.
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem)
                getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return saleLine == null ? null : saleLine.getItem();
    }

    /**
     * Gets the string value of the restriction from the <code>RestrictionType</code> enum
     *
     * @return restriction type
     */
    protected abstract String getRestrictionCode();

    /**
     * Resolves the items sale item type from the current sale line item in the current scope
     *
     * @return the {@link SaleItemType} value of the item
     * @see #resolveSaleLineItemType(ISaleReturnLineItem)
     */
    protected SaleItemType getSaleItemType() {
        ISaleReturnLineItem saleLine = (ISaleReturnLineItem)
                getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        return saleLine == null ? null : resolveSaleLineItemType(saleLine);
    }

    /**
     * Resolves a {@link SaleItemType} value from the given <code>ISaleReturnLineItem</code>. If
     * more complex logic is needed to determine the sale item type of the line item than a simple
     * {@link SaleItemType#forName(String)} call with the sale return line item type code, override
     * this method.
     *
     * @param argLineItem the sale line item to use
     * @return the sale item type
     */
    protected SaleItemType resolveSaleLineItemType(ISaleReturnLineItem argLineItem) {
        // A line flagged as a return always resolves to RETURN, whatever its type code says.
        return argLineItem.getReturn() ? SaleItemType.RETURN
                : SaleItemType.forName(argLineItem.getSaleReturnLineItemTypeCode());
    }

    /**
     * Validates that the item being purchased/returned adheres to the store's restriction
     *
     * @param argProperties restriction properties
     * @return validation result
     * @see #validate()
     */
    protected abstract IValidationResult validate(Map<String, IRestrictionType> argProperties);
}
