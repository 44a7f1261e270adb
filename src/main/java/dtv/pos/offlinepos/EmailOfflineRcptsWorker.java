/*
 * Emails receipts for offline transactions to the single address in the transaction's
 * CUSTOMER_CONTACT property, and applies only when that address passes validation and the parent
 * worker's own checks also pass.
 */
package dtv.pos.offlinepos;

import dtv.pos.customer.email.EmailRcptsWorker;
import dtv.util.StringUtils;

import java.util.Collection;
import java.util.Collections;

public class EmailOfflineRcptsWorker extends EmailRcptsWorker {
	
	@Override
    public boolean isApplicable() {
        // The address check runs first, so the parent check is skipped when no valid address
        // exists.
        return hasValidEmailAddress() && super.isApplicable();
    }
	
	@Override
	protected Collection<String> getMailRecipients() {
		String email = _transactionScope.getTransaction().getStringProperty("CUSTOMER_CONTACT");
		return Collections.singletonList(email);
	}
	
	protected boolean hasValidEmailAddress() {
        boolean validEmail = false;
        String email = _transactionScope.getTransaction().getStringProperty("CUSTOMER_CONTACT");
        if (StringUtils.isValidEmailAddress(email)) {
            validEmail = true;
        }
        return validEmail;
    }

}
