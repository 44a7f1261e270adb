package oracle.retail.xstore.avs.impl;

import dtv.service.ServiceException;
import dtv.util.address.IMutableAddress;
import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.IAddressVerificationResponse;
import oracle.retail.xstore.avs.IAddressVerificationServices;
import oracle.retail.xstore.avs.impl.request.AddressVerificationRequest;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Runs address searches against the address verification service and works out their outcome.
 */
public class AddressVerificationHelper {
    private static final Logger logger_ = LogManager.getLogger(AddressVerificationHelper.class);

    /** The most entries a search lists. */
    private static final int MAX_MATCHES = 50;

    @Inject
    private IAddressVerificationServices _addressVerificationServices;

    /**
     * Asks the service for the entries that match a request.
     * @param argRequest the request
     * @return the answer
     */
    public IAddressVerificationResponse searchForAddress(AddressVerificationRequest argRequest) {
        return _addressVerificationServices.search(argRequest);
    }

    /**
     * Searches for an address: by text, or by a chosen entry refined by the text.
     * @param argAddressLine the text typed (may be empty)
     * @param argAddressId the chosen entry, or null
     * @param argCountry the country to search in
     * @return the search state with its outcome
     */
    public AddressSearchInfo addressLookup(String argAddressLine, IAddressLineAndAddressId argAddressId,
            String argCountry) {
        AddressSearchInfo info = new AddressSearchInfo();
        info.setAddressLine(argAddressLine);
        info.setAddressId(argAddressId);
        AddressVerificationRequest request = new AddressVerificationRequest();
        request.setSearchRefineTerm(argAddressLine);
        request.setCountryCode(argCountry);
        request.setSelectedAddress(argAddressId);
        IAddressVerificationResponse response;
        try {
            response = searchForAddress(request);
        } catch (ServiceException ex) {
            logger_.warn("address verification failed", ex);
            info.setAddressSearchResultStatus(AddressSearchResultStatus.SERVICE_UNAVAILABLE);
            return info;
        }
        List<IAddressLineAndAddressId> matches = response.getMatches();
        if (matches.size() > MAX_MATCHES) {
            info.setMoreMatchesThanRequested(true);
            matches = matches.subList(0, MAX_MATCHES);
        }
        info.setAddressIds(matches);
        IMutableAddress address = response.getAddress();
        if (address != null) {
            info.setResultAddress(address);
            info.setRetrievedAddressNotComplete(address.getCity() == null || address.getPostalCode() == null);
            info.setAddressSearchResultStatus(AddressSearchResultStatus.ADDRESS_FOUND);
        } else if (matches.isEmpty()) {
            info.setAddressSearchResultStatus(AddressSearchResultStatus.ADDRESS_NOT_FOUND);
        } else {
            if (argAddressId == null) {
                AddressLineAndAddressIdImpl search = new AddressLineAndAddressIdImpl();
                search.setAddressId(argAddressLine);
                search.setAddressline(argAddressLine);
                search.setRangeOfAddresses(true);
                search.setAdditionalDataType(AdditionalDataTypeEnum.UNSPECIFIED_VALUE_NEEDED);
                info.setAddressId(search);
            }
            info.setAddressSearchResultStatus(AddressSearchResultStatus.ADDRESS_CONTINUE_SEARCH);
        }
        return info;
    }
}
