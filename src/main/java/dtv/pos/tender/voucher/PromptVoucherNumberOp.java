package dtv.pos.tender.voucher;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.event.eventor.DefaultEventor;
import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.inputrules.EventDiscriminator;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.hardware.msr.MsrSwipe;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.type.XstDataActionType;
import dtv.pos.framework.event.XstEvent;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.hardware.IInput;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.IEftLinkMessageHandlerFactory;
import dtv.pos.tender.TenderHelper;
import dtv.pos.tender.validation.TenderAmountData;
import dtv.pos.tender.voucher.config.ActivityConfig;
import dtv.pos.tender.voucher.config.VoucherConfig;
import dtv.pos.tender.voucher.config.VoucherConfigHelper;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.IVoucher;
import dtv.xst.dao.ttr.VoucherId;
import dtv.xst.daocommon.ExchangeRateHelper;

import java.math.BigDecimal;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.NoSuchBeanDefinitionException;

/**
 * Prompts for a voucher serial number and looks the voucher up. The number can come from a swipe,
 * keyed input, a value already in scope or auto-generation. The result is then handled according
 * to the selected voucher activity. For gift cards, it may also start a background EFTLink card
 * swipe request.
 */
public class PromptVoucherNumberOp extends AbstractPromptOp implements IXstEventObserver, IReversibleOp {

    private static final Logger logger_ = LogManager.getLogger(PromptVoucherNumberOp.class);


    private static final Class<?>[] EVENT_TYPES = new Class<?>[] {IVoucherEvent.class };

    private static final String PARAM_LINE_ITEM_TYPE = "LineItemType";
    private LineItemType _lineItemType = null;
    /**
     * Set only when the EFTLink swipe request is started. It is interrupted on reverse, on exit
     * and once a prompt response arrives.
     */
    private Thread serviceThread = null;

    @Inject private VoucherConfigHelper _vcHelper;
    @Inject private TenderHelper _tenderHelper;
    @Inject private IEftLinkMessageHandlerFactory _messageFactory;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        // When the activity requires an input event, the prompt text tells the operator that
        // manual entry is not accepted.
        if (isSwipeRequired()) {
            return "VOUCHER_SERIAL_NEEDED_NO_MANUAL_ENTRY";
        }
        return "VOUCHER_SERIAL_NEEDED";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return EVENT_TYPES;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        return new IXstEventType[] {InputType.INPUT_ITEM };
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IXstEvent event = argEvent;
        // First pass only. If a serial number is already in scope, or one can be generated, an
        // event is built from it and the prompt is skipped by moving straight to POST_PROMPT.
        if (getOpState() == null) {
            String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
            String serialNumber =
                    EncString.getSensitiveData((EncString)getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
            try {
                Runnable handler = _messageFactory.getMessageHandler(voucherType);

                // The swipe thread starts only if there is a handler for the voucher type, EFTLink
                // gift card support is on, and no serial number has been entered yet. It is a
                // daemon thread, so it never keeps the JVM alive.
                if (handler != null && _sysConfig.getEnableEftLinkGiftCardSupport()
                    && StringUtils.isEmpty(serialNumber)) {
                    serviceThread =
                            new Thread(handler, "Card swipe request thread for gift cards.");
                    serviceThread.setDaemon(true);
                    serviceThread.start();
                }

            } catch (NoSuchBeanDefinitionException nsbe) {
                // There is no custom Message handler to be used. The regular route is to be
                // followed.
            } catch (Exception ex) {
                logger_.error("An error occured while send the card swipe request to EFTLink", ex);
            }

            if (serialNumber != null) {
                event = new XstEvent(XstDataActionType.STANDARD, serialNumber);
                setOpState(POST_PROMPT);
            } else {
                // No serial number, check if we can auto generate one. If so, we mimic that the
                // operator entered the value by making up an event.
                String autoSerialNumber = maybeAutoGenerateVoucherNumber();
                if (autoSerialNumber != null) {
                    event = new XstEvent(XstDataActionType.STANDARD, autoSerialNumber);
                    setOpState(POST_PROMPT);
                }
            }
        } else if (ERROR_MESSAGE_PROMPT.equals(getOpState())) {
            // After an error prompt, the old serial and stored input event are dropped. Otherwise
            // handlePromptEvent would reuse the stored event instead of translating the new input.
            clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
            clearScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);

        }

        return super.handleOpExec(event);
    }

    /**
     * If voucher retrieval is reversed, stop the card swipe request thread.
     *
     * @param argEvent Event that initiated the reverse operation.
     * @return Response that indicates the operation is reversed.
     */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        if (serviceThread != null) {
            serviceThread.interrupt();
        }
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        VoucherActivityCodeType activityType = (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        String voucherNumber =
                EncString.getSensitiveData((EncString)getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));

        ActivityConfig  activityConfig =
                _vcHelper.getVoucherConfig(voucherType).getActivityConfig(activityType);

        // Waits at most 500 ms for the thread to end. An interrupt while waiting is ignored, and
        // processing continues either way.
        if (serviceThread != null) {
            // stop the card swipe request thread and give it a moment to finish
            serviceThread.interrupt();
            try {
                serviceThread.join(500);
            } catch (InterruptedException e) {
                // do nothing
            }
        }

        IVoucher voucher = _tenderHelper.lookupVoucher(voucherType, voucherNumber);
        // Stored even when null, so that handleNewVoucher creates a voucher instead of reusing
        // one.
        setScopedValue(ValueKeys.CURRENT_VOUCHER, voucher);
        // An unknown voucher, or an activity that does not validate the local balance, is treated
        // as a new voucher. Issue and reload share the reload handling. Any activity not listed
        // here goes to redeem.
        if (voucher != null && activityConfig.getValidateLocalBalance()) {
            if (activityType == VoucherActivityCodeType.ISSUED) {
                return handleReLoadVoucher(voucher);

            } else if (activityType == VoucherActivityCodeType.RELOAD) {
                return handleReLoadVoucher(voucher);

            } else if (activityType == VoucherActivityCodeType.CASHOUT) {
                return handleCashOutVoucher(argEvent, voucher);

            } else if (activityType == VoucherActivityCodeType.INQUIRE_BALANCE) {
                return HELPER.completeResponse();

            } else {
                return handleRedeemVoucher(argEvent, voucher);
            }
        } else {
            return handleNewVoucher();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case. The value is passed to LineItemType.valueOf
        // unchanged.
        if (PARAM_LINE_ITEM_TYPE.equalsIgnoreCase(argName)) {
            _lineItemType = LineItemType.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Retrieve the prompt key used to inform the operator that the voucher is already issued.
     *
     * @return The prompt key.
     */
    protected String getAlreadyIssuedPromptKey() {
        return "VOUCHER_ALREADY_ISSUED";
    }

    /**
     * Retrieve the prompt key used to inform the operator that the voucher is already redeemed.
     *
     * @return The prompt key.
     */
    protected String getAlreadyRedeemedPromptKey() {
        // We post an event so that the secondary display returns to showing the tender list
        new DefaultEventor(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT_DESCRIPTOR)
                .post(IDtvCustDisplayDevice.TENDER_CANCELLED_EVENT);
        // Each call posts the tender-cancelled display event as a side effect, not just returns
        // the key.
        return "VOUCHER_ALREADY_REDEEMED";
    }

    /**
     * Builds the partial serial number from the first four characters of the discretionary data,
     * leaving out the second character.
     *
     * @param argDiscretionaryData - Gift card discretionary data
     * @return partial serial number
     */
    protected String getPartialSerialNumber(String argDiscretionaryData) {
        // The input needs at least four characters, or charAt throws. The result is always three
        // characters; for example, "ABCD" gives "ACD".
        StringBuffer partialSerialNum = new StringBuffer();
        for (int i = 0; i < 4; i++) {
            if (i != 1) {
                partialSerialNum.append(argDiscretionaryData.charAt(i));
            }
        }
        return partialSerialNum.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected final IFormattable[] getPromptArgs(IXstEvent argEvent) {
        String voucherType = ((String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE));
        String voucherNumber = EncString.getSensitiveData((EncString)getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        return new IFormattable[] {_vcHelper.getVoucherConfig(voucherType).getDescription(),
                _formattables.getLiteral(voucherNumber) };
    }

    /**
     * Retrieve the prompt key used to inform the operator that the voucher has been void.
     *
     * @return The prompt key.
     */
    protected String getVoidPromptKey() {
        return "DEFAULT_VOID_VOUCHER";
    }

    /**
     * Handles voucher cashout operation. The voucher's remaining value, converted to the local
     * currency, is used as the item price; a non-positive value prompts that the voucher was
     * already redeemed.
     *
     * @param argEvent The input event that was initially passed into the operation.
     * @param argVoucher The voucher in use.
     * @return The operation response according to the state of the argVoucher.
     */
    protected IOpResponse handleCashOutVoucher(IXstEvent argEvent, IVoucher argVoucher) {
        // Converted from the voucher's currency into the local currency at this retail location
        // before it is compared or used as the item price.
        BigDecimal unspentBalanceAmount = ExchangeRateHelper.getLocalizedAmount(
                argVoucher.getUnspentBalanceAmount(),
                argVoucher.getCurrencyId(),
                ConfigurationMgr.getLocalCurrencyId(),
                _stationState.getRetailLocationId());
        if (unspentBalanceAmount != null) {
            // A zero or negative balance is reported as already redeemed, and the voucher balance
            // is left unchanged.
            if (NumberUtils.isNonPositive(unspentBalanceAmount)) {
                return handleReRedeemVoucher(argEvent);
            }
            setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, unspentBalanceAmount);
        }
        // Cash out pays out the whole remainder, so the balance goes to zero. This also happens
        // when the converted amount is null and no item price was set.
        argVoucher.setUnspentBalanceAmount(BigDecimal.ZERO);
        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        // Exiting the prompt also interrupts the swipe request thread, so it does not outlive the
        // operation.
        if (FormConstants.EXIT == argEvent.getActionKey()) {
            // Terminate the handler thread if it is running
            if (serviceThread != null) {
                serviceThread.interrupt();
            }
            return HELPER.getBackupResponse();
        }
        return super.handleDataAction(argEvent);
    }

    /**
     * Handles new voucher operation. The voucher is created if it is not yet in scope, and its
     * unspent balance is set according to the selected activity.
     *
     * @return The operation response indicating completion.
     */
    protected IOpResponse handleNewVoucher() {
        String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherActivityCodeType activityType =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);

        VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);

        BigDecimal unSpentAmt = null;

        IVoucher voucher = (IVoucher)getScopedValue(ValueKeys.CURRENT_VOUCHER);
        // A voucher already in scope is reused. A new one is created only when none is there.
        if (voucher == null) {
            EncString voucherNumber = (EncString)getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
            voucher = _tenderHelper.createVoucher(voucherType, EncString.getSensitiveData(voucherNumber));
        }

        // && binds tighter than ||. The test is therefore (redeem without partial redeem) or cash
        // out, and both leave a zero balance.
        if (activityType == VoucherActivityCodeType.REDEEMED && !vc.getPartialRedeemAllowed()
                || activityType == VoucherActivityCodeType.CASHOUT) {
            unSpentAmt = NumberUtils.ZERO;
        } else {
            if (activityType == VoucherActivityCodeType.ISSUED) {
                voucher.setIssueDatetimestamp(_transDateProvider.getDate());
                // No expiration is set when the day count is zero or negative. For example, 30
                // days from a transaction date of the 1st gives the 31st.
                if (vc.getNumberOfDaysToExpire() > 0) {
                    voucher.setExpirationDate(DateUtils
                            .dateAdd(CalendarField.DAY, vc.getNumberOfDaysToExpire(), _transDateProvider.getDate()));
                }
            }
            // Only item line items set a price. For any other line item type, the unspent balance
            // is set to null below.
            if (LineItemType.ITEM.equals(_lineItemType)) {
                IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
                unSpentAmt = PriceProvider.getActualPrice(item.getItemId()).getPrice();
                voucher.setFaceValueAmount(unSpentAmt);
            }
        }
        voucher.setUnspentBalanceAmount(unSpentAmt);

        setScopedValue(ValueKeys.CURRENT_VOUCHER, voucher);

        return HELPER.completeResponse();
    }

    /**
     * During POST_PROMPT mode, look for the event that maps to the entered serial number and put it
     * in the scope VOUCHER_INPUT_EVENT
     * {@inheritDoc}
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        // An event stored earlier is reused, so the incoming event is only translated when none is
        // stored.
        IVoucherEvent inputEvent = (IVoucherEvent)getScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);

        if (inputEvent == null) {
            if (argEvent instanceof IVoucherEvent) {
                inputEvent = (IVoucherEvent)argEvent;
            } else {
                // Keyed input is trimmed and translated for the selected voucher type. A
                // translation failure is only logged and leaves inputEvent null, which leads to
                // the error prompt below.
                IInput input = new KeyboardInput(argEvent.getStringData().trim());
                try {
                    IXstEvent event =
                            EventDiscriminator.getInstance().translateEvent(input, new Object[] {voucherType });
                    if (event instanceof IVoucherEvent) {
                        inputEvent = (IVoucherEvent)event;
                    }
                } catch (Exception ex) {
                    logger_.info("Exception caught", ex);
                }
            }
        }

        if (inputEvent != null) {
            setScopedValue(ValueKeys.VOUCHER_INPUT_EVENT, inputEvent);
            // The entry method is stored together with the serial number, so later steps can tell
            // a swipe from a keyed entry.
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, inputEvent.getAccountNumber());
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, inputEvent.getSourceType());

            IInput inputData = inputEvent.getInputData();
            if (inputData instanceof MsrSwipe) {
                VoucherActivityCodeType activityCode =
                        (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
                VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);
                ActivityConfig activityConfig = vc.getActivityConfig(activityCode);
                Tender tender = _tenderHelper.getTender(activityConfig.getTenderId(),
                        _stationState.getWorkstationId(), activityConfig.getSourceDescription());
                MsrSwipe swipe = (MsrSwipe)inputData;

                // Applies only when the auth method code of the tender's first option ends with
                // "FDMS" and track 2 is present. The scoped serial is then rebuilt from track 2.
                if (((TenderOptions)tender.getTenderOptions().get(0)).getAuthMethodCode().endsWith("FDMS") &&
                        !EncString.isEmpty(swipe.getFullTrack2Data())) {
                    final String track2 = EncString.getSensitiveData(swipe.getFullTrack2Data());
                    StringBuffer accountNumber = new StringBuffer();
                    int track2Length = track2.length();
                    // Track 2 needs at least 15 characters, or a substring call throws. The
                    // discretionary data is the last 8 characters.
                    String discretionaryData =
                            track2.substring(track2Length - 8, track2Length);
                    String partialSerialNumber = getPartialSerialNumber(discretionaryData);
                    // partial account number begins from offset 6 and ends at offset 14
                    // Note: this is done specifically for FDMS implementation
                    String partialAccountNumber = track2.substring(6, 15);
                    // PAN check digit starts from offset 4 and ends at 7.
                    String checkSum = discretionaryData.substring(4, 8);
                    // The parts give 3 + 9 + 4 = 16 characters. For example, discretionary
                    // "ABCDEFGH" with track 2 characters 6 to 14 as "123456789" gives
                    // "ACD123456789EFGH".
                    accountNumber.append(partialSerialNumber);
                    accountNumber.append(partialAccountNumber);
                    accountNumber.append(checkSum);

                    // Overwrites the account number stored above.
                    setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(accountNumber));

                }
            }

        } else {
            clearScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
            clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);

            // Blank input falls through to the default handling. Non-blank input that is not
            // recognized shows a validation error and enters the error state.
            if (!StringUtils.isEmpty(argEvent.getStringData().trim())) {
                setOpState(ERROR_MESSAGE_PROMPT);
                return HELPER.getPromptResponse("VALIDATION_ERROR_MESSAGE",
                        _formattables.getSimpleFormattable("_promptmsg336", _vcHelper.getVoucherConfig(voucherType)
                                .getDescription()));
            }
        }

        return super.handlePromptEvent(argEvent);
    }

    /**
     * Handles voucher redeem operation. A void voucher prompts the operator; a voucher with a
     * positive unspent balance sets the tender amount, otherwise the operator is told that the
     * voucher was already redeemed.
     *
     * @param argEvent The input event that was initially passed into the operation.
     * @param argVoucher The voucher in use.
     * @return The operation response according to the state of the argVoucher.
     */
    protected IOpResponse handleRedeemVoucher(IXstEvent argEvent, IVoucher argVoucher) {
        // If the voucher is in void status prompt.
        if (argVoucher.getVoucherStatusCode() != null && "VOID".equalsIgnoreCase(argVoucher.getVoucherStatusCode())) {
            return HELPER.getPromptResponse(getVoidPromptKey(), getPromptArgs(argEvent));
        }

        BigDecimal unspentBalanceAmount = argVoucher.getUnspentBalanceAmount();
        // Only a strictly positive balance can be redeemed. Zero, null or negative balances go to
        // the already-redeemed prompt.
        if (!NumberUtils.isZeroOrNull(unspentBalanceAmount) && !NumberUtils.isNegative(unspentBalanceAmount)) {
            BigDecimal remainingUnspentAmount = null;
            BigDecimal tenderAmount = null;
            String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
            IPosTransaction trans = _transactionScope.getTransaction();
            VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);
            // Without partial redeem, the whole balance is tendered and nothing remains. With it,
            // the tender is capped at the amount due. For example, balance 50 and due 30 give
            // tender 30 and remaining 20, while balance 20 and due 30 give tender 20 and remaining
            // 0.
            if (!vc.getPartialRedeemAllowed()) {
                tenderAmount = unspentBalanceAmount;
                remainingUnspentAmount = NumberUtils.ZERO;
            } else {
                BigDecimal transactionBalance = trans.getAmountDue();
                tenderAmount = unspentBalanceAmount.min(transactionBalance);
                remainingUnspentAmount = unspentBalanceAmount.subtract(transactionBalance).max(NumberUtils.ZERO);
            }

            TenderAmountData amountData =
                    new TenderAmountData(tenderAmount, tenderAmount, trans.getAmountDue());

            setScopedValue(ValueKeys.CURRENT_TENDER_AMOUNT_DATA, amountData);
            // Updates the balance on the voucher object held in scope.
            argVoucher.setUnspentBalanceAmount(remainingUnspentAmount);

            return HELPER.completeResponse();
        }

        return handleReRedeemVoucher(argEvent);
    }

    /**
     * Sets the unspent balance amount for the argVoucher to the unspent balance plus the price of
     * the current item, unless the line item type is a tender.
     *
     * @param argVoucher The voucher to adjust
     * @return The operation response
     */
    protected IOpResponse handleReLoadVoucher(IVoucher argVoucher) {
        // For tender lines, the balance was already set during tendering, so it is left alone
        // here.
        if (LineItemType.TENDER.equals(_lineItemType)) {
            // We get the unspent balance amount in the tender operations, so no operation is
            // necessary here
        } else {
            // We didn't get the unspent amount for the reload voucher, so set it for the voucher
            // now.
            IItem item = (IItem)getScopedValue(ValueKeys.CURRENT_ITEM);
            BigDecimal itemAmount = PriceProvider.getActualPrice(item.getItemId()).getPrice();
            // A zero or negative item price leaves the voucher unchanged. Otherwise the price is
            // added; for example, a balance of 10 and a price of 25 give 35, with a face value of
            // 25.
            if (NumberUtils.isPositive(itemAmount)) {
                BigDecimal unspentAmount = NumberUtils.add(argVoucher.getUnspentBalanceAmount(), itemAmount);
                argVoucher.setUnspentBalanceAmount(unspentAmount);
                argVoucher.setFaceValueAmount(itemAmount);
            }
        }

        return HELPER.completeResponse();
    }

    /**
     * Prompts the operator to inform them that the voucher was already redeemed
     *
     * @param argEvent The input event that was initially passed into the operation.
     * @return The operation response for the prompt.
     */
    protected IOpResponse handleReRedeemVoucher(IXstEvent argEvent) {
        // The error state makes the next exec clear the entered serial and input event before
        // prompting again.
        setOpState(ERROR_MESSAGE_PROMPT);
        IFormattable[] args = getPromptArgs(argEvent);
        return HELPER.getPromptResponse(getAlreadyRedeemedPromptKey(), args);
    }

    /**
     * Check if the swipe is required for this voucher and activity type
     *
     * @return true if swipe is required
     */
    protected boolean isSwipeRequired() {
        VoucherActivityCodeType activity =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        String voucherType = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        VoucherConfig vc = _vcHelper.getVoucherConfig(voucherType);
        ActivityConfig ac = vc.getActivityConfig(activity);
        return ac.getRequireInputEvent();
    }

    /**
     * Auto-generates a voucher serial number if the voucher issue operation is selected and the
     * voucher configuration is set to auto-generate the voucher number.
     *
     * @return The auto-generated serial number. Null if no serial number could/should be generated.
     */
    protected String maybeAutoGenerateVoucherNumber() {
        VoucherActivityCodeType activity =
                (VoucherActivityCodeType)getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        String type = (String)getScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE);
        String voucherSerial = null;

        if (VoucherActivityCodeType.ISSUED.equals(activity) &&
                _vcHelper.getVoucherConfig(type).getAutoGenerateSerial()) {
            // Keeps drawing sequence values for as long as each one matches an existing voucher
            // with the same organization, serial and type. The first unused value is returned.
            while (true) {
                voucherSerial = SequenceFactory.getNextStringValue(type);
                //Check if voucher is already present
                VoucherId id = new VoucherId();
                id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                id.setSerialNumber(voucherSerial);
                id.setVoucherTypeCode(type);
                try {
                    DataFactory.getObjectById(id);
                } catch (ObjectNotFoundException ex) {
                    break;
                }
            }
        }
        return voucherSerial;
    }

}
