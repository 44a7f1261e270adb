/*
 * Prompts for each prompt property configured on the current item, one at a time, and stores each
 * answer on the current sale line. On the first execution the item's prompt properties are sorted
 * by sort order and held in an iterator. handleNextProperty then advances that iterator: it skips
 * entries whose method code names no ItemPropertyPromptType, shows a prompt for ordinary types, or
 * hands off to an op chain for CHAIN. Each prompt response writes a string, date or decimal
 * property keyed by the property code, then moves on. _currentProperty is read without a null
 * check by the prompt-key, argument, validation and response methods, so handleNextProperty must
 * set it before any of them run.
 */
package dtv.pos.register;

import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.ui.prompt.PromptOverrideProperties;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.ui.text.TextFieldInputType;
import dtv.util.DateUtils;
import dtv.util.ICodeInterface;
import dtv.util.StringUtils;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemPromptProperty;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * op for prompting for dynamic item properties
 */
public class ItemPropertyPromptOp extends AbstractPromptItemAttributeOp {
    private static final Logger logger_ = LogManager.getLogger(ItemPropertyPromptOp.class);

    /**
     * handleOpExec builds the iterator only while the op state is null; setting this state sends
     * later executions to the superclass instead.
     */
    private final IOpState PROCESSING = new OpState("PROCESSING");

    /**
     * Created once in handleOpExec and advanced only by handleNextProperty, so its position is the
     * prompt sequence's progress.
     */
    private Iterator<IItemPromptProperty> _propertyIterator;
    private IItemPromptProperty _currentProperty = null;

    @Override
    public String getDefaultPromptKey() {

        String promptKey = null;
        // Uses the exact-case valueOf, which throws for unknown names; handleNextProperty only
        // keeps properties that forName accepts, and forName uses the same valueOf. SIMPLE,
        // NUMERIC, DECIMAL, MONEY, CHAIN and PROMPT_KEY all fall through to the default key.
        switch (ItemPropertyPromptType.valueOf(_currentProperty.getPromptMethodCode())) {

        case LIST:
            promptKey = "ITEM_PROPERTY_LIST";
            break;
        case NOTIFY:
            promptKey = "ITEM_PROPERTY_NOTIFY";
            break;
        case DATE:
            promptKey = "ITEM_DATE_PROPERTY";
            break;
        default:
            promptKey = "ITEM_PROPERTY";
            break;
        }
        return promptKey;
    }

    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey, IFormattable[] argPromptArgs) {

        IOpResponse response = null;

        String methCode = _currentProperty.getPromptMethodCode();
        // LIST offers the code values of the property's code group for the current organization.
        // PROMPT_KEY shows the property's own message key with no arguments. Every other type gets
        // the default key plus an input-type override from getPromptConfig.
        if (ItemPropertyPromptType.LIST.matches(methCode)) {
            Object[] listElements = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(),
                    _currentProperty.getCodeGroup()).toArray();
            response = HELPER.getListPromptResponse(getDefaultPromptKey(), listElements, getPromptArgs(argEvent));
        }
        else if (ItemPropertyPromptType.PROMPT_KEY.matches(methCode)) {
            response = HELPER.getPromptResponse(_currentProperty.getPromptMessageKey(), new IFormattable[] {});
        }
        else {
            response = HELPER.getPromptResponse(getDefaultPromptKey(), this.getPromptConfig(methCode), getPromptArgs(argEvent));
        }

        return response;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IOpResponse response = null;

        if (getOpState() == null) {
            IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            List<IItemPromptProperty> sortedPromptProps = item.getItemPromptProperties();
            // Sorts the list returned by the item itself rather than a copy, in ascending sort
            // order, so properties are asked in their configured sequence.
            Collections.sort(sortedPromptProps, new ItemPromptPropertyComparator());
            _propertyIterator = sortedPromptProps.iterator();
            setOpState(PROCESSING);
            // handleNextProperty either shows the first prompt, starts a chain, or completes at
            // once if no property has a usable method code.
            response = this.handleNextProperty(argEvent);
        }
        else {
            response = super.handleOpExec(argEvent);
        }

        return response;
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        ISaleReturnLineItem line = (ISaleReturnLineItem) this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // A code picked from a LIST prompt arrives as ICodeInterface, and its code string is
        // stored whatever the method code is.
        if (argEvent.getData() instanceof ICodeInterface) {
            ICodeInterface code = (ICodeInterface) argEvent.getData();
            line.setStringProperty(_currentProperty.getPromptPropertyCode(), code.getCode());
        }
        else {

            switch (ItemPropertyPromptType.valueOf(_currentProperty.getPromptMethodCode())) {

            case DATE:
                Date dateProp = null;
                if (argEvent.getData() instanceof Date) {
                    dateProp = (Date) argEvent.getData();
                }
                else if (argEvent.getData() instanceof String) {
                    // A string is tried as ISO first; only when that yields null is the general
                    // date parser used.
                    dateProp = DateUtils.parseIso((String) argEvent.getData());
                    if (dateProp == null) {
                        dateProp = DateUtils.parseDate((String) argEvent.getData());
                    }
                }

                line.setDateProperty(_currentProperty.getPromptPropertyCode(), dateProp);
                break;
            // DECIMAL and MONEY both store a BigDecimal; NUMERIC and every other type reach the
            // default branch and store the raw string.
            case DECIMAL:
            case MONEY:
                line.setDecimalProperty(_currentProperty.getPromptPropertyCode(), this.getBigDecimal(argEvent));
                break;
            default:
                line.setStringProperty(_currentProperty.getPromptPropertyCode(), argEvent.getStringData());
                break;
            }
        }

        // Storing must happen before advancing, because handleNextProperty replaces
        // _currentProperty with the next entry.
        return this.handleNextProperty(argEvent);
    }

    @Override
    public IOpResponse runValidationCheck(IXstEvent argEvent, String argFailedPrompt) {
        // Only required, non-NOTIFY properties go through the superclass validation; optional ones
        // and notifications complete at once, so an empty answer is accepted for them.
        if (_currentProperty.getRequired()
                && !ItemPropertyPromptType.NOTIFY.matches(_currentProperty.getPromptMethodCode())) {
            return super.runValidationCheck(argEvent, argFailedPrompt);
        }
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {

        String promptTitleKey = _currentProperty.getPromptTitleKey();
        String promptMessageKey = _currentProperty.getPromptMessageKey();
        ISaleReturnLineItem lineItem = (ISaleReturnLineItem) this.getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // Null title or message keys fall back to fixed default keys.
        String title = promptTitleKey == null ? "_itemPropDefaultTitle"
                : promptTitleKey;
        String msg = promptMessageKey == null ? "_itemPropDefaultMsg"
                : promptMessageKey;

        IFormattable itemDesc;
        // A non-empty entered description is shown in preference to the item's description.
        if (StringUtils.isEmpty(lineItem.getEnteredDescription())) {
            itemDesc = _formattables.getSimpleFormattable(lineItem.getItemDescription());
        }
        else {
            itemDesc = _formattables.getSimpleFormattable(lineItem
                    .getEnteredDescription());
        }

        // Arguments are the title, the message translated with the superclass arguments, then the
        // item description. DATE prompts omit the description, so a SIMPLE prompt gets three
        // arguments and a DATE prompt two.
        List<IFormattable> args = new ArrayList<>();
        args.add(_formattables.getSimpleFormattable(title));
        args.add(_formattables.getTranslatable(_formattables.getSimpleFormattable(msg),
                super.getPromptArgs(argEvent)));

        if (!ItemPropertyPromptType.DATE.matches(_currentProperty.getPromptMethodCode())) {
            args.add(itemDesc);
        }
        return args.toArray(new IFormattable[0]);
    }

    protected PromptOverrideProperties getPromptConfig(String argPromptMethodCode) {

        PromptOverrideProperties overrides = new PromptOverrideProperties();
        // NOTIFY gets no input-type override. Other codes map to a TextFieldInputType by name, and
        // a code with no matching input type falls back to SIMPLE.
        if (!ItemPropertyPromptType.NOTIFY.name().equals(argPromptMethodCode)) {

            TextFieldInputType type = TextFieldInputType.forName(argPromptMethodCode);

            if (type == null) {
                type = TextFieldInputType.SIMPLE;
            }

            overrides.setInputType(type);
        }
        return overrides;
    }

    protected IOpResponse handleNextProperty(IXstEvent argEvent) {

        // Returned unchanged when the iterator is exhausted or holds only unusable codes, which
        // ends the op.
        IOpResponse response = HELPER.completeResponse();

        while (_propertyIterator.hasNext()) {

            _currentProperty = _propertyIterator.next();
            String methodCode = _currentProperty.getPromptMethodCode();
            // A null code also yields null here, because forName catches the exception valueOf
            // throws. Such properties are logged and skipped rather than stopping the sequence.
            if (ItemPropertyPromptType.forName(methodCode) == null) {
                logger_.warn("Item Property Code: " + _currentProperty.getPromptPropertyCode()
                        + " is null or does not have an applicable prompt method code.");
                continue;
            }
            else if (!ItemPropertyPromptType.CHAIN.matches(methodCode)) {
                // Returns after showing one prompt; the iterator stays on this property until
                // handlePromptResponse resumes the loop.
                return this.handleInitialState(argEvent);
            }
            // For CHAIN, the property's code group is taken as the name of an OpChainKey, and the
            // loop stops while that chain runs.
            response = HELPER.getWaitStackChainResponse(
                    OpChainKey.valueOf(_currentProperty.getCodeGroup()));

            break;
        }
        return response;
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {

        // Exposes the raw entry in scope under ENTERED_ITEM_PROMPT_PROPERTY_VALUE before the
        // superclass handles the event.
        setScopedValue(ValueKeys.ENTERED_ITEM_PROMPT_PROPERTY_VALUE, argEvent.getData());

        return super.handlePromptEvent(argEvent);
    }

    /**
     * Class use to order the item prompt properties returned from the item based on their sort
     * order
     */
    private class ItemPromptPropertyComparator implements Comparator<IItemPromptProperty> {

        /**
         * Ascending by sort order, so a property with order 1 is prompted before one with order 3;
         * equal orders compare as 0.
         */
        @Override
        public int compare(IItemPromptProperty first, IItemPromptProperty second) {

            if (first.getSortOrder() == second.getSortOrder()) {
                return 0;
            }
            else if (first.getSortOrder() > second.getSortOrder()) {
                return 1;
            }
            else if (first.getSortOrder() < second.getSortOrder()) {
                return -1;
            }
            return 0;// this won't actually happen
        }
    }
}
