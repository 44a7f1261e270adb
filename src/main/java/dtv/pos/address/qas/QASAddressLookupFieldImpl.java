/*
 * Turns the operator's partial text into type-ahead address suggestions. performSearch builds a
 * verification request from that text and the default scope's lookup country, then maps each
 * returned match to a selectable value of address id and display line. Empty text, or text shorter
 * than the minimum, gives an empty list and sends no request. Any exception is logged, and the
 * list holds whatever matches were gathered before it. A LinkedHashSet keeps the service's order
 * and holds equal values once, and the returned list copies it.
 */
package dtv.pos.address.qas;

import com.micros_retail.xm.cheetah.data.field.SelectableValue;

import dtv.cheetah.ISearchFieldImpl;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.DefaultScope;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.IAddressVerificationResponse;
import oracle.retail.xstore.avs.impl.AddressVerificationHelper;
import oracle.retail.xstore.avs.impl.request.AddressVerificationRequest;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class QASAddressLookupFieldImpl implements ISearchFieldImpl {

    private static final Logger LOG = LogManager.getLogger(QASAddressLookupFieldImpl.class);

    /**
     * Counted in characters, not words: "12 M" (four characters) is searched, while "12M" only
     * logs a message.
     */
    private static final int MIN_SEARCH_TERMS = 4;

    @Inject
    protected AddressVerificationHelper _addressVerificationHelper;
    @Inject
    private DefaultScope _defaultScope;

    public List<SelectableValue> performSearch(String argSearchCriteria, int argSearchLimit) {
        Set<SelectableValue> matches = getMatchingAddresses(argSearchCriteria, argSearchLimit);
        return new ArrayList<>(matches);
    }

    private Set<SelectableValue> getMatchingAddresses(String argCriteria, int argSearchLimit) {
        Set<SelectableValue> matches = new LinkedHashSet<>();
        if ((!StringUtils.isEmpty(argCriteria)) && (argCriteria.length() >= MIN_SEARCH_TERMS)) {
            try {
                AddressVerificationRequest request = new AddressVerificationRequest();
                request.setSearchRefineTerm(argCriteria);
                // The country is read from the default scope on every call, so changing the scoped
                // value changes later searches.
                request.setCountryCode((String) _defaultScope.getValue(ValueKeys.ADDRESS_LOOKUP_COUNTRY));
                request.setSelectedAddress(null);
                IAddressVerificationResponse response = _addressVerificationHelper.searchForAddress(request);
                for (IAddressLineAndAddressId address : response.getMatches()) {
                    // A limit of zero or less means no cap. With a limit of 3, the check runs
                    // before each add, so the fourth match triggers the break and the rest are
                    // never read.
                    if ((argSearchLimit > 0) && (matches.size() >= argSearchLimit)) {
                        break;
                    }
                    matches.add(new SelectableValue(address.getAddressId(), address.getAddressLine()));
                }
            } catch (Exception e) {
                // Log and ignore the exception, just allow for no matches in the list
                LOG.info(e);
            }
        } else {
            LOG.info("Insufficient search terms");
        }
        return matches;
    }
}
