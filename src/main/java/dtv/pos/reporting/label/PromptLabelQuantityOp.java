/*
 * Asks the operator how many labels to print and stores the answer as a BigDecimal under the
 * entered-item-quantity scoped value. When the configured maximum per line is exactly one, no
 * prompt is shown and a quantity of one is stored, so later steps still find a value. Otherwise
 * the base prompt flow runs, handlePromptEvent records the typed number and handlePromptResponse
 * just completes.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PromptLabelQuantityOp extends AbstractPromptOp {
    @Inject
    private SysConfigAccessor _sysConfig;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "LABEL_QUANTITY";
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        int maxQuantity = _sysConfig.maxTicketsPerLine();

        // Only a limit of exactly one skips the prompt; a limit of zero or two still shows it.
        if (maxQuantity == 1) {
            setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, BigDecimal.ONE);
            return HELPER.completeResponse();
        }

        return super.handleOpExec(argEvent);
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

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptEvent(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The quantity is stored before delegating to the base handler.
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, getBigDecimal(argEvent));
        return super.handlePromptEvent(argEvent);
    }
}
