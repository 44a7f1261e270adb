package dtv.pos.hardware.op;

import dtv.hardware.audio.Sound;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.UIResourceManager;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The Operation to play sound, mainly for touch actions. The sound is parameterized by "Sound" and
 * the value is resolved through the current UI resource manager.
 * <p/>
 * The sound feature is enabled via system configuration.
 * 
 * 
 */
public class PlaySoundOp
    extends Operation {

    private static final Logger logger_ = LogManager.getLogger(PlaySoundOp.class);

    /**
     * This is the default sound key and is used as is. A Sound parameter replaces it with the
     * string the resource manager resolves.
     */
    private String _sound = "_soundTapAction"; // NON-NLS

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // play the sound
        try {
            // Sound failures are only logged, so the op always returns a complete response.
            Sound.create(_sound).play();
        }
        catch (Exception ex) {
            logger_.warn("Error play sound", ex);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.isSoundForTouchActionEnabled();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. Other parameters go to the base operation.
        if ("Sound".equalsIgnoreCase(argName)) {
            _sound = UIResourceManager.getInstance().getString(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

}
