/*
 * Extends the authorizable tender line model with a check sequence number and a customer birth
 * date, on top of the authorization codes and shared tender fields it inherits.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.ICheckTenderLineItem;
import java.util.Date;

/**
 * Model of {@link ICheckTenderLineItem}.
 */
public class CheckTenderLineItemModel extends AuthorizableTenderLineItemModel implements ICheckTenderLineItem {

    private static final long serialVersionUID = 1L;
    public String getCheckSequenceNumber() { return getString("CHECK_SEQUENCE_NUMBER"); }
    public void setCheckSequenceNumber(String argCheckSequenceNumber) { setValue("CHECK_SEQUENCE_NUMBER", argCheckSequenceNumber, null); }
    /**
     * The birth date is read through getDate, not getString, so callers get a Date and not text.
     */
    public Date getCustomerBirthDate() { return getDate("CUSTOMER_BIRTH_DATE"); }
    public void setCustomerBirthDate(Date argCustomerBirthDate) { setValue("CUSTOMER_BIRTH_DATE", argCustomerBirthDate, null); }
}
