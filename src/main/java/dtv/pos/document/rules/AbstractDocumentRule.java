package dtv.pos.document.rules;

import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.scope.TransactionScope;
import dtv.util.config.IConfigObject;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.doc.IDocumentDefinition;
import dtv.xst.dao.doc.IDocumentDefinitionProperties;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * A base class for IDocumentRule implementation
 */
public abstract class AbstractDocumentRule implements IDocumentRule {

    private static final Logger logger_ = LogManager.getLogger(AbstractDocumentRule.class);

    @Inject
    private TransactionScope _transactionScope;

    private String propertyCode_;
    /**
     * Any value other than "OR", compared ignoring case, makes every property have to match (AND).
     */
    private String conditionCode_ = "OR";
    private DocumentHelper.DocumentType documentType_;

    // Work variable
    private List<IDocumentDefinitionProperties> propertyList_;

    /**
     * Constructor
     */
    public AbstractDocumentRule() {
        super();
        // Fills the @Inject fields, so _transactionScope is set even when the rule is built with
        // new.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /**
     * @see dtv.pos.document.rules.IDocumentRule#getDocumentType()
     */
    public DocumentHelper.DocumentType getDocumentType() {
        return documentType_;
    }

    /**
     * @param argType the DocumentType to set.
     */
    public void setDocumentType(String argType) {
        // valueOf is case-sensitive and throws IllegalArgumentException for a name that is not a
        // DocumentType.
        documentType_ = DocumentHelper.DocumentType.valueOf(argType);
    }

    /**
     * @see dtv.pos.document.rules.IDocumentRule#setParameter(java.lang.String, dtv.util.config.IConfigObject)
     */
    public void setParameter(String argName, IConfigObject argValue) {
        // Parameter names are matched ignoring case. Unknown names are logged and ignored.
        if ("PROPERTY".equalsIgnoreCase(argName)) {
            propertyCode_ = argValue.toString();
        } else if ("CONDITION".equalsIgnoreCase(argName)) {
            conditionCode_ = argValue.toString();
        } else {
            logger_.warn(
                    "Unexpected parameter for [" + this.getClass().getName() + "]:'" + argName + "'='" + argValue.toString()
                            + "':" + argValue.getSourceDescription());
        }
    }

    /**
     * Evaluate the current retail transaction against the configured properties of the given document definition.
     *
     * @see dtv.pos.document.rules.IDocumentRule#validate(dtv.xst.dao.doc.IDocumentDefinition)
     * @return true if the properties are satisfied according to the configured condition, false otherwise
     */
    public boolean validate(IDocumentDefinition argDocumentDefinition) {
        // Returns false, without evaluating anything, when no definition, property code, document
        // type or current transaction is available.
        if (argDocumentDefinition == null) {
            return false;
        }

        if (propertyCode_ == null) {
            return false;
        }

        if (documentType_ == null) {
            return false;
        }

        if (getCurrentRetailTransaction() == null) {
            return false;
        }

        // Overwritten on every call, so getPropertyList() reflects the last validate. valueOf
        // throws if the configured property code is unknown.
        this.propertyList_ = DocumentHelper.get().getDocumentDefinitionProperties(argDocumentDefinition,
                DocumentHelper.DocumentDefinitionPropertyCode.valueOf(propertyCode_));

        if (propertyList_ == null || propertyList_.isEmpty()) {
            return false;
        }

        // With OR, the first passing property returns true. With any other condition, the first
        // failing one returns false. For example, if only the second of three properties passes,
        // OR returns true and AND returns false.
        for (IDocumentDefinitionProperties property : propertyList_) {
            if (validateDocumentDefinitionProperty(property)) {
                if ("OR".equalsIgnoreCase(conditionCode_)) {
                    return true;
                }
            } else {
                if ("OR".equalsIgnoreCase(conditionCode_)) {
                    continue;
                } else {
                    return false;
                }
            }
        }

        // The loop ran to its end: under OR nothing matched, and under AND everything matched.
        return !"OR".equalsIgnoreCase(conditionCode_);
    }

    /**
     * Validate the current property value
     *
     * @param argProperty
     * @return true if the current property value is validated OK, false otherwise
     */
    abstract protected boolean validateDocumentDefinitionProperty(IDocumentDefinitionProperties argProperty);

    /**
     * Get the configured condition code, defaulted to 'OR'
     *
     * @return the conditionCode_
     */
    protected String getConditionCode() {
        return conditionCode_;
    }

    /**
     * Returns the current IRetailTransaction in the CURRENT transaction scope.
     *
     * @return <code>IRetailTransaction</code>
     */
    final protected IRetailTransaction getCurrentRetailTransaction() {
        // The cast throws ClassCastException if the scoped transaction is not a retail
        // transaction.
        IPosTransaction tran = _transactionScope.getTransaction();
        if (tran != null) {
            return (IRetailTransaction) tran;
        }
        return null;
    }

    /**
     * @return the propertyCode_
     */
    protected String getPropertyCode() {
        return propertyCode_;
    }

    /**
     * @return the propertyList_
     */
    protected List<IDocumentDefinitionProperties> getPropertyList() {
        return propertyList_;
    }

}
