package dtv.pos.shared.visibilityrules;

import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class will check the <code>NonPhysicalItemSubType</code> against the current transaction. Provides
 * an extension point to perform additional checks if necessary
 * 
 */
public class NonPhysicalItemSubtypeVisibilityRule extends AbstractVisibilityRule {
    private static final Logger _logger = LogManager.getLogger(NonPhysicalItemSubtypeVisibilityRule.class);
    /**
     * The <code>NonPhysicalItemSubType</code> to check for. This should be specified via the "subtype" parameter
     */
    private NonPhysicalItemSubType subType_ = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("subtype".equalsIgnoreCase(argName)) {
            // If the resolved subtype is null, every later check logs an error and denies access.
            setSubType(NonPhysicalItemSubType.forName(argValue));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        NonPhysicalItemSubType configuredSubType = getSubType();
        // A missing subtype is logged on every check but does not throw. The check then always
        // denies.
        if (configuredSubType == null) {
            _logger.error("NonPhysicalItemSubType parameter is not set :: " + getSourceDescription());
        }
        // Access starts as denied and is granted only by a matching line.
        IAccessLevel result = AccessLevel.DENIED;
        IPosTransaction trans = getCurrentPosTransaction();

        if ((configuredSubType != null) && (trans != null)) {
            List<ISaleReturnLineItem> lineItems = trans.getLineItems(ISaleReturnLineItem.class);
            for (ISaleReturnLineItem lineItem : lineItems) {
                IItem item = lineItem.getItem();
                // Voided lines and items that are not non-physical are skipped.
                if (!lineItem.getVoid() && (item instanceof INonPhysicalItem)) {
                    INonPhysicalItem nonPhysItem = (INonPhysicalItem) item;
                    String subType = nonPhysItem.getNonPhysicalItemSubtype();
                    // The comparison is case sensitive against the configured name. An item with a
                    // null subtype never matches.
                    if (configuredSubType.getName().equals(subType)) {
                        // The loop stops at the first matching line that passes the extra checks.
                        // A match that fails them lets the loop go on to later lines.
                        if (doAdditionalChecks(trans, lineItem, nonPhysItem)) {
                            result = AccessLevel.GRANTED;
                            break;
                        }
                    }
                }
            }
        }

        return result;
    }

    /*
     * Stub method that allows subclasses to perform additional checks for the situation
     * where <code>argLineItem</code> holds an item with the configured
     * <code>NonPhysicalItemSubType</code>.
     */
    protected boolean doAdditionalChecks(IPosTransaction argTrans, ISaleReturnLineItem argLineItem, INonPhysicalItem argItem) {
        // By default every matching line is accepted; subclasses override this to narrow when
        // access is granted.
        return true;
    }

    /**
     * @return the subType
     */
    protected NonPhysicalItemSubType getSubType() {
        return subType_;
    }

    /**
     * @param argSubType the subType to set
     */
    protected void setSubType(NonPhysicalItemSubType argSubType) {
        this.subType_ = argSubType;
    }
}
