/*
 * Stamps each warranty record in the SELECTED_WARRANTY_ITEMS list with its status code, warranty
 * item, covered item, warranty line and covered line, all taken from scoped values. When the
 * warranty info marks the warranty as being issued, it also sets a purchase price, an issue date
 * from the transaction date provider and, if the item allows, an expiration date. Each field is
 * written only when its source is non-null, or for the status code non-empty, so values already on
 * a record are kept otherwise. The operation runs only when the selected list has at least one
 * entry.
 */
package dtv.pos.warranty.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation to update any warranty records that are being created/voided
 */
public class UpdateWarrantiesOp extends Operation {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // WARRANTY_INFO is read for every warranty without a null check, so it must be in scope
        // whenever selected warranties exist.
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);
        List<IWarranty> warranties = (List<IWarranty>)getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // get the warranty item
        IWarrantyItem warrantyItem = _warrantyMgr.getWarrantyItem(warrantyLineItem);
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        // An explicitly scoped covered item wins; the covered line's item is used only when no
        // item was scoped.
        IItem coveredItem = (IItem)getScopedValue(ValueKeys.CURRENT_COVERED_ITEM);
        if(coveredItem == null && coveredLineItem != null) {
            coveredItem = coveredLineItem.getItem();
        }
        for(IWarranty warranty : warranties) {
            if(!StringUtils.isEmpty(warrantyInfo.getStatusCode())) {
                warranty.setStatusCode(warrantyInfo.getStatusCode());
            }
            if(warrantyItem != null) {
                warranty.setWarrantyItem(warrantyItem);
            }
            if(coveredItem != null) {
                warranty.setCoveredItem(coveredItem);
            }
            if(warrantyLineItem != null) {
                warranty.setWarrantyLineItem(warrantyLineItem);
            }
            if(coveredLineItem != null) {
                warranty.setCoveredLineItem(coveredLineItem);
            }
            if(warrantyInfo.isBeingIssued()) {
                // This can be null when neither an entered price nor a current warranty line is in
                // scope.
                warranty.setPurchasePrice(getPurchasePrice());
                Date issueDate = _transDateProvider.getDate();
                warranty.setWarrantyIssueDate(issueDate);
                // This reads the warranty item after the assignment above, so a newly resolved
                // item's days apply. For example, 30 days gives the issue date plus 30 days. Zero
                // or negative days leave the expiration date unchanged.
                if(warranty.getWarrantyItem().getExpirationDays() > 0) {
                    warranty.setWarrantyExpirationDate(DateUtils.dateAdd(CalendarField.DAY, (int) warranty.getWarrantyItem().getExpirationDays(), issueDate));
                }
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * An empty or missing selection skips the operation, so the loop in handleOpExec always has at
     * least one record.
     */
    @Override
    public boolean isOperationApplicable() {
        List<IWarranty> warranties = (List<IWarranty>)getScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS);
        return warranties != null && !warranties.isEmpty();
    }

    /**
     * Returns the purchase price to set on the warranty record: the entered item price if present, otherwise the
     * unit price of the current warranty line.
     *
     * @return BigDecimal value representing the purchase price
     */
    protected BigDecimal getPurchasePrice() {
        // Stays null, and is returned as null, when neither source is available.
        BigDecimal purchasePrice = null;
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // an entered price takes precedence
        if(getScopedValue(ValueKeys.ENTERED_ITEM_PRICE) != null) {
            purchasePrice = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        }
        else if(warrantyLineItem != null) {
            purchasePrice = warrantyLineItem.getUnitPrice();
        }
        return purchasePrice;
    }
}
