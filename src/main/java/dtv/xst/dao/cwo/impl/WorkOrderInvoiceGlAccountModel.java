/*
 * GL account model whose description can be read and written, with two read-only flags stored
 * under NO_COST_WITH_WARRANTY and NO_COST_WITHOUT_WARRANTY.
 */
package dtv.xst.dao.cwo.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cwo.IWorkOrderInvoiceGlAccount;

/**
 * Model of {@link IWorkOrderInvoiceGlAccount}.
 */
public class WorkOrderInvoiceGlAccountModel extends AbstractDataModelImpl implements IWorkOrderInvoiceGlAccount {

    private static final long serialVersionUID = 1L;
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public boolean getNoCostWithWarranty() { return getBooleanValue("NO_COST_WITH_WARRANTY"); }
    public boolean getNoCostWithoutWarranty() { return getBooleanValue("NO_COST_WITHOUT_WARRANTY"); }
}
