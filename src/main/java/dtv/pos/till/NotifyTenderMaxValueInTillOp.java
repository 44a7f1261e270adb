/*
 * Checks the open session's tenders against their suggested deposit thresholds and prompts with a
 * suggested pickup when any tender is at or above its threshold. Each qualifying tender becomes a
 * SuggestTndrThresholdObject holding its description, formatted threshold and formatted pickup
 * text. handleExceedMaxTillPrompt turns the collected rows into a single prompt for one row or a
 * list prompt for several. With no session, no session tenders or no qualifying tender, the
 * operation completes without a prompt.
 */
package dtv.pos.till;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.tender.TenderHelper;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tsn.ISession;
import dtv.xst.dao.tsn.ISessionTender;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class NotifyTenderMaxValueInTillOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(NotifyTenderMaxValueInTillOp.class);


    @Inject
    private SessionManager _sessionManager;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISession session = _sessionManager.getSession();
        if (session == null) {
            return HELPER.completeResponse();
        }
        Tender tndr;
        List sessionTenders = session.getSessionTenders();
        List<SuggestTndrThresholdObject> promptList = new ArrayList<>();
        if (sessionTenders != null && !sessionTenders.isEmpty()) {
            ISessionTender sessionTndr;
            Iterator it = sessionTenders.iterator();
            while (it.hasNext()) {
                sessionTndr = (ISessionTender) it.next();
                tndr = _tenderHelper.getTender(sessionTndr.getTenderId(),
                        _stationState.getWorkstationId(),
                        NotifyTenderMaxValueInTillOp.class.getName() + ".handleOpExec(IXstEvent)");
                // A session tender whose tender id cannot be resolved is logged and skipped, and
                // the check carries on with the rest.
                if (tndr == null) {
                    logger_.warn("Null Tender Detected [" + sessionTndr.getTenderId() + "]");
                    continue;
                }
                // Only the first TenderOptions entry is read, for both the flag and the threshold.
                if (((TenderOptions) tndr.getTenderOptions().get(0)).getSuggestDeposit()) {
                    BigDecimal threshold = ((TenderOptions) tndr.getTenderOptions().get(0)).getSuggestedDepositThreshold();
                    BigDecimal currentAmt = sessionTndr.getMediaAmount();
                    // The check is inclusive, so an amount equal to the threshold already
                    // triggers; a missing threshold or amount skips the tender.
                    if (threshold != null && currentAmt != null && currentAmt.compareTo(threshold) >= 0) {
                        IFormattable suggestPickup = null;
                        if (_tenderHelper.isLocalCurrency(tndr)) {
                            BigDecimal suggestedAfterPickupAmt = _sysConfig.getSuggestedAfterCashPickUpAmtUponOverMax();
                            // The amount left behind is the larger of the configured after-pickup
                            // amount and the minimum cash in till, and it counts as zero when
                            // still null. For example, 600 on hand with an after-pickup amount of
                            // 100 and a minimum of 150 keeps 150 and suggests picking up 450.
                            if (NumberUtils.isGreaterThan(_sysConfig.getMinimumCashInTill(), suggestedAfterPickupAmt)) {
                                suggestedAfterPickupAmt = _sysConfig.getMinimumCashInTill();
                            }
                            suggestedAfterPickupAmt = suggestedAfterPickupAmt == null ? NumberUtils.ZERO : suggestedAfterPickupAmt;
                            BigDecimal pickupAmt = currentAmt.subtract(suggestedAfterPickupAmt);
                            suggestPickup = _formattables.getSimpleFormattable(pickupAmt, FormatterType.MONEY);

                        } else {
                            // For foreign currency no figure is computed; the suggestion is all
                            // the cash in the drawer.
                            suggestPickup = _formattables.getTranslatable("_allOfTheCashInTheDrawer");
                        }
                        IFormattable amt = _formattables.getSimpleFormattable(threshold, FormatterType.MONEY);

                        promptList.add(new SuggestTndrThresholdObject(tndr.getDescription(), amt.toString(OutputContextType.VIEW), suggestPickup.toString(OutputContextType.VIEW)));
                    }
                }
            }
        }
        if (promptList.size() > 0) {
            return handleExceedMaxTillPrompt(promptList);
        } else {
            return HELPER.completeResponse();
        }
    }

    /**
     * The prompt keys come from protected methods, so a subclass can swap the prompts without
     * changing the check.
     */
    protected String getMultipleTenderPromptKey () {
        return "EXCEED_MAX_TILL_AMOUNT";
    }

    protected String getSingleTenderPromptKey() {
        return "EXCEED_MAX_CASH_AMOUNT";
    }

    protected IOpResponse handleExceedMaxTillPrompt (List promptList) {
        if (promptList.size() == 1) {
            SuggestTndrThresholdObject obj = (SuggestTndrThresholdObject) promptList.get(0);

            // The single-row prompt passes description, threshold and pickup as three literal
            // arguments, in that order.
            return HELPER.getCompletePromptResponse(getSingleTenderPromptKey(), new IFormattable[] {
                    _formattables.getLiteral(obj.getTndrDesc()),
                    _formattables.getLiteral(obj.getThreshold()),
                    _formattables.getLiteral(obj.getPickupAmt())
            });
        }
        return HELPER.getCompleteListPromptResponse(getMultipleTenderPromptKey(), promptList.toArray(), new IFormattable[0]);
    }
}
