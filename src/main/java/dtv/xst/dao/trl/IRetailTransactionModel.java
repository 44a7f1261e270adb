package dtv.xst.dao.trl;

/**
 * The model view of a retail transaction (implemented by its model class).
 */
public interface IRetailTransactionModel
        extends IRetailTransaction {
}
