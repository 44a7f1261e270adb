package dtv.pos.workorder.account;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.i18n.TranslationHelper;
import dtv.pos.common.ConfigurationMgr;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IPartyTelephone;

/**
 * Represents a unique combination of phone or email address, with a type or category.
 * 
 */
public class ContactInfo {

	public static final String TELEPHONE_TYPE_CATEGORY = "TELEPHONE_TYPE";
	public static final String EMAIL_CONTACT_TYPE = "EMAIL";

	private final String _contactType;
	private String _contactMethod;
	private final String _contactValue;
	private boolean _isPhone = false;
	/**
	 * Built on the first toString call and cached, because every field it reads is fixed after
	 * construction.
	 */
	private String _toString = null;

    /**
     * Constructs for Phone.
     */
    public ContactInfo(IPartyTelephone argPhoneHasParty) {
        _contactValue = argPhoneHasParty.getTelephoneNumber();
        // The phone type is looked up in the TELEPHONE_TYPE code category of the current
        // organization, and its description becomes the shown method.
        ICodeValue codeValue = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(),
                TELEPHONE_TYPE_CATEGORY, argPhoneHasParty.getTelephoneType());
        _contactMethod = codeValue.getDescription();
        // The raw type code is kept untranslated so it can be compared, while the method holds the
        // display text.
        _contactType = argPhoneHasParty.getTelephoneType();
        _isPhone = true;
    }

    /**
     * Constructs for email.
     */
	public ContactInfo(String argEmailAddress) {
	    // Email entries use the _emailLabel message key, which the private constructor translates,
	    // and are never phones.
	    this(argEmailAddress, "_emailLabel", EMAIL_CONTACT_TYPE, false);
	}

	/**
	 * Constructs for phone with a given description and type.
	 */
	public ContactInfo(String argContactValue, String argContactMethod, String argContactType) {
        this(argContactValue, argContactMethod, argContactType, true);
	}

	/**
	 * Constructor
	 *
	 * @param argContactValue the phone or email address string.
	 * @param argContactMethod the localized method description string to show, or message key to translate for use.
	 * @param argContactType the actual, raw, untranslated string of the type 'category' or 'method'.
	 */
	private ContactInfo(String argContactValue, String argContactMethod, String argContactType, boolean argIsPhone) {
        _isPhone = argIsPhone;
        _contactValue = argContactValue;
        _contactType = argContactType;
        // Only translation keys and database translation keys are translated; any other string is
        // taken as already localized text and stored as given.
        if (TranslationHelper.getInstance().isTranslationKey(argContactMethod) || TranslationHelper.getInstance().isDatabaseTranslationKey(argContactMethod)) {
            IFormattable labelFormat = FormattableFactory.getInstance().getTranslatable(argContactMethod);
            _contactMethod = labelFormat.toString(OutputContextType.VIEW);
        } else {
            _contactMethod = argContactMethod;
        }
	}

	/**
	 * @return The method of contact as a localized string showing the method: i.e. "Phone", "Cell Phone", "Email"
	 */
	public String getContactMethod() {
		return _contactMethod;
	}

	/**
	 * @return The 'type' of contact as an internal, raw string
	 */
	public String getContactType() {
		return _contactType;
	}

	/**
	 * @return The actual phone number or email address string
	 */
	public String getContactValue() {
		return _contactValue;
	}

    /**
     * @return Whether this contact info is a phone
     */
	public boolean isPhone() {
	    return _isPhone;
	}

    @Override
    public String toString() {
        if (_toString == null) {
            // Phones are shown through the phone formatter and emails as stored. For example, the
            // method "Cell Phone" and a number give "Cell Phone " followed by the formatted
            // number.
            if (isPhone()) {
                IFormatter phoneFormat = FormatterFactory.getInstance().getFormatter(FormatterType.PHONE);
                String ph = phoneFormat.format(_contactValue, OutputContextType.VIEW);
                _toString = _contactMethod + " " + ph;
            } else {
                _toString = _contactMethod + " " + _contactValue;
            }
        }
        
        return _toString;
    }

}
