/*
 * Presents one row of a customer search as typed values: each getter reads a named column through
 * the inherited get and casts it, text columns to String and the PartyId column from any Number to
 * Long. getObjectIdImpl builds the row's PartyId key from getId and the OrganizationId column, so
 * a row without a PartyId column value has no key.
 */
package dtv.xst.crm.impl.cust.lookup.resp;

import dtv.data2.access.DefaultQueryResult;
import dtv.data2.access.IObjectId;
import dtv.xst.crm.cust.ICustomerQueryResult;
import dtv.xst.dao.crm.PartyId;

/**
 * One customer found by a search: the columns of the search by name.
 */
public class CustomerQueryResult extends DefaultQueryResult implements ICustomerQueryResult {
    private static final long serialVersionUID = 1L;

    @Override
    protected IObjectId getObjectIdImpl() {
        // With no party number, null is returned rather than a PartyId that has only an
        // organization set.
        Long partyId = getId();
        if (partyId == null) {
            return null;
        }
        PartyId id = new PartyId();
        Object org = get("OrganizationId");
        // OrganizationId is optional; a numeric column such as Integer 7 becomes 7L, and a null
        // column leaves the new PartyId's organization untouched.
        if (org != null) {
            id.setOrganizationId(((Number) org).longValue());
        }
        id.setPartyId(partyId);
        return id;
    }

    @Override
    public String getFirstName() {
        return (String) get("FirstName");
    }

    @Override
    public String getLastName() {
        return (String) get("LastName");
    }

    @Override
    public String getAddress() {
        return (String) get("Address1");
    }

    @Override
    public String getAddress2() {
        return (String) get("Address2");
    }

    @Override
    public String getApartment() {
        return (String) get("Apartment");
    }

    @Override
    public String getCity() {
        return (String) get("City");
    }

    @Override
    public String getState() {
        return (String) get("State");
    }

    @Override
    public String getPostalCode() {
        return (String) get("PostalCode");
    }

    @Override
    public String getCounty() {
        return (String) get("County");
    }

    @Override
    public String getNeighborhood() {
        return (String) get("Neighborhood");
    }

    @Override
    public String getCountry() {
        return (String) get("Country");
    }

    @Override
    public String getSecurityPrivilege() {
        return (String) get("SecurityPrivilege");
    }

    @Override
    public Long getId() {
        // Any Number is accepted, so Integer 42 becomes Long 42; a null column gives null, which
        // makes getObjectIdImpl return null.
        Object partyId = get("PartyId");
        return (partyId == null) ? null : ((Number) partyId).longValue();
    }
}
