package dtv.xst.crm.promotion;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The deals applied to one sale line, and its price after them.
 */
public interface ILineItemResultData {
    /** @return the line item sequence */
    int getLineItemSequence();

    /** @return the adjusted extended price */
    BigDecimal getAdjustedExtendedPrice();

    /** @return the deal results */
    List<IDealResultData> getDealResults();
}
