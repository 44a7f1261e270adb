/*
 * Builds the summarized receipt view of customer item account details. Each detail whose retail
 * line is a sale/return line is either deep-copied into the result or folded into an earlier copy
 * of the same item. Only such details survive, and other line types are dropped from the returned
 * list. Folding adds quantity and extended amount onto the copy, so the input objects themselves
 * are not changed. Matching is done by indexOfLineItem, which relies on isTaxChanged, and the
 * result is sorted at the end by the optional comparator.
 */
package dtv.pos.hardware.rcptbuilding;

import dtv.data2.access.IDataModel;
import dtv.util.EncodingHelper;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ISaleTaxModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.daocommon.ILineItemFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SummaryRcptCustItemAcctDetailFilter implements ILineItemFilter {
    private static final Logger logger_ = LogManager.getLogger(SummaryRcptCustItemAcctDetailFilter.class);
    /**
     * Optional; when it is null, no sorting happens, neither on the summarized list nor on the
     * fallback path.
     */
    private Comparator<IDataModel> itemSortComparator_;

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argTranLineItems) {
        // Iteration runs over a copy of the list; the caller's list is touched only by the
        // fallback sort after a failed deep copy.
        List<IDataModel> origLines = new ArrayList<IDataModel>(argTranLineItems);
        List<ICustomerItemAccountDetail> filteredCustItemAcctDetail = new ArrayList<ICustomerItemAccountDetail>();
        int index;

        for (IDataModel transLine : origLines) {
            ISaleReturnLineItem saleReturnLineItem = null;
            ICustomerItemAccountDetail custItemAcctDetail = null;
            // Make a clone of the original ICustomerItemAccountDetail
            // so any changes to the fees does not affect what amount shows on the
            // receipt.
            if (transLine instanceof ICustomerItemAccountDetail) {
                custItemAcctDetail = (ICustomerItemAccountDetail) transLine;
                // A detail whose retail line is missing or is not a sale/return line leaves
                // saleReturnLineItem null and is skipped.
                if (custItemAcctDetail.getRetailLineItem() instanceof ISaleReturnLineItem) {
                    saleReturnLineItem = (ISaleReturnLineItem) custItemAcctDetail.getRetailLineItem();
                }
            }
            if (saleReturnLineItem != null) {
                // A result of -1 means no earlier entry qualifies for merging, so this line starts
                // a new entry.
                index = indexOfLineItem(filteredCustItemAcctDetail, saleReturnLineItem);
                if (index == -1) {
                    byte[] serializedCustomerItemAccountCopy;
                    ICustomerItemAccountDetail clonedCopy = null;
                    try {
                        // The deep copy is made by a serialize/deserialize round trip.
                        serializedCustomerItemAccountCopy = EncodingHelper.serialize(custItemAcctDetail);
                        clonedCopy = (ICustomerItemAccountDetail) EncodingHelper.deserialize(serializedCustomerItemAccountCopy);
                    } catch (Exception e) {
                        logger_.info("CAUGHT EXCEPTION", e);
                        // If any copy fails, summarizing is abandoned entirely: the original list
                        // is returned, sorted when a comparator exists, instead of the partial
                        // result.
                        if (itemSortComparator_ != null) {
                            Collections.sort(argTranLineItems, itemSortComparator_);
                        }
                        return argTranLineItems;
                    }
                    // we have a new item, go ahead and add it in
                    filteredCustItemAcctDetail.add(clonedCopy);
                } else {
                    // this is the same item and it should be summarized
                    if (custItemAcctDetail != null) {
                        ICustomerItemAccountDetail filteredCustomerItemAccountDetail = filteredCustItemAcctDetail.get(index);
                        // summarize the filtered result by increasing its
                        // quantity and extended price with the modified
                        // transaction line item
                        ISaleReturnLineItem filteredSaleReturnLineItem = (ISaleReturnLineItem) filteredCustomerItemAccountDetail.getRetailLineItem();
                        // Example: two lines of the same item at 5.00, with quantities 1 and 2 and
                        // extended amounts 5.00 and 10.00, give one entry with quantity 3 and
                        // extended amount 15.00.
                        filteredSaleReturnLineItem.setQuantity(filteredSaleReturnLineItem.getQuantity()
                                .add(saleReturnLineItem.getQuantity()));
                        filteredCustomerItemAccountDetail.setExtendedAmount(filteredCustomerItemAccountDetail.getExtendedAmount()
                                .add(custItemAcctDetail.getExtendedAmount()));
                    }
                }
            }

        }
        // pass filtered trl list to sort, using itemSortComparator_
        if (itemSortComparator_ != null) {
            // Sorting happens after merging, so the comparator sees the summed quantities and
            // amounts.
            Collections.sort(filteredCustItemAcctDetail, itemSortComparator_);
        }

        return filteredCustItemAcctDetail;
    }

    /** {@inheritDoc} */
    @Override
    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        itemSortComparator_ = newComparator;
    }

    /**
     * This method finds the index of a transaction line item in the a passed in collection
     *
     * @param argFilteredCustItemAcctDetailList a {@link java.util.List} object.
     * @param argCurLineItem a {@link dtv.xst.dao.trl.ISaleReturnLineItem} object.
     * @return a int.
     */
    protected int indexOfLineItem(List<ICustomerItemAccountDetail> argFilteredCustItemAcctDetailList,
            ISaleReturnLineItem argCurLineItem) {
        // Stays -1 for an empty list, for a current line with no item, or when no entry passes
        // every check.
        int retval = -1;
        IItem curItem = argCurLineItem.getItem();
        if (!argFilteredCustItemAcctDetailList.isEmpty() && curItem != null) {
            ISaleReturnLineItem saleReturnLine;
            IItem saleReturnItem;
            for (ICustomerItemAccountDetail line : argFilteredCustItemAcctDetailList) {
                saleReturnLine = (ISaleReturnLineItem) line.getRetailLineItem();
                saleReturnItem = saleReturnLine.getItem();
                // Lines merge only when all of these hold: they share the item object id and base
                // unit price, and the item is not serialized. Neither line may be void or
                // price-changed, carry a line item discount or notes, or have a changed tax.
                if (saleReturnItem.getObjectId().equals(curItem.getObjectId()) && // same
                        // item
                        saleReturnLine.getBaseUnitPrice().equals(argCurLineItem.getBaseUnitPrice()) // and
                        // same
                        // unit
                        // price
                        && !(saleReturnItem.getSerializedItem())
                        && !saleReturnLine.getVoid() && !argCurLineItem.getVoid()
                        && !saleReturnLine.getPriceChanged() && !argCurLineItem.getPriceChanged()
                        && saleReturnLine.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName()).isEmpty()
                        && argCurLineItem.getRetailPriceModifierByTypeCode(RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName()).isEmpty()
                        && saleReturnLine.getLineItemNotes().isEmpty()
                        && argCurLineItem.getLineItemNotes().isEmpty()
                        && !(isTaxChanged(saleReturnLine))
                        && !(isTaxChanged(argCurLineItem))) {
                    // only summarize when both lines carry a customer account
                    // modifier with the same CustAccountCode and CustAccountId
                    if (saleReturnLine.getCustomerAccountModifier() == null
                            || argCurLineItem.getCustomerAccountModifier() == null
                            || !saleReturnLine.getCustomerAccountModifier().getCustAccountCode().equals(
                                argCurLineItem.getCustomerAccountModifier().getCustAccountCode())
                            || !saleReturnLine.getCustomerAccountModifier().getCustAccountId().equals(
                                argCurLineItem.getCustomerAccountModifier().getCustAccountId())) {
                        // A candidate that matches on item and price but fails the account check
                        // is passed over, and the search goes on to later entries, which may still
                        // match on account.
                        continue; // don't combine these entries
                    }
                    // indexOf returns the first element equal to line, and that is the entry the
                    // caller updates.
                    retval = argFilteredCustItemAcctDetailList.indexOf(line);
                    break;
                }
            }
        }
        return retval;

    }

    /**
     * Returns true when any tax modifier has a non-empty exemption id or a tax override, and false
     * for an empty modifier list. Example: modifiers with no exemption ids and one override give
     * true.
     */
    private boolean isTaxChanged(ISaleReturnLineItem lineItem) {
        List<ISaleTaxModifier> modifiers = lineItem.getTaxModifiers();

        boolean isExempt = false;
        boolean isModified = false;
        for (ISaleTaxModifier modifier : modifiers) {
            String exemptId = modifier.getTaxExemptionId();
            // The first exemption found ends the loop, since the result is already true.
            if (exemptId != null && exemptId.length() > 0) {
                isExempt = true;
                break;
            }
            if (modifier.getTaxOverride()) {
                isModified = true;
            }
        }
        if (!isExempt && !isModified) {
            return (false);
        }
        return (true);
    }
}
