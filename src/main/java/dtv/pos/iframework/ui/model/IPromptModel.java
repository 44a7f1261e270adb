package dtv.pos.iframework.ui.model;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;

/**
 * A prompt shown to the user, with its arguments and overrides.
 */
public interface IPromptModel {

    /** @return the prompt */
    IPrompt getPrompt();

    /** @return the arguments of its title and message */
    IFormattable[] getArgs();

    /** @return the overrides, or null */
    PromptOverrideProperties getOverrides();

    /** @return the title to show */
    IFormattable getTitle();

    /** @return the message to show */
    IFormattable getMessage();
}
