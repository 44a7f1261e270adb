/*
 * Iterates over the customer account search results held in scope. Each result it handles is
 * published under the current work order key before the base class processes it.
 */
package dtv.pos.customer.account.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.query.results.CustAccountSearchResult;

import java.util.List;

public class SearchResultIteratingOp
extends AbstractIteratingOp<CustAccountSearchResult> {

    @Override
    protected List<CustAccountSearchResult> getObjects(IXstEvent param) {
        // The scoped list is cast unchecked, so its elements are assumed to be search results.
        return (List<CustAccountSearchResult>) getScopedValue(ValueKeys.SELECTED_CUSTOMER_ACCOUNT_RESULTS);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent,
                                    final CustAccountSearchResult argResult) {
        setScopedValue(ValueKeys.CURRENT_WORK_ORDER, argResult);
        return super.handleObject(argEvent, argResult);
    }
}
