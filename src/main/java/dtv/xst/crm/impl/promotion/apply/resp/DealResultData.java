package dtv.xst.crm.impl.promotion.apply.resp;

import dtv.xst.crm.promotion.IDealResultData;

import java.math.BigDecimal;

/**
 * A deal that a coupon applied to a line: its id, text and amount off.
 */
public class DealResultData implements IDealResultData {
    private String _dealId;
    private String _description;
    private BigDecimal _amountOff;

    /** @return the deal id */
    public String getDealId() {
        return _dealId;
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        _dealId = argDealId;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the amount off */
    public BigDecimal getAmountOff() {
        return _amountOff;
    }

    /** @param argAmountOff the amount off */
    public void setAmountOff(BigDecimal argAmountOff) {
        _amountOff = argAmountOff;
    }
}
