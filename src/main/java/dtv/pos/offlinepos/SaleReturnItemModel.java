/*
 * Read-only view of one offline sale/return line joined with its catalog item, used as a display
 * row. Amounts are signed so returns show as negative, the description comes from the item, and
 * the quantity is fixed at one. Setters required by the interface do nothing.
 */
package dtv.pos.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;

/**
 * The SaleReturnItemModel is the model containing field information for an offline sale/return line item.
 * <p> 
 * 
 */
public class SaleReturnItemModel implements ISaleReturnItem {

    private ISaleReturnItem _saleReturnItem;
    private IItem _item;
    /**
     * Each offline line counts as a single unit; nothing in this class changes this value.
     */
    private BigDecimal _quantity = BigDecimal.ONE;

    public SaleReturnItemModel(ISaleReturnItem argSaleReturnItem, IItem argItem) {
        _saleReturnItem = argSaleReturnItem;
        _item = argItem;
    }

    @Override
    public BigDecimal getAmount() {
        // Returns are negated, so a 4.00 return shows as -4.00; sales pass through unchanged.
        return _saleReturnItem.isReturn() ?
            _saleReturnItem.getAmount().negate() : _saleReturnItem.getAmount();
    }

    @Override
    public String getComments() {
        return _saleReturnItem.getComments();
    }

    public String getItemDescription() {
        return _item.getDescription();
    }

    @Override
    public String getItemId() {
        return _saleReturnItem.getItemId();
    }

    public BigDecimal getQuantity() {
        return _quantity;
    }

    public String getSaleReturnLineItemTypeTranslated() {
        SaleItemType itemType = _saleReturnItem.isReturn() ? SaleItemType.RETURN : SaleItemType.SALE;
        // Returns the translation key, not translated text, chosen from the return flag.
        return itemType.getTranslationKey();
    }

    @Override
    public boolean isReturn() {
        return _saleReturnItem.isReturn();
    }

    @Override
    public boolean isVoid() {
        return _saleReturnItem.isVoid();
    }

    public void setAmount(BigDecimal argAmount) {
        // Not settable
    }

    public void setComments(String argComments) {
        // Not settable
    }

    public void setItemId(String argItemId) {
        // Not settable
    }

    public void setReturn(boolean argIsReturn) {
        // Not settable
    }

    public void setVoid(boolean argIsVoid) {
        // Not settable
    }
}
