package dtv.pos.framework.form.config;

import com.micros.xstore.config.form.field.FieldType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A configured form: its title, its fields in order, and its groups of actions.
 */
public class FormConfig {

    private final String _formKey;
    private String _titleKey;
    private final List<FieldType> _fields = new ArrayList<>();
    private final Map<String, List<FormActionConfig>> _actionGroups = new LinkedHashMap<>();

    /**
     * @param argFormKey the form key
     */
    public FormConfig(String argFormKey) {
        _formKey = argFormKey;
    }

    /** @return the form key */
    public String getFormKey() {
        return _formKey;
    }

    /** @return the title (translation key), or null for the edit model's */
    public String getTitleKey() {
        return _titleKey;
    }

    /** @param argTitleKey the title (translation key) */
    public void setTitleKey(String argTitleKey) {
        _titleKey = argTitleKey;
    }

    /** @return the fields, in order */
    public List<FieldType> getFields() {
        return Collections.unmodifiableList(_fields);
    }

    /** @param argField a field to add */
    public void addField(FieldType argField) {
        _fields.add(argField);
    }

    /**
     * @param argGroup the name of an action group (DEFAULT when null)
     * @return its actions; the DEFAULT group's when the form has no such group
     */
    public List<FormActionConfig> getActions(String argGroup) {
        List<FormActionConfig> actions = _actionGroups.get((argGroup == null) ? "DEFAULT" : argGroup);
        if (actions == null) {
            actions = _actionGroups.get("DEFAULT");
        }
        return (actions == null) ? Collections.emptyList() : Collections.unmodifiableList(actions);
    }

    /**
     * @param argGroup the name of an action group
     * @param argAction an action to add to it
     */
    public void addAction(String argGroup, FormActionConfig argAction) {
        _actionGroups.computeIfAbsent(argGroup, k -> new ArrayList<>()).add(argAction);
    }
}
