/*
 * Asks the operator to confirm removing the selected items from the customer's digital cart. On
 * YES it removes them through the sale item helper, drops the same entries from the scoped
 * DIGITAL_CART_ITEMS list, and posts the updated list as a digital cart change event. Any other
 * key sets REMOVE_CUST_LIST_ITEMS to false. A service failure moves the op into an offline prompt
 * state.
 */
package dtv.pos.customer.digitalcart.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.register.sale.SaleItemHelper;
import dtv.service.ServiceException;
import dtv.xst.dao.crm.IParty;

import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Op for removing items from the digital cart
 */
public class ConfirmDeleteDigitalCartItemOp extends AbstractPromptOp {

    /**
     * The state the op enters while the offline message is shown.
     */
    private final IOpState OFFLINE_PROMPT = new OpState("OFFLINE_PROMPT");

    @Inject
    protected SaleItemHelper _saleItemHelper;

    @Override
    public String getDefaultPromptKey() {
        return "REMOVE_DIGITAL_CART_CONFIRM";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
      IXstActionKey key = ((IXstDataAction) argEvent).getActionKey();

      // Yes
      if (key == XstDataActionKey.YES) {
          IParty customer = this.getScopedValue(ValueKeys.SELECTED_CUSTOMER);
          List<CustomerItem> digitalCartItems = this.getScopedValue(ValueKeys.DIGITAL_CART_ITEMS);
          List<CustomerItem> itemsToDelete = this.getScopedValue(ValueKeys.SELECTED_CUST_LIST_ITEMS);
          try {
              // The remote removal comes first, so the local list and the event are only updated
              // when it succeeds; if it throws, the scoped cart list is left untouched.
              _saleItemHelper.removeDigitalCartItems(customer, itemsToDelete);
              for(CustomerItem delete: itemsToDelete) {
                  // remove matches by equals and drops only the first equal entry for each deleted
                  // item.
                  digitalCartItems.remove(delete);
              }

              Eventor eventor = new DefaultEventor(CustomerUtil.DIGITAL_CART_CHANGED_EVENT_DESCRIPTOR);
              // Listeners receive the same list instance that was just edited, not a copy made
              // here.
              eventor.post(CustomerUtil.DIGITAL_CART_LIST_UPDATED, digitalCartItems);
          } catch (ServiceException ex) {
              setOpState(OFFLINE_PROMPT);
              // The op does not complete on failure; it returns the offline prompt instead.
              return HELPER.getPromptResponse("DIGITAL_CART_OFFLINE", new IFormattable[0]);
          }

      }
      else {
          // No
          setScopedValue(ValueKeys.REMOVE_CUST_LIST_ITEMS, false);
      }
      return HELPER.completeResponse();
    }

}
