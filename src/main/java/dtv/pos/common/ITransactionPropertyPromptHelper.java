package dtv.pos.common;

import dtv.util.IDateProvider;
import dtv.xst.dao.com.ITransactionPropertyPrompt;

import java.util.List;

/**
 * Helper for obtaining {@link ITransactionPropertyPrompt}s
 *
 */
public interface ITransactionPropertyPromptHelper {

    /**
     * returns all of the effective transaction prompts for the defined scope.
     *
     * @param argDateProvider
     * @param argScope
     * @return effective transaction prompts
     */
    public List<ITransactionPropertyPrompt> getEffectiveTransactionPropertyPrompts(IDateProvider argDateProvider, String argScope);
}
