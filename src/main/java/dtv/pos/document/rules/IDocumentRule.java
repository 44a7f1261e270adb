package dtv.pos.document.rules;

import dtv.pos.document.DocumentHelper;
import dtv.util.config.IConfigObject;
import dtv.xst.dao.doc.IDocumentDefinition;

/**
 * Defines the contract for rules that decide whether a document definition applies to the current transaction.
 */
public interface IDocumentRule {

    /**
     * @return the documentType_
     */
    DocumentHelper.DocumentType getDocumentType();

    /**
     * @param argType the DocumentType to set.
     */
    void setDocumentType(String argType);

    /**
     * Set the parameter of the rule
     * 
     * @param argName
     * @param argValue
     */
    void setParameter(String argName, IConfigObject argValue);

    /**
     * Determine if the given document definition is valid for the current transaction.
     * 
     * @return true if the current transaction meets the conditions of this rule for the given document definition.
     */
    boolean validate(IDocumentDefinition argDocumentDefinition);
}
