/*
 * Asks whether to roll back a tender exchange and, on a yes, starts the rollback chain. The prompt
 * key is chosen from the transaction's tender lines: any tender line that is not voided selects
 * the warning about unvoided tenders. Otherwise the plain rollback check is used.
 */
package dtv.pos.tender.exchange;

import dtv.pos.common.OpChainKey;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

public class PromptRollbackExchangeOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        IPosTransaction trans = this._transactionScope.getTransaction();
        // With no transaction in scope, no prompt key is returned.
        if (trans == null) {
            return null;
        }
        List<IRetailTransactionLineItem> tenderLines =
                trans.getLineItemsByTypeCode(LineItemType.TENDER.getName());
        // The first tender line that is not voided is enough to choose the unvoided-tenders
        // prompt.
        for (int i = 0; i < tenderLines.size(); i++) {
            ITenderLineItem line = (ITenderLineItem) tenderLines.get(i);
            if (!line.getVoid()) {
                return "ROLLBACK_EXCHANGE_UNVOIDED_TENDERS";
            }
        }
        return "ROLLBACK_TRANS_CHECK";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        if (!(argEvent instanceof IXstAction)) {
            // Events that are not actions leave the op waiting for input.
            return HELPER.waitResponse();
        }

        IXstActionKey key = ((IXstAction) argEvent).getActionKey();
        if (key == XstDataActionKey.YES) {
            return HELPER.getStartChainResponse(
                    OpChainKey.valueOf("ROLLBACK_TRANS_EXCHANGE"));
        }

        // Any action other than yes ends the op without a rollback.
        return HELPER.completeResponse();
    }
}
