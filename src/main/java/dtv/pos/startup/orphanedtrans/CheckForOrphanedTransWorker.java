package dtv.pos.startup.orphanedtrans;

import dtv.data2.IPersistenceDefaults;
import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.data2.access.impl.DaoDateFactory;
import dtv.data2.access.impl.IDataModelImpl;
import dtv.data2.access.json.DtxJsonDeserializer;
import dtv.event.EventManager;
import dtv.logbuilder.DefaultLineOrderComparator;
import dtv.logbuilder.TlogHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.customer.loyalty.LoyaltyHelper;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.framework.worker.WorkerAdapter;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.service.ServiceException;
import dtv.tenderauth.AuthFactory;
import dtv.tenderauth.AuthRequestType;
import dtv.tenderauth.IAuthProcess;
import dtv.tenderauth.IAuthProcessManager;
import dtv.tenderauth.IAuthRequest;
import dtv.tenderauth.config.AuthConfig;
import dtv.tenderauth.config.AuthConfigHelper;
import dtv.tenderauth.storedvalue.IStoredValueAuthRequest;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.common.CommonConstants;
import dtv.util.crypto.EncString;
import dtv.util.zip.GZipUtils;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.cat.IAwardAccount;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IVoucherSaleLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITemporaryTransactionStorage;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;
import dtv.xst.dao.ttr.ICheckTenderLineItem;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This worker is responsible for processing orphaned transactions. It queries the store primary and the local persistence units
 * for all transactions with the status of 'unprocessed'. It cycles through these transactions and performs the following:
 *
 * - Voiding award redemptions on the transaction - Reversing voucher sales and voucher tenders (voiding authorized gift cards)
 *
 * When this worker has successfully processed the orphaned transaction it changes the status of the stored record to IN_PROCESS.
 *
 */
@SuppressWarnings("deprecation")
public class CheckForOrphanedTransWorker extends WorkerAdapter {

    private static final Logger LOG = LogManager.getLogger(CheckForOrphanedTransWorker.class);
    @Inject
    private LoyaltyHelper _loyaltyHelper;
    @Inject
    private TenderHelper _tenderHelper;
    @Inject
    private Provider<IAuthProcessManager> _processManagerProvider;
    @Inject
    private AuthConfigHelper configHelper_;
    @Inject
    private IPersistenceDefaults _persistenceDefaults;
    @Inject
    private EventManager _eventManager;
    @Inject
    private OrphanedAuthTransactionConfig _orphanedAuthTransactionConfig;
    @Inject
    private TlogHelper _tlogHelper;
    @Inject
    private DefaultLineOrderComparator _lineOrderComparator;
    /**
     * A null filter means that filter is not applied.
     */
    private Long _workstationToFilter;
    private Long _startWorkstationRangeToFilter;
    private Long _endWorkstationRangeToFilter;
    /**
     * -1 disables the age filter in performWorkImpl.
     */
    private int _ageOfOrphanToProcess = -1;
    @Inject
    private DtxJsonDeserializer.Builder _deSerializerBuilder;

    public void setAgeOfOrphanToProcess(int argAgeOfOrphanToProcess) {
        _ageOfOrphanToProcess = argAgeOfOrphanToProcess;
    }

    public void setEndWorkstationRangeToFilter(Long argEndWorkstationRangeToFilter) {
        _endWorkstationRangeToFilter = argEndWorkstationRangeToFilter;
    }

    public void setStartWorkstationRangeToFilter(Long argStartWorkstationRangeToFilter) {
        _startWorkstationRangeToFilter = argStartWorkstationRangeToFilter;
    }

    public void setWorkstationToFilter(Long argWorkstationToFilter) {
        _workstationToFilter = argWorkstationToFilter;
    }

    /**
     *
     * @param argAuthMethodCode Code identifying payment type.
     * @return AuthProcess for tender code.
     */
    protected IAuthProcess buildAuthProcessorForTender(String argAuthMethodCode) {
        IAuthProcessManager authProcessManager = null;
        try {
            authProcessManager = _processManagerProvider.get();
        } catch (Exception ex) {
            LOG.catching(Level.DEBUG, ex);
        }
        // When the manager provider throws, the exception is logged at DEBUG and the process is
        // built directly from AuthConfig without pooling.
        IAuthProcess authProcess = authProcessManager == null ? null : authProcessManager.getAuthProcess(argAuthMethodCode);

        if (authProcess == null) {
            authProcess = ((AuthConfig) configHelper_.getRootConfig()).makeAuthProcess(argAuthMethodCode);
            if (authProcessManager != null) {
                // The instance returned by the pool is used, not necessarily the one just built.
                authProcess = authProcessManager.addAuthProcessToPool(argAuthMethodCode, authProcess);
            }
        }
        return authProcess;
    }

    /**
     *
     * @param argVoucher IVoucherTenderLineItem for building auth request.
     * @return IAuthRequest built from tender.
     */
    protected IAuthRequest buildAuthRequestForGiftCardTender(IVoucherTenderLineItem argVoucher) {
        IAuthorizableTenderLineItem tli = argVoucher;

        Tender tender = _tenderHelper.getTenderByLine(argVoucher, tli.getWorkstationId(), "");
        // Only the first tender option is consulted, so the tender must have at least one option.
        String authMethodCode = tender.getTenderOptions().get(0).getAuthMethodCode();

        AuthRequestType authReqType = null;

        String activityCode = argVoucher.getActivityCode();
        // Activity code is checked before tender status. An ISSUED, RELOAD or CASHOUT voucher gets
        // its activity void whatever its tender status. Otherwise a TENDER status gives
        // VOID_TENDER and anything else gives VOID_REFUND_TENDER.
        if (VoucherActivityCodeType.ISSUED.matches(activityCode)) {
            authReqType = AuthRequestType.VOID_ACTIVATE;
        } else if (VoucherActivityCodeType.RELOAD.matches(activityCode)) {
            authReqType = AuthRequestType.VOID_RELOAD;
        } else if (VoucherActivityCodeType.CASHOUT.matches(activityCode)) {
            authReqType = AuthRequestType.VOID_CASH_OUT;
        } else if (TenderStatus.TENDER.matches(argVoucher.getTenderStatusCode())) {
            authReqType = AuthRequestType.VOID_TENDER;
        } else {
            authReqType = AuthRequestType.VOID_REFUND_TENDER;
        }

        IAuthRequest request = AuthFactory.getInstance().makeAuthRequest(authMethodCode, authReqType, tli, true);
        if (request instanceof IStoredValueAuthRequest) {
            IStoredValueAuthRequest srRequest = (IStoredValueAuthRequest) request;
            // For stored-value requests the account, amount, sequence and store currency come from
            // the line, not from whatever the factory filled in.
            srRequest.setAccountId(EncString.valueOf(tli.getSerialNumber()));
            srRequest.setAmount(tli.getAmount());
            srRequest.setTransactionSequence(tli.getTransactionSequence());
            srRequest.setCurrencyId(ConfigurationMgr.getCurrency().getCurrencyCode());
        }
        return request;
    }

    /**
     *
     * @param argVoucher IVoucherSaleLineItem used to create request.
     * @param argAuthMethodCode Authorization method code
     * @return the void request for the voucher's activity. For example 'RELOAD' then 'VOID_RELOAD'.
     */
    protected IAuthRequest buildAuthRequestForLineItem(IVoucherSaleLineItem argVoucher, String argAuthMethodCode) {
        // Map the original activity to the request that voids it; anything unexpected is reversed.
        VoucherActivityCodeType origType = VoucherActivityCodeType.valueOf(argVoucher.getActivityCode());

        AuthRequestType reqType;
        if (origType == VoucherActivityCodeType.ISSUED) {
            reqType = AuthRequestType.VOID_ACTIVATE;
        } else if (origType == VoucherActivityCodeType.RELOAD) {
            reqType = AuthRequestType.VOID_RELOAD;
        } else if (origType == VoucherActivityCodeType.REDEEMED) {
            reqType = AuthRequestType.VOID_TENDER;
        } else if (origType == VoucherActivityCodeType.CASHOUT) {
            reqType = AuthRequestType.VOID_CASH_OUT;
        } else {
            LOG.warn("unexpected type " + origType);
            reqType = AuthRequestType.REVERSE;
        }

        IAuthRequest request = AuthFactory.getInstance().makeAuthRequest(argAuthMethodCode, reqType, argVoucher, true);

        if (request instanceof IStoredValueAuthRequest) {
            IStoredValueAuthRequest adaptedRequest = (IStoredValueAuthRequest) request;

            adaptedRequest.setAccountId(EncString.valueOf(argVoucher.getSerialNumber()));

            // The amount is the line's base unit price.
            adaptedRequest.setAmount(argVoucher.getBaseUnitPrice());
            adaptedRequest.setTransactionSequence(argVoucher.getTransactionSequence());
            adaptedRequest.setCurrencyId(ConfigurationMgr.getCurrency().getCurrencyCode());

            // Failure of this void request is flagged to be ignored.
            adaptedRequest.setIgnoreFailure(true);
        }

        return request;
    }

    /**
     *
     * @param argTenderLineItem ITenderLineItem used for creating request.
     * @return AuthRequest built from tender.
     */
    protected IAuthRequest buildAuthRequestForTender(ITenderLineItem argTenderLineItem) {
        if (argTenderLineItem.getParentTransaction() == null) {
            throw new NullPointerException("parent transaction is null");
        }

        // The default is a refund void. The TENDER status switches it to a tender void.
        AuthRequestType tenderUsageCode = AuthRequestType.VOID_REFUND_TENDER;
        if (TenderStatus.TENDER.getName().equals(argTenderLineItem.getTenderStatusCode())) {
            tenderUsageCode = AuthRequestType.VOID_TENDER;
        }

        if (argTenderLineItem instanceof IVoucherTenderLineItem) {
            VoucherActivityCodeType origType = VoucherActivityCodeType.valueOf(((IVoucherTenderLineItem) argTenderLineItem).getActivityCode());

            // void activate
            if (TenderStatus.REFUND.getName().equals(argTenderLineItem.getTenderStatusCode())
                    && (origType == VoucherActivityCodeType.ISSUED)) {
                // A refunded voucher that was ISSUED on this line is undone by voiding the
                // activation, not the refund.
                tenderUsageCode = AuthRequestType.VOID_ACTIVATE;
            }
        }

        Tender tender = _tenderHelper.getTenderByLine(argTenderLineItem, argTenderLineItem.getWorkstationId(), "");
        String authMethodCode = tender.getTenderOptions().get(0).getAuthMethodCode();

        // The cast needs an authorizable line. The callers in this class first pass
        // isPossibleToPerformAnAuthorizationRequestForTender, which rejects any other line.
        IAuthRequest req = AuthFactory.getInstance()
                                      .makeAuthRequest(authMethodCode, tenderUsageCode, (IAuthorizableTenderLineItem) argTenderLineItem,
                                              Boolean.FALSE);
        return req;
    }

    protected int getAgeOfOrphanToProcess() {
        return _ageOfOrphanToProcess;
    }

    protected Long getEndWorkstationRangeToFilter() {
        return _endWorkstationRangeToFilter;
    }

    protected Long getStartWorkstationRangeToFilter() {
        return _startWorkstationRangeToFilter;
    }

    protected Long getWorkstationToFilter() {
        return _workstationToFilter;
    }

    /**
     * This method will void the award redemptions of the non-void discount lines on the transaction.
     *
     * @param argTrans Orphaned transaction.
     */
    protected void handleAwards(IRetailTransaction argTrans) {

        List<IDiscountLineItem> discountLines = argTrans.getLineItemsByTypeCode(LineItemType.DISCOUNT.getName(), IDiscountLineItem.class);
        ICustomerLoyaltyCard loyaltyCard = argTrans.getLoyaltyCardObject();
        String userId = DefaultSystemUser.INSTANCE.getOperatorParty().getEmployeeId();

        for (IDiscountLineItem discountLine : discountLines) {
            // Only non-void discount lines that carry an award transaction id (not empty) are reversed.
            if (!discountLine.getVoid() && discountLine.getAwardTransactionId() != null
                    && !discountLine.getAwardTransactionId().isEmpty()) {
                try {
                    // The card is looked up at most once and then reused for the later discount
                    // lines.
                    if (loyaltyCard == null) {
                        loyaltyCard = _loyaltyHelper.lookupCard(argTrans.getLoyaltyCard(), null, userId, argTrans.getRetailLocationId());
                    }
                    IAwardAccount awardAccount = loyaltyCard.getPrimaryAwardAccount();
                    PosTransactionId posTransId = argTrans != null ? (PosTransactionId) argTrans.getObjectId() : null;
                    IAwardAccount resultAccount = (_loyaltyHelper.voidAwardRedemption(awardAccount, discountLine.
                            getAwardTransactionId(), posTransId, discountLine.getVoidLineItemReasonCode(),
                            Long.toString(DefaultSystemUser.INSTANCE.getOperatorId()), false));
                    // The line keeps the award transaction id returned by the void, replacing the
                    // redeemed one.
                    discountLine.setAwardTransactionId(resultAccount.getAwardTransactionId());
                } catch (ServiceException ex) {
                    LOG.error("Redeemed awards were found on the transaction, but the award account to which "
                            + "they belong was not found."
                            + "  Therefore, the award redemption(s) were not voided."
                            + "The award transaction ID that should have been voided is: " + discountLine.getAwardTransactionId());
                }
            }
        }

    }

    /**
     * Recalculate the TLog sequence numbers.
     */
    protected void handleCalculateTlogSequence(IPosTransaction argTransaction) {
        _tlogHelper.calculateSequence(argTransaction, _lineOrderComparator);
    }

    protected void handleCreditDebitTenderOrCheckTender(ITenderLineItem argTenderLine) {
        if (isPossibleToPerformAnAuthorizationRequestForTender(argTenderLine)) {
            Tender tender = _tenderHelper.getTenderByLine(argTenderLine, argTenderLine.getWorkstationId(), "");
            String authMethodCode = tender.getTenderOptions().get(0).getAuthMethodCode();
            IAuthProcess authProcess = buildAuthProcessorForTender(authMethodCode);
            IAuthRequest authRequest = buildAuthRequestForTender(argTenderLine);

            if (authRequest != null) {
                // in common case auth request EXPECTS a real authorization code
                // in this case we try to void it, so nothing is left.
                authProcess.processRequest(authRequest);
            }
        }
    }

    /**
     * @param argVoucher IVoucherSaleLineItem
     */
    protected void handleGiftCardSale(IVoucherSaleLineItem argVoucher) {
        // Voided sales are skipped entirely.
        if (!argVoucher.getVoid()) {
            Tender tender = isPossibleToPerformAnAuthorizationRequestForSale(argVoucher);
            if (tender != null) {
                String authMethodCode = tender.getTenderOptions().get(0).getAuthMethodCode();
                // The authorizer is called only for configured auth method codes. The serial
                // number and voucher type below are cleared whenever an auth-required tender was
                // found, even if no call was made.
                if (_orphanedAuthTransactionConfig.getAuthMethodCodes().contains(authMethodCode)) {
                    IAuthProcess authProcess = AuthFactory.getInstance().getAuthProcess(authMethodCode);
                    IAuthRequest authRequest = buildAuthRequestForLineItem(argVoucher, authMethodCode);

                    if (authRequest != null) {
                        // in common case auth request EXPECTS a real authorization code
                        // in this case we try to void it, so nothing is left.
                        authProcess.processRequest(authRequest);
                    }
                }

                argVoucher.setSerialNumber(null);
                argVoucher.setVoucherTypeCode(null);
            }
        }
    }

    /**
     * Marks the voucher as void and performs an authorization request void.
     *
     * @param argVoucherTenderLine IVoucherTenderLineItem
     */
    protected void handleGiftCardTender(IVoucherTenderLineItem argVoucherTenderLine) {
        if (isPossibleToPerformAnAuthorizationRequestForTender(argVoucherTenderLine)) {
            IAuthorizableTenderLineItem tli = argVoucherTenderLine;
            // The line is flagged VOIDING before the request is built from it.
            tli.setStringProperty("VOIDING", Boolean.TRUE.toString());

            Tender tender = _tenderHelper.getTenderByLine(argVoucherTenderLine, argVoucherTenderLine.getWorkstationId(), "");
            String authMethodCode = tender.getTenderOptions().get(0).getAuthMethodCode();
            // The serial number is cleared and the line voided only when the auth method code is
            // configured.
            if (_orphanedAuthTransactionConfig.getAuthMethodCodes().contains(authMethodCode)) {
                IAuthProcess authProcess = AuthFactory.getInstance().getAuthProcess(authMethodCode);
                IAuthRequest authRequest = buildAuthRequestForGiftCardTender(argVoucherTenderLine);

                if (authRequest != null) {
                    authProcess.processRequest(authRequest);
                }
                argVoucherTenderLine.setSerialNumber(null);
                argVoucherTenderLine.setVoid(true);
            }
        }
    }

    /**
     * Reverses the awards and vouchers of the orphaned transaction, recalculates its TLog sequence and persists it.
     *
     * @param trans Orphaned Transaction
     */
    protected void handleLocalTrans(IPosTransaction trans) throws Exception {
        ((IDataModelImpl) trans).setDependencies(_persistenceDefaults, _eventManager);

        // Awards are voided before vouchers. Non-retail transactions skip both steps but are still
        // resequenced and persisted.
        if (trans instanceof IRetailTransaction) {
            handleAwards((IRetailTransaction) trans);
            handleVouchers((IRetailTransaction) trans);
        }
        // Resequencing runs after the award and voucher edits and before the persist, which writes
        // the transaction to the TLog.
        handleCalculateTlogSequence(trans);
        handlePersist(trans);
    }

    /**
     * Persists an orphaned transaction.
     *
     * @param trans Orphaned transaction.
     */
    protected void handlePersist(IPosTransaction trans) {
        // The end timestamp is set only when missing, so an existing end time is kept.
        trans.setTransactionStatusCode(TransactionStatus.CANCEL_ORPHANED.getName());

        if (trans.getEndDateTimestamp() == null) {
            trans.setEndDateTimestamp(DateUtils.getNewDate());
        }
        TransactionHelper.persistTransaction(trans, new Object[0]);
        LOG.warn("Orphaned transaction ID: " + trans.getObjectId().toString() + " was written to database");
        LOG.warn("Orphaned transaction: " + trans.getObjectId().toString() + " was written to TLog and marked as posted");
    }

    /**
     * Make changes to the transaction to undo voucher tenders and voucher sales. Store credit and gift certificate tenders get their
     * face value back as unspent balance; configured gift card tenders and sales are voided with the authorizer.
     *
     * @param argTrans Orphaned transaction.
     */
    protected void handleVouchers(IRetailTransaction argTrans) {
        List<ITenderLineItem> tenders = argTrans.getLineItems(ITenderLineItem.class);
        List<IVoucherSaleLineItem> vouchers = argTrans.getLineItems(IVoucherSaleLineItem.class);

        for (ITenderLineItem line : tenders) {
            if (line instanceof IVoucherTenderLineItem) {
                IVoucher voucher = ((IVoucherTenderLineItem) line).getVoucher();
                // Only store credit and gift certificate tenders get their face value restored as
                // unspent balance. No authorizer call is made for them.
                if (voucher != null && ("STORE_CREDIT".equals(voucher.getVoucherTypeCode())
                        || "GIFT_CERTIFICATE".equals(voucher.getVoucherTypeCode()))) {
                    BigDecimal faceValAmt = voucher.getFaceValueAmount();
                    // A negative store credit face value is flipped, so -25.00 becomes an unspent
                    // balance of 25.00. Gift certificates keep their sign.
                    if ("STORE_CREDIT".equals(voucher.getVoucherTypeCode()) && NumberUtils.isNegative(faceValAmt)) {
                        faceValAmt = faceValAmt.negate();
                    }
                    voucher.setUnspentBalanceAmount(faceValAmt);
                } else {
                    // if the tender is also voucher then we need to void it in cat server.
                    if (!line.getVoid() && _orphanedAuthTransactionConfig.isEnabled() && _orphanedAuthTransactionConfig.getVoucherTypeCodes().contains(((IVoucherTenderLineItem) line).getVoucherTypeCode())) {
                        handleGiftCardTender((IVoucherTenderLineItem) line);
                    }
                }
            } else {
                // && binds tighter than ||. Each tender kind needs its own configured auth method
                // code, and both branches require the feature to be enabled.
                if (_orphanedAuthTransactionConfig.isEnabled() && (line instanceof ICreditDebitTenderLineItem && _orphanedAuthTransactionConfig.getAuthMethodCodes().contains(((ICreditDebitTenderLineItem) line).getAuthorizationMethodCode())
                        || line instanceof ICheckTenderLineItem && _orphanedAuthTransactionConfig.getAuthMethodCodes().contains(((ICheckTenderLineItem) line).getAuthorizationMethodCode()))) {
                    handleCreditDebitTenderOrCheckTender(line);
                }
            }
        }

        for (IVoucherSaleLineItem voucher : vouchers) {
            // Voucher sales are reversed only while the parent transaction is still NEW.
            if (voucher.getParentTransaction().getTransactionStatusCode()
                    .equalsIgnoreCase(TransactionStatus.NEW.getName())) {
                if ("STORE_CREDIT".equals(voucher.getVoucherTypeCode())
                        || "GIFT_CERTIFICATE".equals(voucher.getVoucherTypeCode())) {
                    // A returned store credit or gift certificate is detached from its voucher. A
                    // sold one is zeroed and marked VOID instead.
                    if (voucher.getReturn()) {
                        voucher.setVoucher(null);
                    } else {
                        voucher.setUnspentBalanceAmount(BigDecimal.ZERO);
                        voucher.setVoucherStatusCode("VOID");
                    }
                } else {
                    // GIFT_CARD_RELATE sales are voided only when they already carry an
                    // authorization code. Other auth methods only need a configured voucher type.
                    if (_orphanedAuthTransactionConfig.isEnabled() && _orphanedAuthTransactionConfig.getVoucherTypeCodes().contains(voucher.getVoucherTypeCode()) && (!"GIFT_CARD_RELATE".equals(voucher.getAuthorizationMethodCode()) || !StringUtils.isEmpty(voucher.getAuthorizationCode()))) {
                        handleGiftCardSale(voucher);
                    }
                }
            }
        }
    }

    /**
     * This method will check to see if the passed in transaction needs to go and do an authentication request.
     *
     * @param argTrans IRetailTransaction
     * @return true/false based on need for auth request.
     */
    protected boolean isAuthorizationRequestRequired(IRetailTransaction argTrans) {
        // Void flags are not checked here, so a voided line of a configured type still counts as
        // needing authorization.
        if (_orphanedAuthTransactionConfig.isEnabled()) {
            List<ITenderLineItem> tenders = argTrans.getLineItems(ITenderLineItem.class);
            List<IVoucherSaleLineItem> vouchers = argTrans.getLineItems(IVoucherSaleLineItem.class);

            for (ITenderLineItem line : tenders) {
                if (line instanceof IVoucherTenderLineItem) {
                    if (_orphanedAuthTransactionConfig.getVoucherTypeCodes().contains(((IVoucherTenderLineItem) line).getVoucherTypeCode())) {
                        return true;
                    }
                } else {
                    // These are the same per-kind auth method code tests that handleVouchers
                    // applies.
                    if (line instanceof ICreditDebitTenderLineItem && _orphanedAuthTransactionConfig.getAuthMethodCodes().contains(((ICreditDebitTenderLineItem) line).getAuthorizationMethodCode())
                            || line instanceof ICheckTenderLineItem && _orphanedAuthTransactionConfig.getAuthMethodCodes().contains(((ICheckTenderLineItem) line).getAuthorizationMethodCode())) {
                        return true;
                    }
                }
            }
            for (IVoucherSaleLineItem voucher : vouchers) {
                // As in handleVouchers, voucher sales count only while the parent transaction is
                // NEW.
                if (voucher.getParentTransaction().getTransactionStatusCode().equalsIgnoreCase(TransactionStatus.NEW.getName())
                        && _orphanedAuthTransactionConfig.getVoucherTypeCodes().contains(voucher.getVoucherTypeCode())) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * This method checks to see if this orphaned transaction should be processed. When no workstation filter is set and the
     * application is the web server, retail transactions that need an authorization request are skipped.
     *
     * @param trans IPosTransaction
     * @return true/false based on if this should be processed.
     */
    protected boolean isOrphanedTransactionToProcess(IPosTransaction trans) { // if no workstation filter is set
        // AND if the application is the WebServer
        // AND if the transaction needs an authorization request.
        if (getWorkstationToFilter() == null && CommonConstants.getApplicationType().isWebServer() && trans instanceof IRetailTransaction && isAuthorizationRequestRequired((IRetailTransaction) trans)) {
            return false;
        }

        return true;
    }

    /**
     * This method will find the Tender for the Sale.
     *
     * @param argVoucher IVoucherSaleLineItem
     * @return the tender if it exists and is configured to do an auth request, otherwise null.
     */
    protected Tender isPossibleToPerformAnAuthorizationRequestForSale(IVoucherSaleLineItem argVoucher) {
        IItem item = argVoucher.getItem();
        // The voucher's tender is found through the activity config for its item id, not from the
        // line itself.
        ActivityConfig ac = _tenderHelper.getVoucherRootConfig().getActivityConfigForItemId(item.getItemId());
        String tenderId = ac.getTenderId();
        Tender tender = _tenderHelper.getTender(tenderId, argVoucher.getWorkstationId(), ac.getSourceDescription());

        // Returns null when the tender is missing, does not require auth, or has no auth method
        // code.
        if (tender == null || !tender.getTenderOptions().get(0).getAuthRequired() || StringUtils.isEmpty(tender.getTenderOptions().get(0).getAuthMethodCode())) {
            return null;
        }

        return tender;
    }

    /**
     *
     * @param argTender ITenderLineItem
     * @return true/false if a transaction can be made.
     */
    protected boolean isPossibleToPerformAnAuthorizationRequestForTender(ITenderLineItem argTender) {
        // Void lines and lines that cannot carry an authorization are never sent to the
        // authorizer.
        if (argTender == null || argTender.getVoid() || !(argTender instanceof IAuthorizableTenderLineItem)) {
            return false;
        }

        Tender tender = _tenderHelper.getTenderByLine(argTender, argTender.getWorkstationId(), "");
        TenderOptions options = tender.getTenderOptions().get(0);
        if (!options.getAuthRequired()) {
            return false;
        }

        if (StringUtils.isEmpty(options.getAuthMethodCode())) {
            return false;
        }

        // ROOM_CHARGE tenders are excluded, compared case-insensitively.
        if ("ROOM_CHARGE".equalsIgnoreCase(argTender.getTenderId())) {
            return false;
        }

        return true;
    }

    @Override
    protected void performWorkImpl() {
        LOG.debug("CheckForOrphanedTransWorker filter For CurrentWorkstation="
                + (getWorkstationToFilter() != null ? getWorkstationToFilter() : "FALSE"));

        IQueryResultList<ITemporaryTransactionStorage> localOrphanedTransList = null;
        IQueryResultList<ITemporaryTransactionStorage> primaryOrphanedTransList = null;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("argOrganizationId", _persistenceDefaults.getOrganizationId());
        params.put("argRetailLocationId", _persistenceDefaults.getRetailLocationId());
        if (getWorkstationToFilter() != null) {
            params.put("argWorkstationId", getWorkstationToFilter());
        }
        // The range is applied only when both ends are set. A single end on its own is ignored.
        if (getStartWorkstationRangeToFilter() != null && getEndWorkstationRangeToFilter() != null) {
            params.put("argStartWorkstationId", getStartWorkstationRangeToFilter());
            params.put("argEndWorkstationId", getEndWorkstationRangeToFilter());
        }

        // -1 means no age filter. With an age of 30, the cutoff is the current DAO time minus
        // 1,800,000 ms.
        if (getAgeOfOrphanToProcess() != -1) {
            params.put("argUpdateDate",
                    DateUtils.getNewDate(DaoDateFactory.getInstance().newDate().getTime() - TimeUnit.MINUTES.toMillis(getAgeOfOrphanToProcess())));
        }

        List<String> statusCodes = new ArrayList<String>();
        statusCodes.add("UNPROCESSED");
        // Only UNPROCESSED records are requested. ORPHANED and IN_PROCESS records written by
        // processOrphanedRecord are not fetched again.
        params.put("@argStatus", statusCodes);

        primaryOrphanedTransList = DataFactory.getObjectByQueryNoThrow(OrphanedTransactionConstants.GET_ORPHANED_TRANS, params,
                "RESERVED_STORE");
        if (primaryOrphanedTransList == null || primaryOrphanedTransList.isEmpty()) {
            if (getWorkstationToFilter() != null) {
                LOG.debug("Register " + getWorkstationToFilter() + " has no unprocessed orphaned transactions in the Store Primary database.");
            } else if (getStartWorkstationRangeToFilter() != null && getEndWorkstationRangeToFilter() != null) {
                LOG.debug("Registers " + getStartWorkstationRangeToFilter() + " through " + getEndWorkstationRangeToFilter()
                        + " have no unprocessed orphaned transactions in the Store Primary database.");
            } else {
                LOG.debug("There are no unprocessed orphaned transactions in the Store Primary database.");
            }
        }

        // Get the local orphaned transactions as well.
        localOrphanedTransList = DataFactory.getObjectByQueryNoThrow(OrphanedTransactionConstants.GET_ORPHANED_TRANS, params,
                "RESERVED_LOCAL");
        if (localOrphanedTransList == null || localOrphanedTransList.isEmpty()) {
            if (getWorkstationToFilter() != null) {
                LOG.debug("Register " + getWorkstationToFilter() + " has no unprocessed orphaned transactions in the Local database.");
            } else if (getStartWorkstationRangeToFilter() != null && getEndWorkstationRangeToFilter() != null) {
                LOG.debug("Registers " + getStartWorkstationRangeToFilter() + " through " + getEndWorkstationRangeToFilter()
                        + " have no unprocessed orphaned transactions in the Local database.");
            } else {
                LOG.debug("There are no unprocessed orphaned transactions in the Local database.");
            }
        }

        // If we have 2 transactions, 1 being in the primary db and the other being in the local db,
        // the primary record is skipped here when the local one was touched more recently.
        if (primaryOrphanedTransList != null) {
        for (ITemporaryTransactionStorage tempTran : primaryOrphanedTransList) {
            ITemporaryTransactionStorage localTempTran = getLocalTransaction(tempTran, localOrphanedTransList);
            if (localTempTran != null) {
                // A record that was never updated is compared by its create date instead.
                Date primaryDate = tempTran.getUpdateDate() != null ? tempTran.getUpdateDate() : tempTran.getCreateDate();
                Date localDate = localTempTran.getUpdateDate() != null ? localTempTran.getUpdateDate() : localTempTran.getCreateDate();
                // Skip this record
                if (localDate.after(primaryDate)) {
                    continue;
                }
            }
            try {
                // Note: we're only passing processOrphanedRecord 1 record at time, and continuing
                //       if for any reason there is an error.
                processOrphanedRecord(tempTran, "RESERVED_STORE");
            } catch (Exception ex) {
                LOG.error("There was an error looking for or processing orphaned transactions from the Store Primary database.", ex);
            }
        }
        }

        // As in the primary loop above, errors are caught per record, so one failing record does
        // not stop the remaining local records.
        if (localOrphanedTransList != null) {
            for (ITemporaryTransactionStorage result : localOrphanedTransList) {
                try {
                    processOrphanedRecord(result, "RESERVED_LOCAL");
                } catch (Exception ex) {
                    LOG.error("There was an error looking for or processing orphaned transactions from the Local database.", ex);
                }
            }
        }
    }

    /**
     * Deserializes the orphaned transaction, skips it if it was already completed in either database, and otherwise processes
     * and persists it.
     *
     * @param argOrphanedTrans Orphaned transaction to be processed.
     * @param argPmType Type of the persistence manager.
     */
    protected void processOrphanedRecord(ITemporaryTransactionStorage argOrphanedTrans, String argPmType) {
        // If we are filtering on workstationID and this transaction is not for this workstation, none of this
        // is going to work.
        if (getWorkstationToFilter() != null && argOrphanedTrans.getWorkstationId() != getWorkstationToFilter()) {
            LOG.debug("Orphaned Transaction '" + argOrphanedTrans.getObjectIdAsString() + "' is not for the current workstation.");
            return;
        }
        IPosTransaction trans = null;
        IQueryResultList<Object[]> foundInPrimary = null;
        IQueryResultList<Object[]> foundInLocal = null;
        Map<String, Object> params = new HashMap<String, Object>();
        try {
            byte[] tranData = argOrphanedTrans.getTransactionBytes();
            DtxJsonDeserializer deSerializer = _deSerializerBuilder.build();
            // The stored bytes are gunzipped before they are deserialized. On a read or class
            // failure the record is left as it is and stays UNPROCESSED.
            byte[] uncompressedData = GZipUtils.unzip(tranData);
            trans = (IPosTransaction) deSerializer.deserializeModel(uncompressedData);
        } catch (ClassNotFoundException | IOException cnfIoEx) {
            LOG.error("Unable to deserialize orphaned transaction " + argOrphanedTrans.getObjectIdAsString(), cnfIoEx);
            return;
        }

        // Now that we have deserialized the transaction, lets make sure the transaction was not already processed.
        params.put("argOrganizationId", trans.getOrganizationId());
        params.put("argRetailLocationId", trans.getRetailLocationId());
        params.put("argWorkstationId", trans.getWorkstationId());
        params.put("argTransactionSequence", trans.getTransactionSequence());
        params.put("argBusinessDate", trans.getBusinessDate());
        // Check the Primary Persistence Unit
        foundInPrimary = DataFactory
                .getObjectByQueryNoThrow(OrphanedTransactionConstants.COMPLETED_ORPHANED_TRANS_EXISTS, params, "RESERVED_STORE");
        if (!foundInPrimary.isEmpty()) {
            LOG.info(trans.getObjectIdAsString() + " exists in the Store Primary database and does not need to be processed again.");
            return;
        }
        // Check the Local Persistence Unit
        foundInLocal = DataFactory
                .getObjectByQueryNoThrow(OrphanedTransactionConstants.COMPLETED_ORPHANED_TRANS_EXISTS, params, "RESERVED_LOCAL");
        if (!foundInLocal.isEmpty()) {
            LOG.info(trans.getObjectIdAsString() + " exists in the Local database and does not need to be processed again.");
            return;
        }

        // Now that we have the deserialized transaction, lets process it.
        try {
            if (isOrphanedTransactionToProcess(trans)) {
                LOG.debug(trans.getObjectIdAsString() + ": Processing orphan.");
                // The record is marked ORPHANED and saved before any reversal runs. The query only
                // fetches UNPROCESSED records, so if handleLocalTrans throws, the record is not
                // picked up and reversed a second time on the next run.
                argOrphanedTrans.setStatusCode("ORPHANED");
                DataFactory.makePersistent(argOrphanedTrans, argPmType);
                handleLocalTrans(trans);
                // IN_PROCESS is only reached when every reversal and the persist succeeded. A
                // record left at ORPHANED therefore marks one whose handling stopped partway.
                argOrphanedTrans.setStatusCode("IN_PROCESS");
                DataFactory.makePersistent(argOrphanedTrans, argPmType);
            }
        } catch (Throwable ex) {
            LOG.warn("CAUGHT EXCEPTION while processing " + argOrphanedTrans.getObjectIdAsString(), ex);
        }

    }

    /**
     * Finds the record in the local db list that has the same objectID as the given primary db record.
     *
     * @param argTempTran the transaction in the primary db.
     * @param argList the list of transactions from the local db to check against.
     * @return the matching local record, or null if there is none.
     */
    private ITemporaryTransactionStorage getLocalTransaction(ITemporaryTransactionStorage argTempTran,
                                                             IQueryResultList<ITemporaryTransactionStorage> argList) {
        // The first local record with the same object id string is returned.
        for (ITemporaryTransactionStorage listRecord : argList) {
            if (listRecord.getObjectIdAsString().equals(argTempTran.getObjectIdAsString())) {
                return listRecord;
            }
        }
        return null;
    }
}
