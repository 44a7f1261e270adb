/*
 * Prepares the report in REPORT_INFO to print the current wish list. The selected customer goes in
 * as the "customer" parameter, and the data source becomes a one-element list holding
 * CURRENT_WISH_LIST. REPORT_INFO must already be in scope.
 */
package dtv.pos.customer.wishlist.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.dao.crm.IParty;

import java.util.Collections;

public class SetWishListReportDatasourceOp extends Operation
{
    public IOpResponse handleOpExec(IXstEvent argEvent)
    {
        ReportInfo reportInfo = (ReportInfo)getScopedValue(ValueKeys.REPORT_INFO);
        IParty customer = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        RegistryDataModel wishList = (RegistryDataModel)getScopedValue(ValueKeys.CURRENT_WISH_LIST);
        reportInfo.getParameterMap().put("customer", customer);
        reportInfo.setDataSource(Collections.singletonList(wishList));
        return HELPER.completeResponse();
    }
}
