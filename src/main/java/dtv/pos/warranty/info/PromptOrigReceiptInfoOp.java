/*
 * Collects how the original receipt is identified, using a form or a scanned transaction barcode.
 * The result is written to the warranty manager as exactly one route: an original transaction id,
 * a serial number or a fiscal number. The PromptLineToCover ops check these to decide which of
 * them applies. A scan clears the form's pending changes and searches with the barcode alone. A
 * manual search needs all four id parts before the id is used; otherwise the serial, then the
 * fiscal number, is chosen.
 */
package dtv.pos.warranty.info;

import dtv.hardware.events.IHardwareInputEvent;
import dtv.hardware.events.TransactionScanEvent;
import dtv.hardware.types.InputType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.AbstractPromptTransInfoFormOp;
import dtv.pos.register.returns.OriginalReceiptInformationSearchModel;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Op for determing how the original receipt will be identified.
 */
public class PromptOrigReceiptInfoOp extends AbstractPromptTransInfoFormOp<OriginalReceiptInformationSearchModel> {

    /**
     * Created on the first getTransId call and reused afterwards.
     */
    private PosTransactionId _transId = null;

    @Inject
    private WarrantyManager _warrantyMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /** Constructor. */
    public PromptOrigReceiptInfoOp() {
    }

    @Override
    public Class<?>[] getObservedEventInterfaces() {
        // Hardware input events are observed so that barcode scans reach handleBeforeDataAction.
        return new Class[] { IHardwareInputEvent.class };
    }

    /** {@inheritDoc} */
    @Override
    public IXstEventType[] getObservedEvents() {
        // The base EVENTS array is copied into a new list, so the additions do not touch the
        // shared array.
        List<IXstEventType> events = new ArrayList<>(Arrays.asList(EVENTS));
        events.add(InputType.INPUT_MSR_OTHER);

        // Order info input is accepted only when cross-channel returns are enabled.
        if (_sysConfig.isCrossChannelReturnsEnabled()) {
            events.add(InputType.INPUT_ORDER_INFO);
        }
        return events.toArray(new IXstEventType[events.size()]);
    }

    @Override
    protected OriginalReceiptInformationSearchModel createModel() {
        return new OriginalReceiptInformationSearchModel("_originalTransaction", "_receiptinformationdescription");
    }

    @Override
    protected String getFormKey() {
        return "ORIGINAL_RECEIPT_INFORMATION";
    }

    /**
     * Creates the transaction id and sets it as the original transaction info if the _transId is null,
     * otherwise the _transId will be returned.
     *
     * @return - the PosTransactionId for this object.
     */
    protected PosTransactionId getTransId() {
        // The first call creates an empty id and hands it to the warranty manager; later calls
        // return that same object.
        if (_transId == null) {
            _transId = new PosTransactionId();
            setOriginalTransactionInfo(_transId);
        }

        return _transId;
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleBeforeDataAction(IXstEvent argAction) {

        OriginalReceiptInformationSearchModel searchModel = getModel();
        // Pending form edits are reverted so the changes hold only the barcode, and handleSearch
        // takes its barcode branch. A scan without data falls through to the base handling.
        if (argAction instanceof TransactionScanEvent) {
            Object barCode = ((TransactionScanEvent)argAction).getData();
            if (barCode != null) {
                searchModel.revertChanges();

                // The barcode is stored as the plain data taken from EncString.
                searchModel.setValue("origTransBarcode", EncString.getSensitiveData(barCode));
                return handleSearch(searchModel.getChanges());
            }
        }
        return super.handleBeforeDataAction(argAction);
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handleSearch(Collection<IKeyedValue<String, ?>> argFields) {
        OriginalReceiptInformationSearchModel model = getModel();

        // The gift receipt answer is stored before any field is examined, so it is kept on every
        // search path.
        if (argFields != null && !argFields.isEmpty()) {
            // Store the gift receipt questions answers in scoped value.
            _transactionScope.setValue(TransactionScopeKeys.RETURNING_WITH_GIFT_RECEIPT, model.getGiftRcpt());

            String serialNum = null;
            String fiscalNum = null;
            PosTransactionId transId = new PosTransactionId();

            for (IKeyedValue<String, ?> field : argFields) {
                String fieldKey = field.getKey();
                if ("origTransBarcode".equals(fieldKey)) {
                    // A barcode field ends the loop at once, and any other fields in the same
                    // search are ignored.
                    parseTransBarcode(field);
                    // no need to do anything else since we have set the
                    // values
                    return HELPER.completeResponse();
                }
                else if ("serialNumber".equals(fieldKey)) {
                    serialNum = StringUtils.getValueAsString(field);
                }
                else if ("fiscalNumber".equalsIgnoreCase(fieldKey)) {
                    fiscalNum = StringUtils.getValueAsString(field);
                }
                else if ("origLocationId".equals(fieldKey)) {
                    transId.setRetailLocationId((Long)field.getValue());
                }
                else if ("origTransBusinessDate".equals(fieldKey)) {
                    transId.setBusinessDate((Date)field.getValue());
                }
                else if ("origTransSeq".equals(fieldKey)) {
                    try {
                        transId.setTransactionSequence((Long)field.getValue());
                    }
                    catch (NumberFormatException e) {
                        // Sets the op to VALIDATION_ERROR and shows the validation prompt instead
                        // of completing.
                        IFormattable message = _formattables.getTranslatable("_validatemessage26");
                        setOpState(VALIDATION_ERROR);
                        return HELPER.getPromptResponse("FORM_VALIDATION_FAILED", new IFormattable[] {message});
                    }

                }
                else if ("origWorkStationId".equals(fieldKey)) {
                    transId.setWorkstationId((Long)field.getValue());
                }
            }

            // An id missing any of its four parts is not used. The stored id is cleared, and a
            // serial number wins over a fiscal number. If neither was entered, the partial id is
            // still stored below. When all four parts are present, any serial or fiscal number is
            // ignored.
            if (transId.getTransactionSequence() == null || transId.getRetailLocationId() == null
                    || transId.getBusinessDate() == null || transId.getWorkstationId() == null) {
                _warrantyMgr.setOrigTransactionId(null);
                if (serialNum != null) {
                    _warrantyMgr.setSerialNumber(serialNum);
                    return HELPER.completeResponse();
                }
                else if (fiscalNum != null) {
                    _warrantyMgr.setFiscalNumber(fiscalNum);
                    return HELPER.completeResponse();
                }
            }
            setOriginalTransactionInfo(transId);
            return HELPER.completeResponse();
        }
        else {
            // Searching with no fields at all shows the no-criteria prompt instead of storing
            // anything.
            setOpState(SHOWING_ERROR_PROMPT);
            return HELPER.getPromptResponse(getNoCriteriaPrompt(), new IFormattable[0]);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected void setOriginalTransactionInfo(PosTransactionId argId) {
        // This is where the receipt-based line op later reads the original id from.
        _warrantyMgr.setOrigTransactionId(argId);
    }
}
