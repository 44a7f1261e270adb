package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model customer payment card.
 */
public interface ICustomerPaymentCard
        extends IDataModel {

    /** @return the expiration date string */
    String getExpirationDateString();
}
