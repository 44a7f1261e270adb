/*
 * Makes sure a transaction is in scope when the op runs, through the inherited getTransaction.
 * Reversal is configurable: it runs only when persistOnReverse is true. It then either starts a
 * reverse chain or, when no chain key is set, cancels and saves the current transaction directly.
 * Both settings come from op parameters whose names are case-insensitive.
 */
package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * A configurable operation that creates new transactions if one doesn't exist.
 */
public class CreateTransactionAsNeededOp<T extends IPosTransaction> extends AbstractCreateTransactionAsNeededOp<T>
        implements IReversibleOp {
    //
    // Private Constants
    //
    private static final String PARAM_CHAIN_KEY = "ReverseChainKey";
    //
    // Private Variables
    //
    private boolean persistOnReverse_ = false;
    /**
     * Default chain started on reverse unless a ReverseChainKey parameter replaces it.
     */
    private OpChainKey reverseChainKey_ = OpChainKey.valueOf("CANCEL_TRANSACTION");

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Only the side effect of the inherited call matters here; the returned transaction is
        // discarded.
        getTransaction();

        return HELPER.completeResponse();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Without a chain key, the transaction in scope is marked cancelled and saved right away
        // instead of handing control to another chain.
        if (reverseChainKey_ == null) {
            IPosTransaction tran = _transactionScope.getTransaction();
            TransactionHelper.completeTransaction(tran, TransactionStatus.CANCEL);
            TransactionHelper.persistTransaction(tran);

            return HELPER.completeResponse();
        }
        else {
            return HELPER.getStartChainResponse(reverseChainKey_);
        }
    }

    /**
     * Whether or not this op should be reversed
     *
     * @return whether or not this op should be reversed
     */
    @Override
    public boolean isApplicableToReverse() {
        // Defaults to false, so unless configured, reversing past this op leaves the transaction
        // untouched.
        return persistOnReverse_;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("persistOnReverse".equalsIgnoreCase(argName)) {
            persistOnReverse_ = ConfigUtils.toBoolean(argValue);
        }
        else if (PARAM_CHAIN_KEY.equalsIgnoreCase(argName)) {
            reverseChainKey_ = OpChainKey.valueOf(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }
}
