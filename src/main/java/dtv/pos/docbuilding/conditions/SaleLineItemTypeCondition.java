/*
 * Tests a sale return line item against the type code set by VALUE, along three paths. For the
 * return type, the result is the line's return flag, but monetary non-physical items fail. For
 * special order, the line passes only when it has neither a customer account modifier nor a
 * correction modifier. Other codes, and special orders that carry an account modifier, fall to a
 * case-insensitive type code compare that also requires either no correction modifier or a resume
 * correction. Any exception is logged and yields false.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.register.type.NonPhysicalItemType;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition which passes if the source is an instance of
 * <code>ISaleReturnLineItem</code> of the configured sale item type.
 *
 *
 */
public class SaleLineItemTypeCondition extends AbstractInvertableCondition {

    private static final Logger logger_ = LogManager.getLogger(SaleLineItemTypeCondition.class);

    /**
     * Must be set through VALUE before evaluation, because the comparisons call methods on it. The
     * exception thrown when it is null is caught and turned into false.
     */
    private String saleItemTypeCode_ = null;

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.docbuilding.conditions.AbstractInvertableCondition#setParameter(java.lang.String, java.lang.Object)
     */
    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            saleItemTypeCode_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * dtv.docbuilding.conditions.AbstractInvertableCondition#conditionMetImpl(java.lang.Object)
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        try {
            if (!(argSource instanceof ISaleReturnLineItem)) {
                return false;
            }
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) argSource;
            if (saleItemTypeCode_.equalsIgnoreCase(SaleItemType.RETURN.getName())) {
                //Exclude monetary non-physical items from the return
                if (lineItem.getItem() instanceof INonPhysicalItem) {
                    // forName maps the item's non-physical type code to a type whose isMonetary
                    // flag decides the exclusion.
                    INonPhysicalItem npi = (INonPhysicalItem) lineItem.getItem();
                    if (NonPhysicalItemType.forName(npi.getNonPhysicalItemTypeCode()).isMonetary()) {
                            return false;
                        }
                    }
                return lineItem.getReturn();
            } else if (SaleItemType.SPECIAL_ORDER.matches(saleItemTypeCode_)
                    && SaleItemType.SPECIAL_ORDER.matches(lineItem.getSaleReturnLineItemTypeCode().trim())
                    && (lineItem.getCustomerAccountModifier() == null)) {
                return (lineItem.getCorrectionModifier() == null);
            }
            // Reached for any other type code, and for special orders that carry a customer
            // account modifier. A resume correction still passes here.
            return (lineItem.getSaleReturnLineItemTypeCode().trim().equalsIgnoreCase(saleItemTypeCode_)
                && ((lineItem.getCorrectionModifier() == null)
                || CorrectionModifierReasonCode.RESUME.matches(lineItem.getCorrectionModifier().getReasonCode())));

        } catch (Exception ex) {
            logger_.warn("unexpected source [" + argSource + "]", ex);
        }
        return false;
    }
}
