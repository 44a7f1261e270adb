/*
 * Writes the consent choices gathered by CustomerConsentOp onto the selected customer. Each
 * ConsentSelection becomes a boolean party property, and the consent-updated date is set from the
 * details object. A party that is not new is persisted, and then the details are taken off the
 * transaction's receipt sources. CURRENT_CUSTOMER_CONSENT_DETAILS and SELECTED_CUSTOMER must
 * already be on scope.
 */
package dtv.pos.customer.consent;

import dtv.data2.access.DataFactory;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.OperationDefaultScope;
import dtv.pos.framework.scope.XstoreTransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.util.IReceiptSource;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import javax.inject.Inject;

/**
 * This is responsible for updating the Customer parties properties with their consent selections and updating the
 * consent updated date.
 */
public class UpdateConsentSelectionsWorker extends AbstractWorker {

    @Inject
    private OperationDefaultScope _defaultOpScope;

    @Inject
    private XstoreTransactionScope _transactionScope;

    protected void performWorkImpl() throws Exception {
        CustomerConsentDetails consentDetails = (CustomerConsentDetails) getScopedValue(
                ValueKeys.CURRENT_CUSTOMER_CONSENT_DETAILS);
        IParty customer = (IParty) getScopedValue(ValueKeys.SELECTED_CUSTOMER);
        // Only slots with consent text became selections, so a slot without text keeps whatever
        // value the party already had.
        for (ConsentSelection selection : consentDetails.getConsentSelections()) {
            customer.setBooleanProperty(selection.getConsentId(), selection.getIsAccepted());
        }
        customer.setDateProperty("INFO_CONSENT_UPDATED_DATE", consentDetails.getAcceptanceDate());
        if (!customer.isNew()) {
            DataFactory.makePersistent(customer);
        }
        @SuppressWarnings("unchecked")
        List<IReceiptSource> receiptSources = (List<IReceiptSource>) _transactionScope
                .getValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
        if (receiptSources != null) {
            // Every CustomerConsentDetails entry is removed, not just the one read above, while
            // other receipt sources stay in the list.
            receiptSources.removeIf(r -> r instanceof CustomerConsentDetails);
            if (receiptSources.isEmpty()) {
                // if all we added was the consent details, we don't need an empty list
                _transactionScope.clearValue(TransactionScopeKeys.CURRENT_RECEIPT_SOURCE);
            }
        }

    }
}
