package dtv.pos.customer;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.ui.model.InfoTabHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.AbstractCreateTransactionAsNeededOp;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;

import javax.inject.Inject;

/**
 * Attaches the customer selected in scope to the retail sale. It then runs the tax exemption chain
 * when the sale had no customer before.
 */
public class AddCustToTransactionOp extends AbstractCreateTransactionAsNeededOp<IRetailTransaction> {
   @Inject
   private InfoTabHelper _infoTabHelper;

   /** Stores ERROR_MESSAGE_PROMPT */
   protected final IOpState ERROR_MESSAGE_PROMPT = new OpState("ERROR_MESSAGE_PROMPT");

   /*
    * Constructor
    */
   public AddCustToTransactionOp() {
      super(true, TransactionType.RETAIL_SALE);
   }

   /**
    * Returns response from op: handles the event
    *
    * @param argEvent an event caused the action
    * @return a response from op
    */
   public IOpResponse handleOpExec(IXstEvent argEvent) {
      // Get the associated customer
      IParty party = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);

      // If there's a customer then attach it to the RetailTransaction
      boolean runTaxExemptChain = false;
      // A missing or voided customer leaves the transaction unchanged.
      if (party != null && !party.getVoid()) {
         IRetailTransaction trans = getTransaction();
         // The exemption chain runs only for a first assignment; replacing an existing customer
         // does not rerun it.
         if (trans.getCustomerParty() == null) {
            runTaxExemptChain = true;
         }
         trans.setCustomerParty(party);
      }

      String taxExemptionChain = getApplyCustomerTaxExemptionChain();
      // A null or empty chain name, as subclasses may return, skips the chain.
      if ((runTaxExemptChain && !StringUtils.isEmpty(taxExemptionChain))) {
          return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(taxExemptionChain));
      }
     // The state is cleared so the next run starts fresh.
     setOpState(null);
      return HELPER.completeResponse();
   }

   /**
    * This is extracted out into its own method to enable it to be overridden by subclasses.
    *
    * @return the name of the chain applying the customer tax exemption
    */
   protected String getApplyCustomerTaxExemptionChain() {
      return "APPLY_CUST_TAX_EXEMPT";
   }

}
