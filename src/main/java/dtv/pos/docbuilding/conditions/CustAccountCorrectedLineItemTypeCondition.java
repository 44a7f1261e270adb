package dtv.pos.docbuilding.conditions;

import dtv.docbuilding.conditions.AbstractInvertableCondition;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.register.type.NonPhysicalItemSubType;
import dtv.util.config.ConfigUtils;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.trl.ICorrectionModifier;
import dtv.xst.dao.trl.ICustomerItemAccountModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/**
 * Provides a condition that will match if the source is a correction
 * {@link ISaleReturnLineItem} based on a modifier.
 * <p>
 * The tag is used with the following parameters:
 * <ul>
 * <li><b>VALUE</b> - required; specifies the accountType to match on.</li>
 * </ul>
 * </p>
 *
 * @see ISaleReturnLineItem
 *
 */
public class CustAccountCorrectedLineItemTypeCondition extends AbstractInvertableCondition {
    
private String custAcctCode_ = null;

/**
 * When true, fee subtypes skip the layaway and setup-fee checks below; set through the PERMITFEES
 * parameter.
 */
private boolean permitFees_ = false ;
    
    @Override
    public void setParameter(String argName, Object argValue) {
        // Parameter names are matched ignoring case; unknown names go on to the base class.
        if ((argName != null) && argName.equalsIgnoreCase("VALUE")) {
            custAcctCode_ = argValue.toString();
        } else if ((argName != null) && argName.equalsIgnoreCase("PERMITFEES")) {
            permitFees_ = ConfigUtils.toBoolean(argValue.toString());
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
	protected boolean conditionMetImpl(Object argSource) {
    	
        if (!(argSource instanceof ISaleReturnLineItem)) {
            return false;
        }

        ISaleReturnLineItem lineItem = (ISaleReturnLineItem)argSource;
        ICustomerItemAccountModifier mod = lineItem.getCustomerAccountModifier();
        if (mod == null) {
            return false;
        }

        // Unlike CustAccountLineItemTypeCondition, this condition requires a correction modifier
        // to be present.
        ICorrectionModifier cor = lineItem.getCorrectionModifier();
        if (cor == null) {
        	return false;
        }

        // The account code comparison ignores case; VALUE must have been set before evaluation.
        if (!custAcctCode_.equalsIgnoreCase(mod.getCustAccountCode())) {
        	return false;
        }
        
        // Physical items, and non-physical items without a subtype, match as soon as the account
        // code agrees.
        if (!(lineItem.getItem() instanceof INonPhysicalItem)) {
        	return true;
        }
        
        INonPhysicalItem npItem = (INonPhysicalItem)lineItem.getItem();
	        String npSubType = npItem.getNonPhysicalItemSubtype();
	        if (npSubType == null) {
	        	return true;
	        }
	        
	        if (npSubType.equals(NonPhysicalItemSubType.DEPOSIT.getName())) {
	            // the npId represents a deposit item. don't include
	            // in receipt (pairing). this handles the mis
	            // labellng of the deposit item type. it should really
	            // be labelled as MISC_CHARGE_DEPOSIT or similar
	            return false;
	        }
	
	        // Without PERMITFEES, a fee matches only on a layaway account and only when the
	        // setup-fee setting is on. Here the layaway test reads the modifier's account code,
	        // not the line type code.
	        if (npSubType.equals(NonPhysicalItemSubType.FEE.getName())
	            && !permitFees_) {
	            // Layaway Setup Fee
	            if (!CustomerAccountType.LAYAWAY.getName().equals(mod.getCustAccountCode())) {
	            	return false;
	            }
	            
	            // Don't show in Customer Receipt or Merchant Receipt. This setting may be overriden
	            // in the config
	            if (!ConfigurationMgr.addSetupFeeToLayaway()) {
	                return false;
	            }
	        }
        
        // Payment lines never match, whatever PERMITFEES says.
        if (npSubType.equals(NonPhysicalItemSubType.PAYMENT.getName())) {
        	return false;
        }
        
        return true;
    }
}
