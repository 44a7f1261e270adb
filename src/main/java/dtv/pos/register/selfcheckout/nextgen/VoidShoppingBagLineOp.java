/*
 * Marks the first carrier bag line on the current retail sale as void, using SelfCheckoutUtil to
 * find it. With no such line, the op just completes.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.Optional;

import javax.inject.Inject;

public class VoidShoppingBagLineOp extends Operation {
    
    @Inject private SelfCheckoutUtil _util;
    
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        Optional<ISaleReturnLineItem> possibleBagLine = _util.getShoppingBagLine(trans);
        
        if (possibleBagLine.isPresent()) {
            ISaleReturnLineItem bagLine = possibleBagLine.get();
            // The lookup does not skip voided lines. If the first bag line is already void, it is
            // voided again and a later bag line is left untouched.
            bagLine.setVoid(true);
        }

        return HELPER.completeResponse();
    }
}
