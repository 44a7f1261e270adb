/*
 * Run condition that passes only when the store safe end-count-at-close method from configuration
 * matches the ClosingType parameter; other parameter keys go to the superclass.
 */
package dtv.pos.till.count;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.AbstractRunCondition;

public class IsStoreSafeClosingType extends AbstractRunCondition {

    private String _closingType;

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argKey, String argValue) {
        if ("ClosingType".equalsIgnoreCase(argKey)) {
            _closingType = argValue;
        } else {
            super.setParameter(argKey, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected boolean shouldRunImpl() {
        // The match is case-sensitive, unlike the key check, and an unset ClosingType stays null,
        // which never matches.
        return ConfigurationMgr.getStoreSafeEndCountAtStoreCloseMethod().equals(_closingType);
    }

}
