/*
 * Scores how complete a customer profile is by adding the configured weight of every field whose
 * value is non-null. The map of field names to weights is supplied through setFieldPercentageMap,
 * and init checks that the weights add up to exactly 100, so a fully filled profile scores 100.
 * calculateCompleteness reads the fields from a party through its getters by reflection, while
 * calculateProfileCompletenessPercentage reads the same keys from an edit model. Both raise
 * ConfigException when a key cannot be resolved.
 */
package dtv.pos.customer;

import dtv.pos.iframework.form.EditModelException;
import dtv.pos.iframework.form.IEditModel;
import dtv.util.config.ConfigException;
import dtv.xst.dao.crm.IParty;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CustProfileCompletenessCalculator {

    private Map<String, Integer> _fieldPercentageMap = new HashMap<String, Integer>();

    public int calculateCompleteness(IParty argCustomer) {

        int progress = 0;
        if (argCustomer != null) {

            for (Map.Entry<String, Integer> fieldEntry : _fieldPercentageMap.entrySet()) {
                try {

                    // Builds the getter name by upper-casing the key's first letter, e.g.
                    // "emailAddress" becomes getEmailAddress.
                    String methodName = fieldEntry.getKey().substring(0, 1).toUpperCase()
                            + fieldEntry.getKey().substring(1);
                    Method method = argCustomer.getClass().getMethod("get" + methodName);
                    Object result = method.invoke(argCustomer);

                    // Only null counts as missing; e.g. with weights emailAddress 40 and birthDate
                    // 60 and only the email set, the result is 40.
                    progress += (result != null) ? fieldEntry.getValue() : 0;

                } catch (ReflectiveOperationException ex) {

                    throw new ConfigException(
                        "Error using field [" + fieldEntry.getKey() + "] to calculate profile completeness", ex);
                }
            }
        }

        return progress;
    }

    public int calculateProfileCompletenessPercentage(IEditModel argDataModel) {

        if (argDataModel == null)
            return 0;

        try {

            int totalPercentage = 0;

            for (String key : _fieldPercentageMap.keySet()) {
                Object val = argDataModel.getValue(key);
                // Same weighting as calculateCompleteness, but values come from the edit model by
                // key, so unsaved form input is scored too.
                totalPercentage += (val != null) ? _fieldPercentageMap.get(key) : 0;
            }

            return totalPercentage;

        } catch (EditModelException ex) {
            throw new ConfigException("Invalid field percentage configuration. Please check your configuration", ex);
        }

    }

    public void init() {

        int total = _fieldPercentageMap.values().stream().mapToInt(Integer::intValue).sum();

        // The sum must match exactly: weights of 50 and 40 total 90 and are rejected.
        if (total != 100) {
            throw new ConfigException(
                "Invalid field percentage configuration. Total of the field percentage values (" + total
                        + ") is not equal to 100");
        }

    }

    public boolean isFieldKeyForPercentageCalculation(String argFieldKey) {
        return _fieldPercentageMap.containsKey(argFieldKey);
    }

    public void setFieldPercentageMap(Map<String, Integer> argFieldPercentageMap) {
        _fieldPercentageMap = argFieldPercentageMap;
    }

}
