package dtv.pos.tender;

import dtv.util.AgedHashMap;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * Temporary per-thread cache for looking up exchange rates. Entries expire after fifteen minutes,
 * after which the cache can be flushed.
 */
public class ExchangeRateCache {

    /**
     * One map per thread, so threads never share entries. 900 seconds is the fifteen minutes.
     */
    private static ThreadLocal<AgedHashMap<String, BigDecimal>> CACHE = new ThreadLocal<AgedHashMap<String, BigDecimal>>() {
        @Override
        protected AgedHashMap<String, BigDecimal> initialValue() {
            return new AgedHashMap<>(900, TimeUnit.SECONDS);
        }
    };

    /**
     * The first rate passed for a target currency is stored and returned until it ages out. Rates
     * passed later in that time are ignored. The key is the target currency only, not the base.
     */
    public static BigDecimal getExhangeRate(String argTargetCurrency,
                                            BigDecimal exchangeRate) {
        AgedHashMap<String, BigDecimal> cache = CACHE.get();
        BigDecimal results = cache.get(argTargetCurrency);
        if (results == null) {
            results = exchangeRate;
            cache.put(argTargetCurrency, results);
        }
        return results;
    }

    /** Hide constructor */
    private ExchangeRateCache() {
        // Throwing also blocks creation through reflection.
        throw new IllegalArgumentException();
    }
}
