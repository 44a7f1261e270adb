package dtv.pos.warranty.conditions;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionStatus;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.pos.warranty.WarrantyManager;
import dtv.util.StringUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Copy rule that determines whether this receipt should be printed or not based on whether or not it has warranty line items.
 */
public class AnyWarrantiesRcptCopyRule extends AbstractRcptCopyRule {
    private String warrantyType_;
    private String merchType_;
    @Inject private WarrantyManager _warrantyMgr;
    @Inject private SpecOrderHelper _specOrderHelper;

    public AnyWarrantiesRcptCopyRule() {
        InjectionHammer.forceAtInjectProcessing(this);
        warrantyType_ = null;
        merchType_ = null;
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("type".equalsIgnoreCase(argName)) {
            warrantyType_ = argValue.toString();
        } else if ("MERCH_TYPE".equalsIgnoreCase(argName) ||
                "merchType".equalsIgnoreCase(argName)) {
            merchType_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IRetailTransaction) {
            IRetailTransaction trans = (IRetailTransaction)argSource;
            List<IWarrantyLineItem> matchingLines = _warrantyMgr.getWarrantyLineItems(trans, warrantyType_);
            if (!TransactionStatus.SUSPEND.matches(trans.getTransactionStatusCode()) &&
                matchingLines != null && !matchingLines.isEmpty()) {
                for (IWarrantyLineItem wli : matchingLines) {
                    // If the item isn't voided and isn't a return, we note it's found.
                    if (!wli.getVoid() && !wli.getReturn()
                        && (ItemLocator.getLocator().isLineFinal(wli)
                                 || (ConfigurationMgr.isPrintWarrantyOnSpecialOrderDeliveryToCustomer()
                                      && _specOrderHelper.isSpecialOrderLineItem(wli) && _specOrderHelper.isDeliveryToCustomer()))
                                 && isItemQualifyingMerchType(wli.getItem())) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    protected boolean isItemQualifyingMerchType(IItem argWarrantyItem) {
        String warrantyMerchType =
            ((INonPhysicalItem)argWarrantyItem).getNonPhysicalItemSubtype();
        return StringUtils.isEmpty(merchType_) || merchType_.equalsIgnoreCase(warrantyMerchType);
    }
}
