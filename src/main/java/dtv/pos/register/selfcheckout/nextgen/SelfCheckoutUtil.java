/*
 * Helpers that compare self checkout transactions against configured values: finding the carrier
 * bag line, and telling whether the operator is the self checkout employee.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.pos.common.SysConfigAccessor;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Optional;

import javax.inject.Inject;

public class SelfCheckoutUtil {

    @Inject
    private SysConfigAccessor _sysConfig;

    public Optional<ISaleReturnLineItem> getShoppingBagLine(IRetailTransaction argTrans) {
        // Returns the first sale/return line, voided or not, whose item id equals the configured
        // carrier bag item id. If no line matches, it returns an empty Optional.
        Optional<ISaleReturnLineItem> bagLine = argTrans.getRetailTransactionLineItems().stream()
                .filter(li -> li instanceof ISaleReturnLineItem)
                .map(li -> (ISaleReturnLineItem) li)
                .filter(sli -> _sysConfig.getCarrierBagItemId().equals(sli.getItemId()))
                .findFirst();

        return bagLine;
    }

    protected boolean isScoTransaction(IPosTransaction argTrans) {
        // The employee id match ignores case, so ids differing only in letter case count as the
        // same.
        return argTrans.getOperatorParty().getEmployeeId().equalsIgnoreCase(
                _sysConfig.getSelfCheckoutEmployeeId());
    }
}
