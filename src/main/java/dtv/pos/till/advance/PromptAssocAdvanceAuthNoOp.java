/*
 * Optionally asks for an advance authorization number and stores it as the string property
 * AssocAdvanceAuthNumber on the transaction's first tender line. System configuration decides
 * whether the prompt runs at all.
 */
package dtv.pos.till.advance;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.tsn.ITenderControlTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

public class PromptAssocAdvanceAuthNoOp extends AbstractPromptOp {
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ENTER_ASSOCIATE_ADVANCE_AUTHORIZATION_NO";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ITenderControlTransaction line = (ITenderControlTransaction)
                _transactionScope.getTransaction(TransactionType.TENDER_CONTROL);
        List<IRetailTransactionLineItem> lineItems = line.getLineItemsByTypeCode(LineItemType.TENDER.getName());
        // Assumes a tender line already exists; an empty list makes get(0) throw
        // IndexOutOfBoundsException. Only the first tender line receives the number.
        ITenderLineItem li = (ITenderLineItem) lineItems.get(0);
        // The entered text is stored as given, with no trimming or format check.
        String authorizationNumber_ = argEvent.getStringData();
        li.setStringProperty("AssocAdvanceAuthNumber", authorizationNumber_);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // When this setting is false, the prompt is skipped and no authorization property is
        // written.
        return _sysConfig.getAssocAdvanceAuthNumber();
    }
}
