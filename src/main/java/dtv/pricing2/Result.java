package dtv.pricing2;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Map;

/**
 * What a deal calculation gave: the applications of the deals.
 */
public interface Result {

    /** @return the applications of the deals */
    Collection<ResultApplication> getDealResults();

    /** @return the applications by deal id */
    Map<String, Collection<ResultApplication>> getDealResultsForDeal();

    /** @return the parts of the applications by item */
    Map<Item, Collection<ResultAppPredication>> getDealResultsForLineItem();

    /** @return the whole discount given */
    BigDecimal getTotalDiscountBrokered();
}
