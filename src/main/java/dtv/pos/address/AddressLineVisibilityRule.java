package dtv.pos.address;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.form.AbstractFormComponentVisibilityRule;
import dtv.pos.framework.scope.DefaultScope;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;

import javax.inject.Inject;

import oracle.retail.xstore.avs.impl.AddressSearchInfo;

/**
 * Verifies visibility of a field(s) based on whether the address search info in scope refers to a range of
 * addresses.
 */
public class AddressLineVisibilityRule extends AbstractFormComponentVisibilityRule {

    @Inject
    private DefaultScope _defaultScope;
    private final boolean _visible;

    /**
     * Constructor.
     * 
     * @param argVisible whether this rule should allow the component to become visible.
     */
    public AddressLineVisibilityRule(boolean argVisible) {
        _visible = argVisible;
    }

    /**
     * Base result: GRANTED when no search info is in scope or its address id is a range of
     * addresses, DENIED otherwise, including a null address id.
     */
    public IAccessLevel checkVisibility()
        throws Exception {
        AddressSearchInfo addressSearchInfo =
            _defaultScope.getValue(ValueKeys.ADDRESS_SEARCH_INFO);
        IAccessLevel visible;

        if (addressSearchInfo == null) {
            visible = AccessLevel.GRANTED;
        } else if (addressSearchInfo.getAddressId() != null
            && addressSearchInfo.getAddressId().isRangeOfAddresses()) {
            visible = AccessLevel.GRANTED;
        } else {
            visible = AccessLevel.DENIED;
        }

        // A rule built with true returns the base result; one built with false returns its
        // inverse. A pair of rules with opposite flags therefore always shows exactly one of two
        // components.
        if (_visible) {
            return visible;
        }

        return visible == AccessLevel.GRANTED ? AccessLevel.DENIED : AccessLevel.GRANTED;
    }

}
