package dtv.pos.warranty.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.customer.account.ICustomerItemAccountMaintModel;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.warranty.WarrantyManager;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;

public class AnyDeclinedWarrantiesCustAcctCondition extends AbstractInvertableCondition {
    private final static String PARAM_WARRANTY_TYPE = "WARRANTY_TYPE";
    private final Set<String> warrantyTypes_ = new HashSet<String>();

    @Inject private WarrantyManager _warrantyMgr;

    @Override
    public void setParameter(String argName, Object argValue) {
        if (PARAM_WARRANTY_TYPE.equalsIgnoreCase(argName)) {
            warrantyTypes_.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean conditionMetImpl(Object argSource) {
        boolean met = false;

        if (argSource instanceof ICustomerItemAccountMaintModel) {
            ICustomerItemAccountMaintModel model = (ICustomerItemAccountMaintModel)argSource;
            long curTransSeq = model.getCurrentTransaction().getTransactionSequence();
            ICustomerItemAccount account = (ICustomerItemAccount)model.getAccount();

            for (ICustomerItemAccountDetail detail : account.getCustItemAccountDetails()) {
                if (CustomerItemAccountDetailType.ITEM.getName().equals(detail.getTypeCode())
                        && curTransSeq == detail.getTransactionSequence()) {
                    ISaleReturnLineItem item
                            = (ISaleReturnLineItem)detail.getRetailLineItem();
                    for (String warrantyType : warrantyTypes_) {
                        if (_warrantyMgr.getWarrantyDeclinedCountPerLineItem(item, warrantyType) > 0) {
                            met = true;
                            break;
                        }
                    }
                    if (met) {
                        break;
                    }
                }
            }
        }
        return met;
    }
}
