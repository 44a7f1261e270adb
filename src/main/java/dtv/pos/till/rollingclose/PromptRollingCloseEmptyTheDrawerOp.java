/*
 * Shows the prompt to remove the cash drawer during a rolling close, using a prompt key that
 * configuration can replace. It applies only when rolling close is enabled, the store does not use
 * till accountability, and the station's form factor is desktop.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.op.PromptOp;
import dtv.pos.iframework.ILocationFactory;
import dtv.util.common.CommonConstants;

import javax.inject.Inject;

/**
 * This operation is a PromptOp which displays the prompt asking to remove the cash drawer
 * to perform rolling close.
 */
public class PromptRollingCloseEmptyTheDrawerOp extends PromptOp {

    private static final String PROMPTKEY = "PromptKey";
    /**
     * The default key is used unless a "PromptKey" parameter overrides it.
     */
    private String _defaultPromptKey = "ROLLING_CLOSE_REMOVE_DRAWER";

    @Inject
    private ILocationFactory _locationFactory;


    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return _defaultPromptKey;
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType().enabled()
            && !_locationFactory.getStoreById(_stationState.getRetailLocationId())
                .getUseTillAccountability()
            && CommonConstants.FormFactor.desktop == _stationState.getFormFactor();
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if (PROMPTKEY.equalsIgnoreCase(argName)) {
            // The parameter name is matched ignoring case; every other parameter is passed to the
            // superclass.
            _defaultPromptKey = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
