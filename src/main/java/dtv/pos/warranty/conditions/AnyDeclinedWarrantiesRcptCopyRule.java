package dtv.pos.warranty.conditions;

import dtv.docbuilding.conditions.IDocBuilderCondition;
import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;

/**
 * Receipt copy rule that returns true if any warranty has been declined for an eligible line item of the transaction.
 */
public class AnyDeclinedWarrantiesRcptCopyRule extends AbstractRcptCopyRule {
    private final IDocBuilderCondition delegate_ = new AnyDeclinedWarrantiesCondition();

    @Override
    public void setParameter(String argName, Object argValue) {
        delegate_.setParameter(argName, argValue);
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        return delegate_.conditionMet(null, argSource);
    }
}
