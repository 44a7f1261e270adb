package dtv.xst.crm.impl.promotion.apply.resp;

import dtv.xst.crm.promotion.IDealResultData;
import dtv.xst.crm.promotion.ILineItemResultData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The deals applied to a sale line and its price after them.
 */
public class LineItemResultData implements ILineItemResultData {
    private int _lineItemSequence;
    private BigDecimal _adjustedExtendedPrice;
    private List<IDealResultData> _dealResults = new ArrayList<>();

    /** @return the line item sequence */
    public int getLineItemSequence() {
        return _lineItemSequence;
    }

    /** @param argLineItemSequence the line item sequence */
    public void setLineItemSequence(int argLineItemSequence) {
        _lineItemSequence = argLineItemSequence;
    }

    /** @return the adjusted extended price */
    public BigDecimal getAdjustedExtendedPrice() {
        return _adjustedExtendedPrice;
    }

    /** @param argAdjustedExtendedPrice the adjusted extended price */
    public void setAdjustedExtendedPrice(BigDecimal argAdjustedExtendedPrice) {
        _adjustedExtendedPrice = argAdjustedExtendedPrice;
    }

    /** @return the deal results */
    public List<IDealResultData> getDealResults() {
        return _dealResults;
    }

    /** @param argDealResults the deal results */
    public void setDealResults(List<IDealResultData> argDealResults) {
        _dealResults = argDealResults;
    }
}
