/*
 * A single shared transaction type covering every IPosTransaction, named and coded "ALL", with a
 * translated label and a fixed sort order of 0.
 */
package dtv.pos.ejournal;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.ITransactionType;
import dtv.util.ICodeInterface;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * The transaction type choice of the journal search that means "any type" ({@link
 * ITransactionSearchCriteria#ALL_TRAN_TYPES}).
 */
final class AllTransactionTypes implements ITransactionType<IPosTransaction>, ICodeInterface {

    static final AllTransactionTypes INSTANCE = new AllTransactionTypes();

    /**
     * The private constructor keeps INSTANCE the only object of this class.
     */
    private AllTransactionTypes() {
    }

    @Override
    public String getName() {
        return "ALL";
    }

    @Override
    public Class<IPosTransaction> getInterfaceClass() {
        return IPosTransaction.class;
    }

    @Override
    public String getCode() {
        return getName();
    }

    @Override
    public String getDescription() {
        // The label is translated again on each call rather than stored once.
        return FormattableFactory.getInstance().getTranslatable("_tranSearchAllTypes").toString(OutputContextType.VIEW);
    }

    @Override
    public int getSortOrder() {
        return 0;
    }

    @Override
    public int compareTo(ICodeInterface argOther) {
        // Compares by sort order alone, so against a code with sort order 5, Integer.compare(0, 5)
        // is negative and this entry sorts first.
        return Integer.compare(getSortOrder(), argOther.getSortOrder());
    }

    @Override
    public String toString() {
        return getDescription();
    }
}
