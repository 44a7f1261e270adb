package dtv.pos.register.giftreceipt;

import dtv.util.IReceiptSource;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.ArrayList;

/**
 * A list of item data models for gift receipt printing, with a reference to
 * the transaction that generated the data rather than a direct reference to
 * the source object (Sale to Return Line Item in this case).
 *
 * @param <T> Generics Type
 */
public class GiftReceiptDataList<T> extends ArrayList<T>
                                    implements IReceiptSource {

    /** Serialization ID */
    private static final long serialVersionUID = 1L;

    /** The transaction from which these print models were generated */
    private final IPosTransaction tran_;

    /**
     * Creates a new instance of GiftReceiptDataList
     *
     * @param argTran The transaction used to generate this list.
     */
    public GiftReceiptDataList(IPosTransaction argTran) {
        // The transaction is fixed for the lifetime of the list. Clearing or refilling the list
        // keeps it.
        tran_ = argTran;
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.util.IReceiptSource#getTransaction()
     */
    /** {@inheritDoc} */
    @Override
    public IPosTransaction getTransaction() {
        // Receipt building reaches the originating transaction through this instead of through a
        // per-line source object.
        return tran_;
    }

}
