/*
 * Validates a shipping postal code by setting it on an address service instance for a chosen
 * country. A missing value fails at once. The country comes from the model's country field, or
 * from the view locale when that field is empty. Setting the postal code may throw
 * InvalidFieldException, and only a non-silent one fails the field. In every other case the passed
 * result is returned.
 */
package dtv.pos.sendsale.validators;

import dtv.i18n.LocaleManager;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.validators.IEditModelFieldValidator;
import dtv.pos.iframework.form.IEditModel;
import dtv.pos.iframework.form.IEditModelField;
import dtv.pos.iframework.validation.IValidationResult;
import dtv.pos.iframework.validation.SimpleValidationResult;
import dtv.util.StringUtils;
import dtv.util.address.AddressService;
import dtv.util.address.IAddressServiceInstance;
import dtv.util.address.InvalidFieldException;

import javax.inject.Inject;

public class ShippingPostalCodeValidator implements IEditModelFieldValidator<String> {

    @Inject
    private LocaleManager _localeManager;

    @Override
    public IValidationResult validateField(IEditModel argEditModel,
                                           IEditModelField<String> argField) {
        IValidationResult result = SimpleValidationResult.getPassed();

        // A field that is not available is not checked and passes.
        if (argField.isAvailable()) {
            Object fieldValue = argEditModel.getValue(argField.getFieldKey());

            // A missing value fails before any address service lookup is made.
            if (fieldValue == null) {
                return SimpleValidationResult.getFailed("_validatemessageInvalidPostalCode");
            }

            String countryCode = StringUtils
                    .nonNull(argEditModel.getValue("country"));
            String postalCode = fieldValue.toString();

            // A service instance is looked up on each validation call, using the SENDSALE name and
            // a fixed byte argument.
            IAddressServiceInstance service = AddressService
                    .getInternalInstance()
                    .getAddressServiceInstance("SENDSALE",
                            new byte[] { 0x2, 0x10 });

            try {
                // When the model holds no country, the country of the view locale is used instead.
                if (StringUtils.isEmpty(countryCode)) {
                    service.setCountry(_localeManager
                            .getLocale(OutputContextType.VIEW).getCountry());
                } else {
                    service.setCountry(countryCode);
                }
                service.setField("postalCode", postalCode, true);
            } catch (InvalidFieldException ex) {
                // A silent exception falls through to the passed result, so only a non-silent one
                // marks the postal code invalid.
                if (!ex.isSilent()) {
                    return SimpleValidationResult.getFailed("_validatemessageInvalidPostalCode");
                }
            }
        }
        return result;
    }
}
