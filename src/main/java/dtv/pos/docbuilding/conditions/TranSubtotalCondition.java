/*
 * Passes when the source is a retail transaction whose subtotal is strictly greater than the
 * threshold set through VALUE. It fails when no threshold is set or the source is anything else.
 */
package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.xst.dao.trl.IRetailTransaction;

import java.math.BigDecimal;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Condition which checks whether the transaction subtotal exceeds a threshold
 *
 */
public class TranSubtotalCondition extends AbstractInvertableCondition {
    private static final Logger logger_ = LogManager.getLogger(TranSubtotalCondition.class);

    /**
     * Parsed from the VALUE text with BigDecimal's string constructor, so text that is not a
     * decimal number throws when the parameter is set.
     */
    private BigDecimal threshold_;

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("VALUE".equalsIgnoreCase(argName)) {
            threshold_ = new BigDecimal(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        logger_.debug("conditionMetImpl(Object) - HANDLING CONDITION 1");

        if (argSource instanceof IRetailTransaction) {
            logger_.debug("conditionMetImpl(Object) - HANDLING CONDITION 2");

            IRetailTransaction trans = (IRetailTransaction) argSource;
            if (threshold_ != null) {
                // The debug guards keep the string concatenation from running when debug logging
                // is off.
                if (logger_.isDebugEnabled())
                    logger_.debug("conditionMetImpl(Object) - HANDLING CONDITION 3 " + trans.getSubtotal());
                if (logger_.isDebugEnabled())
                    logger_.debug("conditionMetImpl(Object) - HANDLING CONDITION 4 " + threshold_);
                // compareTo ignores scale. A subtotal of 100.00 against a threshold of 100 gives 0
                // and fails, while 100.01 gives 1 and passes.
                return trans.getSubtotal().compareTo(threshold_) > 0;
            }
        }
        return false;
    }
}
