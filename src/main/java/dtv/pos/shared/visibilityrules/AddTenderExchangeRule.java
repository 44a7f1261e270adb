/*
 * Decides whether another tender may be added, depending on whether the rule is set up for the
 * outgoing side of an exchange or for incoming tenders. The direction comes from a parameter set
 * before checks run. Outgoing needs a positive amount due. Incoming is limited to one active
 * tender unless the system configuration allows several.
 */
package dtv.pos.shared.visibilityrules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.LineItemType;
import dtv.util.NumberUtils;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Allows the operator to add a tender when a
 * sale has been initiated or a return (exchange) has been initiated.
 * 
 *
 */
public class AddTenderExchangeRule extends AbstractVisibilityRule {
    
    /**
     * Direction taken from either of two parameter names; only "OUTGOING", in any case, selects
     * the outgoing branch, and any other value or no value at all is handled as incoming.
     */
    private String type_;
    
    @Inject
    private SysConfigAccessor _sysConfig;
 
    /** {@inheritDoc} */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("availableForExchangeType".equalsIgnoreCase(argName) || "exchangeType".equalsIgnoreCase(argName)) {
             type_ = argValue.toString();
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /** {@inheritDoc} */
    @Override
    protected IAccessLevel checkVisibilityImpl() {
        IAccessLevel access = AccessLevel.DENIED;
        
        IPosTransaction tran = getCurrentPosTransaction();
        
        if (tran == null) {
            access = AccessLevel.DENIED;
           
        } else if ("OUTGOING".equalsIgnoreCase(type_)) {
            // Granted only while the transaction still has money due; a zero or negative amount
            // due leaves the default DENIED.
            if (NumberUtils.isPositive(tran.getAmountDue())) {
                access = AccessLevel.GRANTED;
            }

        } else {
            if (_sysConfig.allowMultipleIncomingTendersForExchange()) {
                access = AccessLevel.GRANTED;
            }
            else {
                // Counts tenders that are not voided and whose status code is the incoming tender
                // status; with one such tender already on the transaction the count is 1 and
                // access is DENIED, with none it is GRANTED.
                int incomingCount = 0;
                List<ITenderLineItem> tenders = tran.getLineItemsByTypeCode(LineItemType.TENDER.getName(),
                        ITenderLineItem.class);
                for (ITenderLineItem tender : tenders) {
                    if (!tender.getVoid() && tender.getTenderStatusCode().equals(TenderStatus.TENDER.getName())) {
                        incomingCount++;
                    }
                }
                access = incomingCount > 0 ? AccessLevel.DENIED : AccessLevel.GRANTED;
            }
            
        }
        
        return access;
    }
}
