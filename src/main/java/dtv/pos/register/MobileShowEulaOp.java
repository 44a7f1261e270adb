package dtv.pos.register;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.xstorem.ICheetahXstoreBridge;

import javax.inject.Inject;

/**
 * Displays the EULA by setting the show-EULA flag on the client screen while
 * the prompt is shown.
 *
 */
public class MobileShowEulaOp extends AbstractPromptOp {
    
    @Inject
    private ICheetahXstoreBridge _cheetahXstoreBridge;
    
    @Override
    public String getDefaultPromptKey() {
        // Asking for the prompt key also turns on the EULA flag, so it is set whenever the prompt
        // is built.
        _cheetahXstoreBridge.getData().getScreen().setShowEula(true);
        return "XSTOREM::ABOUT_EULA";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The flag is cleared on any response before backing up, so the EULA does not stay on
        // screen.
        _cheetahXstoreBridge.getData().getScreen().setShowEula(false);
        return HELPER.getBackupResponse();
    }
}
