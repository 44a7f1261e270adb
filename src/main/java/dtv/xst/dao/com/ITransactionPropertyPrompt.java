package dtv.xst.dao.com;

import dtv.data2.access.IDataModel;

/**
 * A prompt that asks for a transaction property value.
 */
public interface ITransactionPropertyPrompt
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the prompt property code. */
    String getPromptPropertyCode();

    /** Sets the prompt property code. */
    void setPromptPropertyCode(String argPromptPropertyCode);

    /** Returns the prompt key. */
    String getPromptKey();

    /** Sets the prompt key. */
    void setPromptKey(String argPromptKey);

    /** Returns the prompt title key. */
    String getPromptTitleKey();

    /** Sets the prompt title key. */
    void setPromptTitleKey(String argPromptTitleKey);

    /** Returns the prompt message key. */
    String getPromptMessageKey();

    /** Sets the prompt message key. */
    void setPromptMessageKey(String argPromptMessageKey);

    /** Returns the prompt method code. */
    String getPromptMethodCode();

    /** Sets the prompt method code. */
    void setPromptMethodCode(String argPromptMethodCode);

    /** Returns the prompt edit pattern. */
    String getPromptEditPattern();

    /** Sets the prompt edit pattern. */
    void setPromptEditPattern(String argPromptEditPattern);

    /** Returns the code category. */
    String getCodeCategory();

    /** Sets the code category. */
    void setCodeCategory(String argCodeCategory);

    /** Returns the chain key. */
    String getChainKey();

    /** Sets the chain key. */
    void setChainKey(String argChainKey);

    /** Returns the validation rule key. */
    String getValidationRuleKey();

    /** Sets the validation rule key. */
    void setValidationRuleKey(String argValidationRuleKey);

    /** Returns the required. */
    boolean getRequired();

    /** Sets the required. */
    void setRequired(boolean argRequired);
}
