package dtv.pos.framework.tax;

import java.math.BigDecimal;

/**
 * The place whose taxes an external tax system computes.
 */
public interface ITaxSystemLocation {

    /** @return the city */
    String getCity();

    /** @param argCity the city */
    void setCity(String argCity);

    /** @return the state code */
    String getStateCode();

    /** @param argStateCode the state code */
    void setStateCode(String argStateCode);

    /** @return the postal code */
    String getPostalCode();

    /** @param argPostalCode the postal code */
    void setPostalCode(String argPostalCode);

    /** @return the geographic code of the tax system */
    String getGeoCode();

    /** @param argGeoCode the geographic code of the tax system */
    void setGeoCode(String argGeoCode);

    /** @return the country */
    String getCountry();

    /** @param argCountry the country */
    void setCountry(String argCountry);

    /** @return the tax percentage to charge when the tax system cannot be reached */
    BigDecimal getFailoverTaxPct();
}
