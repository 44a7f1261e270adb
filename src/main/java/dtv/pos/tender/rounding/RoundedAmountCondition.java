/*
 * Holds when the source is a retail or tender control transaction whose rounded amount is set and
 * non-zero.
 */
package dtv.pos.tender.rounding;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.tsn.ITenderControlTransaction;

import java.math.BigDecimal;

/**
 * Condition to determine if a value object has a rounded amount
 */
public class RoundedAmountCondition
    extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        BigDecimal rdiff = null;
        if (argSource instanceof IRetailTransaction) {
            rdiff = ((IRetailTransaction)argSource).getRoundedAmount();
        } else if (argSource instanceof ITenderControlTransaction) {
            rdiff = ((ITenderControlTransaction)argSource).getRoundedAmount();
        }
        // Any other source type leaves the value null, so the condition is not met.
        return !NumberUtils.isZeroOrNull(rdiff);
    }

}
