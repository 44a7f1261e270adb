package dtv.pos.tender.change;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherRootConfig;
import dtv.util.NumberUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prompt operation for displaying a list of tenders to use for the change.
 * This prompt operation crafts the list of tender ids based upon
 * the tenders that the customer originally tendered for the sale.
 * Business rules are put in place to prevent certain types of tender from
 * being presented in the list and also to remove tenders based upon the
 * amount of change we owe the customer.
 */
public class PromptSelectChangeTenderOp extends AbstractListPromptOp {
    private static final Logger _logger = LogManager.getLogger(PromptSelectChangeTenderOp.class);
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Returns {@code CHANGE_TENDER_LIST}
     */
    @Override
    public String getDefaultPromptKey() {
        return "CHANGE_TENDER_LIST";
    }

    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        final IPosTransaction retailTran = _transactionScope.getTransaction();
        BigDecimal amountDue = retailTran.getAmountDue();
        BigDecimal amountDiff = retailTran.getRoundedAmount();

        // if the difference in amount due is negative, then it means
        // that the customer must receive change back. This also factors
        // in any rounding that we potentially needed to perform.
        amountDue = amountDue.add(amountDiff);
        // Rounding is folded in before taking the magnitude. E.g. amount due -5.03 with rounded
        // amount 0.03 gives -5.00, then 5.00.
        amountDue = amountDue.abs();

        List<Tender> tenderChoices = new ArrayList<Tender>();

        // if the change amount is positive, then we have a problem
        // we need to somehow provide the customer change for everything
        // they tendered... and this will utlimately depend on the
        // configuration and tenders they used for this sale
        if (NumberUtils.isPositive(amountDue)) {
            tenderChoices =
                    getChangeTenderIdChoices((IRetailTransaction) _transactionScope
                            .getTransaction(TransactionType.RETAIL_SALE), amountDue);
        }

        // When nothing is owed an empty array is returned.
        return tenderChoices.toArray();

    }

    /**
     * {@inheritDoc}
     * The list is not shown when it holds only one choice.
     */
    @Override protected boolean showListIfOne() {
        return false;
    }

    /**
     * Used to prcess the response from the prompt itself ... here we have to load up the
     * previously selected tender and store it for other operations to access.
     */
    @Override protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Tender selectedTender = (Tender) argEvent.getData();

        // A null selection resets the op state and restarts the initial state, so the list is
        // prompted again.
        if (selectedTender == null) {
            // if null was chosen, then reset to initial state
            // logic to prompt the list of tenders...
            setOpState(null);
            return handleInitialState(argEvent);
        }

        // else we have a real tender selected.... so give back the 
        // selected tender itself
        setScopedValue(ValueKeys.SELECTED_CHANGE_TENDER, selectedTender);
        return super.handlePromptEvent(argEvent);
    }

    /**
     * Stores the selected tender for other operations and completes this operation.
     * 
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        Tender selectedTender = (Tender) argEvent.getData();
        // Unlike handlePromptEvent, the data is stored as it is, including null, and the op
        // completes.
        setScopedValue(ValueKeys.SELECTED_CHANGE_TENDER, selectedTender);

        return HELPER.completeResponse();
    }

    /**
     * This method takes all of the tenders that the customer gave us originally ...
     * we then cross reference that against the change amount and the tenders
     * configuration to craft a list of valid choices that we can give them back in change.
     */
    protected List<Tender> getChangeTenderIdChoices(IRetailTransaction trans, BigDecimal changeAmount) {
        // Sets keep each tender once under Tender equality, even when several lines lead to it.
        Set<Tender> changeTenders = new HashSet<Tender>();
        Set<Tender> fallbackChangeTenders = new HashSet<Tender>();
        // Only local currency tenders are recorded here. Their later lines are skipped because the
        // first one is judged on the cumulative total; other tenders are judged line by line.
        Set<Tender> processedTenders = new HashSet<Tender>();

        // look up the local currency tender
        final Tender localCurrencyTender =
                _tenderHelper.getTender(_tenderHelper.getLocalCurrencyTenderId(),
                        (long) _stationState.getWorkstationId(), "");

        // loop over all of the tenders we collected from the customer
        // in the sale.
        List<ITenderLineItem> incomingTenderLineItems = trans.getLineItems(ITenderLineItem.class);

        for (ITenderLineItem tndrLineItem : incomingTenderLineItems) {
            Tender incomingTender =
                    _tenderHelper.getTenderByLine(tndrLineItem,
                            Long.valueOf(_stationState.getWorkstationId()), "");

            // Should not use tenders that are in a voided line to provide change
            // or tenders that aren't a normal tender or refund (i.e. tax refund).

            if (!tndrLineItem.getVoid()
                    && (tndrLineItem.getTenderStatusCode().equalsIgnoreCase(
                            TenderStatus.TENDER.getName()) || tndrLineItem
                            .getTenderStatusCode().equalsIgnoreCase(
                                    TenderStatus.REFUND.getName()))
                    && !processedTenders.contains(incomingTender)) {

                BigDecimal tenderAmount = tndrLineItem.getAmount();

                // if this is local currency tender, need to consider the cumulative amount tendered for this tender 
                if (_tenderHelper.isLocalCurrency(incomingTender)) {
                    // E.g. cash lines of 3.00 and 4.00 with change 5.00: neither line covers it
                    // alone, but the total of 7.00 does.
                    tenderAmount = _tenderHelper.getTotalForTender(incomingTender, trans);
                    processedTenders.add(incomingTender);
                }
                // Only the first TenderOptions entry is consulted; List.get(0) throws if the list
                // is empty.
                BigDecimal cashChangeLimit =
                        ((TenderOptions) incomingTender.getTenderOptions().get(0)).getCashChangeLimit();
                String changeTenderId =
                        ((TenderOptions) incomingTender.getTenderOptions().get(0)).getChangeTenderId();

                // conditions for accepting incoming tenders to be considered as change tenders:
                // 1. NOT leading to change exceeding the cash change limit
                // 2. the original amount tendered can cover the change amount 

                if ((cashChangeLimit != null && !NumberUtils.isLessThanOrEqual(changeAmount,
                        cashChangeLimit))
                        || !NumberUtils.isLessThanOrEqual(changeAmount.abs(), tenderAmount.abs())) {
                    // one of the conditions is not met, so the current incoming tender is a 
                    // potential fallbackChangeTender
                    // if we have a user-defined tenderId then use that, unless it is the local
                    // currency tenderId
                    if (changeTenderId != null
                            && !"LOCAL_CURRENCY".equalsIgnoreCase(changeTenderId)) {
                        fallbackChangeTenders.addAll(getVoucherActivityTenderIds(changeTenderId));
                    }

                } else {
                    // both conditions are met

                    if (!changeTenders.contains(localCurrencyTender)
                            && !NumberUtils
                                    .equivalent(
                                            _tenderHelper.getRoundingAmountByTender(
                                                    localCurrencyTender, changeAmount,
                                                    (long) _stationState.getWorkstationId()),
                                            BigDecimal.ZERO)) {
                        changeTenders.add(localCurrencyTender);
                    }

                    // determine if we need to provide the same foreign tender in 
                    // change
                    if (_tenderHelper.isForeignCurrency(incomingTender)
                            && ((TenderOptions) incomingTender.getTenderOptions().get(0)).getChangeAllowedWhenForeign()) {
                        BigDecimal exchangeRate =
                                _tenderHelper.getExchangeRate(_tenderHelper.getCurrencyId(incomingTender),
                                        _stationState.getRetailLocationId());
                        BigDecimal foreignAmount = changeAmount.multiply(exchangeRate);
                        // The scale comes from java.util.Currency's default digits for the
                        // tender's currency code; getInstance throws on an unknown code. E.g. 5.00
                        // * 1.1 = 5.500 becomes 5.50.
                        foreignAmount =
                                foreignAmount.setScale(Currency.getInstance(
                                        _tenderHelper.getCurrencyId(incomingTender))
                                        .getDefaultFractionDigits(), RoundingMode.HALF_UP);
                        // A foreign tender whose converted change rounds to zero is not offered.
                        if (!NumberUtils.equivalent(
                                _tenderHelper.getRoundingAmountByTender(incomingTender,
                                        foreignAmount, Long.valueOf(_stationState.getWorkstationId())),
                                BigDecimal.ZERO)) {
                            changeTenders.add(incomingTender);
                        }
                    }
                }
            }
        }//end of incomingTender Iteration
        // Fallbacks are used only when no tender met both conditions.
        if (changeTenders.isEmpty()) {
            _logger.debug("no change tenders, adding the fallback tenders: " + fallbackChangeTenders);
            changeTenders.addAll(fallbackChangeTenders);
        }
        // if there are no possible change tender choices, we need to fall back to the system 
        // configured change tender id ... because otherwise we can easily get ourselves into a 
        // pickent situation where there are no change tenders to select and the user cannot
        // possibly finish the transaction
        if (changeTenders.isEmpty()) {
            _logger.debug("still no change tenders, using the system configured default");
            changeTenders.add(_tenderHelper.getTender(_sysConfig.getDefaultChangeTenderIdIfNoneFound(),
                    (long) _stationState.getWorkstationId(), this));
        }

        _logger.debug("changeTender choices to present to the user:" + changeTenders);

        // now that we have a list of tenders, we need to sort them
        // based upon the tender displayorder
        List<Tender> sortedChoices = new ArrayList<Tender>();
        sortedChoices.addAll(changeTenders);
        // Ascending display order. Ties keep the unspecified order of the HashSet they came from.
        Collections.sort(sortedChoices, new Comparator<Tender>() {

            @Override
            public int compare(Tender tender1, Tender tender2) {
                return tender1.getDisplayOrder().intValue() - tender2.getDisplayOrder().intValue();
            }
        });

        return sortedChoices;
    }

    /**
     * Method that determines what, if any, activity configuration exists for the given argTenderId.
     * If those configurations were found, then depending upon those configuration settings, we
     * will find the corresponding ISSUED and RELOAD tender types for those configuration settings.
     * 
     * Knowing that, we will then go ahead and add those Tenders to the return set.
     */
    protected Collection<Tender> getVoucherActivityTenderIds(String argTenderId) {
        Set<Tender> tenders = new HashSet<Tender>();

        // grab the voucher root configuration
        VoucherRootConfig vrc = _tenderHelper.getVoucherRootConfig();
        ActivityConfig ac = vrc.getActivityConfigForTenderId(argTenderId);
        // For a voucher tender both its RELOAD and ISSUED tenders may be added, RELOAD first. Ids
        // that do not resolve are logged and skipped, so the result can be empty.
        if (ac != null) {
            // tender id is for a voucher, lets use its RELOAD and ISSUED
            // tenders as change tenders
            VoucherConfig changeVoucherCfg = ac.getParent();

            // check and see if we have either voucher RELOAD or ISSUED
            for (VoucherActivityCodeType changeCode : new VoucherActivityCodeType[] {
                    VoucherActivityCodeType.RELOAD, VoucherActivityCodeType.ISSUED}) {
                if (changeVoucherCfg.hasActivityConfig(changeCode)) {
                    String changeTenderId =
                            changeVoucherCfg.getActivityConfig(changeCode).getTenderId();
                    Tender changeTender =
                            _tenderHelper.getTender(changeTenderId,
                                    (long) _stationState.getWorkstationId(), this);
                    if (changeTender == null) {
                        _logger.error(changeTenderId + " is not a valid tender");
                    } else {
                        tenders.add(changeTender);
                    }
                }
            }
        } else {
            // not really a voucher thing ... lets see if its just a plain
            // old tender type
            Tender changeTender =
                    _tenderHelper.getTender(argTenderId, (long) _stationState.getWorkstationId(), this);
            if (changeTender == null) {
                _logger.error(argTenderId + " is not a valid tender");
            } else {
                tenders.add(changeTender);
            }
        }

        return tenders;
    }
}
