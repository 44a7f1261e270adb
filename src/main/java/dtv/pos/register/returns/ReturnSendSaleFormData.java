package dtv.pos.register.returns;

import dtv.i18n.IFormattable;
import dtv.pos.common.LocationFactory;
import dtv.pos.framework.form.BasicAddressEditModel;
import dtv.pos.register.tax.ext.ITaxSystemEditModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.loc.IRetailLocation;

/**
 * The default country is read once, when the class loads, from the store named by the
 * dtv.location.storeNumber system property. If that property is missing or not a number, parseLong
 * throws and class initialization fails.
 */
public class ReturnSendSaleFormData
        extends BasicAddressEditModel
        implements ITaxSystemEditModel {

    // static initialization block
    //initializes the default country
    private static String defaultCountry_;

    static {
        // this gets the store number from the system properties
        long retailLocationId = Long.parseLong(System.getProperty("dtv.location.storeNumber"));
        // this looks up the store to get its country
        IRetailLocation loc = LocationFactory.getInstance().getStoreById(retailLocationId);
        defaultCountry_ = loc.getCountry();
    }

    /**
     * @param argModelName        Name of the model
     * @param argModelDescription Description of the model
     */
    public ReturnSendSaleFormData(IFormattable argModelName, IFormattable argModelDescription) {
        super(argModelName, argModelDescription);

        initializeFieldState();
    }

    public ReturnSendSaleFormData(IParty argParty) {
        this(FF.getTranslatable("_returnSendSaleInfoFormName"), FF.getTranslatable("_returnSendSaleInfoFormDescription"));
        // The country of the store is set as the default in the field.
        setCountry(defaultCountry_);

        // The country is set before the fields are initialized again and the country fields are
        // set up, so those steps use the store's country.
        initializeFieldState();
        initializeCountryFields();
    }

    public String getAddressMode() {
        return "SENDSALE";
    }
}
