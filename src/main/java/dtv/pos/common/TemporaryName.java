package dtv.pos.common;

import dtv.util.IName;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.query.results.EmployeeSearchResult;

/**
 * Simple implementation of name for use in a couple of patched places where we might have a few but not all of the
 * names for a customer as is the case when using search.
 */
public class TemporaryName implements IName {

    private String _country;
    private String _firstName;
    private String _middleName;
    private String _lastName;
    private String _salutation;
    private String _suffix;

    /**
     * Makes new name object
     *
     * @param argResult - search result
     * @return - name object.
     */
    public static IName makeName(EmployeeSearchResult argResult) {
        // Only the country, first name and last name are filled in. The middle name, salutation
        // and suffix always stay null.
        TemporaryName name = new TemporaryName();
        name._country = argResult.getCountry();
        name._firstName = argResult.getFirstName();
        name._lastName = argResult.getLastName();
        return name;
    }

    /**
     * Makes new name object
     *
     * @param argResult - search result
     * @return - name object.
     */
    public static IName makeName(ICustomerQueryResult argResult) {
        TemporaryName name = new TemporaryName();
        name._country = argResult.getCountry();
        name._firstName = argResult.getFirstName();
        name._lastName = argResult.getLastName();
        return name;
    }

    /**
     * Makes new name object
     *
     * @param argFirstName - first name.
     * @param argLastName  - last name.
     * @return - name object.
     */
    public static IName makeName(String argFirstName, String argLastName) {
        // The country is also left null here, so only the first and last names are returned.
        TemporaryName name = new TemporaryName();
        name._firstName = argFirstName;
        name._lastName = argLastName;
        return name;
    }

    /** Construct empty name and force the use of the static makers. */
    private TemporaryName() {
    }

    /**
     * The getters return the stored values as they are and may return null for parts the maker did
     * not fill.
     */
    public String getCountry() {
        return this._country;
    }

    public String getFirstName() {
        return this._firstName;
    }

    public String getLastName() {
        return this._lastName;
    }

    public String getMiddleName() {
        return this._middleName;
    }

    public String getSalutation() {
        return this._salutation;
    }

    public String getSuffix() {
        return this._suffix;
    }

}
