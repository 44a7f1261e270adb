/*
 * After a retail sale, removes from the customer's digital cart the items sold from it. It gathers
 * the non-void sale lines that carry the DIGITAL_CART_ITEM string property and are flagged
 * DELETE_FROM_LIST. It then fetches the customer's current cart for this retail location and caps
 * each line's quantity by what the cart still holds for that item id. Finally it asks the service
 * to remove the capped quantities. A service failure is logged and returns a completing prompt
 * with the offline message.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.TransactionType;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.sale.SaleItemHelper;
import dtv.service.ServiceException;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SellDigitalCartItemsOp extends Operation {

    private static final Logger _logger = LogManager.getLogger(SellDigitalCartItemsOp.class);

    @Inject
    protected SaleItemHelper _saleItemHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Casts without a check, so a retail sale transaction must already be in scope.
        IRetailTransaction trans = (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        List<ISaleReturnLineItem> saleLines = trans.getLineItems(ISaleReturnLineItem.class);
        List<CustomerItem> digitalCartItemsInTrans = new ArrayList<>();
        List<CustomerItem> itemsToDelete = new ArrayList<>();

        if (saleLines != null) {
            // Find non-void digital cart lines marked for removal from the list
            saleLines.stream().filter(
                    saleLineItem -> saleLineItem.getStringProperty(CustomerItem.ItemType.DIGITAL_CART_ITEM.toString()) != null
                            && !saleLineItem.getVoid() && saleLineItem.getBooleanProperty("DELETE_FROM_LIST"))
                              .forEach(saleLineItem -> {
                // Each sale line becomes its own entry, so two lines of the same item are matched
                // and capped separately.
                CustomerItem item = new CustomerItem(saleLineItem.getItem());
                item.setQuantity(saleLineItem.getQuantity());
                digitalCartItemsInTrans.add(item);
            });
        }

        try {
            if (!digitalCartItemsInTrans.isEmpty()) {
                List<CustomerItem> custDigitalCartItems = new ArrayList<>();
                IParty customer = trans.getCustomerParty();
                // Without a customer on the transaction nothing is fetched, so nothing is removed.
                if (customer != null) {
                    custDigitalCartItems = _saleItemHelper.getCustomerDigitalCartItems(customer, _stationState.getRetailLocationId());
                    if (!custDigitalCartItems.isEmpty()) {
                        for (CustomerItem digitalCartItem: digitalCartItemsInTrans) {
                            for (CustomerItem custDigitalCartItem: custDigitalCartItems) {
                                // Item ids match ignoring case, and only the first matching cart
                                // entry is used because of the break below.
                                if (digitalCartItem.getItemId().equalsIgnoreCase(custDigitalCartItem.getItemId())) {
                                    // Never remove more than the cart holds
                                    if (digitalCartItem.getQuantity().compareTo(custDigitalCartItem.getQuantity()) == 1) {
                                        digitalCartItem.setQuantity(custDigitalCartItem.getQuantity());
                                    }
                                    // What remains in the cart caps later lines of the same item
                                    custDigitalCartItem.setQuantity(custDigitalCartItem.getQuantity().subtract(digitalCartItem.getQuantity()));
                                    // Worked example: the cart holds 3 and two lines sell 2 each;
                                    // the first removes 2, leaving 1, and the second is capped to
                                    // 1, leaving 0. The id is taken from the cart entry so the
                                    // removal uses the cart's own spelling.
                                    digitalCartItem.setItemId(custDigitalCartItem.getItemId());
                                    // Entries capped to zero, because earlier lines used up the
                                    // cart quantity, are not sent for removal.
                                    if (digitalCartItem.getQuantity().signum() != 0) {
                                        itemsToDelete.add(digitalCartItem);
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            }

            if (!itemsToDelete.isEmpty()) {
                _saleItemHelper.removeDigitalCartItems(trans.getCustomerParty(), itemsToDelete);
            }
        }
        catch (ServiceException ex) {
            _logger.error("An exception was thrown when attempting update the digital cart", ex);
            return HELPER.getCompletePromptResponse("DIGITAL_CART_OFFLINE", new IFormattable[0]);
        }

        return HELPER.completeResponse();
    }

}
