/*
 * Applies the float amount entered on a prompt when the operator answers yes. The amount is read
 * from scope and written as the default cash float, currency and new amount on every detail of the
 * till control transaction on scope. Answering no chains back to the rolling close change-float
 * wait stack, and any other key completes with no change. The op is applicable only for the
 * insert-predefined-float rolling close type.
 */
package dtv.pos.till.rollingclose;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.RollingCloseType;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.action.XstDataAction;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.till.PromptSaveChangeFloatOp;
import dtv.pos.till.TillConstants;
import dtv.util.Money;
import dtv.xst.dao.tsn.ITenderRepository;
import dtv.xst.dao.tsn.ITillControlTransaction;
import dtv.xst.dao.tsn.ITillControlTransactionDetail;

import java.util.List;

/**
 * Prompt up sequence step that defaults the tender repository float with the amount entered on
 * this screen.
 */
public class PromptRollingCloseSaveChangeFloatOp extends PromptSaveChangeFloatOp {

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstActionKey key = ((XstDataAction)argEvent).getActionKey();
        if (XstDataActionKey.YES.equals(key)) {
            Money newAmount = (Money)getScopedValue(ValueKeys.ENTERED_FLOAT_AMOUNT);

            ITillControlTransaction trans = ((ITillControlTransaction)_transactionScope.getTransaction(TransactionType.TILL_CONTROL));
            List<ITillControlTransactionDetail> details = trans.getTillControlTransactionDetails();

            // The currency of the entered amount picks which float of each repository is set, so
            // an amount entered in euros updates only each repository's EUR float.
            String currencyCode = newAmount.getCurrency().getCurrencyCode();
            ITenderRepository tenderRepo = null;
            for (ITillControlTransactionDetail detail : details) {
                tenderRepo = detail.getAffectedTenderRepository();
                tenderRepo.getTenderRepositoryFloatForCurrency(currencyCode).setDefaultCashFloat(newAmount);
                detail.setCurrencyId(currencyCode);
                detail.setNewAmount(newAmount);
            }
        } else if (XstDataActionKey.NO.equals(key)) {
            // Back to the wait stack.
            return HELPER.getWaitStackChainResponse(TillConstants.ROLLING_CLOSE_CHANGE_FLOAT, argEvent);
        }

        // Reached after a yes and for any key other than no.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        return ConfigurationMgr.getRollingCloseType() == RollingCloseType.INSERT_PREDEFINED_FLOAT;
    }
}
