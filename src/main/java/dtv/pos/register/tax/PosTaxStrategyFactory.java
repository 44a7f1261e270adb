package dtv.pos.register.tax;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Factory for creating particular strategies for computing taxes.
 */

public class PosTaxStrategyFactory implements TaxStrategyFactory {
    private static final Logger logger_ = LogManager.getLogger(PosTaxStrategyFactory.class);

    /**
     * These are keyed by strategy name and must be injected before setServiceMappings runs,
     * because the mappings are resolved against them at that time.
     */
    @Inject
    protected Map<String, ITaxStrategy> _availableStrategies;

    // Built from serviceMappings_
    protected Map<String, ITaxStrategy> strategyMap_ = new HashMap<>();
    protected Properties serviceMappings_;

    /**
     * Returns the tax strategy implementation for a particular tax type.
     *
     * @param argTaxTypeCode The tax type code for which we want a strategy.
     */
    @Override
    public ITaxStrategy createTaxStrategy(String argTaxTypeCode) {
        // Returns null for a tax type code that has no resolved strategy.
        return strategyMap_.get(argTaxTypeCode);
    }

    /**
     * Populates the factory with tax strategy service mappings.
     *
     * @param argProperties Service mappings from tax type code to strategy name
     */
    public void setServiceMappings(Properties argProperties) {
        // strategyMap_ is not cleared, so repeated calls add or replace keys. A name missing from
        // the available strategies is logged and skipped, which leaves that tax type without a
        // strategy.
        serviceMappings_ = argProperties;
        // Create the map that actually resolves tax type code to service implementations.
        for (Map.Entry<Object, Object> entry : argProperties.entrySet()) {
            String key = entry.getKey().toString();
            String value = entry.getValue().toString();

            ITaxStrategy strategy = _availableStrategies.get(value);
            if (strategy != null) {
                strategyMap_.put(key, strategy);
            } else {
                logger_.error("No tax strategy named '" + value + "' found in spring context!");
            }
        }
    }
}
