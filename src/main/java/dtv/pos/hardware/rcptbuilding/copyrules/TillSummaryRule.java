package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.till.TillSummaryBean;

/**
 * Decided by source type alone: any TillSummaryBean, subclasses included, makes the rule apply.
 */
public class TillSummaryRule extends AbstractRcptCopyRule {
    
    /**
     * Returns true if the receipt belongs to a till summary.
     *
     * @param argSource - Datasource used to generate receipt.
     * @return Returns a boolean value indicating if the rule applies to the receipt
     */
    @Override
    protected boolean doesRuleApply(Object argSource) {
        return (argSource instanceof TillSummaryBean);
    }
}
