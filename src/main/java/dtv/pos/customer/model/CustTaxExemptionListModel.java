package dtv.pos.customer.model;

import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;

import java.util.List;

/**
 * The Class CustTaxExemptionListModel.
 */
public class CustTaxExemptionListModel extends DefaultListInputModel {

  private List<?> taxExemptions_;

  /**
   * Get the value of the list of tax exemptions
   *
   * @return list of tax exemptions
   */
  public List<?> getTaxExemptions() {
    return taxExemptions_;
  }

  /**
   * Set the value of the list of tax exemptions
   *
   * @param argTaxExemptions list of tax exemptions
   */
  public void setTaxExemptions(final List<?> argTaxExemptions) {
    taxExemptions_ = argTaxExemptions;
    // The field is set at once. The view gets the same list later through UIServices.invoke, using
    // the argument captured by the runnable.
    UIServices.invoke(new Runnable() {

      @Override
      public void run() {
        getModel().setElements(argTaxExemptions);
      }
    });
  }

}
