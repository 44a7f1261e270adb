/*
 * Asks the client app to open the privacy policy page by putting a launch-URL special instruction
 * on the bridge data. The op then completes at once, without waiting for any response.
 */
package dtv.pos.register;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.SpecialInstructionUtil;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

/**
 * Shows the client privacy policy.
 *
 */
public class MobileShowPrivacyPolicyOp extends Operation {
    
    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;
    
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        SpecialInstruction privacyInstruction = SpecialInstructionUtil.createLaunchURL(
                "http://www.vendor.example/us/legal/privacy/index.html", "");
        // This replaces whatever special instruction the bridge data held before.
        _cheetahXstoreBridge.getData().setSpecialInstruction(privacyInstruction);
        
        return HELPER.completeResponse();
    }
    
}
