/*
 * Grants access when the current transaction has at least one non-void tender line whose status is
 * in the configured list, or any non-void tender line when no statuses are configured. Statuses
 * are collected through repeated tenderStatus parameters before the check runs.
 */
package dtv.pos.tender.exchange;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

/**  Visibility rule which will check if the transaction has any non-void tender line items,
 * optionally limited to the configured tender statuses. If so, this rule will grant access.
 */
@SuppressWarnings("serial")
public class AnyTendersVisibilityRule extends AbstractVisibilityRule {

    /**
     * Holds the status names accepted by setParameter; when it is empty, no status filter applies.
     * A repeated status is stored again but does not change the result.
     */
    private final List<String> statusList = new ArrayList<>();

    /* (non-Javadoc)
     * @see dtv.pos.framework.action.access.AbstractVisibilityRule#setParameter(java.lang.String, java.lang.String)
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Only values that TenderStatus recognises are kept; a tenderStatus with an unknown value
        // falls through to the superclass as an ordinary parameter.
        if ("tenderStatus".equalsIgnoreCase(argName) && (TenderStatus.forName(argValue.toString()) != null)) {
            statusList.add(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     * @return IAccessLevel    : access (granted/denied)
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        int tenderCount = 0;

        IPosTransaction trans = getCurrentPosTransaction();
        // Without a current transaction the count stays zero and access is denied.
        if (trans != null) {
            List<ITenderLineItem> tenders =
                trans.getLineItemsByTypeCode(LineItemType.TENDER.getName(), ITenderLineItem.class);
            for (ITenderLineItem tender : tenders) {
                // The line's status code is matched against the stored names exactly as they were
                // configured.
                if (!tender.getVoid() && (statusList.isEmpty() || statusList.contains(tender.getTenderStatusCode()))) {
                    tenderCount++;
                }
            }
        }

        // Only whether the count is above zero matters, so one qualifying line is enough to grant
        // access.
        if (tenderCount > 0) {
            return AccessLevel.GRANTED;
        } else {
            return AccessLevel.DENIED;
        }
    }

}
