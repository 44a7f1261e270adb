package dtv.xst.dao.ttr;

import java.util.Date;

/**
 * A tender line paid by check.
 */
public interface ICheckTenderLineItem
        extends IAuthorizableTenderLineItem {

    /** Returns the check sequence number. */
    String getCheckSequenceNumber();

    /** Sets the check sequence number. */
    void setCheckSequenceNumber(String argCheckSequenceNumber);

    /** Returns the customer birth date. */
    Date getCustomerBirthDate();

    /** Sets the customer birth date. */
    void setCustomerBirthDate(Date argCustomerBirthDate);
}
