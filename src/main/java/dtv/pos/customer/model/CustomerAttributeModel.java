package dtv.pos.customer.model;

import dtv.data2.access.IDataProperty;
import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.ui.model.DefaultListInputModel;
import dtv.ui.UIServices;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.crm.IPartyProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The model for the <code>CustomerAttributeList</code> view component.
 */
public class CustomerAttributeModel extends DefaultListInputModel {

    /**
     * Code type that supplies each property's label, sort order and hidden flag.
     */
    private static final String PARTY_PROPERTY_DISPLAY = "PARTY_PROPERTY_DISPLAY";
    
    private List<CustomerAttributeListElement> customerAttributes_;
    private final FormatterFactory _formatters = FormatterFactory.getInstance();
    
    
    public CustomerAttributeModel(List<IPartyProperty> argProps) {
        setCustomerAttributes(argProps);
    }

    /**
     * Gets the customerAttributes.
     *
     * @return Returns the customerAttributes
     */
    public List<CustomerAttributeListElement> getCustomerAttributes() {
        return customerAttributes_;
    }

    /**
     * Sets the customerAttributes, filters based on the PARTY_PROPERTY_DISPLAY code values, formats the value,
     * uses the description as the label and sets the model.
     *
     * @param argProps The customerAttributes to set
     */
    public void setCustomerAttributes(List<IPartyProperty> argProps) {
        customerAttributes_ = filterDisplayedProperties(argProps);
        // The list model is updated through UIServices.invoke. The lambda reads the field when it
        // runs, so it shows whichever list was set last.
        UIServices.invoke(() -> getModel().setElements(customerAttributes_));
    }

    /**
     * Creates a model element based on the input properties.
     *
     * @param argCodeValue the code value.
     * @param argProp the party property.
     * @return the element.
     */
    private CustomerAttributeListElement createListElement(ICodeValue argCodeValue, IPartyProperty argProp) {
        CustomerAttributeListElement listElement = new CustomerAttributeListElement();

        // Falls back to the raw property code when there is no code value or it has no
        // description.
        String desc = argCodeValue != null && argCodeValue.getDescription() != null ? argCodeValue.getDescription()
                : argProp.getPropertyCode();
        // 9999 places properties without a code value after coded ones with smaller sort orders.
        int sortOrder = argCodeValue != null ? argCodeValue.getSortOrder() : 9999;

        listElement.setCodeDescription(desc);
        listElement.setValue(getFormattedValue(argProp));
        listElement.setSortOrder(sortOrder);
        return listElement;
    }
    
    /**
     * Formats, filters and sorts the input property list based on the PARTY_PROPERTY_DISPLAY code type.
     *
     * @param argProps The properties to filter
     */
    private List<CustomerAttributeListElement> filterDisplayedProperties(List<IPartyProperty> argProps) {
        List<CustomerAttributeListElement> attributeList = new ArrayList<>();
        
        // argProps must not be null.
        for (IPartyProperty partyProp : argProps) {
            
            ICodeValue codeValue = CodeLocator.getCodeValue(ConfigurationMgr.getOrganizationId(), PARTY_PROPERTY_DISPLAY,
                    partyProp.getPropertyCode());
            
            // A coded property is shown only when not hidden. A property without a code value is
            // always shown.
            if (codeValue != null) {
                if (!codeValue.getHidden()) {
                    attributeList.add(createListElement(codeValue, partyProp));
                }

            } else {
                attributeList.add(createListElement(null, partyProp));
            }

        }
        Collections.sort(attributeList);
        return attributeList;
    }
    
    /**
     * Formats the specified property based on its type.
     *
     * @param argProp the property
     * @return the formatted value
     */
    private String getFormattedValue(IPartyProperty argProp) {
        // When the type maps to no listed case, the formatter is chosen from which typed value the
        // property holds.
        IDataProperty.PropertyType propertyType = IDataProperty.PropertyType.forName(argProp.getType());
        if (propertyType != null) {
            switch (propertyType) {
                case BOOLEAN:
                    return _formatters.getBooleanLongFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
                case BIGDECIMAL:
                    return _formatters.getDecimalFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
                case DATE:
                    return _formatters.getDateMediumFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
                case STRING:
                    return _formatters.getSimpleFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
                default:
                    break;
            }
        }
        
        // A date value is checked before a decimal one. Both formatters still receive
        // getPropertyValue.
        if (argProp.getDateValue() != null) {
            return _formatters.getDateMediumFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
        }
        if (argProp.getDecimalValue() != null) {
            return _formatters.getDecimalFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
        }
        
        return _formatters.getSimpleFormatter().format(argProp.getPropertyValue(), OutputContextType.VIEW);
    }


}
