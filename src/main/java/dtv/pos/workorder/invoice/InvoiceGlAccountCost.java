/*
 * One GL account cost entry under an InvoiceDetailItem, adding an entered cost and a link to its
 * owning item to the work order invoice GL account model.
 */
package dtv.pos.workorder.invoice;

import dtv.xst.dao.cwo.impl.WorkOrderInvoiceGlAccountModel;

import java.math.BigDecimal;

public class InvoiceGlAccountCost extends WorkOrderInvoiceGlAccountModel {
    private static final long serialVersionUID = 1L;

    private BigDecimal accountCost_;

    private InvoiceDetailItem invoiceDetailItemModel_;

    public InvoiceGlAccountCost(InvoiceDetailItem argModel, String argDesc, BigDecimal argCost) {
        setDescription(argDesc);
        invoiceDetailItemModel_ = argModel;
        accountCost_ = argCost;
    }

    public BigDecimal getAccountCost() {
        return accountCost_;
    }

    public void setAccountCost(BigDecimal argAccountCost) {
        accountCost_ = argAccountCost;
        // Each change recomputes the owning item's cost. A null owner throws NullPointerException
        // here, and a null cost makes the sum in calculateCost throw.
        invoiceDetailItemModel_.calculateCost();
    }
}
