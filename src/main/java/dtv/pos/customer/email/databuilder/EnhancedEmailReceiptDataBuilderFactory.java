package dtv.pos.customer.email.databuilder;

import java.util.List;

import oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptDataBuilder;
import oracle.retail.xstore.emailrcpt.databuilder.IEmailReceiptDataBuilderFactory;

/**
 * This factory returns the Email receipt data builder registered under a given name.
 */
public class EnhancedEmailReceiptDataBuilderFactory implements IEmailReceiptDataBuilderFactory {

    /**
     * Holds whatever list the setter received; until it is set, the lookup loop throws a
     * NullPointerException.
     */
    private List<IEmailReceiptDataBuilder> _dataBuilders;

    @Override
    public IEmailReceiptDataBuilder getEmailReceiptDataBuilder(String name) {
        // The first builder whose name equals the argument wins, so a later entry with the same
        // name is never returned. Null entries are skipped.
        for (IEmailReceiptDataBuilder dataBuilder : _dataBuilders) {
            if (dataBuilder != null && name != null) {
                if (name.equals(dataBuilder.getEmailReceiptDataBuilderName())) {
                    return dataBuilder;
                }
            }
        }
        // A null name or no matching builder returns null.
        return null;
    }

    /**
     * Sets the list of data builders
     * 
     * @param dataBuilders List<IEmailReceiptDataBuilder>
     */
    public void setEmailReceiptDataBuilders(List<IEmailReceiptDataBuilder> dataBuilders) {
        _dataBuilders = dataBuilders;
    }
}
