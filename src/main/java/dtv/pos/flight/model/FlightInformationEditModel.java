/*
 * DAO-backed edit model that adds a length rule for the flight number field on top of the base
 * validation; other fields get the base result unchanged.
 */
package dtv.pos.flight.model;

import dtv.data2.access.IDataModel;
import dtv.pos.framework.form.DaoEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.form.config.IDaoEditMappingConfig;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;

/**
 * Forms Model to capture Flight Information.
 */
public class FlightInformationEditModel extends DaoEditModel {

    public static final String FLIGHT_NUMBER_FIELD = "flightNumber";

    public FlightInformationEditModel(IDataModel[] argDaos, IDaoEditMappingConfig argConfig,
            Boolean argIsNew) {
        super(argDaos, argConfig, argIsNew);
    }

    @Override
    public IValidationResult validateField(String argFieldKey) {
        IValidationResult result = super.validateField(argFieldKey);
        // The extra rule runs only when the base check passed, so earlier failures are returned as
        // they are.
        if (FLIGHT_NUMBER_FIELD.equals(argFieldKey) && result.isValid()) {
            IEditModelField<?> field = getFieldDef(argFieldKey);
            String val = field.getValueAsString();
            if ((val != null) && !val.isEmpty()) {
                // A value ending in a digit needs at least three characters, any other ending at
                // least four. For example, "A12" passes, while "ABC" fails because it ends in a
                // letter and has only three characters. Null or empty values skip this rule.
                boolean valid = Character.isDigit(val.charAt(val.length() - 1))
                        ? val.length() >= 3
                        : val.length() >= 4;
                if (!valid) {
                    result = SimpleValidationResult.getFailed("_invalidFlightNumber");
                }
            }
        }
        return result;
    }
}
