package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

/**
 * Controls whether a Tender may be selected again once it is already on the current
 * transaction, as configured with the "return" property. Note: this is constrained
 * such that this access rule only looks for a single tender type at a time, which is
 * configured with the "tenderId" property.
 */
public class MoreThanOnceAllowTenderVisibilityRule extends AbstractVisibilityRule implements ILineItemTester {
    private static final String PARAM_TENDER_ID = "tenderId";
    private static final String PARAM_RETURN_VALUE = "return";

    private boolean defaultReturnValue_ = true;

    private String tenderId = null;

    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Names are matched case-insensitively. Only one tenderId is kept, so a later tenderId
        // property replaces an earlier one.
        if (PARAM_TENDER_ID.equalsIgnoreCase(argName)) {
            tenderId = argValue.toString();
        }
        else if (PARAM_RETURN_VALUE.equalsIgnoreCase(argName)) {
            // Sets the result used when the tender is already present. It defaults to true, which
            // grants either way.
            defaultReturnValue_ = ConfigUtils.toBoolean(argValue);
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // Only non-void tender lines whose ID equals tenderId exactly count as already present.
        if (!(argLineItem instanceof ITenderLineItem)) {
            return false;
        }
        if (argLineItem.getVoid()) {
            return false;
        }
        ITenderLineItem tenderLineItem = (ITenderLineItem) argLineItem;
        if (tenderId.equals(tenderLineItem.getTenderId())) { return true; }
        return false;
    }

    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IPosTransaction posTran = getCurrentPosTransaction();
        if (posTran == null) {
            return AccessLevel.DENIED;
        }

        // Absent the configured tender, the rule grants. Example: tenderId CASH with return false
        // denies once a non-void CASH line exists and grants before that.
        IAccessLevel retVal = AccessLevel.GRANTED;
        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.TENDER.getName()), this, ITenderLineItem.class, true, false)) {
            retVal = defaultReturnValue_ ? AccessLevel.GRANTED : AccessLevel.DENIED;
        }

        return retVal;
    }
}
