package dtv.pos.pricing.discount;

import dtv.xst.dao.dsc.IDiscount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailTransactionLineItemId;

import java.math.BigDecimal;

/**
 * Helper class to handle discounts
 */
public interface IDiscountHelper {
    /**
     * Create a discount line item for the discount
     * 
     * @param argDiscount discount to create a line item for
     * @return discount line item
     */
    IDiscountLineItem createDiscountLineItem(IDiscount argDiscount);
    
    /**
     * Create a discount line item for the discount and a parent line
     * @param argKey line id that the discount is associated to
     * @param argDiscount discount to create a line item for
     * @return discount line item
     */
    IDiscountLineItem createDiscountLineItem(RetailTransactionLineItemId argKey, IDiscount argDiscount);
    
    /**
     * Gets a percentage discount amount by the original price and the discount rate
     * 
     * @param argOriginalPrice price to do the percentage off of
     * @param discountRate rate of discount (fraction)
     * @return discount amount
     */
    BigDecimal getPercentageDiscountAmount(BigDecimal argOriginalPrice, BigDecimal discountRate);
    
    /**
     * @return required display scale for discount line items
     */
    int getLineItemDiscountScale();
    
    /**
     * Fetch the Discount identified by the discount code argument.
     * @param argCode
     * @return Discount
     */
    IDiscount getDiscount(String argCode);
    
    /**
     * Copy the contents from argSrc into argTgt
     * @param argSrc
     * @param argTgt
     */
    void copyDiscountLineItem(IDiscountLineItem argSrc, IDiscountLineItem argTgt);
    
    /**
     * Returns the prompt for price discount
     */
    IDiscount getPromptForPriceDiscount();
    
    /**
     * Returns true if the line item can be discounted
     * @param argCurrentLineItem
     */
    boolean isDiscountable(ISaleReturnLineItem argCurrentLineItem);

    /**
     * Returns true if the line item contains a group discount
     * @param argCurrentLineItem
     */
    boolean containsGroupDiscount(ISaleReturnLineItem argCurrentLineItem);
    
    /**
     * Returns true if the line item contains a transaction discount
     * @param argCurrentLineItem
     */
    boolean containsTransactionDiscount(ISaleReturnLineItem argCurrentLineItem);

    /**
     * Returns the Taxability Code for input discount code
     * @param argDiscountCode
     */
    String getTaxabilityCode(String argDiscountCode);
}
