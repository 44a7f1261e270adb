package dtv.cheetah.offlinepos;

import com.micros_retail.xm.cheetah.data.offlinePOS.ISaleReturnItem;

import java.math.BigDecimal;

/**
 * An item line of an offline sale.
 */
public class OfflineSaleReturnItem implements ISaleReturnItem {
    private String _itemId;
    private BigDecimal _amount;
    private String _comments;
    private boolean _return;
    private boolean _void;

    /** @return the item id */
    public String getItemId() {
        return _itemId;
    }

    /** @param argItemId the item id */
    public void setItemId(String argItemId) {
        _itemId = argItemId;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the comments */
    public String getComments() {
        return _comments;
    }

    /** @param argComments the comments */
    public void setComments(String argComments) {
        _comments = argComments;
    }

    /** @return the return */
    public boolean isReturn() {
        return _return;
    }

    /** @param argReturn the return */
    public void setReturn(boolean argReturn) {
        _return = argReturn;
    }

    /** @return the void */
    public boolean isVoid() {
        return _void;
    }

    /** @param argVoid the void */
    public void setVoid(boolean argVoid) {
        _void = argVoid;
    }
}
