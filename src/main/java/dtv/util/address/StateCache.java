package dtv.util.address;

import dtv.util.address.datasource.FileAddressDataSource;

/**
 * The names of the states of the countries (from the address data files).
 */
public class StateCache {
    /**
     * @param argCountry an ISO country code
     * @param argCode a state code
     * @return the state's name, the code itself when unknown
     */
    public String getNameForCode(String argCountry, String argCode) {
        for (String[] state : FileAddressDataSource.getInstance().getStates(argCountry)) {
            if (state[0].equalsIgnoreCase(argCode)) {
                return state[1];
            }
        }
        return argCode;
    }
}
