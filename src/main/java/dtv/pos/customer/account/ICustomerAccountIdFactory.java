package dtv.pos.customer.account;

import dtv.xst.dao.crm.IParty;

/**
 * Makes the id of a new customer account.
 */
public interface ICustomerAccountIdFactory {

    /**
     * @param argAccountOwner the party that owns the new account
     * @return the new account's id
     */
    String createAccountId(IParty argAccountOwner);
}
