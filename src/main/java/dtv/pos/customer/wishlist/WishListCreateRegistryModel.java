/*
 * Edit model behind the wish-list creation form: a translated title and description plus one
 * String field that holds the name the operator enters for the new list.
 */
package dtv.pos.customer.wishlist;

import dtv.i18n.IFormattable;
import dtv.pos.framework.form.BasicEditModel;

public class WishListCreateRegistryModel extends BasicEditModel
{
    private static final String WISH_LIST_NAME_FIELD = "wishListName";

    private String _wishListName;

    public WishListCreateRegistryModel()
    {
        // Uses the wish-list registry translation keys for the title and description, then
        // delegates to the two-argument constructor.
        this(FF.getTranslatable("_wishListRegistryTitle"),
                FF.getTranslatable("_wishListRegistryDescription"));
    }

    public WishListCreateRegistryModel(IFormattable argTitle, IFormattable argDescription)
    {
        super(argTitle,argDescription);

        addField(WISH_LIST_NAME_FIELD,String.class);
        initializeFieldState();

    }

    public String getWishListName()
    {
        return _wishListName;
    }

    public void setWishListName(String argRegistryName)
    {
        this._wishListName = argRegistryName;
    }
}
