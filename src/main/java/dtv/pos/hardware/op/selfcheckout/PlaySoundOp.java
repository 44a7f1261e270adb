/*
 * Plays the sound resolved from the FILENAME parameter every time the op runs, since it is always
 * applicable.
 */
package dtv.pos.hardware.op.selfcheckout;

import dtv.hardware.audio.Sound;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.ui.UIResourceManager;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PlaySoundOp extends Operation {

    private static final Logger LOG = LogManager.getLogger(PlaySoundOp.class);
    /**
     * Holds the resolved resource string, not the raw parameter, and stays empty until FILENAME is
     * set.
     */
    private String fileName_ = "";

    public String getFileName() {
        return fileName_;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        try {
            Sound.create(fileName_).play();
        } catch (Exception ex) {
            // Playback failures are logged at INFO and never stop the op from completing.
            LOG.catching(Level.INFO, ex);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return true;
    }

    @Override
    public void setParameter(String argName,
                             String argValue) {
        if ("FILENAME".equalsIgnoreCase(argName)) {
            // The parameter name is matched without regard to case; other names go to the base
            // operation.
            fileName_ = UIResourceManager.getInstance().getString(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }
}
