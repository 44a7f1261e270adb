/*
 * Collects the original-receipt details that a receipted return needs, and turns them into either
 * an original transaction id stored on the ReturnManager or a hand-off to another op chain. Input
 * arrives two ways: hardware events are handled in handleBeforeDataAction, and submitted form
 * fields are handled in handleSearch. The events are transaction barcode scans, QR scans, and
 * order input when cross-channel returns are on. Each path either stores an id through
 * setOriginalTransactionInfo, or sets a lookup id on the ReturnManager and starts a chain whose
 * key came from setParameter. The chain keys are only set through setParameter, so they must be
 * configured before a path that starts their chain runs.
 */
package dtv.pos.register.returns;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.events.TransactionQRCodeScanEvent;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.offlinepos.OfflinePosUtil;
import dtv.pos.register.AbstractPromptTransInfoFormOp;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.xom.impl.order.event.IOrderEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Op to prompt for the original receipt information that is required to lookup an original
 * transaction for returns.
 * 
 */
public class PromptOrigReceiptInformationOp extends
        AbstractPromptTransInfoFormOp<OriginalReceiptInformationSearchModel> {

    /**
     * Parameter names are matched case-insensitively in setParameter; each value given under them
     * is an op chain key, not a lookup value.
     */
    private static final String PARAM_RETURN_ORDER = "EXTERNAL_ORDER";
    private static final String PARAM_RETURN_SERIALIZED_ITEM = "SERIALIZED_ITEM";
    private static final String PARAM_RETURN_FISCAL_NUMBER = "FISCAL_NUMBER";

    /**
     * Chain keys read with OpChainKey.valueOf when a lookup is handed off; _orderChainKey serves
     * both the order-event autofill and the externalOrderId form field.
     */
    private String _orderChainKey;
    private String _serializedItemChainKey;
    private String _fiscalNumber;

    /**
     * Shared return state: it receives the original transaction id, the lookup id for chained
     * searches and the gift-receipt flag.
     */
    @Inject
    private ReturnManager _returnMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Subscribes to hardware input events only; which event types are accepted is narrowed by
     * getObservedEvents.
     */
    public Class<?>[] getObservedEventInterfaces() {
        return new Class<?>[] {IHardwareInputEvent.class};
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // Arrays.asList is fixed-size and backed by EVENTS, so the list is copied into an
        // ArrayList before extra types are appended.
        List<IXstEventType> events = new ArrayList<>(Arrays.asList(EVENTS));
        // add event type
        events.add(InputType.INPUT_MSR_OTHER);
        // Order input is observed only while cross-channel returns are enabled, which matches the
        // same check in handleBeforeDataAction; the setting is read on every call.
        if (isCrossChannelReturnsEnabled()) {
            events.add(InputType.INPUT_ORDER_INFO);
        }
        return events.toArray(new IXstEventType[events.size()]);
    }

    @Override
    public boolean isOperationApplicable() {
        // The op runs only when the current return is flagged as being made with a receipt.
        return _returnMgr.getReturnWithReceipt();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if (PARAM_RETURN_ORDER.equalsIgnoreCase(argName)) {
            _orderChainKey = argValue;
        } else if (PARAM_RETURN_SERIALIZED_ITEM.equalsIgnoreCase(argName)) {
            _serializedItemChainKey = argValue;
        } else if (PARAM_RETURN_FISCAL_NUMBER.equalsIgnoreCase(argName)) {
            _fiscalNumber = argValue;
        } else {
            // Names not handled here fall through to the superclass, so its own parameters still
            // apply.
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected OriginalReceiptInformationSearchModel createModel() {
        return new OriginalReceiptInformationSearchModel();
    }

    @Override
    protected String getFormKey() {
        return "ORIGINAL_RECEIPT_INFORMATION";
    }

    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {
        // Defaults the return item type to a regular item unless an earlier step already chose
        // one; this happens before any event is examined, so it is set even when the method
        // returns null.
        if (getScopedValue(ValueKeys.RETURN_ITEM_TYPE) == null) {
            setScopedValue(ValueKeys.RETURN_ITEM_TYPE, ReturnItemType.REGULAR_ITEM);
        }

        // Handle order autofill
        if ((argAction instanceof IOrderEvent) && isCrossChannelReturnsEnabled()) {
            // The order payload is unwrapped with EncString.getSensitiveData and stored as the
            // lookup id before the order chain is started.
            IOrderEvent event = (IOrderEvent) argAction;
            _returnMgr.setReturnLookUpId(EncString.getSensitiveData(event.getData()));
            return HELPER.getStartChainResponse(OpChainKey.valueOf(_orderChainKey));
        }

        // Handle transaction id auto-fill
        if ((argAction instanceof TransactionScanEvent)
                || (argAction instanceof TransactionQRCodeScanEvent)) {
            // A plain transaction scan carries the id directly; a QR scan carries a UUID that is
            // resolved through OfflinePosUtil, and the null check below covers both cases.
            PosTransactionId id = null;
            if (argAction instanceof TransactionScanEvent) {
                id = ((TransactionScanEvent) argAction).getTransactionId();
            } else {
                // OFFLINE POS
                String uuid = EncString.getSensitiveData(argAction.getStringData());
                id = OfflinePosUtil.getPosTransIdUsingUUID(uuid);
            }
            // When no id is obtained, the method falls through and returns null.
            if (id != null) {
                // An organization id of zero or below counts as missing. For example, a scanned id
                // with organization 0 takes the workstation's organization id before it is stored.
                if (id.getOrganizationId() <= 0) {
                    // if the scanned transaction id has no organization id, set it with
                    // the organization id on the workstation.
                    id.setOrganizationId(ConfigurationMgr.getOrganizationId());
                }
                setOriginalTransactionInfo(id);
                // Marks the scope as a barcode-scan lookup only when the configuration asks for a
                // gift-receipt prompt on verified-return scans.
                if (_sysConfig.getPromptGiftRcptForVerifiedReturnBarcodeScan()) {
                    setScopedValue(ValueKeys.TRANSACTION_BARCODE_SCAN, true);
                }
                return HELPER.completeResponse();
            }
        }
        return null;
    }

    @Override
    protected IOpResponse handleInitialState() {
        // Clears any gift-receipt flag from an earlier pass, so only a giftRcpt field submitted in
        // handleSearch can set it again.
        _returnMgr.setReturnWithGiftReceipt(false);
        return super.handleInitialState();
    }

    @Override
    protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFields) {
        // With no fields at all, the op moves to the error-prompt state and asks for search
        // criteria.
        if (argFields.isEmpty()) {
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(getNoCriteriaPrompt());
        }

        // Build the original receipt id from the fields
        PosTransactionId transId = new PosTransactionId();
        // The organization id always comes from configuration; the form can supply the location,
        // business date, sequence and workstation parts.
        transId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        String serialNum = null;
        String fiscalNum = null;
        String externalOrderId = null;
        // Fields are handled in iteration order, so an origTransBarcode field ends the search at
        // once and any fields after it are never read.
        for (IKeyedValue<String, ?> field : argFields) {
            String fieldKey = (String) field.getKey();
            if ("giftRcpt".equals(fieldKey)) {
                _returnMgr.setReturnWithGiftReceipt((Boolean) field.getValue());
            } else if ("fiscalNumber".equals(fieldKey)) {
                // Set fiscal number
                fiscalNum = StringUtils.getValueAsString(field);
            } else if ("origTransBarcode".equals(fieldKey)) {
                // The barcode field is handed to parseTransBarcode and the op completes
                // immediately, without using transId.
                parseTransBarcode(field);
                return HELPER.completeResponse();
            } else if ("serialNumber".equals(fieldKey)) {
                // Set serial number
                serialNum = StringUtils.getValueAsString(field);
            } else if ("origLocationId".equals(fieldKey)) {
                transId.setRetailLocationId((Long) field.getValue());
            } else if ("origTransBusinessDate".equals(fieldKey)) {
                transId.setBusinessDate((Date) field.getValue());
            } else if ("origTransSeq".equals(fieldKey)) {
                try {
                    transId.setTransactionSequence(((Long) field.getValue()));
                } catch (NumberFormatException e) { // If it has non-numeric character
                    IFormattable message = _formattables.getTranslatable("_validatemessage26");
                    // A failure here moves the op to VALIDATION_ERROR and shows the
                    // form-validation prompt with a translated message.
                    setOpState(VALIDATION_ERROR);
                    return HELPER.getPromptResponse("FORM_VALIDATION_FAILED", message);
                }
            } else if ("origWorkStationId".equals(fieldKey)) {
                transId.setWorkstationId((Long) field.getValue());
            } else if ("externalOrderId".equals(fieldKey)) {
                externalOrderId = StringUtils.getValueAsString(field);
            }
        }

        // If any of the four id parts is missing, the alternate lookups are tried in a fixed
        // priority: serial number, then fiscal number, then external order id. For example, a form
        // with only serialNumber and fiscalNumber starts the serialized-item chain and ignores the
        // fiscal number.
        if (transId.getTransactionSequence() == null || transId.getRetailLocationId() == null
                || transId.getBusinessDate() == null || transId.getWorkstationId() == null) {
            if (serialNum != null) {
                _returnMgr.setReturnLookUpId(serialNum);
                return HELPER.getStartChainResponse(OpChainKey.valueOf(_serializedItemChainKey));
            }
            if (fiscalNum != null) {
                _returnMgr.setReturnLookUpId(fiscalNum);
                return HELPER.getStartChainResponse(OpChainKey.valueOf(_fiscalNumber));
            }
            if (externalOrderId != null) {
                _returnMgr.setReturnLookUpId(externalOrderId);
                return HELPER.getStartChainResponse(OpChainKey.valueOf(_orderChainKey));
            }
        }

        // Set the newly found original transaction id for a lookup
        setOriginalTransactionInfo(transId);
        // Reached with a complete id, or with an incomplete one when no alternate lookup field was
        // filled; in both cases transId is stored as built.
        return HELPER.completeResponse();
    }

    /**
     * Check for cross-channel returns.
     * 
     * @return boolean return true if cross-channel return is enabled.
     */
    protected boolean isCrossChannelReturnsEnabled() {
        // Reads the system configuration on each call; subclasses can override this to change both
        // the observed events and the order autofill.
        return _sysConfig.isCrossChannelReturnsEnabled();
    }

    @Override
    protected void setOriginalTransactionInfo(PosTransactionId id) {
        // Both the scan path and the form path store their id here, on the ReturnManager.
        _returnMgr.setCurrentOrigTransactionId(id);
    }
}
