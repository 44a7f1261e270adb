/*
 * Bundles one shown prompt with its arguments, its overrides, the elements of a list prompt and
 * the buttons offered. The constructor settles everything once, replacing null arguments and
 * elements with empty ones and picking the action list. The getters then work from that state:
 * title and message are rebuilt from the prompt and the stored arguments on each call, and the
 * default text comes only from the overrides.
 */
package dtv.pos.framework.ui.model;

import dtv.i18n.IFormattable;
import dtv.pos.framework.ui.prompt.IPrompt;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.ui.model.IListPromptModel;
import dtv.pos.iframework.ui.model.INotifyPromptModel;
import dtv.pos.iframework.ui.model.IPromptActionModel;
import dtv.pos.iframework.ui.model.ITextPromptModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A prompt being shown: the configured prompt, its arguments, its overrides, and for a list
 * prompt the elements offered.
 */
public class PromptModel implements ITextPromptModel, IListPromptModel<Object>, INotifyPromptModel,
        IPromptActionModel {

    private final IPrompt _prompt;
    private final IFormattable[] _args;
    private final PromptOverrideProperties _overrides;
    private final List<Object> _elements;
    private final List<IXstAction> _actions;

    /**
     * @param argPrompt the prompt
     * @param argArgs the arguments of its title and message
     * @param argOverrides the overrides, or null
     * @param argElements the elements of a list prompt, or null
     */
    public PromptModel(IPrompt argPrompt, IFormattable[] argArgs, PromptOverrideProperties argOverrides,
            List<?> argElements) {
        _prompt = argPrompt;
        // A null array becomes an empty one, so getTitle and getMessage never hand null arguments
        // to the prompt.
        _args = (argArgs == null) ? new IFormattable[0] : argArgs;
        _overrides = argOverrides;
        // The elements are copied here, so later changes to the caller's list are not seen by this
        // model.
        _elements = (argElements == null) ? Collections.emptyList() : new ArrayList<>(argElements);
        // Override actions, when given, replace the prompt's buttons entirely. Otherwise the
        // prompt's getActions is called just once, so this model keeps the same action objects for
        // its whole life.
        _actions = ((argOverrides != null) && (argOverrides.getActionOverrides() != null))
                ? argOverrides.getActionOverrides() : argPrompt.getActions();
    }

    @Override
    public IPrompt getPrompt() {
        return _prompt;
    }

    @Override
    public IFormattable[] getArgs() {
        return _args;
    }

    @Override
    public PromptOverrideProperties getOverrides() {
        return _overrides;
    }

    @Override
    public IFormattable getTitle() {
        return _prompt.getTitle(_args);
    }

    @Override
    public IFormattable getMessage() {
        return _prompt.getMessage(_args);
    }

    @Override
    public String getDefaultText() {
        // Only the overrides can supply a default; with no overrides or no default value the text
        // is null, otherwise it is the value's toString.
        Object value = (_overrides == null) ? null : _overrides.getDefaultValue();
        return (value == null) ? null : value.toString();
    }

    @Override
    public List<Object> getElements() {
        // Read-only views, so callers cannot change the stored elements or actions.
        return Collections.unmodifiableList(_elements);
    }

    @Override
    public List<IXstAction> getActions() {
        return Collections.unmodifiableList(_actions);
    }
}
