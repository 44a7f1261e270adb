/*
 * Creates, fills, completes and saves a no sale transaction in one step with no prompts, and can
 * cancel it on reverse. handleOpExec creates the transaction for the current operator party and
 * sets its reason code and a note from system configuration. It then marks it COMPLETE and
 * persists it. handleOpReverse marks the same transaction CANCEL and persists it again.
 */
package dtv.pos.nosale;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trn.INoSaleTransaction;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Performs a manual no sale transaction without prompting, using the configured reason code and comment.
 */
public class PerformSilentManualNoSaleTransactionOp extends Operation implements IReversibleOp {
    private static final Logger _logger = LogManager.getLogger(PerformSilentManualNoSaleTransactionOp.class);

    /**
     * Holds the transaction made by handleOpExec so handleOpReverse can cancel it; it stays null
     * until exec has run.
     */
    private dtv.xst.dao.trn.INoSaleTransaction _trans = null;

    @Inject
    private SysConfigAccessor _sysConfig;

    public PerformSilentManualNoSaleTransactionOp() {
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        _trans = (INoSaleTransaction) TransactionHelper.createTransaction(TransactionType.NO_SALE, _stationState
                .getSystemUser().getOperatorParty(), false);

        String reasonCode = _sysConfig.getManualNoSaleReasonCode();
        _logger.debug("from config file reason code = " + reasonCode);
        _trans.setNoSaleReasonCode(reasonCode);
        String noteString = _sysConfig.getManualNoSaleComment();
        _trans.addTransactionNotes(TransactionHelper.createNote(noteString));

        TransactionHelper.completeTransaction(_trans, TransactionStatus.COMPLETE);
        TransactionHelper.persistTransaction(_trans);

        return HELPER.completeResponse();
    }

    /**
     * Must run after handleOpExec, since it works on the transaction stored in _trans.
     */
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        TransactionHelper.completeTransaction(_trans, TransactionStatus.CANCEL);
        TransactionHelper.persistTransaction(_trans);
        return HELPER.completeResponse();
    }
}
