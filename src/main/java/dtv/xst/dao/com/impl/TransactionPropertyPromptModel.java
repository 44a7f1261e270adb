/*
 * Holds the settings for one transaction property prompt in the inherited column store. Each
 * string accessor reads or writes a column by name: the prompt, title and message keys, the method
 * code, the edit pattern, a code category, a chain key and a validation rule key. The required
 * flag is a primitive boolean.
 */
package dtv.xst.dao.com.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.com.ITransactionPropertyPrompt;

/**
 * Model of {@link ITransactionPropertyPrompt}.
 */
public class TransactionPropertyPromptModel extends AbstractDataModelImpl implements ITransactionPropertyPrompt {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getPromptPropertyCode() { return getString("PROMPT_PROPERTY_CODE"); }
    public void setPromptPropertyCode(String argPromptPropertyCode) { setValue("PROMPT_PROPERTY_CODE", argPromptPropertyCode, null); }
    /**
     * The prompt, title and message keys are stored as raw strings, and this class does not
     * resolve them to text.
     */
    public String getPromptKey() { return getString("PROMPT_KEY"); }
    public void setPromptKey(String argPromptKey) { setValue("PROMPT_KEY", argPromptKey, null); }
    public String getPromptTitleKey() { return getString("PROMPT_TITLE_KEY"); }
    public void setPromptTitleKey(String argPromptTitleKey) { setValue("PROMPT_TITLE_KEY", argPromptTitleKey, null); }
    public String getPromptMessageKey() { return getString("PROMPT_MESSAGE_KEY"); }
    public void setPromptMessageKey(String argPromptMessageKey) { setValue("PROMPT_MESSAGE_KEY", argPromptMessageKey, null); }
    public String getPromptMethodCode() { return getString("PROMPT_METHOD_CODE"); }
    public void setPromptMethodCode(String argPromptMethodCode) { setValue("PROMPT_METHOD_CODE", argPromptMethodCode, null); }
    /**
     * The edit pattern is stored as given and is not compiled or checked here.
     */
    public String getPromptEditPattern() { return getString("PROMPT_EDIT_PATTERN"); }
    public void setPromptEditPattern(String argPromptEditPattern) { setValue("PROMPT_EDIT_PATTERN", argPromptEditPattern, null); }
    /**
     * The code category is a plain string, and this class does not look up the codes it names.
     */
    public String getCodeCategory() { return getString("CODE_CATEGORY"); }
    public void setCodeCategory(String argCodeCategory) { setValue("CODE_CATEGORY", argCodeCategory, null); }
    public String getChainKey() { return getString("CHAIN_KEY"); }
    public void setChainKey(String argChainKey) { setValue("CHAIN_KEY", argChainKey, null); }
    public String getValidationRuleKey() { return getString("VALIDATION_RULE_KEY"); }
    public void setValidationRuleKey(String argValidationRuleKey) { setValue("VALIDATION_RULE_KEY", argValidationRuleKey, null); }
    /**
     * REQUIRED comes back as a primitive boolean, so this getter cannot return null.
     */
    public boolean getRequired() { return getBooleanValue("REQUIRED"); }
    public void setRequired(boolean argRequired) { setValue("REQUIRED", argRequired, null); }
}
