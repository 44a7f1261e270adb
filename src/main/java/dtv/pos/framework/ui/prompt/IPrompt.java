package dtv.pos.framework.ui.prompt;

import dtv.i18n.IFormattable;
import dtv.pos.iframework.action.IXstAction;

import java.util.List;

/**
 * A configured prompt.
 */
public interface IPrompt {

    /** @return the key of the prompt */
    String getPromptKey();

    /** @return the kind of prompt */
    PromptType getPromptType();

    /**
     * @param argArgs the arguments of the title
     * @return the title
     */
    IFormattable getTitle(IFormattable[] argArgs);

    /**
     * @param argArgs the arguments of the message
     * @return the message
     */
    IFormattable getMessage(IFormattable[] argArgs);

    /** @return the key of the icon shown, or null */
    String getIconKey();

    /** @return the actions (buttons) of the prompt */
    List<IXstAction> getActions();

    /** @return how the text of a text prompt is typed, or null */
    DataFieldProperties getDataFieldProperties();

    /** @return the view element type drawing the elements of a list prompt, or null */
    String getListViewElementType();

    /** @return true if the user may choose several elements of a list prompt (the answer's data set) */
    boolean isMultiSelect();
}
