package dtv.pos.iframework;

import dtv.xst.dao.trn.IPosTransaction;

/**
 * A kind of POS transaction.
 *
 * @param <T> the transaction interface
 */
public interface ITransactionType<T extends IPosTransaction> {

    /** @return the type code */
    String getName();

    /** @return the transaction interface */
    Class<T> getInterfaceClass();
}
