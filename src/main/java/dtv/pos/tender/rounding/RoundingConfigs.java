/*
 * Supplies the rounding settings by passing each call straight to a static ConfigurationMgr
 * lookup, so it keeps no state of its own.
 */
package dtv.pos.tender.rounding;

import dtv.pos.common.ConfigurationMgr;

import java.math.RoundingMode;

public class RoundingConfigs implements IRoundingConfigs {

    @Override
    public boolean applyTenderRoundingAsDiscount() {
        return ConfigurationMgr.applyTenderRoundingAsDiscount();
    }

    @Override
    public RoundingMode getRoundingMode() {
        // The mode comes from the currency rounding setting, not a tender-specific one.
        return ConfigurationMgr.getCurrencyRoundingMode();
    }

    @Override
    public boolean isCashTotalDisplayed() {
        return ConfigurationMgr.isCashTotalDisplayed();
    }
}
