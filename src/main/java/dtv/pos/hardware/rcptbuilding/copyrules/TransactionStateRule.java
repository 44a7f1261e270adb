package dtv.pos.hardware.rcptbuilding.copyrules;

import dtv.hardware.rcptbuilding.copyrules.AbstractRcptCopyRule;
import dtv.pos.common.TransactionStatus;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * Applies only to POS transactions whose status code equals the configured status, ignoring case.
 */
public class TransactionStateRule extends AbstractRcptCopyRule{

    private String TRANSACTION_STATUS="TRANSACTIONSTATUS";
    private TransactionStatus status;
    
    /** {@inheritDoc} */
	@Override
	public void setParameter(String argName, Object argValue) {
		// The parameter name is matched ignoring case. Other names go to the superclass.
		if(TRANSACTION_STATUS.equalsIgnoreCase(argName)){
			status = TransactionStatus.forName(argValue.toString());
		}
		else {
            super.setParameter(argName, argValue);
        }
	}
	
	 /**
     * Returns true if the transaction status code equals the configured status.
     *
     * @param argSource - Datasource used to generate receipt.
     * @return Returns a boolean value indicating if the rule applies to the receipt
     */
	@Override
	protected boolean doesRuleApply(Object argSource) {
        if (argSource instanceof IPosTransaction) {
        	IPosTransaction tran = (IPosTransaction)argSource;
        	// The configured status is compared through toString(), so setParameter must have set
        	// it before any receipt is checked.
        	if(tran.getTransactionStatusCode().equalsIgnoreCase(this.status.toString())){
        		return true;
        	}
        	else{
            	return false;
            }
        }
		return false;
		
	}

}
