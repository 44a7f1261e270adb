package dtv.pos.services;

/**
 * Gives the taxes service: the store's tax groups, locations, rules, rates and brackets.
 */
public class TaxesServiceFactory {

    private final TaxesServiceApi _api = new TaxesServiceApi();

    /** @return the taxes service */
    public TaxesServiceApi getServiceApi() {
        return _api;
    }
}
