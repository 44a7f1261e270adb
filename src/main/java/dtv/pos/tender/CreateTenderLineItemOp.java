/*
 * Builds a tender line item for the current transaction and shares the tender, its status and its
 * usage code with other operations through scoped values. setParameter runs first from
 * configuration and may fix the tender, category, status and usage code. On the first execution,
 * initialize fills any gaps from the triggering event or from scope. The split-tender check may
 * then stop with a prompt; otherwise the helper builds the line. Fields set here overwrite the
 * scope, and missing fields are read back from it, so a later operation sees one consistent
 * tender.
 */
package dtv.pos.tender;

import dtv.hardware.events.IAccountInputEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.type.TenderUsageCodeType;
import dtv.util.StringUtils;
import dtv.util.config.ConfigException;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.cleandto.tnd.TenderType;
import dtv.xst.dao.tnd.TenderCategory;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreateTenderLineItemOp extends Operation implements IReversibleOp {

    private static final Logger logger_ = LogManager.getLogger(CreateTenderLineItemOp.class);

    /**
     * Entered only when the split-tender prompt is shown; being non-null, it sends a later call to
     * handleOpExec to the silent error branch.
     */
    protected final IOpState SHOWING_ERROR = new OpState("SHOWING_ERROR");
    /**
     * Comes from the TenderCategory or TenderId parameter, or from the event in initialize, and
     * otherwise from the scoped current tender.
     */
    protected Tender _tender;
    protected TenderCategory _tenderCategory;
    protected TenderStatus _tenderStatus;
    /**
     * Derived from the TenderStatus parameter; null unless that status is TENDER or CHANGE, and
     * then taken from scope or derived in setUsageCode.
     */
    protected TenderUsageCodeType _usageCode;
    /**
     * The raw TenderId parameter value, kept for the configuration error message.
     */
    protected String tenderId_;

    @Inject
    private TenderHelper _tenderHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null op state marks the first entry, the only time the line is created.
        if (getOpState() == null) {
            initialize(argEvent);
            // Checked only when a tender is resolved, because getTendersAlreadyPresent reads that
            // tender's options.
            if (_tender != null && getTendersAlreadyPresent()) {
                setOpState(SHOWING_ERROR);
                return HELPER.getPromptResponse("SPLIT_TENDER_NOT_ALLOWED", new IFormattable[0]);
            }
            ITenderLineItem tenderLine = _tenderHelper.createTenderLineItem(_tender,
                                                                            _tenderCategory,
                                                                            _tenderStatus,
                                                                            argEvent);
            // Subclasses read the line back from this key once the response is complete.
            setScopedValue(ValueKeys.CURRENT_TENDER_LINE, tenderLine);
            // Runs before the null check, so the usage code is settled even when no line was
            // built.
            setUsageCode();
            if (tenderLine != null) {
                return HELPER.completeResponse();
            } else {
                // The new Throwable makes the log record the current call stack.
                logger_.error("Item is null", new Throwable("STACK TRACE"));
                return HELPER.errorNotifyResponse();
            }
        } else {
            return HELPER.silentErrorResponse();
        }
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reversal only reports completion; it removes no line and clears no scoped value here.
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case. When TenderCategory and TenderId are both
        // given, whichever comes last decides the category.
        if ("TenderStatus".equalsIgnoreCase(argName)) {
            _tenderStatus = TenderStatus.forName(argValue);
            // TENDER maps to SALE, CHANGE maps to CHANGE, and any other status leaves the usage
            // code null.
            _usageCode = getTenderUsageCode(_tenderStatus);
        } else if ("TenderCategory".equalsIgnoreCase(argName)) {
            String category = argValue;
            // LOCAL_CURRENCY always selects the configured local currency tender and the CURRENCY
            // category.
            if (category.equalsIgnoreCase("LOCAL_CURRENCY")) {
                _tender = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                                                  (long) _stationState.getWorkstationId(),
                                                  "");
                _tenderCategory = TenderCategory.CURRENCY;
            } else {

                List<Tender> tenders = _tenderHelper.searchLocalTender(category, (long) _stationState.getWorkstationId());
                // Only a single match sets the tender. With zero or several matches _tender keeps
                // its earlier value, while the category still comes from the parameter text.
                if (tenders.size() == 1) {
                    _tender = tenders.get(0);
                }
                _tenderCategory = TenderCategory.forName(category);
            }
        } else if ("TenderId".equalsIgnoreCase(argName)) {
            tenderId_ = argValue;
            _tender = _tenderHelper.getTender(tenderId_, (long) _stationState.getWorkstationId(), getSourceDescription());
            // An unknown tender id fails configuration at once, so later code can rely on the
            // tender having a type.
            if (_tender == null) {
                throw new ConfigException(
                        "No tender for tender ID [" + tenderId_ + "] @@ " + getSourceDescription());
            }
            TenderType tenderType = _tender.getTenderType();
            _tenderCategory = TenderCategory.forName(tenderType.getTenderTypecode());

        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * True only when all of these hold: a transaction exists, the scoped usage is not CHANGE, the
     * tender's first options entry disallows split tender, and some tender line is not void. For
     * example, one earlier voided line does not block, but one live line does.
     */
    protected boolean getTendersAlreadyPresent() {
        IPosTransaction argTrans = _transactionScope.getTransaction();
        if (argTrans == null) {
            return false;
        }
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        if (tenderUsage == TenderUsageCodeType.CHANGE) {
            return false;
        }
        // Only the first entry of the tender's options list is consulted.
        if (!((TenderOptions) _tender.getTenderOptions().get(0)).getDisallowSplitTender()) {
            return false;
        }
        List<ITenderLineItem> tenders = argTrans.getLineItems(ITenderLineItem.class);
        if (tenders != null) {
            for (ITenderLineItem tender : tenders) {
                if (!tender.getVoid()) {
                    return true;
                }
            }
        }
        return false;
    }

    protected TenderUsageCodeType getTenderUsageCode(TenderStatus argStatus) {
        if (argStatus == TenderStatus.TENDER) {
            return TenderUsageCodeType.SALE;
        } else if (argStatus == TenderStatus.CHANGE) {
            return TenderUsageCodeType.CHANGE;
        } else {
            return null;
        }
    }

    /**
     * Picks a tender id in this order: the account type of an account input event that has no
     * alternate event; the string data of any other event; with no event at all, the id of the
     * scoped selected change tender. A LOCAL_CURRENCY id maps to the local currency tender.
     */
    protected void initialize(IXstEvent argEvent) {
        String tndrId;
        if (argEvent instanceof IAccountInputEvent) {
            IAccountInputEvent accountInputEvent = (IAccountInputEvent) argEvent;

            if (accountInputEvent.getAlternateEvent() == null) {
                tndrId = accountInputEvent.getAccountType();
            } else {
                // An account event with an alternate event yields no id, so the tender comes from
                // configuration or scope.
                tndrId = null;
            }
        } else {
            if (argEvent != null) {
                tndrId = argEvent.getStringData();
            } else if (getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER) != null) {
                tndrId = ((Tender) getScopedValue(ValueKeys.SELECTED_CHANGE_TENDER)).getTenderId();
            } else {
                tndrId = null;
            }
        }
        // A null or empty id keeps whatever tender setParameter resolved.
        if (!StringUtils.isEmpty(tndrId)) {
            if (tndrId.equalsIgnoreCase("LOCAL_CURRENCY")) {
                _tender = _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                                                  (long) _stationState.getWorkstationId(),
                                                  "");
            } else {
                _tender = _tenderHelper.getTender(tndrId, (long) _stationState.getWorkstationId(),
                                                  CreateTenderLineItemOp.class.getName() + ".initialize(IXstCommand, IXstEvent)");
            }
        }
        // A configured usage code is pushed into scope; otherwise the op adopts the usage code
        // already in scope.
        if (_usageCode != null) {
            setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, _usageCode);
        } else {
            _usageCode = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        }

        if (_tender != null) {
            setScopedValue(ValueKeys.CURRENT_TENDER, _tender);
        } else {
            _tender = (Tender) getScopedValue(ValueKeys.CURRENT_TENDER);
        }
        if (_tenderStatus == null) {
            _tenderStatus = (TenderStatus) getScopedValue(ValueKeys.CURRENT_TENDER_STATUS);
        }
        // With no category parameter, the category comes from the tender's type code.
        if (_tenderCategory == null) {
            _tenderCategory = TenderCategory.forName(_tender.getTenderType().getTenderTypecode());
        }
    }

    /**
     * Fills the scoped usage code only when it is absent. The op's own code is used if it has one.
     * Otherwise the helper's check on the transaction chooses RETURN_WITHRECEIPT or
     * RETURN_WITHOUTRECEIPT. An existing scoped value is never replaced.
     */
    protected void setUsageCode() {
        TenderUsageCodeType tenderUsage = (TenderUsageCodeType) getScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE);
        if (tenderUsage == null) {

            if (_usageCode == null) {
                if (_tenderHelper.getReturnWithReceipt(_transactionScope.getTransaction())) {
                    tenderUsage = TenderUsageCodeType.RETURN_WITHRECEIPT;
                } else {
                    tenderUsage = TenderUsageCodeType.RETURN_WITHOUTRECEIPT;
                }

            } else {
                tenderUsage = _usageCode;
            }

            setScopedValue(ValueKeys.CURRENT_TENDER_USAGE_CODE, tenderUsage);
        }
    }
}
