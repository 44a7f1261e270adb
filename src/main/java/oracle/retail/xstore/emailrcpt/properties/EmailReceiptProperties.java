package oracle.retail.xstore.emailrcpt.properties;

import java.util.ArrayList;
import java.util.List;

/**
 * The properties that are put on (or, if excluded, kept off) an e-mail receipt.
 */
public class EmailReceiptProperties {
    private boolean _excludedProperties;
    private List<IEmailReceiptProperty> _properties = new ArrayList<>();

    /** @return the excluded properties */
    public boolean getExcludedProperties() {
        return _excludedProperties;
    }

    /** @param argExcludedProperties the excluded properties */
    public void setExcludedProperties(boolean argExcludedProperties) {
        _excludedProperties = argExcludedProperties;
    }

    /** @return the properties */
    public List<IEmailReceiptProperty> getProperties() {
        return _properties;
    }

    /** @param argProperties the properties */
    public void setProperties(List<IEmailReceiptProperty> argProperties) {
        _properties = argProperties;
    }
}
