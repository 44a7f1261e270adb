/*
 * Rejects an entered quantity above the configured rain check limit when the current sale line
 * redeems a rain check. The check runs only when the feature is enabled and the line in
 * CURRENT_SALE_LINE has a RAINCHECK_ID property, and every other case passes.
 */
package dtv.pos.raincheck;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.AbstractValidationRule;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Validate quantity entered is not too high if it is used for redemption
 * 
 */
public class ValidateRainCheckQuantityRule extends AbstractValidationRule {
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    public IValidationResult validate() {
        IValidationResult result = IValidationResult.SUCCESS;
        if (_sysConfig.isRainCheckFeatureEnabled()) {
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);

            // if it is a raincheck line and the limit is set, perform checks
            if (lineItem != null && lineItem.getStringProperty("RAINCHECK_ID") != null) {
                BigDecimal quantityLimit = _sysConfig.getRainCheckQuantityLimit();
                BigDecimal newQty = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

                // A zero limit means there is no limit. With a limit of 2, an entered quantity of
                // 3 fails and passes the limit as the message argument, while 2 passes because the
                // test is strictly greater.
                if (!NumberUtils.isZero(quantityLimit) && NumberUtils.isGreaterThan(newQty, quantityLimit)) {
                    result = SimpleValidationResult.getFailed("_raincheckQuantityLimitReached",
                            new Object[]{quantityLimit});
                }
            }
        }

        return result;
    }
}
