/*
 * Holds a summary of one item for display: its ID, price, description, parent style, image and up
 * to three dimensions. The fields start empty, and setItem fills them all at once from an IItem.
 * It uses the injected style helper for the dimensions and the price provider for the current
 * price, so the helper must be injected before setItem runs.
 */
package dtv.pos.item;

import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.type.ItemImageFeature;
import dtv.pos.pricing.PriceProvider;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;

import javax.inject.Inject;
import javax.swing.Icon;

import oracle.retail.xstore.inv.impl.lookup.ItemStyleHelper;

public class ItemSummaryModel extends BasicEditModel {

  @Inject
  private ItemStyleHelper _itemStyleHelper;

  private String _dimension1Type;
  private String _dimension1Value;
  private String _dimension2Type;
  private String _dimension2Value;
  private String _dimension3Type;
  private String _dimension3Value;
  private String _description;
  private String _itemId;
  private String _itemImage;
  private String _style;
  private String _styleIdLabel;
  private BigDecimal _currentPrice;

  private IFormattable _modelDescription;

  /**
   * Constructs an ItemSummaryModel with default title and no description.
   */
  public ItemSummaryModel() {
    super(FF.getTranslatable("_itemDetails"), null);
    // Field names pair with the getters below, but each dimensionNDesc getter returns the
    // dimension's translated name, while dimensionN returns the dimension's value description.
    addField("itemImage", Icon.class, 10);
    addField("itemId", String.class, 10);
    addField("style", String.class, 10);
    addField("styleIdLabel", String.class, 10);
    addField("currentPrice", BigDecimal.class, 10);
    addField("description", String.class, 10);
    addField("dimension1", String.class, 10);
    addField("dimension1Desc", String.class, 10);
    addField("dimension2", String.class, 10);
    addField("dimension2Desc", String.class, 10);
    addField("dimension3", String.class, 10);
    addField("dimension3Desc", String.class, 10);

    initializeFieldState();
  }

  public BigDecimal getCurrentPrice() {
    return _currentPrice;
  }

  public String getDescription() {
    return _description;
  }

  public String getDimension1() {
    return _dimension1Value;
  }

  public String getDimension1Desc() {
    return _dimension1Type;
  }

  public String getDimension2() {
    return _dimension2Value;
  }

  public String getDimension2Desc() {
    return _dimension2Type;
  }

  public String getDimension3() {
    return _dimension3Value;
  }

  public String getDimension3Desc() {
    return _dimension3Type;
  }

  public String getItemId() {
    return _itemId;
  }

  public String getItemImage() {
    return _itemImage;
  }

  public IFormattable getModelDescription() {
    return _modelDescription;
  }

  public String getStyle() {
    return _style;
  }

  public String getStyleIdLabel() {
    return _styleIdLabel;
  }

  public void setItem(IItem argItem) {
    this._itemId = argItem.getItemId();
    // The price is looked up by item ID rather than read from the item, so it is whatever the
    // price provider returns at the time of the call.
    this._currentPrice = PriceProvider.getActualPrice(argItem.getItemId()).getPrice();
    // The helper supplies a translation key for the dimension name, which is translated for VIEW
    // output; dimensions 1, 2 and 3 are handled the same way.
    this._dimension1Type = FF.getTranslatable(_itemStyleHelper.getItemDimensionName(argItem,
        1)).toString(OutputContextType.VIEW);
    this._dimension1Value = _itemStyleHelper.getItemDimensionDescription(argItem, 1);
    this._dimension2Type = FF.getTranslatable(_itemStyleHelper.getItemDimensionName(argItem,
        2)).toString(OutputContextType.VIEW);
    this._dimension2Value = _itemStyleHelper.getItemDimensionDescription(argItem, 2);
    this._dimension3Type = FF.getTranslatable(_itemStyleHelper.getItemDimensionName(argItem,
        3)).toString(OutputContextType.VIEW);
    this._dimension3Value = _itemStyleHelper.getItemDimensionDescription(argItem, 3);
    this._description = argItem.getDescription();
    // The parent item ID serves as the style, and the "_styleId" label is set only when a parent
    // exists, so an item with no parent gets neither.
    this._style = argItem.getParentItemId();
    this._styleIdLabel =
        argItem.getParentItemId() != null ? FF.getTranslatable("_styleId").toString(OutputContextType.VIEW)
            : null;
    this._itemImage = ItemImageFeature.ITEM_RESULT.getImageUrl(argItem);
    // The raw description is wrapped as a simple formattable and not treated as a translation key.
    this._modelDescription = FF.getSimpleFormattable(argItem.getDescription());
  }
}
