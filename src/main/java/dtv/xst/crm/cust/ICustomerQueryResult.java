package dtv.xst.crm.cust;

import dtv.data2.access.IQueryResult;

/**
 * One customer found by a search, with the address it was found at.
 */
public interface ICustomerQueryResult extends IQueryResult {
    /**
     * Returns a column of the result by name.
     * @param argName the column name
     * @return the value, or null
     */
    Object get(String argName);

    /** @return the first name */
    String getFirstName();

    /** @return the last name */
    String getLastName();

    /** @return the first address line */
    String getAddress();

    /** @return the second address line */
    String getAddress2();

    /** @return the apartment */
    String getApartment();

    /** @return the city */
    String getCity();

    /** @return the state */
    String getState();

    /** @return the postal code */
    String getPostalCode();

    /** @return the county */
    String getCounty();

    /** @return the neighborhood */
    String getNeighborhood();

    /** @return the country */
    String getCountry();

    /** @return the security privilege of the customer record */
    String getSecurityPrivilege();

    /** @return the party id of the customer */
    Long getId();
}
