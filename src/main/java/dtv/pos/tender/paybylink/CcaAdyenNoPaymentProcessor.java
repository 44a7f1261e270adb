/*
 * Cancels a configurable customer account whose pay-by-link payment never arrived, and reverses
 * the sale that opened it. processCustomerAccount sets the account, its journal and every detail
 * to VOID, and takes the originating transaction id from the first item detail. It then loads that
 * transaction and builds a new system-user retail transaction from its non-void lines: item lines
 * become returns with reversed inventory moves, tax lines are copied, and tender lines become
 * refunds. An optional inventory movement worker runs after the lines are built. The account and a
 * store message are saved in the same call that persists the completed transaction.
 */
package dtv.pos.tender.paybylink;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IPersistable;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.TransactionType;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountStateType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountActivityCodeType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailType;
import dtv.pos.framework.security.DefaultSystemUser;
import dtv.pos.framework.tax.ITaxHelper;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.register.IItemLocator;
import dtv.pos.register.cca.ConfigurableCustomerAccountHelper;
import dtv.pos.register.type.LineItemType;
import dtv.pos.tender.TenderHelper;
import dtv.xst.cleandto.tax.TaxGroupRule;
import dtv.xst.cleandto.tnd.Tender;
import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.cat.ICustomerItemAccountActivity;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.cat.ICustomerItemAccountJournal;
import dtv.xst.dao.hrs.IEmployeeMessage;
import dtv.xst.dao.itm.INonPhysicalItem;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;
import dtv.xst.dao.tnd.TenderStatus;
import dtv.xst.dao.trl.CorrectionModifierReasonCode;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.ITaxLineItem;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.PosTransactionId;
import dtv.xst.dao.ttr.ITenderLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CcaAdyenNoPaymentProcessor extends AbstractPayByLinkResultProcessor
		implements IPaybyLinkAdyenResultProcessor {

	/**
	 * Set through setInventoryMovementWorker; while it is null, the inventory movement step in
	 * processCustomerAccount is skipped.
	 */
	private IWorker _invMovementWorker;

	@Inject private ConfigurableCustomerAccountHelper _ccaHelper;
	@Inject private CustomerAccountHelper _accountHelper;
	@Inject private IItemLocator _itemLocator;
	@Inject private TenderHelper _tenderHelper;
	@Inject private ITaxHelper _taxHelper;;

	@Override
	public void processCustomerAccount(ICustomerItemAccount argAccount, IPayByLinkAdyenResult argPaymentResult) {

		// The account type chooses the payment item type, the sale item type and the inventory
		// action code used for the reversal lines.
		ICustomerAccountType accountType = CustomerAccountType.forName(argAccount.getCustAccountCode());
		
		// The move to VOID is recorded through the account helper, and the same state name is then
		// stamped on the returned journal entry.
		ICustomerItemAccountJournal journal = (ICustomerItemAccountJournal) _accountHelper.updateAccountState(argAccount, CustomerAccountStateType.VOID, null);
		journal.setCustAccountStateCode(CustomerAccountStateType.VOID.getName());
		// Only the first ITEM detail fills this id; later item details leave it unchanged, so the
		// reversal is built from one original transaction.
		PosTransactionId origTransId = null;

		for (ICustomerItemAccountDetail detail : argAccount.getCustItemAccountDetails()) {
			if (CustomerItemAccountDetailType.ITEM.matches(detail.getTypeCode()) && origTransId == null) {
				origTransId = new PosTransactionId(); 
				origTransId.setOrganizationId(detail.getOrganizationId());
				origTransId.setRetailLocationId(detail.getRetailLocationId());
				origTransId.setWorkstationId(detail.getWorkstationId());
				origTransId.setBusinessDate(detail.getBusinessDate());
				origTransId.setTransactionSequence(detail.getTransactionSequence());
			} 
			
			// Every detail, whatever its type, is voided and gets a MODIFY_STATUS activity that
			// carries the VOID state.
			detail.setStateCode(CustomerItemAccountDetailStateType.VOID.getName());
			ICustomerItemAccountActivity activity = _accountHelper.addAccountItemActivity(detail, CustomerItemAccountActivityCodeType.MODIFY_STATUS, null);
			activity.setAccountLineItemStateCode(CustomerItemAccountDetailStateType.VOID.getName());
			
		}
		
		IRetailTransaction origTrans = (IRetailTransaction) DataFactory.getObjectById(origTransId);
		// The new transaction is a retail sale created under the default system user's operator
		// party.
		IRetailTransaction returnTrans = (IRetailTransaction)TransactionHelper.createTransaction(TransactionType.RETAIL_SALE, 
				DefaultSystemUser.INSTANCE.getOperatorParty(), true);
		
		for (IRetailTransactionLineItem origLineItem : origTrans.getRetailTransactionLineItems()) {
			// Voided original lines are skipped, so only what was actually charged is reversed;
			// line types other than item, tax and tender are not carried over.
			if (!origLineItem.getVoid()) {
				if (LineItemType.ITEM.matches(origLineItem.getLineItemTypeCode())) {
					ISaleReturnLineItem origSaleLine = (ISaleReturnLineItem)origLineItem;
					ISaleReturnLineItem newSaleLine = null;
					// Non-physical items become a RETURN payment line for the same extended
					// amount; physical items are located again and get a modifier that moves their
					// stock back.
					if (origSaleLine.getItem() instanceof INonPhysicalItem) {
						newSaleLine = _accountHelper.createAccountFeeOrPaymentLine(origSaleLine.getExtendedAmount(), 
								_ccaHelper.getNonPysicalItemTypeForPayment(accountType), SaleItemType.RETURN);
					} else {
						newSaleLine = _itemLocator.getSaleLineItem(origSaleLine.getItem(), 
								_ccaHelper.getSaleItemType(accountType), false, true, _itemLocator.getAutomaticEntryMethod());
						
						processInventoryLocationModifier(accountType, newSaleLine, origSaleLine);
					}
					// The line is added to the return first, and copySaleLineItem then copies the
					// original line's details onto it with the CUSTOMER_ACCOUNT_CANCEL reason.
					returnTrans.addRetailTransactionLineItem(newSaleLine);
					newSaleLine = _itemLocator.copySaleLineItem(newSaleLine, origSaleLine, 
							CorrectionModifierReasonCode.CUSTOMER_ACCOUNT_CANCEL, true);
				} else if (LineItemType.TAX.matches(origLineItem.getLineItemTypeCode())) {
					ITaxLineItem origTaxLine = (ITaxLineItem)origLineItem;
					// The tax line is rebuilt from the same rule, identified by tax group, tax
					// location and rule sequence, and the original line's values are then copied
					// across.
					TaxGroupRule taxGroupRule = _taxHelper.getTaxGroupRule(origTaxLine.getTaxGroupId(),
							origTaxLine.getTaxLocationId(), origTaxLine.getTaxRuleSequence());
					ITaxLineItem newTaxLine = _taxHelper.createTaxLineItem(returnTrans, taxGroupRule);
					_taxHelper.copyTaxLineItem(origTaxLine, newTaxLine);
					returnTrans.addRetailTransactionLineItem(newTaxLine);
				} else if (LineItemType.TENDER.matches(origLineItem.getLineItemTypeCode())) {
					ITenderLineItem origTenderLine = (ITenderLineItem)origLineItem;
					// Each tender becomes a REFUND line for the same tender, carrying the original
					// amount, currency, exchange rate and foreign amount, so a 50.00 EUR charge is
					// refunded as 50.00 EUR.
					Tender tender = _tenderHelper.getTenderByLine(origTenderLine, returnTrans.getWorkstationId(), "");
					ITenderLineItem newTenderLine = _tenderHelper.createTenderLineItem(tender, TenderStatus.REFUND, null);
					newTenderLine.setAmount(origTenderLine.getAmount());
					newTenderLine.setCurrencyId(origTenderLine.getCurrencyId());
					newTenderLine.setExchangeRate(origTenderLine.getExchangeRate());
					newTenderLine.setForeignAmount(origTenderLine.getForeignAmount());
					
					returnTrans.addRetailTransactionLineItem(newTenderLine);
				}
			}
		}

		
		// The worker runs only when one was set, and only after all reversal lines have been
		// added.
		if (_invMovementWorker != null) {
			_invMovementWorker.performWork();
		}
		
		IEmployeeMessage storeMsg = createStoreMessage("_payByLinkNoPaymentMessage", argAccount.getCustAccountId());
		// Add these objects that need to be persisted at transaction completion time...
		
		List<IPersistable> persistables = new ArrayList<>();
		persistables.add(argAccount);
		persistables.add(storeMsg);
		
		// The return is completed before it is persisted so that the COMPLETE status is what gets
		// saved; the voided account and the store message are written in the same persist call.
		TransactionHelper.completeTransaction(returnTrans, TransactionStatus.COMPLETE);
		TransactionHelper.persistTransaction(returnTrans, persistables.toArray());
				
	}

	/**
	 * Must be called before processCustomerAccount for inventory movement to take place.
	 */
	public void setInventoryMovementWorker(IWorker argInventoryMovementWorker) {
		_invMovementWorker = argInventoryMovementWorker;
	}
	
	/**
	 * Reverses the first inventory location modifier of the original line, so that line needs at
	 * least one. Source and destination location and bucket are swapped, while item, serial number
	 * and quantity are kept. The action code is the type name plus _CANCEL, so a type named
	 * LAYAWAY gives LAYAWAY_CANCEL.
	 */
	private void processInventoryLocationModifier(ICustomerAccountType argType, ISaleReturnLineItem argNewSaleLine, ISaleReturnLineItem argOrigSaleLine) {
		IRetailInventoryLocationModifier invMod = argOrigSaleLine.getRetailInventoryLocationModifiers().get(0);
		IRetailInventoryLocationModifier mod = DataFactory.createObject(IRetailInventoryLocationModifier.class);

		mod.setActionCode(argType.getName() + "_CANCEL");
		mod.setSourceLocationId(invMod.getDestinationLocationId());
		mod.setSourceBucketId(invMod.getDestinationBucketId());
		mod.setDestinationLocationId(invMod.getSourceLocationId());
		mod.setDestinationBucketId(invMod.getSourceBucketId());
		mod.setSerialNumber(invMod.getSerialNumber());
		mod.setItemId(invMod.getItemId());
		mod.setQuantity(invMod.getQuantity());

		argNewSaleLine.addRetailInventoryLocationModifier(mod);

	}
}
