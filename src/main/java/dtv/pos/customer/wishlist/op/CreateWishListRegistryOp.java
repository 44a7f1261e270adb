/*
 * Shows the wish-list creation form and, on ACCEPT, builds a published wish-list registry owned by
 * the selected customer and named from the form. The name is checked first against every list in
 * WISH_LISTS. If it is unique, the registry is saved through the registry helper, appended to
 * WISH_LISTS, stored as CURRENT_WISH_LIST, and announced with a wish-list-updated event. A null
 * event or any other action completes without creating anything.
 */
package dtv.pos.customer.wishlist.op;

import dtv.event.Eventor;
import dtv.event.eventor.DefaultEventor;
import dtv.pos.common.ValueKeys;
import dtv.pos.customer.CustomerUtil;
import dtv.pos.customer.wishlist.WishListCreateRegistryModel;
import dtv.pos.framework.action.type.XstDataActionKey;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.giftregistry.RegistryHelper;
import dtv.pos.iframework.action.IXstAction;
import dtv.pos.iframework.action.IXstActionKey;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.crm.impl.registry.RegistryDataModel;
import dtv.xst.crm.impl.registry.RegistryOwner;
import dtv.xst.crm.impl.registry.RegistryType;
import dtv.xst.dao.crm.IParty;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CreateWishListRegistryOp extends AbstractFormOp<WishListCreateRegistryModel>
{
    private static final Logger _logger = LogManager.getLogger(CreateWishListRegistryOp.class);

    @Inject private RegistryHelper _registryHelper;

    @Override
    protected WishListCreateRegistryModel createModel()
    {
        return new WishListCreateRegistryModel();
    }

    protected String getFormKey()
    {
        return "WISH_LIST_REGISTRY_CREATE";
    }

    @Override
    protected IOpResponse handleExit()
    {
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent)
    {
        // A null event, or any action other than ACCEPT, goes straight to a plain completion and
        // leaves scope untouched.
        if (argEvent != null)
        {
            IXstActionKey da = ((IXstAction)argEvent).getActionKey();

            if ( da.equals(XstDataActionKey.ACCEPT))
            {
                WishListCreateRegistryModel model = getModel();
                String userId = _stationState.getSystemUser().getOperatorParty().getEmployeeId();
                RegistryDataModel newWishList = new RegistryDataModel();
                newWishList.setPublished(true);

                // The owner is built from the party in SELECTED_CUSTOMER and marked primary; it is
                // the only owner added to the new list.
                RegistryOwner owner = _registryHelper.createRegistryOwner(
                        (IParty)this.getScopedValue(ValueKeys.SELECTED_CUSTOMER));
                owner.setPrimary(true);
                newWishList.addOwner(owner);

                // The create date is the local clock time at the moment the form is accepted.
                newWishList.setCreateDate(new Date());
                newWishList.setEventName(model.getWishListName());
                newWishList.setRegistryType(RegistryType.WISH_LIST.toString());
                newWishList.setPublished(true);

                try
                {
                    // WISH_LISTS must be in scope. A null list would throw inside the try block
                    // and end in the WISH_LIST_OFFLINE prompt.
                    List<RegistryDataModel> wishLists = (List)getScopedValue(ValueKeys.WISH_LISTS);

                    for( RegistryDataModel wishList : wishLists)
                    {
                        // Names are compared with equals, so case matters. A match ends the op
                        // with the WISH_LIST_EXISTS prompt, and the new list is neither saved, added
                        // to WISH_LISTS nor made current.
                        if( wishList.getEventName().equals(model.getWishListName()) )
                        {
                            return HELPER.getCompletePromptResponse("WISH_LIST_EXISTS");
                        }
                    }

                    // The save runs before any scope update. If createOrUpdateRegistry throws,
                    // WISH_LISTS and CURRENT_WISH_LIST keep their previous values and no event is
                    // posted.
                    _registryHelper.createOrUpdateRegistry(newWishList, userId);
                    // The same list object read from scope is appended to, then stored back under
                    // WISH_LISTS.
                    wishLists.add(newWishList);
                    setScopedValue(ValueKeys.WISH_LISTS, wishLists);
                    setScopedValue(ValueKeys.CURRENT_WISH_LIST, newWishList);

                    Eventor eventor = new DefaultEventor(CustomerUtil.WISH_LIST_CHANGED_EVENT_DESCRIPTOR);
                    eventor.post(CustomerUtil.CUSTOMER_WISH_LIST_UPDATED, newWishList);

                }
                catch (Exception ex)
                {
                    // On any failure during the name check or the save, the op state is reset to
                    // null and the error is logged. The WISH_LIST_OFFLINE prompt is returned
                    // rather than a completion.
                    setOpState(null);
                    _logger.error("Unable to persist wish list registry",ex);
                    return HELPER.getPromptResponse("WISH_LIST_OFFLINE");
                }


            }
        }

        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handleInitialState()
    {
        // AFTER_REQUEST is recorded before the form is shown. The form uses the model from
        // createModel, the WISH_LIST_REGISTRY_CREATE key, and the op's action group and
        // editability.
        setOpState(AFTER_REQUEST);
        return HELPER.getShowFormResponse(getFormKey(), getModel(), getActionGroupKey(), isEditable());
    }

}
