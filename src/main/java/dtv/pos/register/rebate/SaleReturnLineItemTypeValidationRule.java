package dtv.pos.register.rebate;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Validation rule that checks for matching {@code ISaleReturnLineItem} types. Only types specified in this rule's
 * include list will return a result of IValidationResult.SUCCESS.
 */
public class SaleReturnLineItemTypeValidationRule extends AbstractValidationRule {
    private static final Logger logger_ = LogManager.getLogger(SaleReturnLineItemTypeValidationRule.class);

    private static final String INCLUDE = "include";
    private static final String NO_MATCH_MSG = "no_match_msg";

    /**
     * Defaults are SALE and SEND_SALE. Configured include values are appended to these, so
     * configuration alone cannot remove them; only setIncludeList_ replaces them.
     */
    private List<String> includeList_ =
            new ArrayList<String>(Arrays.asList(new String[] {SaleItemType.SALE.getName(),
                    SaleItemType.SEND_SALE.getName()}));

    private String noMatchMessageKey_ = "_transStatusNotSupported";

    /**
     * Accessor method to retrieve a list of string values that identify which line item types are to be included for a
     * successful validation. Entries in this list should match the name of a SaleItemType.
     *
     * @return value of includeList_
     */
    public List<String> getIncludeList_() {
        return this.includeList_;
    }

    /**
     * Gets the message key used when no line item types match.
     *
     * @return the no match message key
     */
    public String getNoMatchMessageKey() {
        return this.noMatchMessageKey_;
    }

    /**
     * Mutator method allows a list of string values to be provided that identify which line item types will be included
     * in the validation rule. Entries in this list should match the name of a SaleItemType.
     *
     * @param argIncludeList_
     *            value to set
     */
    public void setIncludeList_(List<String> argIncludeList_) {
        // Replaces the whole list, defaults included. The given list is kept by reference, so
        // later include parameters are appended into it. A null or empty list makes validate fail
        // with _transTypeNotSupported.
        this.includeList_ = argIncludeList_;
    }

    /**
     * Sets the message key when there is no matching line item type.
     *
     * @param argNoMatchMessageKey
     *            the no match message key to set
     */
    public void setNoMatchMessageKey(String argNoMatchMessageKey) {
        this.noMatchMessageKey_ = argNoMatchMessageKey;
    }

    /**
     * Sets the parameter using the rule XML values configured. The include values will be appended onto the existing
     * string list
     *
     * @param argName
     *            the parameter name
     * @param argValue
     *            the parameter value as an object
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // Parameter names match ignoring case. Each include entry adds one type name; duplicates
        // are kept but do not change the contains check.
        if (argName.equalsIgnoreCase(INCLUDE)) {
            includeList_.add(argValue.toString());
        }
        else if (SaleReturnLineItemTypeValidationRule.NO_MATCH_MSG.equalsIgnoreCase(argName)) {
            this.noMatchMessageKey_ = argValue.toString();
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Performs validation against the transaction returned by the selected transaction value key and succeeds if there
     * is any line item type in the list that matches the value defined by the include flag.
     *
     * @return validation result
     */
    @Override
    public IValidationResult validate() {
        // An absent or empty type list fails with a fixed key. The configurable no-match message
        // is kept for the case where types exist but no line qualifies.
        if (includeList_ == null || includeList_.isEmpty()) {
            logger_.warn("no types configured for validation rule");
            return SimpleValidationResult.getFailed("_transTypeNotSupported");
        }
        IPosTransaction trans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        List<IRetailTransactionLineItem> list = trans.getRetailTransactionLineItems();

        // The first eligible line is enough to succeed, whatever the other lines hold. A
        // transaction with no lines falls through to the failure.
        for (int index = 0; index < list.size(); index++) {
            Object o = list.get(index);
            if (isEligibleSale(o)) {
                return IValidationResult.SUCCESS;
            }
        }
        IFormattable message = FF.getTranslatable(noMatchMessageKey_);
        return SimpleValidationResult.getFailed(message);
    }

    /**
     * Checks that the sale item is a proper supported return type.
     * @param o the line item to check
     * @return true if the line item is eligible
     */
    protected boolean isEligibleSale(Object o) {
        // Lines that are not sale/return lines, such as tenders, are skipped rather than failing
        // the whole check.
        if (!(o instanceof ISaleReturnLineItem)) {
            return false;
        }
        ISaleReturnLineItem sli = (ISaleReturnLineItem)o;
        String saleType = sli.getSaleReturnLineItemTypeCode();

        // line item type not in our include list we can bail.
        if (!includeList_.contains(saleType)) {
            return false;
        }

        // Voided or returned lines are not eligible
        if (sli.getVoid() || sli.getReturn()) {

            return false;
        }

        IItem item = sli.getItem();
        if (item == null) {
            return false;
        }

        if (item.getOptions().getNotReturnable()) {
            return false;
        }

        // Cannot Return Non-Physical Item
        if ((item instanceof INonPhysicalItem) && !(item instanceof IWarrantyItem)) {
            return false;
        }


        return true;
    }
}
