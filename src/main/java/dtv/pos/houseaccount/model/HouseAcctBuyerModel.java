/*
 * Edits one charge-account user (a buyer) for a house account. The buyer is either the one passed
 * in or a new one. A new buyer gets an ID from the buyer sequence and the transaction date as its
 * effective date. initializeFieldValues copies the buyer's names and dates into the form fields.
 * commitChanges copies the edited values back onto the same buyer object, so a caller holding it
 * sees the changes. Validation adds a check that the expiration date is not before the effective
 * date.
 */
package dtv.pos.houseaccount.model;

import dtv.data2.access.DataFactory;
import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.IValidationResultList;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.cat.IChargeAccountUser;

import java.util.Date;

public class HouseAcctBuyerModel extends BasicEditModel {

    public static final String BUYER_LASTNAME_FIELD = "lastName";
    public static final String BUYER_FIRSTNAME_FIELD = "firstName";
    public static final String BUYER_EFFECTIVE_DATE_FIELD = "effectiveDate";
    public static final String BUYER_EXPIRY_DATE_FIELD = "expirationDate";

    private String lastName_;
    private String firstName_;
    private Date effectiveDate_;
    private Date expiryDate_;
    /**
     * Final and edited in place; getHouseAccountBuyer returns this same object after commit.
     */
    private final IChargeAccountUser buyerToEdit_;

    public HouseAcctBuyerModel() {
        // A null buyer makes the main constructor create a new one, under the add title rather
        // than the edit title.
        this(null, FF.getTranslatable("_custHouseAccountAddBuyerTitle"));
    }

    public HouseAcctBuyerModel(IChargeAccountUser argAcctUser) {
        this(argAcctUser, FF.getTranslatable("_custHouseAccountEditBuyerTitle"));
    }

    /**
     * Constructs a new editable object {@link HouseAcctBuyerModel} using the passed arguments to name the model.
     * When no house account buyer is supplied, a new one is created.
     * 
     * @param argAcctUser
     *            The house account buyer that you want to edit.
     * @param argTitle
     *            The title of the model.
     */
    public HouseAcctBuyerModel(IChargeAccountUser argAcctUser, IFormattable argTitle) {
        super(argTitle, FF.getTranslatable("_custHouseAccountAddEditBuyerHeader"));

        addField(BUYER_LASTNAME_FIELD, String.class);
        addField(BUYER_FIRSTNAME_FIELD, String.class);

        addField(BUYER_EFFECTIVE_DATE_FIELD, Date.class);
        addField(BUYER_EXPIRY_DATE_FIELD, Date.class);

        if (argAcctUser == null) {

            // The new buyer's ID comes from the "HOUSE_ACCOUNTS_BUYER" sequence.
            String buyerIdKey = SequenceFactory.getNextStringValue("HOUSE_ACCOUNTS_BUYER");

            buyerToEdit_ = DataFactory.createObject(IChargeAccountUser.class);
            buyerToEdit_.setAccountUserId(buyerIdKey);
            // A new buyer starts effective on the date given by _transDateProvider, and the
            // effective-date field then shows that value.
            buyerToEdit_.setEffectiveDate(_transDateProvider.getDate());
        } else {
            buyerToEdit_ = argAcctUser;
        }

        // Runs after buyerToEdit_ is assigned, because initializeFieldValues reads buyerToEdit_.
        initializeFieldState();
    }

    @Override
    public boolean commitChanges() {
        // The buyer is updated from the getters after super.commitChanges, whatever that returned;
        // the returned flag is the one from super.
        boolean result = super.commitChanges();
        buyerToEdit_.setAccountUserLastName(getLastName());
        buyerToEdit_.setAccountUserFirstName(getFirstName());
        buyerToEdit_.setEffectiveDate(getEffectiveDate());
        buyerToEdit_.setExpirationDate(getExpirationDate());
        // The display name is first then last, joined by a space, so "Ann" and "Lee" give "Ann
        // Lee".
        buyerToEdit_.setAccountUserName(getFirstName() + " " + getLastName());
        return result;
    }

    public Date getEffectiveDate() {
        return effectiveDate_;
    }

    public Date getExpirationDate() {
        return expiryDate_;
    }

    public String getFirstName() {
        return firstName_;
    }

    public IChargeAccountUser getHouseAccountBuyer() {
        return buyerToEdit_;
    }

    public String getLastName() {
        return lastName_;
    }

    @Override
    public void initializeFieldValues() {
        // Loads every form field from the buyer, so editing an existing buyer starts from its
        // stored values.
        setValue(BUYER_LASTNAME_FIELD, buyerToEdit_.getAccountUserLastName());
        setValue(BUYER_FIRSTNAME_FIELD, buyerToEdit_.getAccountUserFirstName());
        setValue(BUYER_EFFECTIVE_DATE_FIELD, buyerToEdit_.getEffectiveDate());
        setValue(BUYER_EXPIRY_DATE_FIELD, buyerToEdit_.getExpirationDate());
    }

    public void setEffectiveDate(Date argEffectiveDate) {
        effectiveDate_ = argEffectiveDate;
    }

    public void setExpirationDate(Date argExpiryDate) {
        expiryDate_ = argExpiryDate;
    }

    public void setFirstName(String argFirstName) {
        firstName_ = argFirstName;
    }

    public void setLastName(String argLastName) {
        lastName_ = argLastName;
    }

    @Override
    public String toString() {
        // Last name first, for example "Lee, Ann".
        return lastName_ + ", " + firstName_;
    }

    @Override
    public IValidationResultList validate(IValidationResultList argList) {
        // The inherited results stay in argList, this model's date check is appended after them,
        // and the same list is returned.
        super.validate(argList);
        argList.add(validateField());

        return argList;
    }

    public IValidationResult validateField() {
        IValidationResult result = IValidationResult.SUCCESS;

        // The check runs only when both dates are set; a missing date passes.
        if (getExpirationDate() != null && getEffectiveDate() != null) {
            // before() is strict, so equal dates pass. An effective date of day 10 with an
            // expiration date of day 9 fails with the add/edit buyer error.
            if (getExpirationDate().before(getEffectiveDate())) {
                result = SimpleValidationResult.getFailed("_custHouseAccountAddEditBuyerErrMsg");
            }
        }

        return result;
    }

}
