package dtv.pos.tender;

import dtv.pos.framework.appmanagement.preflight.check.AbstractPreFlightCheck;
import dtv.pos.framework.appmanagement.preflight.result.IPreFlightCheckResult;
import dtv.pos.framework.appmanagement.preflight.result.PreFlightCheckResult;

import javax.inject.Inject;

public class NoLocalCurrencyCheck extends AbstractPreFlightCheck {

  @Inject private TenderHelper _tenderHelper;

  @Override
  public IPreFlightCheckResult runCheck() {
      // Only a null local currency fails the check.
      if (_tenderHelper.getLocalCurrency() == null) {
          log("No local currency available.");
          return getFailed();
      }
      return PreFlightCheckResult.getPassed(this);
  }

}
