package dtv.pos.pricing;

import java.util.List;

/**
 * Gives the price codes (price types) that item prices are chosen from.
 */
public interface IPriceCodeProvider {

    /** @return the price codes that apply now, a new list on each call */
    List<String> getApplicablePriceCodes();
}
