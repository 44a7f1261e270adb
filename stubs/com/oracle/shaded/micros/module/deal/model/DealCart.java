/* Stand-in for the offline promotion engine's deal model (a priced cart). */
package com.oracle.shaded.micros.module.deal.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A priced cart: the deals applied and the lines with their discounts.
 */
public class DealCart {
    private List<DealDescriptor> _appliedDeals = new ArrayList<>();
    private List<DealCartLine> _cartLines = new ArrayList<>();

    /** @return the applied deals */
    public List<DealDescriptor> getAppliedDeals() {
        return _appliedDeals;
    }

    /** @return the cart lines */
    public List<DealCartLine> getCartLines() {
        return _cartLines;
    }
}
