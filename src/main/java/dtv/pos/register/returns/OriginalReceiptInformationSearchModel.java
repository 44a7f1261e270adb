/*
 * Holds the search fields a clerk fills in to find an original receipt for a return, and decides
 * which of them are checked. validateField picks one lookup path by which field has a value, in a
 * fixed order: external order id, then barcode, then serial number, then fiscal number. Once any
 * of these is set, every other field passes unchecked, including the fields registered as
 * required. Only when none is set do the sequence, date, location, workstation and gift-receipt
 * fields go through the base validation, and the business date also gets a future-date check.
 */
package dtv.pos.register.returns;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.offlinepos.OfflinePosUtil;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trn.PosTransactionId;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OriginalReceiptInformationSearchModel extends BasicEditModel {
    /**
     * These keys are passed to getValue and validateField; addFields uses string literals for four
     * of them, so each literal must stay equal to its constant.
     */
    public static final String BARCODE_FIELD = "origTransBarcode";
    public static final String EXTERNAL_ORDER_ID = "externalOrderId";
    public static final String SEQ_FIELD = "origTransSeq";
    public static final String BUSINESS_DATE_FIELD = "origTransBusinessDate";
    public static final String LOCATION_ID_FIELD = "origLocationId";
    public static final String WORKSTATION_ID_FIELD = "origWorkStationId";
    public static final String GIFT_RCPT_FIELD = "giftRcpt";
    public static final String SERIAL_NUM_FIELD = "serialNumber";
    public static final String FISCAL_NUMBER_FIELD = "fiscalNumber";

    private static final Logger logger = LogManager.getLogger(OriginalReceiptInformationSearchModel.class);
    private static final String INVALID_FIELD_KEY = "_fieldXXXIsInvalid";
    private static final String FUTURE_DATE_KEY = "_returnDateInvalidFuture";
    private String externalOrderId_;
    private String origTransBarcode_;
    private String serialNumber_;
    private Long origTransSeq_;
    private Date origTransBusinessDate_;
    private Long origLocationId_;
    private Long origWorkStationId_;
    private boolean giftRcpt_;
    private String fiscalNumber_;

    /**
     * Used only by validateBarcode to turn the scanned text into a transaction id.
     */
    @Inject
    private IBarcodeTranslator barcodeTranslator_;

    public OriginalReceiptInformationSearchModel() {
        super(FF.getTranslatable("_returnInformationTitle"),
              FF.getTranslatable("_returninformationdescription"));
        // Registers every field before the model is used, so getValue and validateField can find
        // them by key.
        addFields();
    }

    public OriginalReceiptInformationSearchModel(String argTitle, String argDesc) {
        super(FF.getTranslatable(argTitle),
              FF.getTranslatable(argDesc));
        addFields();
    }

    public String getExternalOrderId() {
        return externalOrderId_;
    }

    public String getFiscalNumber() {
        return fiscalNumber_;
    }

    public boolean getGiftRcpt() {
        return giftRcpt_;
    }

    public Long getOrigLocationId() {
        return origLocationId_;
    }

    public String getOrigTransBarcode() {
        return origTransBarcode_;
    }

    public Date getOrigTransBusinessDate() {
        return origTransBusinessDate_;
    }

    public Long getOrigTransSeq() {
        return origTransSeq_;
    }

    public Long getOrigWorkStationId() {
        return origWorkStationId_;
    }

    public String getSerialNumber() {
        return serialNumber_;
    }

    public void setExternalOrderId(String argExternalOrderId) {
        externalOrderId_ = argExternalOrderId;
    }

    public void setFiscalNumber(String argFiscalNumber) {
        fiscalNumber_ = argFiscalNumber;
    }

    public void setGiftRcpt(boolean newValue) {
        giftRcpt_ = newValue;
    }

    public void setOrigLocationId(Long newValue) {
        origLocationId_ = newValue;
    }

    public void setOrigTransBarcode(String newValue) {
        origTransBarcode_ = newValue;
    }

    public void setOrigTransBusinessDate(Date newValue) {
        origTransBusinessDate_ = newValue;
    }

    public void setOrigTransSeq(Long newValue) {
        origTransSeq_ = newValue;
    }

    public void setOrigWorkStationId(Long newValue) {
        origWorkStationId_ = newValue;
    }

    public void setSerialNumber(String argNumber) {
        serialNumber_ = argNumber;
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {

        // The checks are ordered: with both an order id and a barcode present, only the order id
        // path runs and the barcode is never decoded.
        if (hasExternalOrderId()) {
            if (EXTERNAL_ORDER_ID.equals(argFieldKey))
                return validateExternalOrderId();

            return IValidationResult.SUCCESS;
        }
        else if (hasBarcodeField()) {
            if (BARCODE_FIELD.equals(argFieldKey))
                return validateBarcode();

            return IValidationResult.SUCCESS;
        }
        else if (hasSerialNumberField()) {
            if (SERIAL_NUM_FIELD.equals(argFieldKey))
                return validateSerialNumber();

            return IValidationResult.SUCCESS;
        }
        else if (hasFiscalNumber()) {
            // A fiscal number alone is enough; no field, the fiscal number included, is checked on
            // this path.
            return IValidationResult.SUCCESS;
        }
        else if (BUSINESS_DATE_FIELD.equals(argFieldKey)) {
            // The base check runs first, and the date rules run only if it passed, so a missing
            // required date reports the base failure rather than the date message.
            IValidationResult result = super.validateField(argFieldKey);
            result = (!IValidationResult.SUCCESS.equals(result)) ? result : validateDate();

            if (!IValidationResult.SUCCESS.equals(result)) {
                // Sends focus back to the date field so the clerk can correct it.
                internalSetFocusRequestFieldKey(argFieldKey);
            }

            return result;
        }

        return super.validateField(argFieldKey);
    }

    /**
     * The four lookup strings are plain optional fields, while the transaction details are
     * registered as required; validateField skips those required checks whenever a lookup string
     * is set.
     */
    protected void addFields() {
        addField("externalOrderId", String.class);
        addField("origTransBarcode", String.class);
        addField(EditModelField.makeFieldDef(this, SEQ_FIELD, Long.class,
                                             2,
                                             ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, BUSINESS_DATE_FIELD,
                                             Date.class,
                                             2,
                                             ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, LOCATION_ID_FIELD,
                                             Long.class,
                                             2,
                                             ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, WORKSTATION_ID_FIELD,
                                             Long.class,
                                             2,
                                             ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, GIFT_RCPT_FIELD,
                                             boolean.class,
                                             2,
                                             ICardinality.REQUIRED));
        addField("serialNumber", String.class);
        addField("fiscalNumber", String.class);

        // Runs once, after every field has been added.
        initializeFieldState();
    }

    /**
     * Returns a failed result whose message is the translation stored in
     * {@link #INVALID_FIELD_KEY}, with the translated field name as its argument.
     *
     * @param argFieldKey - field name
     * @return IValidationResult
     */
    protected final IValidationResult getInvalidField(String argFieldKey) {
        return getInvalidField(argFieldKey, INVALID_FIELD_KEY);
    }

    /**
     * Returns a failed result whose message is the translation stored in
     * {@code argReasonKey}, with the translated field name as its argument.
     *
     * @param argFieldKey - field name
     * @param argReasonKey - translation key of the message
     * @return IValidationResult
     */
    protected IValidationResult getInvalidField(String argFieldKey, String argReasonKey) {
        // The field name in the message is looked up as "_editField_" followed by the key, so a
        // field with key "serialNumber" uses "_editField_serialNumber".
        IFormattable fieldName = FF.getTranslatable("_editField_" + argFieldKey);
        IFormattable msg = FF.getTranslatable(argReasonKey, new IFormattable[] {fieldName});

        return SimpleValidationResult.getFailed(msg);

    }

    /**
     * Returns the maximum allowed date entered by user
     */
    protected LocalDate getMaxAllowedDate() {
        // Unless the configuration says to use the system date, the limit is the station's current
        // business date, converted to a local date in the JVM default zone.
        if (!ConfigurationMgr.useSystemDate()) {
            return _stationState.getCurrentBusinessDate()
                    .toInstant()
                    .atZone(ZoneId.systemDefault())
                    .toLocalDate();
        }
        return LocalDate.now();
    }

    /**
     * Returns whether or not the origTransBarcode field has a value
     *
     * @return boolean
     */
    protected boolean hasBarcodeField() {
        // A field counts as present only when its value is non-null; an empty string still counts
        // as present here.
        return getValue(BARCODE_FIELD) != null;
    }

    /**
     * Returns whether or not the externalOrderId field has a value
     *
     * @return boolean
     */
    protected boolean hasExternalOrderId() {
        return getValue(EXTERNAL_ORDER_ID) != null;
    }

    /**
     * Returns whether or not the fiscalNumber field has a value
     *
     * @return boolean
     */
    protected boolean hasFiscalNumber() {
        return getValue(FISCAL_NUMBER_FIELD) != null;
    }

    /**
     * Returns whether or not the serialNumber field has a value
     *
     * @return boolean
     */
    protected boolean hasSerialNumberField() {
        return getValue(SERIAL_NUM_FIELD) != null;
    }

    /**
     * Validates a scanned barcode
     *
     * @return validation result
     * @see IValidationResult
     */
    protected IValidationResult validateBarcode() {
        PosTransactionId transData = null;
        String barcode = (String) getValue(BARCODE_FIELD);

        try {
            // The cast sits inside the try, so a decoder result of the wrong type is handled the
            // same way as a decode failure.
            transData = (PosTransactionId) barcodeTranslator_.decode(barcode);
        }
        catch (Exception ex) {
            // When decoding fails, the barcode is tried as a UUID of an offline transaction; only
            // if that also finds nothing is the exception logged and the field rejected.
            transData = OfflinePosUtil.getPosTransIdUsingUUID(barcode);
            if (transData == null) {
                logger.info("CAUGHT EXCEPTION", ex);
                return getInvalidField(BARCODE_FIELD);
            }
        }

        // A decoder that returns null without throwing does not get the UUID fallback.
        if (transData == null) {
            return getInvalidField(BARCODE_FIELD);
        }

        // Even a well-formed barcode is rejected if its retail location id is not one the item
        // locator accepts.
        if (!ItemLocator.getLocator().isValidRetailLocationId(transData.getRetailLocationId())) {
            return getInvalidField(BARCODE_FIELD);
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Validates the date entered by user
     */
    protected IValidationResult validateDate() {
        Date entered = null;

        try {
            // If reading or casting the value throws, the error is logged and entered stays null,
            // so the null check below rejects the field.
            entered = (Date) getValue(BUSINESS_DATE_FIELD);
        }
        catch (Exception ex) {
            logger.error("CAUGHT EXCEPTION", ex);
        }

        if (entered == null) {
            return getInvalidField(BUSINESS_DATE_FIELD);
        }

        LocalDate maxAllowedDate = getMaxAllowedDate();
        // The entered date is reduced to a calendar day in the JVM default zone before comparing.
        // With a limit of day N, day N passes and day N+1 fails with the future-date message,
        // since isAfter is strict.
        LocalDate d = entered.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();

        if (d.isAfter(maxAllowedDate)) {
            return getInvalidField(BUSINESS_DATE_FIELD, FUTURE_DATE_KEY);
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Validates the externalOrderId entered/scanned by user
     */
    protected IValidationResult validateExternalOrderId() {      
        return IValidationResult.SUCCESS;
    }
    
    /**
     * Validates the serial number entered/scanned by user
     * 
     * @return SUCCESS or error if serial number is invalid
     */
    protected IValidationResult validateSerialNumber() {
        String serialNum = null;

        try {
            // A failure while reading the value rejects the field at once, without reaching the
            // length check.
            serialNum = (String) getValue(SERIAL_NUM_FIELD);
        }
        catch (Exception ex) {
            logger.info("CAUGHT EXCEPTION", ex);
            return getInvalidField(SERIAL_NUM_FIELD);
        }

        // Both null and the empty string fail; any text of one character or more passes.
        if (serialNum == null || serialNum.length() < 1) { return getInvalidField(SERIAL_NUM_FIELD); }

        return IValidationResult.SUCCESS;
    }

}
