package oracle.retail.xstore.inv.movement;

/**
 * Asks to take back the inventory movements of a voided transaction.
 */
public interface IProcessTransactionVoidRequest extends IProcessTransactionRequest {

}
