/* Stand-in for the address verification host: searches the addresses on file in this machine's database. */
package oracle.retail.xstore.avs.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.QueryKey;
import dtv.pos.address.AddressQueryResult;
import dtv.util.address.Address;
import dtv.util.address.IMutableAddress;
import oracle.retail.xstore.avs.IAddressLineAndAddressId;
import oracle.retail.xstore.avs.IAddressVerificationResponse;
import oracle.retail.xstore.avs.IAddressVerificationServices;
import oracle.retail.xstore.avs.impl.request.AddressVerificationRequest;

/**
 * Address verification against the distinct addresses of the customers on file (query
 * AVS_ADDRESS_SEARCH). An address has the id "A|" + its fields; the addresses of one street
 * (street name, city and postal code) form a range with the id "R|" + street|city|postal code.
 */
public class LocalAddressVerificationService implements IAddressVerificationServices {

    private static final IQueryKey<AddressQueryResult> AVS_ADDRESS_SEARCH =
            new QueryKey<>("AVS_ADDRESS_SEARCH", AddressQueryResult.class);

    @Override
    public IAddressVerificationResponse search(AddressVerificationRequest argRequest) {
        Map<String, Object> params = new HashMap<>();
        params.put("argCountry", argRequest.getCountryCode());
        Map<String, IMutableAddress> all = new LinkedHashMap<>();
        for (AddressQueryResult row : DataFactory.getObjectByQueryNoThrow(AVS_ADDRESS_SEARCH, params)) {
            IMutableAddress a = new Address();
            a.setAddress1(row.getAddress1());
            a.setAddress2(row.getAddress2());
            a.setApartment(row.getApartment());
            a.setCity(row.getCity());
            a.setState(row.getState());
            a.setPostalCode(row.getPostalCode());
            a.setCounty(row.getCounty());
            a.setCountry(row.getCountry());
            all.put(addressId(a), a);
        }
        IAddressLineAndAddressId selected = argRequest.getSelectedAddress();
        String term = argRequest.getSearchRefineTerm();
        List<IMutableAddress> found = new ArrayList<>();
        boolean listSingles = false;
        if (selected != null && all.containsKey(selected.getAddressId())) {
            IMutableAddress a = all.get(selected.getAddressId());
            return new AddressVerificationResponse(List.of(entry(a)), a);
        } else if (selected != null && selected.getAddressId() != null && selected.getAddressId().startsWith("R|")) {
            listSingles = true;
            for (IMutableAddress a : all.values()) {
                if (rangeId(a).equals(selected.getAddressId()) && matches(a, term)) {
                    found.add(a);
                }
            }
        } else {
            String words = (selected == null) ? term : selected.getAddressId() + " " + nonNull(selected.getAddressLine());
            for (IMutableAddress a : all.values()) {
                if (matches(a, words)) {
                    found.add(a);
                }
            }
        }
        if (found.size() == 1) {
            return new AddressVerificationResponse(List.of(entry(found.get(0))), found.get(0));
        }
        List<IAddressLineAndAddressId> result = new ArrayList<>();
        if (listSingles) {
            found.forEach(a -> result.add(entry(a)));
        } else {
            Map<String, List<IMutableAddress>> ranges = new LinkedHashMap<>();
            found.forEach(a -> ranges.computeIfAbsent(rangeId(a), k -> new ArrayList<>()).add(a));
            for (Map.Entry<String, List<IMutableAddress>> range : ranges.entrySet()) {
                if (range.getValue().size() == 1) {
                    result.add(entry(range.getValue().get(0)));
                } else {
                    IMutableAddress a = range.getValue().get(0);
                    AddressLineAndAddressIdImpl e = new AddressLineAndAddressIdImpl();
                    e.setAddressId(range.getKey());
                    e.setAddressline(join(street(a), a.getCity(), a.getState(), a.getPostalCode()));
                    e.setRangeOfAddresses(true);
                    e.setAdditionalDataType(AdditionalDataTypeEnum.STREET_NUMBER_NEEDED);
                    result.add(e);
                }
            }
        }
        return new AddressVerificationResponse(result, null);
    }

    private static IAddressLineAndAddressId entry(IMutableAddress argAddress) {
        AddressLineAndAddressIdImpl e = new AddressLineAndAddressIdImpl();
        e.setAddressId(addressId(argAddress));
        e.setAddressline(text(argAddress));
        e.setRangeOfAddresses(false);
        e.setAdditionalDataType(AdditionalDataTypeEnum.ADDRESS_VERIFIED);
        return e;
    }

    /** Every word of the text appears in the address. */
    private static boolean matches(IMutableAddress argAddress, String argWords) {
        String text = text(argAddress).toUpperCase(Locale.ROOT);
        for (String word : nonNull(argWords).toUpperCase(Locale.ROOT).split("[\\s,]+")) {
            if (!word.isEmpty() && !text.contains(word)) {
                return false;
            }
        }
        return true;
    }

    private static String addressId(IMutableAddress a) {
        return "A|" + String.join("|", nonNull(a.getAddress1()), nonNull(a.getAddress2()), nonNull(a.getApartment()),
                nonNull(a.getCity()), nonNull(a.getState()), nonNull(a.getPostalCode()), nonNull(a.getCountry()));
    }

    private static String rangeId(IMutableAddress a) {
        return "R|" + String.join("|", street(a), nonNull(a.getCity()), nonNull(a.getPostalCode()));
    }

    /** The first address line without its leading house number. */
    private static String street(IMutableAddress a) {
        return nonNull(a.getAddress1()).replaceFirst("^\\s*\\d+\\w?\\s+", "").trim();
    }

    private static String text(IMutableAddress a) {
        return join(a.getAddress1(), a.getAddress2(), a.getApartment(), a.getCity(), a.getState(), a.getPostalCode());
    }

    private static String join(String... argParts) {
        StringBuilder sb = new StringBuilder();
        for (String p : argParts) {
            if (p != null && !p.isBlank()) {
                sb.append(sb.length() == 0 ? "" : " ").append(p.trim());
            }
        }
        return sb.toString();
    }

    private static String nonNull(String argValue) {
        return (argValue == null) ? "" : argValue;
    }
}
