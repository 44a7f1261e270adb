package dtv.pos.customer.model;

import dtv.pos.customer.IQualifiedAddress;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.util.List;

/**
 * The Class AddressListModel.
 */
public class AddressListModel extends DefaultListInputModel {

  private List<? extends IQualifiedAddress> _addresses;

  /**
   * Gets the addresses.
   *
   * @return the addresses
   */
  public List<? extends IQualifiedAddress> getAddresses() {
    return _addresses;
  }

  /**
   * Sets the addresses.
   *
   * @param addresses the addresses
   */
  public void setAddresses(List<? extends IQualifiedAddress> addresses) {
    _addresses = addresses;
    // The field is assigned at once on the calling thread, while the view receives the same list
    // through UIServices.invoke.
    UIServices.invoke(new Runnable() {

      @Override
      public void run() {
        getModel().setElements(addresses);
        getSelectionModel().selectFirst();
      }
    });
  }
}
