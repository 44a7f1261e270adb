package dtv.pos.register.attacheditems;

import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.view.CustomerMessageViewListSubmitter;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.form.FormConstants;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.ui.TextViewElement;
import dtv.pos.framework.ui.view.ListViewRequest;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.AbstractHierarchicalPriceProvider;
import dtv.pos.pricing.PriceProvider;
import dtv.util.ObjectUtils;
import dtv.xst.dao.itm.IAttachedItems;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Operation that might prompt a customer with items that are attached to another item. If a single
 * related item is found, a confirmation screen will be shown asking the customer whether or not
 * they would like to add the item to their transaction. If multiple related items are found, a
 * multiselect screen will by showing in order to provide the customer a list of items that they can
 * choose from.
 *
 */
public class PromptAttachedItemsOp extends AbstractListPromptOp {

    /**
     * Cached attachments for the current item; null means not yet looked up. It is filled by
     * getPromptList and cleared in handleInitialState. handlePromptResponse iterates it, so
     * getPromptList must run first in each pass.
     */
    private List<IAttachedItems> _possibleAttachments = null;
    @Inject private SysConfigAccessor _sysConfig;

    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        return "ATTACHED_ITEMS_LIST_PROMPT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse getPromptResponse(IXstEvent argEvent, String argPromptKey,
            IFormattable[] argPromptArgs) {
        IAttachedItems[] promptList = getPromptList(argEvent);
        // With exactly one promptable attachment, a yes/no confirmation is shown instead of the
        // list screen.
        if (promptList.length == 1) {
            IAttachedItems item = promptList[0];
            return getConfirmAddPromptResponse(item);
        }
        return super.getPromptResponse(argEvent, argPromptKey, argPromptArgs);
    }

    /**
     * Puts the items that the user has selected into the list of items to be sold. Also adds the
     * items that have not been marked as promptable as the operation assumes that these should
     * automatically be sold as well.
     */
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        List<IAttachedItems> itemsToAttach = new ArrayList<>();

        // argEvent is null on the empty-list path, and its data is null after a NO answer. In both
        // cases, only the non-promptable attachments below are queued.
        if ((argEvent != null) && (argEvent.getData() != null)) {
            for (Object optionalItem : argEvent.getDataSet()) {
                itemsToAttach.add((IAttachedItems) optionalItem);
            }
        }

        // Non-promptable attachments are always queued, whatever the user chose, including NO and
        // an empty prompt list.
        for (IAttachedItems attachedItem : _possibleAttachments) {
            if (!attachedItem.getPromptToAdd()) {
                itemsToAttach.add(attachedItem);
            }
        }

        // Later steps read the queued attachments from this scoped value. The list may be empty.
        setScopedValue(ValueKeys.ATTACHED_ITEMS_TO_PROCESS, itemsToAttach);

        return HELPER.completeResponse();
    }

    /**
     * Makes sure that we only run gather of attachments if it has been enabled in the sysconfig as
     * well as the item being sold has it enabled as well.
     */
    @Override
    public boolean isOperationApplicable() {
        if (_sysConfig.isAttachedItemsEnabled()) {
            IItem item = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            if ((item != null) && (item.getOptions() != null)
                    && item.getOptions().getAttachedItems()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Gets the message key that should appear on the confirm add screen.
     *
     * @param argItem IAttachedItems object that contains a possible item to attach to the current
     *        sale.
     * @return String Key of the message to show on the confirm add prompt screen
     */
    protected String getConfirmAddMessageKey(IAttachedItems argItem) {
        // The item's own message key wins; the common key is used only when that one is null.
        return (String) ObjectUtils.coalesce(new String[] {argItem.getPromptToAddMsgKey(),
                "_commonAttachedItemsPrompt"});
    }

    /**
     * Gets the prompt response for the confirm add screen. If the possible attached item has not
     * had a price set for it, an alternate screen is shown letting the user know they will (In
     * default template) be prompted to enter a price for the item.
     *
     * @param argAttachedItem IAttachedItems object containing the possible attached item to be
     *        added to the customer's order.
     * @return IOpResponse containing the correct prompt to show based on if a price has been set.
     */
    protected IOpResponse getConfirmAddPromptResponse(IAttachedItems argAttachedItem) {
        IFormattable message = _formattables.getTranslatable(getConfirmAddMessageKey(argAttachedItem));
        IFormattable itemId = _formattables.getLiteral(argAttachedItem.getAttachedItemId());
        IFormattable itemDescription =
                _formattables.getSimpleFormattable(argAttachedItem.getAttachedItem().getDescription());
        IFormattable quantity = _formattables.getSimpleFormattable(argAttachedItem.getQuantityToAdd(),
                FormatterType.DECIMAL);
        // The price is looked up the same way getPromptList does it. This value is not the one
        // stored on the item.
        BigDecimal actualPrice =
                PriceProvider.getActualPrice(argAttachedItem.getAttachedItemId()).getPrice();
        IFormattable priceArg = _formattables.getSimpleFormattable(actualPrice, FormatterType.MONEY);
        final IFormattable[] confirmArgs =
                { message, itemId, itemDescription, quantity, priceArg };

        String promptKey = "ADD_ATTACHED_ITEM_QUESTION";
        // BigDecimal.equals also compares scale, so the price must match DEFAULT_PRICE in both
        // value and scale to pick the without-price prompt.
        if (actualPrice.equals(AbstractHierarchicalPriceProvider.DEFAULT_PRICE)) {
            promptKey = "ADD_ATTACHED_ITEM_WITHOUT_PRICE_QUESTION";
        }

        return HELPER.getPromptResponse(promptKey, confirmArgs);
    }

    /**
     * In this case there is no key to return for the empty list prompt since zero items should
     * result in nothing being shown to the user at all. In the case that we're asking for a
     * prompt response and zero items come back, that implies that there's nothing for the user to
     * choose from attach still needs to run.
     */
    protected String getEmptyListPromptKey() {
        // No key, so no empty-list screen is shown.
        return null;
    }

    /**
     * See {@link #getEmptyListPromptKey()} for details on the handling of empty lists.
     */
    @Override
    protected IOpResponse getEmptyListPromptResponse() {
        // The empty-list path still completes through handlePromptResponse, so non-promptable
        // attachments are attached without any prompt.
        return handlePromptResponse(null);
    }

    /**
     * Finds all of the possible attached items that have been configured against the item that
     * a user is trying to sell.
     */
    @Override
    protected IAttachedItems[] getPromptList(IXstEvent argEvent) {
        // The lookup runs once per pass of the operation. Repeat calls (YES, SELECT_ALL) reuse the
        // cached list.
        if (_possibleAttachments == null) {
            IItem parentItem = (IItem) getScopedValue(ValueKeys.CURRENT_ITEM);
            _possibleAttachments = AttachedItemsHelper.getInstance().getAttachedItems(_transDateProvider,
                    parentItem.getItemId(), _stationState.getRetailLocationId());
        }

        List<IAttachedItems> promptItems = new ArrayList<IAttachedItems>(_possibleAttachments.size());

        for (IAttachedItems attachedItem : _possibleAttachments) {
            if (attachedItem.getPromptToAdd()) {
                String itemId = attachedItem.getAttachedItemId();
                // The price is stored on each promptable attachment so the list display and
                // selection carry it. Every call reprices the same shared objects.
                BigDecimal price = PriceProvider.getActualPrice(itemId).getPrice();
                attachedItem.setAttachedItemPrice(price);
                promptItems.add(attachedItem);
            }
        }

        // Only promptable attachments are returned, in the order the helper supplied them.
        return promptItems.toArray(new IAttachedItems[0]);
    }

    /**
     * Return nothing here to indicate that we don't want the list to have anything pre-selected.
     */
    @Override
    protected Integer[] getSelectedIndices(Object[] argList) {
        // Null means no row starts selected.
        return null;
    }

    /**
     * Info on what the possible attached items are is also shown on the screen so that the user
     * knows exactly what they are choosing and what price the item will sell for.
     */
    @Override
    protected void handleBeforeDisplayList(IXstEvent argEvent, Object[] argListElements) {
        List<TextViewElement> result = new ArrayList<TextViewElement>(argListElements.length);
        for (Object obj : argListElements) {
            // The cast relies on the list elements being the IAttachedItems built by
            // getPromptList.
            TextViewElement element = new AttachedItemTextViewElement((IAttachedItems) obj);
            result.add(element);
        }

        ListViewRequest request = new ListViewRequest(TextViewElement.class, ListViewRequest.RequestType.ADD,
                result);

        // The same attachment details are sent to the customer-facing view alongside the
        // operator's list.
        CustomerMessageViewListSubmitter.submit(request);
    }

    /**
     * Handles the case where the user is prompted to buy attached items and chooses that they'd
     * like to or not.
     */
    @Override
    protected IOpResponse handleDataAction(IXstDataAction argEvent) {
        IOpResponse response = null;
        // NO clears the data so only non-promptable attachments get queued.
        if (argEvent.getActionKey().equals(XstDataActionKey.NO)) {
            argEvent.setData(null);
            response = handlePromptResponse(argEvent);
        } else if (argEvent.getActionKey().equals(XstDataActionKey.YES)) {
            // YES takes every promptable attachment; on the single-item path, that is the
            // confirmed one.
            argEvent.setData(getPromptList(argEvent));
            response = handlePromptResponse(argEvent);
        } else if (argEvent.getActionKey().equals(FormConstants.SELECT_ALL)) {
            // SELECT_ALL behaves like YES: it takes the whole promptable list without any row
            // selection.
            argEvent.setData(getPromptList(argEvent));
            response = handlePromptResponse(argEvent);
        } else {
            response = super.handleDataAction(argEvent);
        }
        return response;
    }

    /**
     * Reset some values so we make sure that the process of looking up attached items starts over
     * when we execute the operation.
     */
    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        // Clearing the cache forces a fresh lookup for the item now in scope. Without it, the
        // previous item's attachments would be reused.
        _possibleAttachments = null;
        return super.handleInitialState(argEvent);
    }

    /** Sorts possible attachments, ordering by attachedItemId */
    protected List<IAttachedItems> sortAttachedItems(List<IAttachedItems> attachedItems) {
        // The ids are compared as Strings, so the order is lexical: "A10" sorts before "A9". A
        // null id throws.
        Comparator<IAttachedItems> asc = new Comparator<IAttachedItems>() {
            @Override
            public int compare(IAttachedItems argAttachedItem1, IAttachedItems argAttachedItem2) {
                return argAttachedItem1.getAttachedItemId()
                        .compareTo(argAttachedItem2.getAttachedItemId());
            }
        };

        // This sorts the caller's list in place and returns that same list.
        Collections.sort(attachedItems, asc);
        return attachedItems;
    }
}
