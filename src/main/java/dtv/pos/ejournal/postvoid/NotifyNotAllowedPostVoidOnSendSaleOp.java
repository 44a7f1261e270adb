/*
 * Stops a post void when the current transaction holds a non-voided send sale line item and the
 * system configuration has send sales create shipping documents. The first execution shows a
 * prompt and records POST_PROMPT; the next execution, after the prompt returns, ends with a silent
 * error.
 */
package dtv.pos.ejournal.postvoid;

import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

/**
 * A transaction with a non-voided send sale line item cannot be post-voided when send sales create
 * shipping documents.
 * 
 */
public class NotifyNotAllowedPostVoidOnSendSaleOp extends Operation {
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null state means the prompt has not yet been shown in this run.
        if (getOpState() == null) {
            setOpState(POST_PROMPT);
            return HELPER.getPromptResponse("POST_VOID_SEND_SALE_NOT_ALLOWED", new IFormattable[0]);
        } else {
            return HELPER.silentErrorResponse();
        }
    }

    @Override
    public boolean isOperationApplicable() {
        boolean applicable = false;
        IPosTransaction trans = _transactionScope.getTransaction();
        // One live send sale line is enough; voided send sale lines do not count, and with no sale
        // lines the op is skipped.
        List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
        for (ISaleReturnLineItem line : lineItems) {
            if (!line.getVoid()
                    && CustomerAccountType.SEND_SALE.matches(line.getSaleReturnLineItemTypeCode())) {
                applicable = true;
                break;
            }
        }
        return applicable && _sysConfig.isSendSaleCreateShippingDocument();
    }
}
