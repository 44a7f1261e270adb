package dtv.pos.framework.form;

import dtv.pos.iframework.form.IEditModel;

/**
 * An edit model with address fields that depend on a country.
 */
public interface IAddressEditModel extends IEditModel {

    /** @return the country code */
    String getCountry();

    /**
     * Switches the model to another country.
     * @param argCountry the new country code
     * @param argResetRelevantFields true to clear the address fields
     */
    void changeCountry(String argCountry, boolean argResetRelevantFields);

    /**
     * @param argField the generic name of an address field (postalCode, city, state, country...)
     * @return the key of that field on this model
     */
    String getAddressField(String argField);

    /** @return the address mode selecting the address service used */
    String getAddressMode();
}
