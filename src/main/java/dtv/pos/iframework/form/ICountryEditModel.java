package dtv.pos.iframework.form;

/**
 * An edit model whose fields depend on a country.
 */
public interface ICountryEditModel {

    /** @return the country code */
    String getCountry();
}
