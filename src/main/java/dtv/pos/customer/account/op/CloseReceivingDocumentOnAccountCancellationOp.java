/*
 * Closes the open receiving inventory document tied to a customer account when that account is
 * being cancelled. The applicability check does the lookup: it finds the current account, requires
 * the cancel activity code, and searches open receiving documents by account id and by the account
 * code as document subtype. It keeps the account and the first match in fields. The exec step then
 * loads that document by id. If it is still open, the step marks it closed and queues it for
 * persistence with the transaction.
 */
package dtv.pos.customer.account.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryResultList;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.IKeyedValue;
import dtv.util.KeyValuePair;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.inv.impl.InventoryDocumentModel;
import dtv.xst.query.results.InvDocSearchResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class CloseReceivingDocumentOnAccountCancellationOp extends Operation {

    @Inject private CustomerAccountHelper _accountHelper;
    @Inject private InventoryHelper _invHelper;

    /**
     * Both fields are filled only by isOperationApplicable, which must therefore run before
     * handleOpExec in the same cycle.
     */
    private ICustomerItemAccount account_;
    private InvDocSearchResult result_;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The key mixes the account's organization with the store, document type and id of the
        // search result, because the result row gives no organization.
        InventoryDocumentId id = new InventoryDocumentId();
        id.setOrganizationId(account_.getOrganizationId());
        id.setRetailLocationId(result_.getRetailLocationId());
        id.setDocumentTypeCode(result_.getDocType());
        id.setDocumentId(result_.getDocumentId());

        // The no-throw lookup returns null for a document that no longer exists, and that case is
        // skipped quietly.
        InventoryDocumentModel doc = (InventoryDocumentModel) DataFactory.getObjectByIdNoThrow(id);
        // The status is checked again because it may have changed since the search; the code is
        // compared ignoring case.
        if (doc != null
                && InventoryDocumentStatus.OPEN.getCode()
                .equalsIgnoreCase(doc.getStatusCode())) {
            doc.setStatusCode(InventoryDocumentStatus.CLOSED.getCode());
            // The closed document is only queued with the transaction here; it is saved when the
            // transaction is persisted.
            TransactionHelper.addPersistable(doc);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {

        account_ = (ICustomerItemAccount)
                _accountHelper.getCurrentAccount(getScopedValue(ValueKeys.CURRENT_ACCOUNT_TYPE));
        // Any activity other than cancel, or no current account, makes the operation inapplicable,
        // and the search is skipped.
        if (account_ == null || !CustomerItemAccountActivityCodeType.CANCEL.equals(
                getScopedValue(ValueKeys.CURRENT_ACCOUNT_ACTIVITY_CODE))) {
            return false;
        }

        List<IKeyedValue<String, ?>> args = new ArrayList<>();
        args.add(new KeyValuePair<>("custAcctId", account_.getCustAccountId()));
        args.add(new KeyValuePair<>("documentSubtypeCode", account_.getCustAccountCode()));
        // The list is copied into an ArrayList because Arrays.asList returns a fixed-size list.
        args.add(new KeyValuePair<>("statusCodes", new ArrayList<>(Arrays.asList(InventoryDocumentStatus.OPEN))));

        // The search is limited to the store this register belongs to.
        IQueryResultList<InvDocSearchResult> searchResult =
                _invHelper.getInvControlDocs(args, InventoryDocumentType.RECEIVING,
                        Integer.valueOf(_stationState.getRetailLocationId()));
        if (searchResult != null && searchResult.size() > 0) {
            // Only the first matching document is closed, even when the search returns several.
            result_ = searchResult.get(0);
            return true;
        }
        return false;
    }
}
