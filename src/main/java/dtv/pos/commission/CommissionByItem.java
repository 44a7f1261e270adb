package dtv.pos.commission;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;

import javax.inject.Inject;

/**
 * Run condition which verifies if commissioned associates should be gathered for each item.
 */
@SuppressWarnings("unused")
public class CommissionByItem
        extends AbstractRunCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * The condition holds only when configuration asks for commissioned associates to be prompted
     * for on each item.
     */
    @Override
    public boolean shouldRunImpl() {
        return _sysConfig.getPromptForCommissionedAssociatesPerItem();
    }

}
