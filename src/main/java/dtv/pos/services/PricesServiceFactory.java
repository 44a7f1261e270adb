package dtv.pos.services;

import javax.inject.Inject;

/**
 * Gives the prices service: item prices, best prices by type and price histories.
 */
public class PricesServiceFactory {

    @Inject
    private PricesServiceApi _api;

    /** @return the prices service */
    public PricesServiceApi getServiceApi() {
        return _api;
    }
}
