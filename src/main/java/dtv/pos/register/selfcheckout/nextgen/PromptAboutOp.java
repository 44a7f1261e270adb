/*
 * Shows the about prompt with the running software version as its only argument, and completes as
 * soon as the prompt is answered.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.IFormattable;
import dtv.pos.Version;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Displays information about the current software
 */
public class PromptAboutOp extends AbstractPromptOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "SELF_CHECKOUT_ABOUT";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The version string is wrapped as a literal, so it is displayed exactly as returned,
        // without translation.
        IFormattable version = _formattables.getLiteral(Version.getVersion());

        return new IFormattable[]{version};
    }
}
