package dtv.pos.register.returns;

import dtv.hardware.events.TransactionQRCodeScanEvent;
import dtv.hardware.events.TransactionScanEvent;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.PrivilegeType;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerHelper;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.customer.loyalty.LoyaltyMgr;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.req.SecurityResponse;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.offlinepos.OfflinePosUtil;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.pos.register.returns.verification.VerifyReturnOp;
import dtv.xst.dao.cat.ICustomerLoyaltyCard;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This operation expects to be initiated with a {@code TransactionScanEvent} or a
 * {@code TransactionQRCodeScanEvent} in response to a scanned receipt. The intent of this operation
 * is to facilitate a scan of an original receipt during a sale so that the return items of that
 * original receipt can be verified.
 */
public class HandleReceiptScanDuringSaleOp
        extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {

    /**
     * Op states are compared by identity, so setOpState must be given these exact objects.
     */
    private static final Logger logger_ = LogManager.getLogger(VerifyReturnOp.class);
    private static final IOpState SECURITY_PROCESSING = new OpState("SECURITY_PROCESSING");

    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private LoyaltyMgr _loyaltyMgr;
    @Inject
    private CustomerHelper _customerHelper;

    private final IOpState POST_PROMPT = new OpState("POST_PROMPT");
    private final IOpState RTNCUST_PROMPT = new OpState("RTNCUST_PROMPT");


    /**
     * Set from the scan and kept across the later security and prompt events, which carry no
     * transaction id.
     */
    private PosTransactionId _transId;


    /**
     * Resolved from the "Privilege" parameter; stays null when that parameter is not configured.
     */
    private String _privilege;

    @Inject
    private SysConfigAccessor _sysConfig;

    public HandleReceiptScanDuringSaleOp() {
        super(TransactionType.RETAIL_SALE);
    }


    /**
     * Performs the op logic: a scanned receipt triggers a security authorization, after which the
     * original transaction is looked up and a verified or unverified return is started.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Only scan events set the id; security responses and prompt answers leave the scanned
        // value in place.
        if (argEvent instanceof TransactionScanEvent) {
            _transId = ((TransactionScanEvent) argEvent).getTransactionId();
        } else if (argEvent instanceof TransactionQRCodeScanEvent) {
            // A QR code carries a UUID that is resolved to a transaction id; a null result is
            // later handled as an unreadable scan.
            _transId = OfflinePosUtil.getPosTransIdUsingUUID(argEvent.getStringData());
        }

        // Any non-scan event, or any event while a state is pending, goes to the state handlers
        // instead of starting a new authorization.
        if (!((argEvent instanceof TransactionScanEvent)
                || argEvent instanceof TransactionQRCodeScanEvent) || (getOpState() != null)) {
            if (getOpState() == SECURITY_PROCESSING) {
                return handleSecurityProcessing(argEvent);
            } else if (getOpState() == POST_PROMPT) {
                // Only a YES answer continues; any other answer falls through and ends the op
                // without starting a return.
                if (argEvent instanceof IXstDataAction
                        && ((IXstDataAction) argEvent).getActionKey() == XstDataActionKey.YES) {
                    IRetailTransaction trans = getTransaction();
                    IParty currentCustomer = trans.getCustomerParty();
                    if ((currentCustomer == null) && _sysConfig.getPromptForCustomerUponReturn()) {
                        // When the customer association chain returns, the op resumes in the
                        // RTNCUST_PROMPT branch.
                        setOpState(RTNCUST_PROMPT);
                        return HELPER
                                .getWaitStackChainResponse(OpChainKey.valueOf("CUST_ASSOCIATION"));
                    }

                    return handleNotVerifiedReturn();
                }
            } else if (getOpState() == RTNCUST_PROMPT) {
                // Present when a retail original was found; without it the return continues as
                // unverified.
                IRetailTransaction currOrigTransaction =
                    (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
                if (currOrigTransaction != null) {
                    IRetailTransaction trans =
                            (IRetailTransaction) _transactionScope
                                    .getTransaction(TransactionType.RETAIL_SALE);
                    // The customer chosen during association is copied onto the original so
                    // verification sees the same customer.
                    currOrigTransaction.setCustomerParty(trans.getCustomerParty());
                    return handleVerifiedReturn();
                } else {
                    return handleNotVerifiedReturn();
                }
            }
            // Reached for unrecognized states and for declined prompts.
            return HELPER.completeResponse();
        }

        // Handle the transaction scan here
        setOpState(SECURITY_PROCESSING);
        return HELPER.getSecurityAuthorizeResponse(new String[] {_privilege}, null);
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("Privilege".equalsIgnoreCase(argName)) {
            _privilege = PrivilegeType.valueOf(argValue).getPrivilege();
        }
        super.setParameter(argName, argValue);
    }

    /**
     * Method that the operation will call when no original transaction could be verified for the
     * returned item(s). Returns a chain response for the pre unverified return.
     * 
     * @return a {@code IOpResponse}
     */
    protected IOpResponse handleNotVerifiedReturn() {
        // Unverified, but still flagged as a return with a receipt because a receipt was scanned.
        _returnMgr.setCurrentReturnType(ReturnType.UNVERIFIED);
        _returnMgr.setReturnWithReceipt(true);
        return HELPER.getStartChainResponse(OpChainKey.valueOf("PRE_UNVERIFIED_RETURN"));
    }

    /**
     * Method that the operation will call in response to an event that is used to satisfy the security
     * authorization request. Returns a response appropriate for the result of the security request.
     * On success the scanned transaction id is used to look up the original transaction. Three
     * possible results are handled:
     * <ul>
     * <li>A retail transaction was found. Proceed with a verified return.</li>
     * <li>A transaction was found that is not a retail transaction. In this case, present an error
     * that the transaction is not allowed for returns.</li>
     * <li>No transaction could be retrieved. In this case, use the standard prompt to indicate that
     * the original transaction was not found.</li>
     * </ul>
     *
     * @param argEvent
     *            The event triggering the security response.
     * @return {@link IOpResponse}
     */
    protected IOpResponse handleSecurityProcessing(IXstEvent argEvent) {
        if (argEvent != null) {
            IXstEvent event = argEvent;
            if (event.getData() instanceof SecurityResponse) {
                // State is cleared first so a later event is not treated as another security
                // response; each path below sets a new state or ends.
                setOpState(null);
                SecurityResponse response = (SecurityResponse) event.getData();
                if (response.successful()) {
                    // Only used as the trigger event for the customer association chain.
                    event = CustomerUtil
                            .getCustomerRequiredEvent(_sysConfig.isReturnCustomerRecordRequired());
                    if (_transId != null) {
                        // default to the configured organization when the scan did not carry one
                        if (_transId.getOrganizationId() <= 0L) {
                            // An organization id of zero or less is replaced in place, so the id
                            // stored next already carries the configured organization.
                            _transId.setOrganizationId(ConfigurationMgr.getOrganizationId());
                        }
                        _returnMgr.setCurrentOrigTransactionId(_transId);

                        // Remember that the original transaction was identified by a barcode scan
                        if (_sysConfig.getPromptGiftRcptForVerifiedReturnBarcodeScan()) {
                            setScopedValue(ValueKeys.TRANSACTION_BARCODE_SCAN, true);
                        }

                        // check transactions in current session first
                        List<IRetailTransaction> origTrans = _returnMgr.getAllOrigTransaction();

                        IRetailTransaction rtlTrans = null;
                        // Originals already loaded in this session are reused before asking the
                        // host.
                        rtlTrans = TransactionHelper.searchExistingOrigTrans(_transId, origTrans);
                        if (rtlTrans == null) {
                            IPosTransaction trans = TransactionHelper.searchTransFromHost(_transId);

                            if (trans instanceof IRetailTransaction) {
                                rtlTrans = (IRetailTransaction)trans;
                            } else if (trans != null) {
                                // A transaction that exists but is not a retail transaction cannot
                                // back a return.
                                return HELPER.getErrorResponse(_formattables
                                        .getSimpleFormattable("_returnInvalidTranNotAllowed"));
                            }
                        }

                        if (rtlTrans != null) {
                            // Post-voided and suspended originals are rejected only when return
                            // verification is required; otherwise they are accepted.
                            if (_sysConfig.getReturnVerificationRequired()) {
                                if (rtlTrans.getPostVoid()) {
                                    return HELPER.getErrorResponse(_formattables
                                            .getSimpleFormattable("_promptmsg208"));
                                }

                                if (TransactionStatus.SUSPEND
                                        .matches(rtlTrans.getTransactionStatusCode())) {
                                    return HELPER.getErrorResponse(_formattables
                                            .getSimpleFormattable("_promptmsg239"));
                                }
                            }
                            // Must be set before handleVerifiedReturn, which reads it back.
                            setScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION, rtlTrans);
                            _returnMgr.addOrigTransaction(rtlTrans);
                            _returnMgr.setCurrentReturnType(ReturnType.VERIFIED);
                            _returnMgr.setReturnWithReceipt(true);

                            // set the customer info
                            IRetailTransaction trans = getTransaction();
                            IParty currentCustomer = trans.getCustomerParty();
                            IParty purchaseCustomer = rtlTrans.getCustomerParty();
                            // An existing customer on the sale is kept even when it differs from
                            // the purchase customer.
                            if (currentCustomer == null) {
                                if (purchaseCustomer != null) {
                                    String userId = _stationState.getSystemUser()
                                            .getOperatorParty()
                                            .getEmployeeId();
                                    // The purchase customer is looked up again by party id rather
                                    // than reusing the original transaction's party object.
                                    IParty party =
                                            _customerHelper.searchPartyById(purchaseCustomer.getPartyId(),
                                                    _stationState.getRetailLocationId(), userId);
                                    trans.setCustomerParty(party);
                                    // Tax exemption is copied only together with the customer.
                                    trans.setTaxExemption(rtlTrans.getTaxExemption());
                                } else if ((currentCustomer == null)
                                        && _sysConfig.getPromptForCustomerUponReturn()) {
                                    // prompt for customer info here if customer is not found
                                    setOpState(RTNCUST_PROMPT);
                                    return HELPER
                                            .getWaitStackChainResponse(OpChainKey
                                                    .valueOf("CUST_ASSOCIATION"), event);
                                }
                            }
                            return handleVerifiedReturn();
                        } else { // was unable to retrieve valid existing transaction
                            // Not found: a YES to the prompt leads to an unverified return through
                            // POST_PROMPT.
                            return promptUnverifiedReturn();
                        }

                    } else {
                        // No transaction id could be read from the scan.
                        // Use the standard not found prompt as a "failsafe"
                        logger_.warn("Barcode problem....using failsafe unverification prompt");
                        return promptUnverifiedReturn();
                    }
                }
            }
        }
        // Reached for events that are not security responses and for failed authorizations.
        return HELPER.silentErrorResponse();
    }

    /**
     * Method that the operation will call when the returned item(s) appear to relate with an existing
     * original transaction. Returns a chain response to detail the trans vs return items.
     * 
     * @return a {@code IOpResponse}
     */
    protected IOpResponse handleVerifiedReturn() {
        IRetailTransaction originalTrans =
            (IRetailTransaction) getScopedValue(ValueKeys.CURRENT_ORIGINAL_TRANSACTION);
        IRetailTransaction returnTrans = getTransaction();

        // The original must already be in scope. Only the first card whose number matches becomes
        // current; with no match the current card is left unchanged.
        if ((originalTrans.getLoyaltyCard() != null) && returnTrans.getCustomerParty() != null) {
            String originalLoyaltyCard = originalTrans.getLoyaltyCard();
            IParty customer = returnTrans.getCustomerParty();
            for (ICustomerLoyaltyCard loyaltyCard : customer.getLoyaltyCards()) {
                if (loyaltyCard.getCardNumber().equals(originalLoyaltyCard)) {
                    _loyaltyMgr.setCurrentCard(loyaltyCard);
                    break;
                }
            }
        }
        return HELPER.getStartChainResponse(OpChainKey.valueOf("VERIFY_RETURN"));
    }

    /**
     * Method that the operation will call when the returned item(s) appear to be not verified in
     * transactions. Initializes an appropriate prompt response to be displayed and sets the op state.
     * 
     * @return a {@code IOpResponse}
     */
    protected IOpResponse promptUnverifiedReturn() {
        // State is set before prompting so the answer is routed to the POST_PROMPT branch.
        setOpState(POST_PROMPT);
        return HELPER.getPromptResponse("RETURN_VERIFICATION_NOT_FOUND", new IFormattable[0]);
    }

}
