/*
 * Collects the original-sale lookup criteria for a serial exchange from a form and decides how the
 * exchange flow continues. handleSearch walks the submitted fields. A complete transaction id
 * (location, business date, workstation, sequence) is handed to the injected exchange manager
 * through setOriginalTransactionInfo. If the id is incomplete, a serial number, or failing that a
 * fiscal number, becomes the manager's lookup id, and the chain named by the matching configured
 * parameter starts. A barcode field is parsed and ends the search at once. Besides the base
 * events, the op listens for MSR input, and for order-info input when cross-channel returns are
 * enabled.
 */
package dtv.pos.inventory.serialexchange;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractPromptTransInfoFormOp;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * For obtaining original transaction info for exchaging on.
 *
 *
 */
@SuppressWarnings("serial")
public class PromptExchangeSerialNumReceiptOp
        extends AbstractPromptTransInfoFormOp<ExchangeSerialRecieptInfoSearchModel> {

    /**
     * setParameter matches these names case-insensitively; their values name the op chains started
     * for serial-number and fiscal-number lookups.
     */
    private static final String PARAM_RETURN_SERIALIZED_ITEM = "SERIALIZED_ITEM";
    private static final String PARAM_RETURN_FISCAL_NUMBER = "FISCAL_NUMBER";

    /**
     * Chain key started when only a serial number identifies the sale; it stays null until the
     * SERIALIZED_ITEM parameter is set.
     */
    private String _serializedItemChainKey;
    /**
     * Holds the chain key from the FISCAL_NUMBER parameter, started when only a fiscal number
     * identifies the sale.
     */
    private String _fiscalNumber;

    /**
     * Receives either the lookup id or the original transaction id, depending on which path
     * handleSearch takes.
     */
    @Inject
    private ExchangeSerialNumberManager _exchangeMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Gets the observed events.
     *
     * @return the observed events
     */
    @Override
    public Class<?>[] getObservedEventInterfaces() {
        return new Class[] { IHardwareInputEvent.class };
    }

    /**
     * getObservedEvents.
     *
     * @return The events to be processed by this Op.
     */
    @Override
    public IXstEventType[] getObservedEvents() {
        // The base EVENTS are copied into an ArrayList because the list from Arrays.asList has a
        // fixed size, and add would throw.
        List<IXstEventType> events = new ArrayList<>(Arrays.asList(EVENTS));
        events.add(InputType.INPUT_MSR_OTHER);
        // Order-info input is observed only while cross-channel returns are enabled in system
        // configuration.
        if (isCrossChannelReturnsEnabled()) {
            events.add(InputType.INPUT_ORDER_INFO);
        }
        return events.toArray(new IXstEventType[events.size()]);
    }

    /**
     * Sets a parameter on the Op.
     *
     * @param argName The parameter name.
     * @param argValue The parameter value.
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Unmatched names fall through to the base class, so its own parameters still apply.
        if (PARAM_RETURN_SERIALIZED_ITEM.equalsIgnoreCase(argName)) {
            _serializedItemChainKey = argValue;
        } else if (PARAM_RETURN_FISCAL_NUMBER.equalsIgnoreCase(argName)) {
            _fiscalNumber = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected ExchangeSerialRecieptInfoSearchModel createModel() {
        return new ExchangeSerialRecieptInfoSearchModel();
    }

    /** {@inheritDoc} */
    @Override
    protected String getFormKey() {
        return "EXCHANGE_SERIAL_NUMBER_RECEIPT";
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFields) {
        // With no criteria at all, the op shows the no-criteria prompt in the error-prompt state
        // instead of searching.
        if (argFields.isEmpty()) {
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(getNoCriteriaPrompt(), new IFormattable[0]);
        }

        PosTransactionId transId = new PosTransactionId();
        String serialNum = null;
        String fiscalNum = null;
        // Fields are handled in collection order. A barcode field returns at once, so any fields
        // after it are ignored and the partial id built so far is dropped.
        for (IKeyedValue<String, ?> field : argFields) {
            String fieldKey = (String) field.getKey();

            if ("fiscalNumber".equals(fieldKey)) {
                fiscalNum = StringUtils.getValueAsString(field);
            } else if ("origTransBarcode".equals(fieldKey)) {
                parseTransBarcode(field);
                return HELPER.completeResponse();
            } else if ("serialNumber".equals(fieldKey)) {
                serialNum = StringUtils.getValueAsString(field);
            } else if ("origLocationId".equals(fieldKey)) {
                transId.setRetailLocationId((Long) field.getValue());
            } else if ("origTransBusinessDate".equals(fieldKey)) {
                transId.setBusinessDate((Date) field.getValue());
            } else if ("origTransSeq".equals(fieldKey)) {
                try {
                    transId.setTransactionSequence((Long) field.getValue());
                } catch (NumberFormatException e) {
                    // A NumberFormatException on the sequence shows a validation prompt and stops
                    // the search.
                    IFormattable message = _formattables.getTranslatable("_validatemessage26");
                    setOpState(VALIDATION_ERROR);
                    return HELPER.getPromptResponse("FORM_VALIDATION_FAILED", new IFormattable[] { message });
                }
            } else if ("origWorkStationId".equals(fieldKey)) {
                transId.setWorkstationId((Long) field.getValue());
            }
        }
        // If we don't have enough data to search on, try to find a match in
        // other forms
        if (transId.getTransactionSequence() == null || transId.getRetailLocationId() == null
                || transId.getBusinessDate() == null || transId.getWorkstationId() == null) {
            // For an incomplete id, a serial number wins over a fiscal number when both are
            // present. For example, location 101 with serial "A1" stores "A1" as the lookup id and
            // starts the serial chain.
            if (serialNum != null) {
                _exchangeMgr.setLookUpID(serialNum);
                return HELPER.getStartChainResponse(OpChainKey.valueOf(_serializedItemChainKey));
            } else if (fiscalNum != null) {
                _exchangeMgr.setLookUpID(fiscalNum);
                return HELPER.getStartChainResponse(OpChainKey.valueOf(_fiscalNumber));
            }
        }

        // Reached with a complete id, or with an incomplete one when neither a serial nor a fiscal
        // number was entered.
        setOriginalTransactionInfo(transId);
        return HELPER.completeResponse();
    }

    /**
     * Returns TRUE if cross-channel returns are enabled.
     *
     * @return true if cross-channel returns are enabled.
     */
    protected boolean isCrossChannelReturnsEnabled() {
        // getObservedEvents calls this each time the events are requested.
        return _sysConfig.isCrossChannelReturnsEnabled();
    }

    /** {@inheritDoc} */
    @Override
    protected void setOriginalTransactionInfo(PosTransactionId id) {
        // This is the same manager field that PromptSerialNumberSearchOp sets from a chosen search
        // result.
        _exchangeMgr.setCurrentOrigTransactionId(id);
    }
}
