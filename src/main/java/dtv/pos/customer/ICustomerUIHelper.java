package dtv.pos.customer;

import dtv.data2.access.ObjectNotFoundException;
import dtv.xst.dao.crm.IParty;

/**
 * Customer details for the screen: avatar and loyalty icons and the customer information message.
 */
public interface ICustomerUIHelper {

    /** Get avatar icon. */
    String getAvatarIcon(IParty customer) throws ObjectNotFoundException;

    /** Get customer loyalty icon url. */
    String getCustomerLoyaltyIconUrl(IParty argParty);

    /** Update cust info display message. */
    void updateCustInfoDisplayMessage(IParty argParty);
}
