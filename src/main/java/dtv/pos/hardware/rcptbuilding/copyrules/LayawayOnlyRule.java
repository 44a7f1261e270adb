package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.pos.common.ConfigurationMgr;

/**
 * This copy rule evaluates to <code>true</code> when the customer account
 * type is defined as layaway and the parameter
 * {@link ConfigurationMgr#printLayawayOnlyReceipt()} is also <code>true</code>.
 *
 */
public class LayawayOnlyRule extends CustomerAccountTypeRule {

    @Override
    protected boolean doesRuleApply(Object argSource) {
        // The account-type check from CustomerAccountTypeRule comes first. The configuration flag
        // can only narrow its result.
        boolean retVal = super.doesRuleApply(argSource);

        retVal = retVal && ConfigurationMgr.printLayawayOnlyReceipt();

        return retVal;
    }

}
