package dtv.pos.iframework.type;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IItemImage;

/**
 * The places that show item images; each takes the item's image for its feature, else the
 * item's DEFAULT image, else the "not available" image. NO_DEFAULT takes the item's DEFAULT
 * image or nothing.
 */
public enum ItemImageFeature {
    /** The default image. */
    DEFAULT,
    /** Wish list items. */
    WISH_LIST,
    /** Digital cart items. */
    DIGITAL_CART,
    /** Item lookup results. */
    ITEM_RESULT,
    /** Quick item buttons. */
    QUICK_ITEMS,
    /** Purchase history. */
    PURCHASE_HISTORY,
    /** The DEFAULT image, without the "not available" image. */
    NO_DEFAULT;

    /** The image shown when an item has none. */
    private static final String NOT_AVAILABLE_URL = "res/graphics/item_image_not_available.png";

    /**
     * @param argItem an item, or null
     * @return the URL of its image for this feature
     */
    public String getImageUrl(IItem argItem) {
        if (argItem == null) {
            return (this == NO_DEFAULT) ? null : getNotAvailableImageUrl();
        }
        IItemImage image = argItem.getItemImage((this == NO_DEFAULT) ? DEFAULT.name() : name());
        if (image == null && this != NO_DEFAULT && this != DEFAULT) {
            image = argItem.getItemImage(DEFAULT.name());
        }
        if (this == NO_DEFAULT) {
            return (image == null) ? null : image.getImageUrl();
        }
        return (image == null) ? getNotAvailableImageUrl() : getImageUrl(image.getImageUrl());
    }

    /**
     * @param argUrl an image URL, or null
     * @return the URL, or the "not available" image when it is empty
     */
    public String getImageUrl(String argUrl) {
        return (argUrl == null || argUrl.trim().isEmpty()) ? getNotAvailableImageUrl() : argUrl.trim();
    }

    /** @return the URL of the image shown when an item has none */
    public String getNotAvailableImageUrl() {
        return NOT_AVAILABLE_URL;
    }
}
