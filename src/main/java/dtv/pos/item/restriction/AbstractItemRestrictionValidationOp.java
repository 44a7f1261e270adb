package dtv.pos.item.restriction;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import java.util.Map;

import javax.inject.Inject;

/**
 * Abstract base class for operations that validate item restrictions
 *
 */
public abstract class AbstractItemRestrictionValidationOp extends AbstractPromptOp {

    @Inject protected IItemRestrictionHelper _itemRestrictionHelper;

    /**
     * Restrictions are looked up only on the first pass, when no op state is set. Later passes go
     * to the inherited prompt handling. With no item, or no restriction of this code, the op
     * completes without prompting.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (getOpState() == null) {
            IItem item = getItem();

            if (item != null) {
                Map<String, IRestrictionType> properties = _itemRestrictionHelper.getItemRestrictionProperties(
                        item, getRestrictionCode());

                if (properties != null && !properties.isEmpty()) {
                    // Subclasses only ever receive a non-null, non-empty map here.
                    return handleInitialState(properties, argEvent);
                }
            }

            return HELPER.completeResponse();
        }

        return super.handleOpExec(argEvent);
    }

    @Override
    public boolean isOperationApplicable() {
        IItem item = getItem();

        if (item != null) {
            Map<String, IRestrictionType> properties = _itemRestrictionHelper.getItemRestrictionProperties(
                    item, getRestrictionCode());
            return properties != null && !properties.isEmpty();
        }

        return false;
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
     * This method handles the initial state of the operation when the workflow has not yet started.
     *
     * @param argProperties restriction properties
     * @param argEvent the event that caused this operation to be invoked
     * @return the op's response
     */
    protected abstract IOpResponse handleInitialState(Map<String, IRestrictionType> argProperties,
            IXstEvent argEvent);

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
}
