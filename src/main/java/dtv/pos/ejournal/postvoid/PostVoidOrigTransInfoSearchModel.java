/*
 * Holds and checks the fields an operator fills in to find a transaction to post-void, keyed by
 * the public field-name constants. Three lookup modes are handled by validateField. When a barcode
 * is entered, only the barcode is checked and every other field passes. When a fiscal number is
 * entered instead, every field passes. Otherwise the base field rules apply, and the business date
 * must also not be later than the allowed maximum. Failure messages are built from translatable
 * keys through getInvalidField.
 */
package dtv.pos.ejournal.postvoid;

import dtv.hardware.barcode.IBarcodeTranslator;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.form.EditModelField;
import dtv.pos.iframework.form.ICardinality;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.pos.register.ItemLocator;
import dtv.xst.dao.trn.PosTransactionId;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Edit model used to search for a POS transaction for the sake of performing a post
 * void of that transaction.
 *
 */
public class PostVoidOrigTransInfoSearchModel extends BasicEditModel {

    private static final Logger logger = LogManager
            .getLogger(PostVoidOrigTransInfoSearchModel.class);

    // Key to find name of invalid field in the bundle
    private static final String INVALID_FIELD_KEY = "_fieldXXXIsInvalid";
    /**
     * Message key used when the entered business date falls after the latest allowed date.
     */
    private static final String FUTURE_DATE_KEY = "_returnDateInvalidFuture";
    /**
     * Field for original transaction barcode
     */
    public static final String BARCODE_FIELD = "origTransBarcode";
    /**
     * Field for original transaction sequence.
     */
    public static final String SEQ_FIELD = "origTransSeq";
    /**
     * Field for original transaction business date.
     */
    public static final String BUSINESS_DATE_FIELD = "origTransBusinessDate";
    /**
     * Field for original transaction location.
     */
    public static final String LOCATION_ID_FIELD = "origLocationId";
    /**
     * Field for original transaction workstation id.
     */
    public static final String WORKSTATION_ID_FIELD = "origWorkStationId";
    /**
     * Field for original transaction amount.
     */
    public static final String AMOUNT_FIELD = "origTransAmt";
    /**
     * Field for original transaction fiscal number.
     */
    public static final String FISCAL_NUMBER_FIELD = "fiscalNumber";

    private String origTransBarcode_;
    private Long origTransSeq_;
    private Date origTransBusinessDate_;
    private Long origLocationId_;
    private Long origWorkStationId_;
    private BigDecimal origTransAmt_;
    private String fiscalNumber_;

    @Inject
    private IBarcodeTranslator _barcodeTranslator;

    /**
     * Constructor
     */
    public PostVoidOrigTransInfoSearchModel() {
        // Uses the post-void menu title and description as the model's captions; the fields are
        // registered at construction so they exist before any validation.
        super(FF.getTranslatable("_menuEjournalPostVoid"),
                FF.getTranslatable("_menuEjournalPostVoidDescription"));
        addFields();
    }

    /**
     * Provides the fiscal number
     */
    public String getFiscalNumber() {
        return fiscalNumber_;
    }

    /**
     * Provides the location id of the original transaction.
     */
    public Long getOrigLocationId() {
        return origLocationId_;
    }

    /**
     * Provides the amount of the original transaction.
     */
    public BigDecimal getOrigTransAmt() {
        return origTransAmt_;
    }

    /**
     * Provides the original transaction barcode.
     */
    public String getOrigTransBarcode() {
        return origTransBarcode_;
    }

    /**
     * Provides the business date of the original transaction.
     */
    public Date getOrigTransBusinessDate() {
        return origTransBusinessDate_;
    }

    /**
     * Provides the original transaction sequence number.
     */
    public Long getOrigTransSeq() {
        return origTransSeq_;
    }

    /**
     * Provides the workstation id of the original transaction.
     */
    public Long getOrigWorkStationId() {
        return origWorkStationId_;
    }

    public void setFiscalNumber(String argFiscalNumber) {
        fiscalNumber_ = argFiscalNumber;
    }

    public void setOrigLocationId(Long newValue) {
        origLocationId_ = newValue;
    }

    public void setOrigTransAmt(BigDecimal argOrigTransAmt) {
        origTransAmt_ = argOrigTransAmt;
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

    @Override
    public IValidationResult validateField(String argFieldKey) {
        // Barcode entry takes precedence over every other lookup mode, even when a fiscal number
        // is also filled in.
        if (hasBarcodeField()) {
            if (BARCODE_FIELD.equals(argFieldKey)) {
                return validateBarcode();
            } else {
                return IValidationResult.SUCCESS;
            }
        }
        // With a fiscal number and no barcode, the required sequence, date, location, workstation
        // and amount fields are not enforced.
        if (hasFiscalNumberField()) {
            return IValidationResult.SUCCESS;
        }
        if (BUSINESS_DATE_FIELD.equals(argFieldKey)) {
            IValidationResult result = super.validateField(argFieldKey);
            // The base rules run first, and the future-date check only runs when they pass, so a
            // base failure is reported unchanged.
            return (!IValidationResult.SUCCESS.equals(result)) ? result : validateDate();
        }
        return super.validateField(argFieldKey);
    }

    /**
     * Adds fields to model.
     */
    protected void addFields() {
        // Barcode and fiscal number are added without a cardinality, while the sequence, date,
        // location, workstation and amount fields are marked REQUIRED.
        addField(BARCODE_FIELD, String.class);
        addField(EditModelField
                .makeFieldDef(this, SEQ_FIELD, Long.class, 2, ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, BUSINESS_DATE_FIELD, Date.class, 2,
                ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, LOCATION_ID_FIELD, Long.class, 2,
                ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, WORKSTATION_ID_FIELD, Long.class, 2,
                ICardinality.REQUIRED));
        addField(EditModelField.makeFieldDef(this, AMOUNT_FIELD, BigDecimal.class, 2,
                ICardinality.REQUIRED));
        addField(FISCAL_NUMBER_FIELD, String.class);
        // Field state is initialised only after all seven fields have been added.
        initializeFieldState();
    }

    /**
     * Uses the generic "field is invalid" message key as the reason.
     */
    protected IValidationResult getInvalidField(String argFieldKey) {
        return getInvalidField(argFieldKey, INVALID_FIELD_KEY);
    }

    protected IValidationResult getInvalidField(String argFieldKey, String argReasonKey) {
        // The field's display name comes from a key built from the field key, for example
        // "_editField_origTransSeq", and is passed into the reason message.
        IFormattable fieldName = FF.getTranslatable("_editField_" + argFieldKey);
        IFormattable msg = FF.getTranslatable(argReasonKey, fieldName);
        return SimpleValidationResult.getFailed(msg);
    }

    /**
     * When the configuration says not to use the system date, the station's current business date
     * is converted to a calendar day in the system default zone. Otherwise today's system date is
     * the limit.
     */
    protected LocalDate getMaxAllowedDate() {
        if (!ConfigurationMgr.useSystemDate()) {
            return _stationState.getCurrentBusinessDate().toInstant()
                    .atZone(ZoneId.systemDefault()).toLocalDate();
        }

        return LocalDate.now();
    }

    /**
     * A barcode counts as entered whenever its field value is non-null.
     */
    protected boolean hasBarcodeField() {
        return getValue(BARCODE_FIELD) != null;
    }

    protected boolean hasFiscalNumberField() {
        return getValue(FISCAL_NUMBER_FIELD) != null;
    }

    /**
     * A barcode is valid only if it decodes to a transaction id whose retail location the item
     * locator accepts. A decode exception, a null result or an unknown location each give the same
     * invalid-field result.
     */
    protected IValidationResult validateBarcode() {
        PosTransactionId transData = null;

        // If decoding throws an exception, consider the barcode invalid
        try {
            String barcode = (String) getValue(BARCODE_FIELD);
            // The cast sits inside the try block, so a decoded object of another type is also
            // caught and treated as an invalid barcode.
            transData = (PosTransactionId) _barcodeTranslator.decode(barcode);
        } catch (Exception ex) {
            logger.info("CAUGHT EXCEPTION", ex);
            return getInvalidField(BARCODE_FIELD);
        }

        if (transData == null) {
            return getInvalidField(BARCODE_FIELD);
        } else {
            if (!ItemLocator.getLocator().isValidRetailLocationId(transData.getRetailLocationId())) {
                return getInvalidField(BARCODE_FIELD);
            } else {
                return IValidationResult.SUCCESS;
            }
        }

    }

    protected IValidationResult validateDate() {
        Date entered = null;
        try {

            // A failure while reading the value is only logged, which leaves the date null, so it
            // is reported as an invalid field.
            entered = (Date) getValue(BUSINESS_DATE_FIELD);
        } catch (Exception ex) {
            logger.error("CAUGHT EXCEPTION", ex);
        }

        if (entered == null) {
            return getInvalidField(BUSINESS_DATE_FIELD);
        }
        LocalDate maxAllowedDate = getMaxAllowedDate();
        // Both sides are compared as calendar days in the system default zone. A date one day
        // after the limit gets the future-date message, while a date on the limit itself passes.
        LocalDate d = entered.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        if (d.isAfter(maxAllowedDate)) {
            return getInvalidField(BUSINESS_DATE_FIELD, FUTURE_DATE_KEY);
        }
        return IValidationResult.SUCCESS;
    }
}
