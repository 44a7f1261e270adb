package dtv.pos.framework.form.validators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Validators of the fields of an edit model, configured by field key.
 */
public class DefaultEditModelFieldValidatorFactory implements IEditModelFieldValidatorFactory {

    private final Map<String, List<IEditModelFieldValidator<?>>> _validators = new HashMap<>();

    /**
     * @param argValidators the validators of each field key
     */
    public void setValidators(Map<String, List<IEditModelFieldValidator<?>>> argValidators) {
        _validators.clear();
        for (Map.Entry<String, List<IEditModelFieldValidator<?>>> e : argValidators.entrySet()) {
            _validators.put(e.getKey(), new ArrayList<>(e.getValue()));
        }
    }

    @Override
    public List<IEditModelFieldValidator<?>> getValidators(String argFieldKey) {
        List<IEditModelFieldValidator<?>> list = _validators.get(argFieldKey);
        return (list == null) ? Collections.emptyList() : Collections.unmodifiableList(list);
    }
}
