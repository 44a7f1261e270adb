package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;

/**
 * A condition that checks whether hashed card numbers should be included in the transaction file
 */
public class IncludeHashedCardNumberCondition extends AbstractInvertableCondition {

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        // The source is ignored. The result depends only on the export-hashed-account-number
        // configuration setting.
        return ConfigurationMgr.getExportHashedAccountNumber();
    }
}
