package dtv.pos.warranty.common;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.warranty.WarrantyFactory;
import dtv.pos.warranty.WarrantyItemInfo;
import dtv.pos.warranty.WarrantyManager;
import dtv.pos.warranty.WarrantyStatusType;
import dtv.util.StringUtils;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.itm.IWarranty;
import dtv.xst.dao.itm.IWarrantyItem;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IWarrantyLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation creates a warranty object.
 */
public class CreateWarrantyOp extends Operation implements IReversibleOp {
    @Inject
    private WarrantyFactory _warrantyFactory;
    @Inject
    private WarrantyManager _warrantyMgr;

    /**
     * Method handles the process of creating warranty.
     * <p>
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The list holds exactly one warranty, because SELECTED_WARRANTY_ITEMS is consumed as a
        // list.
        List<IWarranty> warranties = new ArrayList<>();
        IWarranty warranty;

        IWarrantyLineItem warrantyLine =
                (IWarrantyLineItem)getScopedValue(ValueKeys.CURRENT_WARRANTY_LINE_ITEM);
        String warrantyNumber = (String)getScopedValue(ValueKeys.ENTERED_WARRANTY_NUMBER);
        // Warranty info must be in scope, since its type code is read without a null check.
        WarrantyItemInfo warrantyInfo = (WarrantyItemInfo)getScopedValue(ValueKeys.WARRANTY_INFO);

        // Get the warranty number.
        // If it was not retrieved from the user in an entry op, then generate one.
        String warrantyNbr = StringUtils.isEmpty(warrantyNumber)
                ? _warrantyFactory.createWarrantyNbr(warrantyLine)
                : warrantyNumber;

        // Create the warranty.
        warranty = _warrantyFactory.createWarranty(warrantyNbr, warrantyInfo.getTypeCode());

        // Set the warranty plan if it's not a warranty return.
        if (warrantyLine == null || !warrantyLine.getReturn()) {
            // A plan is set only when there is no line or the line is not a return. A return
            // warranty gets no plan.
            IWarrantyItem warrantyItem = (IWarrantyItem)getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
            warranty.setWarrantyPlan(warrantyItem);
        }

        // The customer is resolved in this order: selected customer, then the transaction's
        // customer, then the first existing warranty on the line.
        IParty warrantyCustomer = getWarrantyCustomer(warrantyLine);
        warranty.setCustomer(warrantyCustomer);

        // Every warranty created here starts as OPEN.
        warranty.setStatusCode(WarrantyStatusType.OPEN.getName());
        warranties.add(warranty);
        setScopedValue(ValueKeys.SELECTED_WARRANTY_ITEMS, warranties);
        // Setting CURRENT_WARRANTY makes isOperationApplicable false, so the op does not run again
        // until reversed.
        setScopedValue(ValueKeys.CURRENT_WARRANTY, warranty);

        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Reverse clears only CURRENT_WARRANTY. The selected list is left in scope.
        IWarranty currWarranty = (IWarranty)getScopedValue(ValueKeys.CURRENT_WARRANTY);

        if (currWarranty != null) {
            clearScopedValue(ValueKeys.CURRENT_WARRANTY);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IWarrantyItem warrantyPlan = (IWarrantyItem)getScopedValue(ValueKeys.SELECTED_WARRANTY_PLAN);
        IWarranty tempWarranty = (IWarranty)getScopedValue(ValueKeys.CURRENT_WARRANTY);

        // A selected plan is required even for returns, although exec skips setting it on a return
        // line.
        return warrantyPlan != null && tempWarranty == null;
    }

    /**
     * Looks up the customer of the warranty through several resources and returns when one is found. Returns
     * <code>null</code> if nothing is found.
     *
     * @param argWarrantyLine The IWarrantyLineItem with possible associated IWarranty's.
     * @return IParty
     */
    protected IParty getWarrantyCustomer(IWarrantyLineItem argWarrantyLine) {
        // Check for the customer in the following places, and use whichever one
        // is found first:
        // 0. ValueKeys.SELECTED_CUSTOMER
        // 1. customer of the current retail transaction, else
        // 2. customer associated to the WarrantyLineItem

        // Try to get the customer party from ValueKeys.SELECTED_CUSTOMER in the scope first.
        IParty customer = (IParty)getScopedValue(ValueKeys.SELECTED_CUSTOMER);

        // The transaction is read only when no customer is selected. A retail sale transaction
        // must then exist, because it is dereferenced.
        if (customer == null) {
            // Retrieve the customer party via the transaction.
            IRetailTransaction trans = (IRetailTransaction)_transactionScope.
                    getTransaction(TransactionType.RETAIL_SALE);
            customer = trans.getCustomerParty();
        }

        if (customer == null && argWarrantyLine != null) {
            // Retrieve the customer from an existing warranty tied to the WarrantyLineItem.
            List<IWarranty> warranties = _warrantyMgr.getWarranties(argWarrantyLine);

            if (warranties != null && !warranties.isEmpty()) {
                // Only the first warranty's customer is used, which may itself be null.
                customer = warranties.get(0).getCustomer();
            }
        }

        return customer;
    }
}
