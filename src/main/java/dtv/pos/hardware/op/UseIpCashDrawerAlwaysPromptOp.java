/*
 * Decides whether the IP cash drawer prompt applies in stores without till accountability,
 * recording the choice in USE_IP_CASHDRAWER. The prompt applies only outside training mode, when
 * IP drawers exist and an active drawer also reports present.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.cashdrawer.IDtvCashDrawer;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.ILocationFactory;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A prompt operation to choose whether to use a conventional ip cashdrawer or an LJA.
 */
public class UseIpCashDrawerAlwaysPromptOp
        extends UseIpCashDrawerPromptOp {

    private static final Logger LOG = LogManager.getLogger(UseIpCashDrawerAlwaysPromptOp.class);

    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private ILocationFactory _locationFactory;

    @Override
    public boolean isOperationApplicable() {
        boolean isApplicable = false;
        boolean useIpDrawer = false;
        // If Till Accountability is set to true, this operation is not applicable.
        if (_locationFactory.getStoreById(_stationState.getRetailLocationId()).getUseTillAccountability()) {
            // Returns false without writing USE_IP_CASHDRAWER.
            return isApplicable;
        }
        if (!_trainingModeHelper.isTrainingMode() && _hardwareMgr.areIpCashDrawersPresent()) {
            IDtvCashDrawer cashDrawer = _hardwareMgr.getActiveCashdrawer();
            // For example, with IP drawers present and no active drawer the prompt is skipped and
            // USE_IP_CASHDRAWER becomes true, while a present active drawer makes the prompt
            // apply.
            if (cashDrawer != null && cashDrawer.isPresent()) {
                isApplicable = true;
            } else {
                useIpDrawer = true;
            }
        }

        if (!isApplicable) {
            // Written only when the prompt does not apply; in training mode or without IP drawers
            // it is set to false.
            setScopedValue(ValueKeys.USE_IP_CASHDRAWER, useIpDrawer);
        } else {
            LOG.warn("System is attempting to use multiple types of cash drawers, which is not supported!");
        }

        return isApplicable;
    }

}
