package dtv.pos.register.sale;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Checks whether the total amount saved in a transaction is positive and not
 * below the configured minimum threshold. Returns true only in that case (and
 * only when the "you saved" message is enabled), otherwise false.
 */
public class TotalAmountSavedMsgCondition extends AbstractInvertableCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean conditionMetImpl(Object argSource) {
        // When the message is disabled, nothing is computed.
        if (!ConfigurationMgr.showYouSavedMessage()) {
            return false;
        }
        if (!(argSource instanceof IRetailTransaction)) {
            return false;
        }
        // A new worker is built on each check, so its cached amount never carries over between
        // checks.
        BigDecimal totalDiscount = new TotalAmountSavedWorker((IRetailTransaction) argSource, _sysConfig).call();

        BigDecimal minDiscountToDisplay = _sysConfig.minYouSavedThresholdAmount();

        // Shows only for a positive saving that is at least the threshold. A saving equal to the
        // threshold counts, e.g. threshold 5.00 and saving 5.00 shows the message.
        if (!NumberUtils.isGreaterThan(minDiscountToDisplay, totalDiscount) && NumberUtils.isPositive(totalDiscount))
            return true;

        return false;
    }
}
