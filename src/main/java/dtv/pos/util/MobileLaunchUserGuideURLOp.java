package dtv.pos.util;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.SpecialInstructionUtil;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

/**
 * Op to launch the User Guide URL in a browser
 *
 *
 * Please note that this Op is using CheetahXstoreBridge/SpecialInstructions to allow the mobile
 * client to process the browser launch.
 */
public class MobileLaunchUserGuideURLOp extends Operation {
    
    @Inject private ICheetahXstoreBridge _cheetahXstoreBridge;
	@Inject private SysConfigAccessor _sysConfig;


    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
    	
    	// The browser is not opened here. The instruction is handed to the bridge so the mobile
    	// client opens the configured user guide URL with the address, menu, status and title bars
    	// hidden.
    	SpecialInstruction urlLaunchRequest = SpecialInstructionUtil.createLaunchURL(
    			_sysConfig.getMobileUserGuideUrl(), "location=no,menubar=no,status=no,titlebar=no");

        _cheetahXstoreBridge.getData().setSpecialInstruction(urlLaunchRequest);        	

        // Nothing is launched before this returns. The client acts on the instruction that was
        // stored in the bridge data above.
        return HELPER.completeResponse();
    }
}
