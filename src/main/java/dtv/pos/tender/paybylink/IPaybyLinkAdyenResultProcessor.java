/*
 * Applies one pay-by-link payment outcome to a customer account and persists the resulting
 * changes.
 */
package dtv.pos.tender.paybylink;

import dtv.xst.dao.cat.ICustomerItemAccount;
import dtv.xst.dao.tnd.IPayByLinkAdyenResult;

public interface IPaybyLinkAdyenResultProcessor {

  public void processCustomerAccount(ICustomerItemAccount argAccount, IPayByLinkAdyenResult argPaymentResult);
  
}
