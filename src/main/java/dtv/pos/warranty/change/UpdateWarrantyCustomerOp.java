package dtv.pos.warranty.change;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Operation that is responsible for updating the customer on the warranties of a warranty line or covered line.
 *
 */
public class UpdateWarrantyCustomerOp extends Operation {

    @Inject
    private WarrantyManager _warrantyMgr;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IParty newCustomer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem)getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);
        // Without WARRANTY_INFO the type code stays null and is passed on as-is to the warranty
        // line lookup.
        String typeCode = null;
        if(warrantyInfo != null) {
            typeCode = warrantyInfo.getTypeCode();
        }
        // The covered line takes precedence. When both lines are in scope, warranties are reached
        // through the covered line's warranty lines for the type code, not through the current
        // warranty line directly.
        if(coveredLineItem != null) {
            updateCoveredLine(coveredLineItem, newCustomer, typeCode);
        }
        else if (warrantyLineItem !=  null) {
            // update the warranty associated with this warranty item
            updateWarrantyLine(warrantyLineItem, newCustomer);
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IParty party = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        ISaleReturnLineItem coveredLineItem = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_COVERED_LINE_ITEM);
        IWarrantyLineItem warrantyLineItem = (IWarrantyLineItem) getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        // A customer is required, plus at least one of the two lines, so handleOpExec always has
        // something to update.
        return party != null && (warrantyLineItem != null || coveredLineItem != null);
    }

    /**
     * Updates the customer on the warranties of the warranty line(s) associated with the covered line.
     *
     * @param argCoveredLine The covered line for which the warranties are associated
     * @param argNewCustomer The new customer to associate with the warranties
     * @param argWarrantyType The warranty type for which to only update the corresponding warranty lines
     */
    protected void updateCoveredLine(ISaleReturnLineItem argCoveredLine, IParty argNewCustomer, String argWarrantyType) {
        List<IWarrantyLineItem> warrantyLines = _warrantyMgr.getWarrantyLineItems(argCoveredLine, argWarrantyType);
        // A null or empty result means nothing is updated.
        if(warrantyLines != null && !warrantyLines.isEmpty()) {
            for(IWarrantyLineItem warrantyLine : warrantyLines) {
                updateWarrantyLine(warrantyLine, argNewCustomer);
            }
        }
    }

    /**
     * Updates the customer on the warranties associated with the warranty line.
     *
     * @param argWarrantyLine The warranty line associated to the warranty
     * @param argNewCustomer The new customer to associate with the warranty
     */
    protected void updateWarrantyLine(IWarrantyLineItem argWarrantyLine, IParty argNewCustomer) {
        // The result is iterated without a null check, so getWarranties must return a list,
        // possibly empty.
        List<IWarranty> warranties = _warrantyMgr.getWarranties(argWarrantyLine);
        for (IWarranty warranty : warranties) {
            warranty.setCustomer(argNewCustomer);
        }
    }
}
