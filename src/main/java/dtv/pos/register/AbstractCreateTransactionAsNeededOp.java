package dtv.pos.register;

import dtv.pos.common.ITransactionOperatorRetriever;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.html.ContentInfo;
import dtv.pos.framework.op.Operation;
import dtv.xst.dao.tax.ITaxExemption;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.daocommon.IRetailTransactionManager;

import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Operation that ensures the correct transaction exists for the operation.
 */
public abstract class AbstractCreateTransactionAsNeededOp<T extends IPosTransaction> extends Operation {

    /**
     * This stays null with the constructors that take no type until a TransactionType parameter is
     * set.
     */
    private TransactionType<T> type_;
    @Inject
    private Provider<IRetailTransactionManager> _rtlTransMgr;
    @Inject
    private Optional<List<ContentInfo>> _contentInfo;
    @Inject
    private ITransactionOperatorRetriever _transOperator;

    /**
     * Constructor
     */
    protected AbstractCreateTransactionAsNeededOp() {
    }

    /**
     * Constructor
     * 
     * @param argIsCancelable A value indicating if this op is cancelable.
     */
    protected AbstractCreateTransactionAsNeededOp(boolean argIsCancelable) {
        super(argIsCancelable);
    }

    /**
     * Constructor
     *
     * @param argType The type of transaction we want to create.
     * @param argIsCancelable A value indicating if this op is cancelable.
     */
    protected AbstractCreateTransactionAsNeededOp(boolean argIsCancelable, TransactionType<T> argType) {
        super(argIsCancelable);
        type_ = argType;
    }

    /**
     * Constructor
     * 
     * @param argType The type of transaction we want to create.
     */
    protected AbstractCreateTransactionAsNeededOp(TransactionType<T> argType) {
        type_ = argType;
    }

    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("TransactionType".equalsIgnoreCase(argName)) {
            // Any other parameter name is passed to the superclass.
            type_ = TransactionType.forName(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the transaction of this type that is already in scope. A new one is created only
     * when none exists.
     */
    protected T getTransaction() {
        @SuppressWarnings("unchecked")
        T tran = (T) _transactionScope.getTransaction(getTransactionType());

        if (tran == null) {
            // A new transaction records the current operator's party.
            tran = (T) TransactionHelper.createTransaction(getTransactionType(),
                    _transOperator.getOperator().getOperatorParty());
            // Only retail transactions get the tax exemption from scope, fresh listeners and the
            // transaction-based HTML builders.
            if (tran instanceof IRetailTransaction) {
                ITaxExemption exemption = (ITaxExemption) _transactionScope
                        .getValue(TransactionScopeKeys.CURRENT_TRANSACTION_TAX_EXEMPTION);
                ((IRetailTransaction) tran).setTaxExemption(exemption);
                ((IRetailTransactionManager) _rtlTransMgr.get()).initializeListeners();
                // When no content info is bound, the builder setup is skipped.
                if (_contentInfo.isPresent()) {
                    for (ContentInfo contentInfo : _contentInfo.get()) {
                        if (contentInfo.isTransactionBased()) {
                            // This get causes the html builder to be created,
                            // which registers it with the pos content change event.
                            contentInfo.getHtmlBuilder();
                        }
                    }
                }

            }

        }

        return tran;
    }

    protected TransactionType<T> getTransactionType() {
        return type_;
    }
}
