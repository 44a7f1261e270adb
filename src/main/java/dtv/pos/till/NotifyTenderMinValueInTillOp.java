/*
 * Warns when the open session's local-currency cash tender holds less than the configured minimum
 * cash in till, and shows the current and minimum amounts as money.
 */
package dtv.pos.till;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;

import javax.inject.Inject;

public class NotifyTenderMinValueInTillOp extends Operation {

    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private TillHelper _tillHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = _sessionManager.getSession();
        // The session tender is looked up by the local currency tender id for this workstation.
        ISessionTender cashSessionTndr = _tillHelper.getSessionTender(session, _tenderHelper.getLocalCurrencyTenderId(), _stationState.getWorkstationId(), getSourceDescription());
        BigDecimal minCashAmount = _sysConfig.getMinimumCashInTill();
        // Without a configured minimum, or without a local cash session tender, there is nothing
        // to compare, so the operation completes silently.
        if (minCashAmount == null || cashSessionTndr == null) {
            return HELPER.completeResponse();
        }
        // The comparison is strict: with a minimum of 100, a media amount of 80 prompts, while
        // exactly 100 does not.
        if (NumberUtils.isGreaterThan(minCashAmount, cashSessionTndr.getMediaAmount())) {
            IFormattable[] args = new IFormattable[3];
            args[0] = _formattables.getSimpleFormattable(cashSessionTndr.getMediaAmount(), FormatterType.MONEY);
            args[1] = _formattables.getSimpleFormattable(minCashAmount, FormatterType.MONEY);

            return HELPER.getCompletePromptResponse("BELOW_MIN_CASH_AMOUNT", args);
        }
        return HELPER.completeResponse();
    }
}
