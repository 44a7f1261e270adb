package dtv.pos.register.tax.ext.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.tax.ITaxSystemLocation;
import dtv.pos.framework.tax.TaxSystemType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.returns.ReturnManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/**
 * Set the tax system location properties on a line item.
 */
public class SetLineItemTaxSystemLocationOp extends Operation {

    @Inject
    private ITaxHelper _taxHelper;
    @Inject
    private ReturnManager _returnMgr;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The location is used without a null check because isOperationApplicable returns true
        // only when a current tax location exists.
        ITaxSystemLocation taxLoc = _returnMgr.getCurrentTaxLocation();
        ISaleReturnLineItem returnLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        returnLineItem.setStringProperty("CITY", taxLoc.getCity());
        returnLineItem.setStringProperty("STATE", taxLoc.getStateCode());
        returnLineItem.setStringProperty("POSTAL_CODE", taxLoc.getPostalCode());
        returnLineItem.setStringProperty("GEO_CODE", taxLoc.getGeoCode());
        returnLineItem.setStringProperty("COUNTRY", taxLoc.getCountry());
        return HELPER.completeResponse();
    }

    /**
     * Determines if the operation should be applied based on the tax system type and whether a
     * current tax location is set.
     * 
     */
    @Override
    public boolean isOperationApplicable() {
        // The XSTORE tax system type never gets these line properties, even when a location is
        // set.
        if (TaxSystemType.XSTORE.equals(_taxHelper.getTaxSystemType())) {
            return false;
        }
        return _returnMgr.getCurrentTaxLocation() != null;
    }

}
