package oracle.retail.xstore.emailrcpt.properties;

/**
 * Names a property of a receipt part, as the bean configuration gives it.
 */
public class EmailReceiptProperty implements IEmailReceiptProperty {
    private String _propertyCode;
    private String _propertyObject;

    /** @return the property code */
    public String getPropertyCode() {
        return _propertyCode;
    }

    /** @param argPropertyCode the property code */
    public void setPropertyCode(String argPropertyCode) {
        _propertyCode = argPropertyCode;
    }

    /** @return the property object */
    public String getPropertyObject() {
        return _propertyObject;
    }

    /** @param argPropertyObject the property object */
    public void setPropertyObject(String argPropertyObject) {
        _propertyObject = argPropertyObject;
    }
}
