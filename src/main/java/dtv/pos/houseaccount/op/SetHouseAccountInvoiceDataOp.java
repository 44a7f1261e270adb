/*
 * Copies the scoped house account invoice data onto the current sale line as the
 * "ARPaymentInvoice" string property.
 */
package dtv.pos.houseaccount.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.StringUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;

public class SetHouseAccountInvoiceDataOp extends Operation {

  @Override
  public IOpResponse handleOpExec(IXstEvent argEvent) {
    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
    String invoiceData = (String) getScopedValue(ValueKeys.HOUSE_ACCOUNT_INVOICE_DATA);
    lineItem.setStringProperty("ARPaymentInvoice", invoiceData);
    return HELPER.completeResponse();
  }

  @Override
  public boolean isOperationApplicable() {
    // Null or empty invoice data makes the op skip, so the line never gets an empty invoice
    // property.
    String invoiceData = (String) getScopedValue(ValueKeys.HOUSE_ACCOUNT_INVOICE_DATA);
    return !StringUtils.isEmpty(invoiceData);
  }

}
