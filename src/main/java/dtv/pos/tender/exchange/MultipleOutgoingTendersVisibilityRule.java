package dtv.pos.tender.exchange;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Visibility rule which will check if any non-void tender line items already exist with status CHANGE
 * or REFUND (outgoing). If so and multiple outgoing tenders for exchange are not allowed by the
 * system configuration, access is denied
 *
 */
@SuppressWarnings("serial")
public class MultipleOutgoingTendersVisibilityRule extends AbstractVisibilityRule {

    @Inject private SysConfigAccessor _sysConfig;
    /**
     * {@inheritDoc}
     * @return IAccessLevel    : access (granted/denied)
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() {

        // When the configuration allows multiple outgoing tenders, access is always granted
        // without looking at the lines.
        if (!_sysConfig.allowMultipleOutgoingTendersForExchange()) {
            IPosTransaction trans = getCurrentPosTransaction();
            // With no current transaction, nothing is outgoing and access is granted.
            if (trans != null) {
                List<ITenderLineItem> tenders =
                    trans.getLineItemsByTypeCode(LineItemType.TENDER.getName(), ITenderLineItem.class);
                for (ITenderLineItem tender : tenders) {
                    if (!tender.getVoid()) {
                        String tenderStatus = tender.getTenderStatusCode();
                        // Only CHANGE and REFUND count as outgoing, compared case-sensitively. A
                        // single non-void outgoing line is enough to deny access.
                        if (TenderStatus.CHANGE.getName().equals(tenderStatus)
                            || TenderStatus.REFUND.getName().equals(tenderStatus)) {
                            return AccessLevel.DENIED;
                        }
                    }
                }
            }
        }

        return AccessLevel.GRANTED;
    }

}
