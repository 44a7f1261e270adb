package dtv.pos.employee;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.IDataAccessModifier;
import dtv.util.ObjectUtils;
import dtv.xst.dao.hrs.IEmployeeStore;

import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Model for list of IEmployeeStore - wraps IEmployeeStore with EmployeeStoreWrapper to expose the
 * store number and description
 *
 */
public class EmployeeStoreListModel
    extends DefaultListInputModel {

  private static final Logger logger_ = LogManager.getLogger(EmployeeStoreListModel.class);

  /**
   * Each IEmployeeStore is shown through an EmployeeStoreWrapper. unwrap returns its argument
   * unchanged, so list elements may be either wrappers or raw stores.
   */
  private static final IDataAccessModifier storeWrapper_ = new IDataAccessModifier() {
    public Object unwrap(Object argObject) {
      return argObject;
    }

    public Object wrap(Object argData) {
      return argData instanceof IEmployeeStore ? new EmployeeStoreWrapper((IEmployeeStore) argData) :
          argData;
    }
  };

  public EmployeeStoreListModel(IEmployeeStore[] argStores) {
    super(argStores, storeWrapper_);
  }

  /**
   * To retrieve the selected stores out of the model.
   *
   * @return IEmployeeStore[] of selected stores
   */
  public IEmployeeStore[] getEmployeeStores() {
    // This returns every list element, in order, whether selected or not. Wrappers are unwrapped
    // and raw stores are kept as they are.
    List<?> stores = getModel().getElements();
    IEmployeeStore[] results = new IEmployeeStore[stores.size()];

    for (int i = 0; i < results.length; i++) {
      Object o = stores.get(i);

      if (o instanceof EmployeeStoreWrapper) {
        results[i] = ((EmployeeStoreWrapper) o).getStore();
      } else if (o instanceof IEmployeeStore) {
        results[i] = (IEmployeeStore) o;
      } else if (o != null) {
        logger_.warn("unexpected member:" + ObjectUtils.getClassNameFromObject(o));
      } // unrecognized or null members leave a null entry in the result
    }

    return results;
  }

}
