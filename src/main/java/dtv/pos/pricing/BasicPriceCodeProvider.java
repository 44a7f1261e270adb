/*
 * Supplies a fixed set of price codes: each call builds a new list of the regular, promo and
 * clearance price type names, in that order.
 */
package dtv.pos.pricing;

import dtv.pos.common.PriceTypes;

import java.util.ArrayList;
import java.util.List;

public class BasicPriceCodeProvider implements IPriceCodeProvider {
    @Override
    public List<String> getApplicablePriceCodes() {
        // A fresh list per call lets a caller change its copy without affecting later calls.
        List<String> applicableCodes = new ArrayList<String>();

        // Add the "standard" price types that are always valid
        applicableCodes.add(PriceTypes.REGULAR_PRICE.name());
        applicableCodes.add(PriceTypes.PROMO_PRICE.name());
        applicableCodes.add(PriceTypes.CLEARANCE_PRICE.name());

        return applicableCodes;
    }
}
