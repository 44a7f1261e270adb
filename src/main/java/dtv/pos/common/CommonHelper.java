package dtv.pos.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Collection;
import java.util.Currency;
import java.util.HashMap;
import java.util.Map;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IQueryKey;
import dtv.data2.access.IQueryResultList;
import dtv.util.IKeyedValue;
import dtv.util.StringUtils;

/**
 * Common helpers: query parameters from search fields, and rounding to the local currency.
 */
public class CommonHelper {

    /**
     * Puts a query parameter; an empty text is put as null.
     *
     * @param argParams the parameters
     * @param argName the name
     * @param argValue the value
     */
    public static void setParameter(Map<String, Object> argParams, String argName, Object argValue) {
        argParams.put(argName, (argValue instanceof String && StringUtils.isEmpty((String) argValue)) ? null : argValue);
    }

    /**
     * Makes query parameters of search fields: field "lastName" gives parameter "argLastName";
     * empty fields are left out.
     *
     * @param argFields the fields
     * @return the parameters
     */
    public Map<String, Object> makeParamMap(Collection<IKeyedValue<String, ?>> argFields) {
        Map<String, Object> params = new HashMap<>();
        for (IKeyedValue<String, ?> field : argFields) {
            Object value = field.getValue();
            if (value != null && !(value instanceof String && StringUtils.isEmpty((String) value))) {
                params.put("arg" + StringUtils.ensureFirstUpperCase(field.getKey()), value);
            }
        }
        return params;
    }

    /**
     * Makes query parameters of search fields and adds fixed parameters.
     *
     * @param argFields the fields
     * @param argParams the fixed parameters (they win)
     * @return the parameters
     */
    public Map<String, Object> makeParamMap(Collection<IKeyedValue<String, ?>> argFields, Map<String, Object> argParams) {
        Map<String, Object> params = makeParamMap(argFields);
        params.putAll(argParams);
        return params;
    }

    /**
     * Runs a query with the parameters of search fields.
     *
     * @param argFields the fields
     * @param argKey the query
     * @return the results (empty when none)
     */
    public <T> IQueryResultList<T> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields, IQueryKey<T> argKey) {
        return DataFactory.getObjectByQueryNoThrow(argKey, makeParamMap(argFields));
    }

    /**
     * Runs a query with the parameters of search fields and fixed parameters.
     *
     * @param argFields the fields
     * @param argKey the query
     * @param argParams the fixed parameters
     * @return the results (empty when none)
     */
    public <T> IQueryResultList<T> runQueryWrapResults(Collection<IKeyedValue<String, ?>> argFields, IQueryKey<T> argKey,
            Map<String, Object> argParams) {
        return DataFactory.getObjectByQueryNoThrow(argKey, makeParamMap(argFields, argParams));
    }

    /** @return the local currency */
    public Currency getLocalCurrency() {
        return ConfigurationMgr.getCurrency();
    }

    /** @return the number of decimals of the local currency */
    public int getCurrencyScale() {
        return ConfigurationMgr.getLocalCurrencyScale();
    }

    /** @return the rounding of amounts in the local currency */
    public RoundingMode getRoundingMethod() {
        return ConfigurationMgr.getLocalCurrencyRoundingMode();
    }

    /**
     * @param argAmount an amount, may be null
     * @return it rounded to the local currency's decimals, null for null
     */
    public BigDecimal roundCurrency(BigDecimal argAmount) {
        return (argAmount == null) ? null : argAmount.setScale(getCurrencyScale(), getRoundingMethod());
    }
}
