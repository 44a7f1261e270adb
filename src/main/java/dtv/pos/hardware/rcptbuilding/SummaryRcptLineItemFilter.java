/*
 * Collapses a transaction's sale/return lines for a summary receipt, so that matching lines of the
 * same item print once with their quantities added together. filter walks a snapshot of the input.
 * Each sale/return line is either appended as a serialize/deserialize copy or, when
 * indexOfLineItem finds a compatible earlier entry, has its quantity added to that entry. Lines of
 * any other kind are left out of the result. The comparator given through setItemSortComparator,
 * if any, orders whichever list is returned. For example, lines A×1, B×2, A×3 yield A×4, B×2 when
 * the two A lines pass every indexOfLineItem check.
 */
package dtv.pos.hardware.rcptbuilding;

import dtv.data2.access.IDataModel;
import dtv.util.EncodingHelper;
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

public class SummaryRcptLineItemFilter implements ILineItemFilter {
    private static final Logger logger_ = LogManager.getLogger(SummaryRcptLineItemFilter.class);

    /**
     * Null until setItemSortComparator is called; while null, both return paths leave their list
     * in its existing order.
     */
    private Comparator<IDataModel> itemSortComparator_;

    @Override
    public List<? extends IDataModel> filter(List<? extends IDataModel> argTranLineItems) {
        // Loops over this snapshot rather than the caller's list; the failure path below sorts the
        // caller's list in place.
        List<IDataModel> origLines = new ArrayList<>(argTranLineItems);
        List<IDataModel> filteredLineItems = new ArrayList<>();

        for (IDataModel transLine : origLines) {
            if (transLine instanceof ISaleReturnLineItem) {
                ISaleReturnLineItem saleReturnLineItem = (ISaleReturnLineItem) transLine;
                // -1 means no compatible line has been kept yet, so this line starts a new summary
                // entry.
                int index = this.indexOfLineItem(filteredLineItems, saleReturnLineItem);
                if (index == -1) {
                    ISaleReturnLineItem clonedSaleReturnLineItem = null;
                    try {
                        // The serialize/deserialize round trip yields the object that is stored
                        // here, and later duplicates add their quantities to that stored object.
                        byte[] serializedCopy = EncodingHelper.serialize(saleReturnLineItem);
                        clonedSaleReturnLineItem = (ISaleReturnLineItem) EncodingHelper.deserialize(serializedCopy);
                    } catch (Exception ex) {
                        // If any copy fails, summarising is abandoned for the whole transaction
                        // and the caller's full list is returned, sorted if a comparator is set,
                        // instead of a partial result.
                        logger_.info("CAUGHT EXCEPTION", ex);
                        if (itemSortComparator_ != null) {
                            Collections.sort(argTranLineItems, itemSortComparator_);
                        }
                        return argTranLineItems;
                    }

                    filteredLineItems.add(clonedSaleReturnLineItem);
                } else {
                    // The cast holds because only sale/return copies are ever added to
                    // filteredLineItems.
                    ISaleReturnLineItem filteredSaleReturnLineItem =
                            (ISaleReturnLineItem) filteredLineItems.get(index);
                    // The stored quantity becomes the sum, e.g. 1 + 3 = 4 for the A lines in the
                    // example.
                    filteredSaleReturnLineItem
                            .setQuantity(filteredSaleReturnLineItem.getQuantity().add(saleReturnLineItem.getQuantity()));
                }
            }
        }

        if (itemSortComparator_ != null) {
            Collections.sort(filteredLineItems, itemSortComparator_);
        }
        return filteredLineItems;
    }

    @Override
    public void setItemSortComparator(Comparator<IDataModel> newComparator) {
        itemSortComparator_ = newComparator;
    }

    /**
     * Returns the position of the first kept line that may absorb argCurLineItem, or -1. Both
     * lines must share the item object id and base unit price, and the item must not be
     * serialized. Neither line may be voided, price-changed, carry a line-item discount modifier
     * or a note, or have changed tax. Their customer account modifiers must be both absent or
     * share the same account code and id. An empty list or a current line with no item gives -1.
     */
    protected int indexOfLineItem(List<IDataModel> argFilteredLineItemList, ISaleReturnLineItem argCurLineItem) {
        int retval = -1;

        IItem curItem = argCurLineItem.getItem();
        if (!argFilteredLineItemList.isEmpty() && curItem != null) {
            for (IDataModel line : argFilteredLineItemList) {
                ISaleReturnLineItem saleReturnLine = (ISaleReturnLineItem) line;
                IItem saleReturnItem = saleReturnLine.getItem();
                if (saleReturnItem != null && saleReturnItem.getObjectId().equals(curItem.getObjectId()) // Check for the same item
                        && saleReturnLine.getBaseUnitPrice().equals(argCurLineItem.getBaseUnitPrice()) // Check for
                                                                                                       // the same
                                                                                                       // base price
                        && !saleReturnItem.getSerializedItem() // Check item is not a serial number item
                        && !saleReturnLine.getVoid() // Check that the recorded line item is not voided
                        && !argCurLineItem.getVoid() // Check that the current line item is not voided
                        && !saleReturnLine.getPriceChanged() // Check that recorded line hasn't already been price
                                                             // changed
                        && !argCurLineItem.getPriceChanged() && saleReturnLine.getRetailPriceModifierByTypeCode(
                                RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName()).isEmpty() // * Search for a
                                                                                                      // existing
                                                                                                      // item with no
                                                                                                      // modifier and
                        && argCurLineItem.getRetailPriceModifierByTypeCode(
                                RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.getName()).isEmpty() // current item
                                                                                                      // also with no
                                                                                                      // modifier
                        && saleReturnLine.getLineItemNotes().isEmpty() // * Search for a existing item with no
                                                                       // line item note and
                        && argCurLineItem.getLineItemNotes().isEmpty() && !isTaxChanged(saleReturnLine)
                        && !isTaxChanged(argCurLineItem)) { // current item also
                    // with no line item note
                    if (saleReturnLine.getCustomerAccountModifier() == null
                            && argCurLineItem.getCustomerAccountModifier() == null) {
                        // indexOf returns the first position holding an element equal to line.
                        return argFilteredLineItemList.indexOf(line);
                    } else if (saleReturnLine.getCustomerAccountModifier() != null
                            && argCurLineItem.getCustomerAccountModifier() != null
                            && saleReturnLine.getCustomerAccountModifier().getCustAccountCode()
                                    .equals(argCurLineItem.getCustomerAccountModifier().getCustAccountCode())
                            && saleReturnLine.getCustomerAccountModifier().getCustAccountId()
                                    .equals(argCurLineItem.getCustomerAccountModifier().getCustAccountId())) {
                        // Reached only when both lines carry a customer account modifier with
                        // equal code and equal id; if only one has a modifier, or the values
                        // differ, the search continues.
                        return argFilteredLineItemList.indexOf(line);
                    }
                }
            }
        }

        return retval;
    }

    /**
     * True when any tax modifier has a non-empty exemption id or the override flag set; a line
     * with no tax modifiers gives false.
     */
    private boolean isTaxChanged(ISaleReturnLineItem lineItem) {
        List<ISaleTaxModifier> modifiers = lineItem.getTaxModifiers();
        boolean isExempt = false;
        boolean isModified = false;
        for (ISaleTaxModifier modifier : modifiers) {
            String exemptId = modifier.getTaxExemptionId();

            if (exemptId != null && exemptId.length() > 0) {
                // Leaving the loop early is harmless, since either flag alone already makes the
                // result true.
                isExempt = true; // When there is a tax exempt modifier with a tax exempt ID, the item is considered
                                 // exempt, regardless of whether there is also a non-exempt modifier on it.
                break;
            }

            if (modifier.getTaxOverride()) {
                isModified = true;
            }
        }
        if (!isExempt && !isModified) {
            return false;
        } else {
            return true;
        }
    }

}
