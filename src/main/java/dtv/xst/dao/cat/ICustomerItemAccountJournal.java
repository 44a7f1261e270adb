package dtv.xst.dao.cat;

import java.util.Date;

/**
 * Data model customer item account journal.
 */
public interface ICustomerItemAccountJournal
        extends ICustomerAccountJournal {

    /** @return the cust account state code */
    String getCustAccountStateCode();

    /** @return the trans sequence */
    long getTransSequence();

    /** @param argCustAccountStateCode the cust account state code */
    void setCustAccountStateCode(String argCustAccountStateCode);

    /** @param argTransBusinessDate the trans business date */
    void setTransBusinessDate(Date argTransBusinessDate);

    /** @param argTransRetailLocationId the trans retail location id */
    void setTransRetailLocationId(long argTransRetailLocationId);

    /** @param argTransSequence the trans sequence */
    void setTransSequence(long argTransSequence);

    /** @param argTransWorkstationId the trans workstation id */
    void setTransWorkstationId(long argTransWorkstationId);
}
