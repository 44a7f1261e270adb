package dtv.pos.inventory.serialexchange;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.returns.OriginalReceiptInformationSearchModel;
import dtv.util.CalendarField;
import dtv.util.DateUtils;
import dtv.xst.dao.trn.PosTransactionId;

import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * EditModel representing the information required to find a Serial Exchange Transaction.
 *
 */
@SuppressWarnings("serial")
public class ExchangeSerialRecieptInfoSearchModel extends BasicEditModel {

    /**
     * Field key for barcode
     */
    public static final String BARCODE_FIELD = "origTransBarcode";
    /**
     * Field key for sequence number
     */
    public static final String SEQ_FIELD = "origTransSeq";
    /**
     * Field key for business date
     */
    public static final String BUSINESS_DATE_FIELD = "origTransBusinessDate";
    /**
     * Field key for location id
     */
    public static final String LOCATION_ID_FIELD = "origLocationId";
    /**
     * Field key for workstation id
     */
    public static final String WORKSTATION_ID_FIELD = "origWorkStationId";

    public static final String SERIAL_NUM_FIELD = "serialNumber";

    public static final String FISCAL_NUMBER_FIELD = "fiscalNumber";

    /**
     * Logs under OriginalReceiptInformationSearchModel's category, not under this class's name.
     */
    private static final Logger logger = LogManager
            .getLogger(OriginalReceiptInformationSearchModel.class);

    /**
     * Prompt key for an invalid field
     */
    private static final String INVALID_FIELD_KEY = "_fieldXXXIsInvalid";
    /**
     * Prompt key for a business date in the future
     */
    private static final String FUTURE_DATE_KEY = "_returnDateInvalidFuture";

    private String origTransBarcode_;
    private String serialNumber_;
    private Long origTransSeq_;
    private Date origTransBusinessDate_;
    private Long origLocationId_;
    private Long origWorkStationId_;
    private String fiscalNumber_;

    /**
     * Used only to decode the barcode field into a PosTransactionId.
     */
    @Inject
    private IBarcodeTranslator barcodeTranslator_;

    /**
     * Creates an instance of {@code ExchangeSerialRecieptInfoSearchModel}
     */
    public ExchangeSerialRecieptInfoSearchModel() {
        super(FF.getTranslatable("_formExchangeSerialNumReceiptTitle"), // NOSONAR
              FF.getTranslatable("_formExchangeSerialNumReceiptDesc"));
        // Both constructors register the same fields, so validation sees an identical field set
        // whichever constructor is used.
        addFields();
    }

    /**
     *
     * Creates an instance of {@code ExchangeSerialRecieptInfoSearchModel}
     *
     * @param argTitle
     * @param argDesc
     */
    public ExchangeSerialRecieptInfoSearchModel(String argTitle, String argDesc) {
        super(FF.getTranslatable(argTitle), FF.getTranslatable(argDesc));
        addFields();
    }

    public String getFiscalNumber() {
        return fiscalNumber_;
    }

    /**
     *
     * @return Long
     */
    public Long getOrigLocationId() {
        return origLocationId_;
    }

    /**
     *
     * @return String
     */
    public String getOrigTransBarcode() {
        return origTransBarcode_;
    }

    /**
     *
     * @return Date
     */
    public Date getOrigTransBusinessDate() {
        return origTransBusinessDate_;
    }

    /**
     *
     * @return Long
     */
    public Long getOrigTransSeq() {
        return origTransSeq_;
    }

    /**
     *
     * @return Long
     */
    public Long getOrigWorkStationId() {
        return origWorkStationId_;
    }

    /**
     *
     * @return
     */
    public String getSerialNumber() {
        return serialNumber_;
    }

    public void setFiscalNumber(String argFiscalNumber) {
        fiscalNumber_ = argFiscalNumber;
    }

    /**
     *
     * @param newValue
     */
    public void setOrigLocationId(Long newValue) {
        origLocationId_ = newValue;
    }

    /**
     *
     * @param newValue
     */
    public void setOrigTransBarcode(String newValue) {
        origTransBarcode_ = newValue;
    }

    /**
     *
     * @param newValue
     */
    public void setOrigTransBusinessDate(Date newValue) {
        origTransBusinessDate_ = newValue;
    }

    /**
     *
     * @param newValue
     */
    public void setOrigTransSeq(Long newValue) {
        origTransSeq_ = newValue;
    }

    /**
     *
     * @param newValue
     */
    public void setOrigWorkStationId(Long newValue) {
        origWorkStationId_ = newValue;
    }

    /**
     *
     * @param argNumber
     */
    public void setSerialNumber(String argNumber) {
        serialNumber_ = argNumber;
    }

    /**
     * Validates field.
     *
     * @param    argFieldKey  the arg field key
     * @return    the i validation result
     */
    @Override
    public IValidationResult validateField(String argFieldKey) {
        // Precedence is barcode, then serial number, then fiscal number, then the manual fields.
        // Once a higher field holds a value, every other field passes, so the REQUIRED manual
        // fields are not enforced.
        if (hasBarcodeField()) {
            if (BARCODE_FIELD.equals(argFieldKey)) {
                return validateBarcode();
            }
            else {
                // While a barcode is entered, the other fields are not validated.
                return IValidationResult.SUCCESS;
            }
        }
        if (hasSerialNumberField()) {
            if (SERIAL_NUM_FIELD.equals(argFieldKey)) {
                return validateSerialNumber();
            }
            else {
                // While a serial number is entered, the other fields are not validated.
                return IValidationResult.SUCCESS;
            }
        }
        // With a fiscal number entered, every field passes, including the fiscal number itself;
        // its content is never checked.
        if (hasFiscalNumber()) {
            return IValidationResult.SUCCESS;
        }

        // The generic checks run first; the future-date check runs only if they succeed. On
        // failure, focus is forced back to the date field.
        if (BUSINESS_DATE_FIELD.equals(argFieldKey)) {
            // first, validate the field value data
            IValidationResult result = super.validateField(argFieldKey);
            // if that is OK, validate the date content
            result = IValidationResult.SUCCESS.equals(result) ? validateDate() : result;
            // enforce focus point as date field
            if (!IValidationResult.SUCCESS.equals(result)) {
                internalSetFocusRequestFieldKey(argFieldKey);
            }
            return result;
        }
        // Reached only when no barcode, serial number or fiscal number is entered. The manual
        // fields then get the standard checks, including REQUIRED.
        return super.validateField(argFieldKey);
    }

    /**
     * Adds fields.
     */
    protected void addFields() {
        // The barcode, serial number and fiscal number fields have no cardinality and are
        // optional. Any one of them being filled lifts the REQUIRED rule on the four manual
        // fields.
        addField(BARCODE_FIELD, String.class);
        addField(EditModelField.makeFieldDef(this, SEQ_FIELD, Long.class, 2, ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this,
                                             BUSINESS_DATE_FIELD,
                                             Date.class,
                                             2,
                                             ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, LOCATION_ID_FIELD, Long.class, 2, ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, WORKSTATION_ID_FIELD, Long.class, 2, ICardinality.REQUIRED));
        addField(SERIAL_NUM_FIELD, String.class);

        addField(FISCAL_NUMBER_FIELD, String.class);
        // Runs after every field is added, so initial state covers them all.
        initializeFieldState();
    }

    /**
     * Gets an {@link IValidationResult} for an invalid field.
     *
     * @param argFieldKey The fieldKey
     * @return the failed IValidationResult
     */
    protected final IValidationResult getInvalidField(String argFieldKey) {
        return getInvalidField(argFieldKey, INVALID_FIELD_KEY);
    }

    /**
     * Gets an {@link IValidationResult} for an invalid field with a specified prompt key.
     *
     * @param argFieldKey The fieldKey
     * @param argReasonKey The prompt key
     * @return the failed IValidationResult
     */
    protected IValidationResult getInvalidField(String argFieldKey, String argReasonKey) {
        // The field label comes from the key "_editField_" plus the field key, for example
        // "_editField_serialNumber". It is the only argument to the reason message.
        IFormattable fieldName = FF.getTranslatable("_editField_" + argFieldKey);
        IFormattable msg = FF.getTranslatable(argReasonKey, new IFormattable[] { fieldName });
        return SimpleValidationResult.getFailed(msg);
    }

    /**
     * Indicates if barcode field exist.
     *
     * @return
     */
    protected boolean hasBarcodeField() {
        // A field always exists once addFields has run; this only tests whether it holds a value.
        return getValue(BARCODE_FIELD) != null;
    }

    protected boolean hasFiscalNumber() {
        return getValue(FISCAL_NUMBER_FIELD) != null;
    }

    /**
     * Indicates if serial number field exist.
     * @return
     */
    protected boolean hasSerialNumberField() {
        return getValue(SERIAL_NUM_FIELD) != null;
    }

    /**
     * Performs barcode validation.
     *
     * @return
     */
    protected IValidationResult validateBarcode() {
        PosTransactionId transData = null;
        try {
            String barcode = (String) getValue(BARCODE_FIELD);
            // Any failure here is reported as an invalid barcode. That includes a
            // ClassCastException when the decoded value is not a PosTransactionId.
            transData = (PosTransactionId) barcodeTranslator_.decode(barcode);
        }
        catch (Exception ex) {
            logger.info("CAUGHT EXCEPTION", ex);
            return getInvalidField(BARCODE_FIELD);
        }
        if (transData == null) {
            return getInvalidField(BARCODE_FIELD);
        }
        else if (!ItemLocator.getLocator().isValidRetailLocationId(
                transData.getRetailLocationId())) {
            return getInvalidField(BARCODE_FIELD);
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Performs date validation
     * @return
     */
    protected IValidationResult validateDate() {
        Date d = null;
        // Today's date with the time cleared, so the comparison is by day.
        Date b = DateUtils.clearTime(DateUtils.getNewDate());

        try {
            d = (Date) getValue(BUSINESS_DATE_FIELD);
        }
        catch (Exception ex) {
            logger.error("CAUGHT EXCEPTION", ex);
            return getInvalidField(BUSINESS_DATE_FIELD);
        }

        if (d == null) {
            return getInvalidField(BUSINESS_DATE_FIELD);
        }
        else {
            // A negative day difference is reported with the future-date message; any other
            // difference passes.
            long days = DateUtils.dateDiff(CalendarField.DAY, b, d);
            if (days < 0) {
                return getInvalidField(BUSINESS_DATE_FIELD, FUTURE_DATE_KEY);
            }
        }

        return IValidationResult.SUCCESS;
    }

    /**
     * Performs serial number validation.
     * @return
     */
    protected IValidationResult validateSerialNumber() {
        String serialNum = null;
        try {
            serialNum = (String) getValue(SERIAL_NUM_FIELD);
        }
        catch (Exception ex) {
            logger.info("CAUGHT EXCEPTION", ex);
            return getInvalidField(SERIAL_NUM_FIELD);
        }

        // Only the length is checked, so a value of spaces such as " " passes.
        if (serialNum == null || serialNum.length() < 1) {
            return getInvalidField(SERIAL_NUM_FIELD);
        }

        return IValidationResult.SUCCESS;
    }
}
