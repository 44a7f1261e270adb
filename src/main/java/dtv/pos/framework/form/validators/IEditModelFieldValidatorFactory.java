package dtv.pos.framework.form.validators;

import java.util.List;

/**
 * Gives the validators of the fields of an edit model.
 */
public interface IEditModelFieldValidatorFactory {

    /**
     * @param argFieldKey the field key
     * @return the validators of the field (empty when it has none)
     */
    List<IEditModelFieldValidator<?>> getValidators(String argFieldKey);
}
