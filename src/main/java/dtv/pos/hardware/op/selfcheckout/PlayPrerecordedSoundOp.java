/*
 * Plays the sound named by the FILENAME parameter, but only when self-checkout audio alerts are
 * enabled in system configuration. The parameter value is a resource key, resolved through the UI
 * resource manager when it is set. Any failure creating or playing the sound is logged as a
 * warning, and the op still completes.
 */
package dtv.pos.hardware.op.selfcheckout;

import dtv.hardware.audio.Sound;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.UIResourceManager;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlayPrerecordedSoundOp extends Operation {
    private static final Logger _logger = LogManager.getLogger(PlaySoundOp.class);
    /**
     * Holds the resolved resource string and stays empty until FILENAME is configured.
     */
    private String fileName_ = "";
    @Inject
    private SysConfigAccessor _sysConfig;

    public String getFileName() {
        return fileName_;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        try {
            Sound.create(fileName_).play();
        } catch (Exception e) {
            _logger.warn("Error play sound", e);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isSelfCheckoutAudioAlertsEnabled();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched without regard to case; other names go to the base
        // operation.
        if ("FILENAME".equalsIgnoreCase(argName)) {
            fileName_ = UIResourceManager.getInstance().getString(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
