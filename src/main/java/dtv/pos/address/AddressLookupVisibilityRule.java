package dtv.pos.address;

import dtv.pos.framework.action.access.AbstractFormVisibilityRule;
import dtv.pos.framework.location.StoreLocationHelper;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

/**
 * Provides visibility functionality for the address view panel, based on the
 * country selected for the address.
 *
 */
public class AddressLookupVisibilityRule extends AbstractFormVisibilityRule {

  protected IAccessLevel checkVisibilityImpl() {
    // The edit model must hold a non-null "country" value, because toString is called on it. Its
    // string form is the country code tested against the store location settings.
    String countryCode = getCurrentEditModel().getFieldDef("country").getValue().toString();
    boolean isCountrySupported = StoreLocationHelper.getInstance().
        isAddressVerificationEnabledForCountry(countryCode);
    return isCountrySupported ? AccessLevel.GRANTED : AccessLevel.DENIED;
  }

}
