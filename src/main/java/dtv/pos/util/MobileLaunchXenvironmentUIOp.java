package dtv.pos.util;

import com.micros_retail.xm.cheetah.data.SpecialInstruction;

import dtv.cheetah.SpecialInstructionUtil;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

/**
 * Op to launch browser with the Xenvironment web UI URL
 *
 *
 * Please note that this Op is using CheetahXstoreBridge/SpecialInstructions to allow the mobile
 * client to process the browser launch.
 */
public class MobileLaunchXenvironmentUIOp extends Operation {

    /** The environment system property name/key used to allow the URL to be overridden. */
    private static final String XENV_WEBUI_OVERRIDE_PROP = "xenv.webui.url.override";

    /**
     * Parameters used to suppress showing browser widgets.
     */
    private static final String BROWSER_SPECS = "location=no,menubar=no,status=no,titlebar=no";
    
    @Inject private ICheetahXstoreBridge _cheetahXstoreBridge;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        SpecialInstruction xenvURLInstruction;
        
        // Any non-null value of this system property replaces the default Xenvironment browse
        // instruction with a plain URL launch. An empty string still counts as set and is launched
        // as given.
        String overrideURL = System.getProperty(XENV_WEBUI_OVERRIDE_PROP);
        if(overrideURL == null) {
            xenvURLInstruction = SpecialInstructionUtil.createBrowseXenv(BROWSER_SPECS);
        } else {
            xenvURLInstruction = SpecialInstructionUtil
                    .createLaunchURL(overrideURL, BROWSER_SPECS);
        }
        
        // The mobile client carries out the launch from this stored instruction, not from this op.
        _cheetahXstoreBridge.getData().setSpecialInstruction(xenvURLInstruction);        	

        // This op returns the backup response, while the user guide launch op returns the complete
        // response.
        return HELPER.getBackupResponse();
    }
}
