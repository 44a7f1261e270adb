package dtv.pos.framework.scope;

/**
 * The transaction scope of the POS (the bean of {@link TransactionScope}).
 */
public class XstoreTransactionScope extends TransactionScope {
}
