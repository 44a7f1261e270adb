package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * An extra property of a receipt part: a code and its text or number.
 */
public class PropertyType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _propertyTypeCode;
    private String _stringValue;
    private BigDecimal _decimalValue;

    /** @return the property type code */
    public String getPropertyTypeCode() {
        return _propertyTypeCode;
    }

    /** @param argPropertyTypeCode the property type code */
    public void setPropertyTypeCode(String argPropertyTypeCode) {
        _propertyTypeCode = argPropertyTypeCode;
    }

    /** @return the string value */
    public String getStringValue() {
        return _stringValue;
    }

    /** @param argStringValue the string value */
    public void setStringValue(String argStringValue) {
        _stringValue = argStringValue;
    }

    /** @return the decimal value */
    public BigDecimal getDecimalValue() {
        return _decimalValue;
    }

    /** @param argDecimalValue the decimal value */
    public void setDecimalValue(BigDecimal argDecimalValue) {
        _decimalValue = argDecimalValue;
    }
}
