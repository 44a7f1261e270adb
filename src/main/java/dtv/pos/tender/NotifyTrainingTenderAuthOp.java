/*
 * Shows a notice during training mode for tenders whose first tender option requires
 * authorization. The notice carries the tender line's authorization code as its argument. The op
 * applies only when training mode is on and the current line's tender needs authorization, and any
 * response to the notice simply completes the op.
 */
package dtv.pos.tender;

import dtv.data2.ITrainingModeHelper;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

public class NotifyTrainingTenderAuthOp extends AbstractPromptOp {
    @Inject private ITrainingModeHelper _trainingModeHelper;
    @Inject private TenderHelper _tenderHelper;

    @Override
    public String getDefaultPromptKey() {
        return "TRAINING_TENDER_AUTHORIZATION_NOTICE";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // Outside training mode the notice is skipped without looking up the tender at all.
        if(!_trainingModeHelper.isTrainingMode())
            return false;
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        Tender tender = _tenderHelper.getTenderByLine(tenderLine, _stationState.getWorkstationId(), "");
        // Only the first entry of the tender's options list decides whether authorization is
        // required.
        return tender.getTenderOptions().get(0).getAuthRequired();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ITenderLineItem tenderLine = getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        IAuthorizableTenderLineItem authLine = (IAuthorizableTenderLineItem) tenderLine;
        String authCode = authLine.getAuthorizationCode();
        return new IFormattable[] {_formattables.getLiteral(authCode)};
    }
}
