/*
 * Collects the authorizable tender lines of the transaction being post-voided whose tender
 * requires authorization, and hands them one at a time to the iterating base class. The list is
 * built on the first call to getObjects and kept in a field, so every later call returns the same
 * list. Before each line is handled, it is published under CURRENT_TENDER_LINE for the steps that
 * run against it.
 */
package dtv.pos.tender.postvoid;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.cleandto.tnd.TenderOptions;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.IPostVoidTransaction;
import dtv.xst.dao.ttr.IAuthorizableTenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class PostVoidTenderIteratingOp
    extends AbstractIteratingOp<IAuthorizableTenderLineItem> {

    @Inject
    private TenderHelper _tenderHelper;
    /**
     * Null until getObjects first runs; after that it holds the cached list, which may be empty.
     */
    private List<IAuthorizableTenderLineItem> _tendersToVoid = null;

    @Override
    protected List<IAuthorizableTenderLineItem> getObjects(IXstEvent argEvent) {
        if (_tendersToVoid == null) {
            _tendersToVoid = new ArrayList<IAuthorizableTenderLineItem>();

            IPostVoidTransaction vt = (IPostVoidTransaction)_transactionScope.
                getTransaction(TransactionType.POST_VOID);
            
            // The lines come from the original voided transaction, not from the post-void
            // transaction itself.
            IPosTransaction tran = vt.getVoidedTransaction();
            List<IAuthorizableTenderLineItem> items = tran.
                getLineItemsByTypeCode(LineItemType.TENDER.getName(), 
                IAuthorizableTenderLineItem.class);
            
            for (IAuthorizableTenderLineItem tl : items) {
                // Lines already voided in the original sale need no reversal, so they are skipped.
                if (tl.getVoid()) {
                    continue;
                }
                Tender tender = _tenderHelper.getTenderByLine(tl, 
                    Long.valueOf(_stationState.getWorkstationId()), "");
                
                // A line is kept only when its tender is found and the first entry of its tender
                // options has the auth-required flag set.
                if (tender != null && ((TenderOptions) tender.getTenderOptions().get(0)).
                    getAuthRequired()) {
                    _tendersToVoid.add(tl);
                }
            }
        }
            
        return _tendersToVoid;
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
        IAuthorizableTenderLineItem argObj) {
        // The scoped value is set before delegating, so the per-line handling in the base class
        // sees the current tender line.
        setScopedValue(ValueKeys.CURRENT_TENDER_LINE, argObj);
        return super.handleObject(argEvent, argObj);
    }
}
