package dtv.pos.register.refreshpromotions;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Date;

/**
 * Once the promotions have been refreshed, a message should inform the operator.
 */
public class RefreshPromotionsDoneOp extends AbstractPromptOp {
    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "REFRESH_PROMOTIONS_DONE";
    }

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * @return the current date and time formatted as a medium date time
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        // The time is read when the prompt arguments are built, so it reflects when the done
        // message is shown.
        Date unformattedData = new Date();
        // This is the prompt's single argument: the current date and time in medium date-time
        // format.
        IFormattable date =
                _formattables.getLiteral(_formattables.getSimpleFormattable(unformattedData, FormatterType.DATE_TIME_MEDIUM));
        return new IFormattable[] {date};
    }

}
