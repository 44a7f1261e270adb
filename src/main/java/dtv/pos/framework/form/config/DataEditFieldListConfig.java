/*
 * Keeps field configurations in the order they are added and hands them out either as a read-only
 * view of the whole list or one at a time by field key.
 */
package dtv.pos.framework.form.config;

import dtv.pos.iframework.form.config.IDataEditFieldConfig;
import dtv.pos.iframework.form.config.IDataEditFieldListConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A list of configured fields.
 */
public class DataEditFieldListConfig implements IDataEditFieldListConfig {

    private final List<IDataEditFieldConfig> _fields = new ArrayList<>();

    /** @param argField a field to add */
    public void addFieldConfig(IDataEditFieldConfig argField) {
        _fields.add(argField);
    }

    @Override
    public List<IDataEditFieldConfig> getFieldConfigs() {
        return Collections.unmodifiableList(_fields);
    }

    @Override
    public IDataEditFieldConfig getFieldConfig(String argFieldKey) {
        for (IDataEditFieldConfig f : _fields) {
            // A linear scan where the first field with an equal key wins, so a duplicate key added
            // later is never returned.
            if (f.getFieldKey().equals(argFieldKey)) {
                return f;
            }
        }
        // No field has the key, so the caller gets null rather than an exception.
        return null;
    }
}
