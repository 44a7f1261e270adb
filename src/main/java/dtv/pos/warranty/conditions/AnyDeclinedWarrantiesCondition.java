package dtv.pos.warranty.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class AnyDeclinedWarrantiesCondition extends AbstractInvertableCondition {
    private static final String PARAM_WARRANTY_TYPE = "WARRANTY_TYPE";

    private final Set<String> warrantyTypes_ = new HashSet<String>();

    @Inject private WarrantyManager _warrantyMgr;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAM_WARRANTY_TYPE.equalsIgnoreCase(argName)) {
            warrantyTypes_.add(argValue.toString());
        }
        else {
            super.setParameter(argName, argValue);
        }

    }

    @Override
    protected boolean conditionMetImpl(Object argSource) {
        if (argSource instanceof IPosTransaction) {
            IPosTransaction trans = (IPosTransaction)argSource;
            List<ISaleReturnLineItem> eligibleLineItems = _warrantyMgr.getWarrantyEligibleLineItems(trans,
                                                                                                    true,
                                                                                                    null);
            if ((eligibleLineItems != null) && !eligibleLineItems.isEmpty()) {
                for (ISaleReturnLineItem eligibleLine : eligibleLineItems) {
                    for (String warrantyType : warrantyTypes_) {
                        if (_warrantyMgr.getWarrantyDeclinedCountPerLineItem(eligibleLine,
                                                          warrantyType) > 0) {
                            return true;
                        }
                    }

                }
            }
        }
        return false;
    }
}
