/*
 * Exposes only a card's expiration date, read as a string from the EXPIRATION_DATE_STRING field
 * rather than as a Date.
 */
package dtv.xst.dao.crm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.ICustomerPaymentCard;

/**
 * Model of {@link ICustomerPaymentCard}.
 */
public class CustomerPaymentCardModel extends AbstractDataModelImpl implements ICustomerPaymentCard {

    private static final long serialVersionUID = 1L;
    public String getExpirationDateString() { return getString("EXPIRATION_DATE_STRING"); }
}
