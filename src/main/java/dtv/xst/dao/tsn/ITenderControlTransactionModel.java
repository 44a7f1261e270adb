package dtv.xst.dao.tsn;

/**
 * The model view of a tender control transaction (implemented by its model class).
 */
public interface ITenderControlTransactionModel
        extends ITenderControlTransaction {
}
