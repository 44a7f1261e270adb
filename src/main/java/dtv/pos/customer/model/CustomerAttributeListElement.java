package dtv.pos.customer.model;

/**
 * List element for the <code>CustomerAttributeModel</code>
 */
public class CustomerAttributeListElement implements Comparable<CustomerAttributeListElement>  {
    
    /**
     * Filled by CustomerAttributeModel. Properties without a code value get sort order 9999.
     */
    private String codeDescription_;
    private String value_;
    private int sortOrder_;
    
    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CustomerAttributeListElement argAttribute) {
        // Orders ascending by sort order. Equal orders compare as 0, so a stable sort keeps their
        // input order.
        return this.getSortOrder() - argAttribute.getSortOrder();
    }

    /**
     * Gets the codeDescription.
     *
     * @return Returns the codeDescription
     */
    public String getCodeDescription() {
        return codeDescription_;
    }

    /**
     * Gets the sortOrder.
     *
     * @return Returns the sortOrder
     */
    public int getSortOrder() {
        return sortOrder_;
    }

    /**
     * Gets the value.
     *
     * @return Returns the value
     */
    public String getValue() {
        return value_;
    }

    /**
     * Sets the codeDescription.
     *
     * @param argCodeDescription The codeDescription to set
     */
    public void setCodeDescription(String argCodeDescription) {
        codeDescription_ = argCodeDescription;
    }

    /**
     * Sets the sortOrder.
     *
     * @param argSortOrder The sortOrder to set
     */
    public void setSortOrder(int argSortOrder) {
        sortOrder_ = argSortOrder;
    }

    /**
     * Sets the value.
     *
     * @param argValue The value to set
     */
    public void setValue(String argValue) {
        value_ = argValue;
    }
}
