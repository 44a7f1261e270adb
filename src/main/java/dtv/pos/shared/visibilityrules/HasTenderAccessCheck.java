package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.ILineItemTester;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Used to determine if at least one of the given tenders has occurred. The tender IDs are hardcoded
 * into the access rule by adding the tenderId property for each tender ID as follows.
 * 
 * <pre>
 * &lt;rule name="dtv.pos.shared.visibilityrules.HasTenderAccessCheck"&gt;
 *    &lt;property name="tenderId" value="IN_STORE_CHARGE"/&gt;
 *    &lt;property name="tenderId" value="CASH"/&gt;
 * &lt;/rule&gt;
 * </pre>
 * 
 * Note that this access check is intended to act on the current transaction.
 */
public class HasTenderAccessCheck extends AbstractVisibilityRule implements ILineItemTester {

    private final Set<String> tenderIdSet_ = new HashSet<String>();

    /**
     * {@inheritDoc}
     * <p/>
     */
    @Override
    public boolean evaluateEndOfList() {
        return false;
    }

    /**
     * {@inheritDoc}
     * <p/>
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The property name is matched case-insensitively. Each tenderId property adds one more
        // ID, and repeats collapse in the set. Other names go to the superclass.
        if ("tenderId".equalsIgnoreCase(argName)) {
            tenderIdSet_.add(argValue.toString());
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Determines whether or not this line item has a tender ID that matches one of the ones
     * required for this rule. 
     * 
     * @param argLineItem The current line item being tested
     * @return {@code true} if this line item has a matching tender ID or {@code false} if not
     */
    @Override
    public boolean testLineItem(IRetailTransactionLineItem argLineItem) {
        // Non-tender and voided lines never match. A voided CASH tender therefore does not satisfy
        // a rule configured with CASH.
        if (!(argLineItem instanceof ITenderLineItem)) {
            return false;
        }
        if (argLineItem.getVoid()) {
            return false;
        }
        ITenderLineItem tenderLineItem = (ITenderLineItem) argLineItem;
        // Tender IDs are compared exactly, so case must match the configured value.
        return tenderIdSet_.contains(tenderLineItem.getTenderId());
    }

    /**
     * Checks for whether the current transaction has any of the given tenders.
     * 
     * @return the resulting access level
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        // Without a current transaction there are no tender lines to scan, so the rule denies.
        IPosTransaction posTran = getCurrentPosTransaction();
        if (posTran == null) {
            return AccessLevel.DENIED;
        }

        // Grants when any current tender line passes testLineItem, meaning a non-void tender whose
        // ID is in the configured set.
        if (testLineItems(getCurrentLineItemsByTypeCode(LineItemType.TENDER.getName()), this, ITenderLineItem.class, true, false)) {
            return AccessLevel.GRANTED;
        }
        else {
            return AccessLevel.DENIED;
        }
    }

}
