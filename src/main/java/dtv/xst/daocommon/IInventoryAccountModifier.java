package dtv.xst.daocommon;

/**
 * Ties an inventory movement to a customer account.
 */
public interface IInventoryAccountModifier {

    /** @return the customer account code */
    String getCustAccountCode();

    /** @return the customer account id */
    String getCustAccountId();
}
