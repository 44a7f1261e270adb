package dtv.pos.item.restriction;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRestrictionType;
import dtv.xst.dao.trl.SaleItemType;

import java.util.Map;

/**
 * This is the implementation of the item restriction for <code>OFF_LIMITS</code>
 *
 */
public class ItemOffLimitsRestrictionValidationRule extends AbstractItemRestrictionValidationRule {

    /**
     * The name of the restriction which activates this rule
     */
    public static final String RESTRICTION_NAME = "OFF_LIMITS";

    /**
     * Used as the failure text unless setErrorMessage supplies another.
     */
    protected String errorMessage_ = "";
    /**
     * Stays null unless setSaleItemType is called, so the return exclusion in the base class only
     * applies when RETURN is set here.
     */
    protected SaleItemType saleItemType_ = null;

    /**
     * Getter for property 'errorMessage_'.
     *
     * @return Value for property 'errorMessage_'.
     */
    public String getErrorMessage() {
        return errorMessage_;
    }

    /**
     * Setter for property 'errorMessage_'.
     *
     * @param argErrorMessage Value to set for property 'errorMessage_'.
     */
    public void setErrorMessage(String argErrorMessage) {
        errorMessage_ = argErrorMessage;
    }

    /**
     * Setter for property 'saleItemType_'.
     *
     * @param argSaleItemType Value to set for property 'saleItemType_'.
     */
    public void setSaleItemType(SaleItemType argSaleItemType) {
        saleItemType_ = argSaleItemType;
    }

    @Override
    protected IItem getItem() {
        // Reads the item scoped under CURRENT_ITEM rather than the one on the current sale line.
        return (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
    }

    @Override
    protected String getRestrictionCode() {
        return RESTRICTION_NAME;
    }

    @Override
    protected SaleItemType getSaleItemType() {
        // Replaces the base lookup, so the scoped sale line's type is ignored.
        return saleItemType_;
    }

    @Override
    protected IValidationResult validate(Map<String, IRestrictionType> argProperties) {
        // The property values are not inspected: any off-limits restriction that reaches this
        // point fails.
        return SimpleValidationResult.getFailed(getErrorMessage());
    }
}
