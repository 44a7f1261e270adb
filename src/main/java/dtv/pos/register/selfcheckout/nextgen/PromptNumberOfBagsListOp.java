/*
 * Asks how many carrier bags were used, showing the bag price in the prompt. handleInitialState
 * looks up the configured carrier bag item and its actual price and stores both in scope before
 * the base prompt runs. getPromptArgs formats that stored price as money, and getPromptList
 * supplies the organization's SHOPPING_BAG_COUNT code values as the choices. On a selection,
 * handlePromptResponse parses the chosen code as a number and stores it with the list-selection
 * entry method; the whole op runs only when PromptForBagsUsed is enabled.
 */
package dtv.pos.register.selfcheckout.nextgen;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.PriceProvider;
import dtv.pos.register.IItemLocator;
import dtv.pricing2.PriceContext;
import dtv.xst.dao.com.CodeLocator;
import dtv.xst.dao.com.ICodeValue;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Prompts the user for the number of carrier bags used in this
 * self-checkout transaction.
 */
public class PromptNumberOfBagsListOp extends AbstractListPromptOp
{
    @Inject private SysConfigAccessor _sysConfig;
    @Inject private IItemLocator _itemLocator;

    /**
     * Gets the default prompt key SHOPPING_BAGS_LIST.
     * {@inheritDoc }
     */
    @Override
    public String getDefaultPromptKey()
    {
        return "SHOPPING_BAGS_LIST";
    }

    /**
     * {@inheritDoc }
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent)
    {
        // The event data is expected to be the chosen ICodeValue; when it is null, scope is left
        // untouched and the op still completes.
        ICodeValue selected = (ICodeValue) argEvent.getData();
        BigDecimal number;

        if (selected != null)
        {
            // The code must be numeric text, e.g. code "3" gives a bag quantity of 3; a
            // non-numeric code makes the BigDecimal constructor throw NumberFormatException.
            number = new BigDecimal(selected.getCode());

            setScopedValue(ValueKeys.ENTERED_BAG_QUANTITY, number);
            // Records that the quantity came from a list selection, alongside the quantity itself.
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, _itemLocator.getListSelectionEntryMethod());
        }

        return HELPER.completeResponse();
    }

    /**
     * Only applicable if configuration has PromptForBagsUsed enabled.
     * {@inheritDoc }
     */
    @Override
    public boolean isOperationApplicable()
    {
        return _sysConfig.getPromptForBagsUsed();
    }

    /**
     * {@inheritDoc }
     * Returns null.
     */
    @Override
    protected String getEmptyListPromptKey()
    {
        return null;
    }

    /**
     * {@inheritDoc }
     *
     * The price of each bag is passed as a prompt argument.
     */
    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent)
    {
        // Depends on handleInitialState having stored the price before the prompt text is built.
        BigDecimal bagPrice = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_PRICE);
        IFormattable priceArg = _formattables.getSimpleFormattable(bagPrice, FormatterType.MONEY);

        return new IFormattable[] {priceArg};
    }

    /**
     * {@inheritDoc }
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent)
    {
        // Code values are read each time the list is built, in the order CodeLocator returns them.
        List<? extends ICodeValue> bagValues = CodeLocator.getCodeValues(ConfigurationMgr.getOrganizationId(), "SHOPPING_BAG_COUNT");

        return bagValues.toArray();
    }

    /**
     * Sets the entered item price and the current item for a carrier bag.
     * {@inheritDoc }
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent)
    {
        // The item and its price are both looked up by this one configured id.
        String bagItemId = _sysConfig.getCarrierBagItemId();
        IItem bagItem = _itemLocator.lookupItem(bagItemId);
        PriceContext bagPrice = PriceProvider.getActualPrice(bagItemId);

        // Stored before the base call so that getPromptArgs can format the price when the prompt
        // is shown.
        setScopedValue(ValueKeys.ENTERED_ITEM_PRICE, bagPrice.getPrice());
        setScopedValue(ValueKeys.CURRENT_ITEM, bagItem);

        return super.handleInitialState(argEvent);
    }

}
