/*
 * Exposes the rounding mode plus two boolean settings for tender rounding.
 */
package dtv.pos.tender.rounding;

import java.math.RoundingMode;

public interface IRoundingConfigs {

    RoundingMode getRoundingMode();

    boolean isCashTotalDisplayed();

    boolean applyTenderRoundingAsDiscount();
}
