package dtv.pos.pricing.discount;

import dtv.hardware.audio.Sound;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.dsc.Discount;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Class that plays the specified sound clip for the discount.
 * 
 */
public class PlayDiscountSoundOp
    extends Operation {

    private static final Logger logger_ = LogManager.getLogger(PlayDiscountSoundOp.class);

    /**
     * Constructor of the operation. The operation plays the sound of the currently scoped discount.
     */
    public PlayDiscountSoundOp() {
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Any failure, such as no scoped discount or a clip that cannot be created or played, is
        // logged as a warning only.
        try {
            Discount currentDiscount = (Discount) getScopedValue(ValueKeys.CURRENT_DISCOUNT);
            String soundClip = currentDiscount.getSound();
            // A null or blank clip name plays nothing.
            if (soundClip != null && soundClip.trim().length() != 0) {
                Sound sound = Sound.create(soundClip);
                sound.play();
            }
        } catch (Exception e) {
            logger_.warn("Error play sound", e);
        }
        // The operation always completes, so a sound problem never stops the workflow.
        return HELPER.completeResponse();
    }
}
