package dtv.pos.flight;

import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * The class which checks if necessary system configuration parameters are set to validate the Return sale transactions by checking Flight
 * information
 */
public class AirsideValidateReturnTransactions extends AirsideEnabledCondition {

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected boolean shouldRunImpl() {
        // Needs every parent condition plus return-original verification to be enabled.
        return super.shouldRunImpl() && _sysConfig.getAirsideVerifyReturnOriginalInformation();
    }
}
