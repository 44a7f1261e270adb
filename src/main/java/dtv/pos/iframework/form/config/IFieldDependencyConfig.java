package dtv.pos.iframework.form.config;

import java.util.Properties;

/**
 * The configured dependency of a field on others: the class of the set-field filter that applies
 * it and the parameters handed to that filter.
 */
public interface IFieldDependencyConfig {

    /** @return the class name of the set-field filter */
    String getFilterClassName();

    /** @return the name of the field the filter depends on, or null */
    String getDependentField();

    /** @return the comma separated names of the fields the filter depends on, or null */
    String getDependentFields();

    /** @return the dependency properties (code, matchState, noMatchState, notSetIsMatch) */
    Properties getDependencyProps();
}
