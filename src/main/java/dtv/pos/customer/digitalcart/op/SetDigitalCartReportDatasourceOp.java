/*
 * Prepares the scoped report for a digital cart printout. It puts the selected customer into the
 * report's parameter map under "customer" and sets the scoped digital cart items as the report's
 * data source. The report info must already be in scope, since it is used without a null check.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Derives and maps data to a Digital Cart report
 */
public class SetDigitalCartReportDatasourceOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportInfo reportInfo = this.getScopedValue(ValueKeys.REPORT_INFO);
        IParty customer = this.getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        List<CustomerItem> digitalCartItems = this.getScopedValue(ValueKeys.DIGITAL_CART_ITEMS);
        reportInfo.getParameterMap().put("customer", customer);
        reportInfo.setDataSource(digitalCartItems);
        return HELPER.completeResponse();
    }
}
