package dtv.pos.tender.homeofficecheck;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.iframework.ILocationFactory;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.crm.IPartyLocaleInformation;

import javax.inject.Inject;

/**
 * Edit model for capturing home office check information from the customer.
 */
public class HomeOfficeCheckInfoModel extends BasicAddressEditModel {
    /**
     * Constant value used for the String key for the full name field.
     */
    public final static String FULL_NAME_FIELD = "fullName";

    /**
     * The full name is kept in this field rather than through setValue like the address fields, so
     * it is read and written only via getFullName and setFullName.
     */
    private String fullName_;

    /**
     * Injected store data source.
     */
    @Inject
    private ILocationFactory _locationFactory;

    /**
     * Creates a model prefilled with the name and primary address of the given party, if any.
     */
    public HomeOfficeCheckInfoModel(IParty argParty) {
        super(FF.getTranslatable("_homeOfficeCheckInfoTitle"), FF.getTranslatable("_homeOfficeCheckInfoTitle"));
        String country = null;
        if (argParty != null) {
            IFormatter formatter = FormatterFactory.getInstance().getFormatter(FormatterType.BASIC_NAME);
            // The name is formatted with the basic name formatter for on-screen output, so it
            // holds whatever that formatter produces for the party.
            setFullName(formatter.format(argParty, OutputContextType.VIEW, null));
            IPartyLocaleInformation pli = argParty.getPrimaryLocaleInformation();
            if (pli != null) {
                setValue("address1", pli.getAddress1());
                setValue("address2", pli.getAddress2());
                setValue("address3", pli.getAddress3());
                setValue("address4", pli.getAddress4());
                setValue("apartment", pli.getApartment());
                setValue("city", pli.getCity());
                setState(pli.getState());
                setValue("postalCode", pli.getPostalCode());
                country = pli.getCountry();
                setValue("county", pli.getCounty());
                setValue("neighborhood", pli.getNeighborhood());
            }
        }
        // The store's country is used when there is no party, no primary locale information, or a
        // null country; an empty country string is kept as it is.
        if (country == null) {
            country = _locationFactory.getStoreById(_stationState.getRetailLocationId()).getCountry();
        }
        // The country is set before initializeCountryFields so the country-dependent fields are
        // built for the chosen country.
        setCountry(country);
        addField(FULL_NAME_FIELD, String.class);
        initializeCountryFields();
        initializeFieldState();
    }

    /**
     * {@inheritDoc}
     */
    public String getAddressMode() {
        return "HOME_OFFICE_CHECK";
    }

    /**
     * {@inheritDoc}
     */
    public boolean getCountryChangedExternally() {
        // This always reports false, and setCountryChangedExternally ignores its argument, so the
        // flag can never be turned on.
        return false;
    }

    /**
     * Returns the full name printed on the check.
     */
    public String getFullName() {
        return fullName_;
    }

    /**
     * {@inheritDoc}
     */
    public void setCountryChangedExternally(boolean argChanged) {
    }

    /**
     * Sets the full name printed on the check.
     */
    public void setFullName(String fullName) {
        fullName_ = fullName;
    }
}
