package dtv.pos.register;

import dtv.cheetah.hardware.CheetahHardware;
import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

/**
 * Displays the About dialog.
 *
 */
public class MobileAboutOp extends AbstractPromptOp {
    
    /**
     * The copyright year.
     */
    private static final String COPYRIGHT_YEAR = "2023";
    
    @Inject
    private CheetahHardware _cheetahHardware;
    
    @Override
    public String getDefaultPromptKey() {
        return "XSTOREM::ABOUT";
    }
    
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
    
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The version text comes from the client and is passed through as a simple formattable.
        IFormattable version = _formattables.getSimpleFormattable(_cheetahHardware.getClientInfo()
                .getClientAppVersion());
        IFormattable copyright = _formattables.getParameterizedFormattable("_xstoreCopyrightMessageOracle",
                new IFormattable[] { _formattables.getSimpleFormattable(COPYRIGHT_YEAR) });
        
        return new IFormattable[] { version, copyright };
    }
}
