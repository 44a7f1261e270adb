/*
 * Run condition that passes only when airside is enabled in system configuration and, unless the
 * NEEDS_NULL_TRAN parameter turns the check off, no transaction is current in the transaction
 * scope.
 */
package dtv.pos.flight;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.framework.scope.TransactionScope;
import dtv.xst.dao.trn.IPosTransaction;

import javax.inject.Inject;

/**
 * Condition to determine if airside transactions should be enabled
 */
public class AirsideEnabledCondition extends AbstractRunCondition {
    public static String NEEDS_NULL_TRAN = "NEEDS_NULL_TRAN";

    private boolean _needsNullTransaction = true;

    @Inject
    private TransactionScope _transactionScope;

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public void setParameter(String argKey, String argValue) {
        if (argKey.equalsIgnoreCase(NEEDS_NULL_TRAN)) {
            // Boolean.valueOf is true only for "true" in any letter case; any other text, null
            // included, turns the null-transaction requirement off.
            _needsNullTransaction = Boolean.valueOf(argValue).booleanValue();
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    @Override
    protected boolean shouldRunImpl() {
        IPosTransaction tran = _transactionScope.getTransaction();

        return _sysConfig.getAirsideEnabled() && (!_needsNullTransaction || tran == null);
    }

}
