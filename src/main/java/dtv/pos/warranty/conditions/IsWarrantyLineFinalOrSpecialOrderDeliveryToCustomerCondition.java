package dtv.pos.warranty.conditions;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.docbuilding.conditions.LineIsFinalCondition;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.dao.trl.IWarrantyLineItem;

import javax.inject.Inject;

public class IsWarrantyLineFinalOrSpecialOrderDeliveryToCustomerCondition extends LineIsFinalCondition {
    @Inject private SpecOrderHelper _specOrderHelper;

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean retval = super.conditionMetImpl(argSource);
        if (!retval && argSource instanceof IWarrantyLineItem) {
            IWarrantyLineItem wli = (IWarrantyLineItem)argSource;
            retval = ConfigurationMgr.isPrintWarrantyOnSpecialOrderDeliveryToCustomer()
                    && _specOrderHelper.isSpecialOrderLineItem(wli)
                    && _specOrderHelper.isDeliveryToCustomer();
        }
        return retval;
    }

}
