package dtv.xst.dao.crm;

import dtv.data2.access.IDataModel;

/**
 * Data model party telephone.
 */
public interface IPartyTelephone
        extends IDataModel {

    /** @return the contact */
    boolean getContact();

    /** @return the telephone number */
    String getTelephoneNumber();

    /** @return the telephone type */
    String getTelephoneType();
}
