/*
 * Matches a POS transaction whose returned item count, as computed by TransactionHelper, is not
 * zero. A source that is not a POS transaction never matches before inversion.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.TransactionHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.trn.IPosTransaction;

import java.math.BigDecimal;

/**
 * Matches when the transaction has a non-zero returned item count.
 *
 */
public class DisplayReturnedItemsCountCondition extends AbstractInvertableCondition {
    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            BigDecimal returnedItemCount = TransactionHelper.getReturnCount((IPosTransaction)argSource);
            return !NumberUtils.isZero(returnedItemCount);
        }
        return false;
    }
}
