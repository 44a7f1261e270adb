/*
 * Holds the list of deal applications the engine returned and regroups it on request: by deal id,
 * by line item through each application's causes, and as one summed discount. Each grouping is
 * rebuilt from the same list on every call, in list order.
 */
package dtv.pricing2;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The applications a deal calculation gave.
 */
public class DealResult implements Result {

    private final List<ResultApplication> _applications;

    /**
     * Creates the result.
     * @param argApplications the applications of the deals
     */
    public DealResult(List<ResultApplication> argApplications) {
        // The list is kept as passed, and getDealResults returns that same list.
        _applications = argApplications;
    }

    @Override
    public Collection<ResultApplication> getDealResults() {
        return _applications;
    }

    @Override
    public Map<String, Collection<ResultApplication>> getDealResultsForDeal() {
        Map<String, Collection<ResultApplication>> result = new LinkedHashMap<>();
        for (ResultApplication app : _applications) {
            // The insertion order of LinkedHashMap keeps deals in the order of their first
            // application.
            result.computeIfAbsent(app.getDeal().getId(), k -> new ArrayList<>()).add(app);
        }
        return result;
    }

    @Override
    public Map<Item, Collection<ResultAppPredication>> getDealResultsForLineItem() {
        Map<Item, Collection<ResultAppPredication>> result = new LinkedHashMap<>();
        for (ResultApplication app : _applications) {
            for (ResultAppPredication cause : app.getCauses()) {
                // One application may name causes on several items, so its causes can land under
                // several keys.
                result.computeIfAbsent(cause.getLineItem(), k -> new ArrayList<>()).add(cause);
            }
        }
        return result;
    }

    @Override
    public BigDecimal getTotalDiscountBrokered() {
        // Starting at zero means an empty list totals zero.
        BigDecimal total = BigDecimal.ZERO;
        for (ResultApplication app : _applications) {
            total = total.add(app.getTotalAmountBrokered());
        }
        return total;
    }

    @Override
    public String toString() {
        return _applications.toString();
    }
}
