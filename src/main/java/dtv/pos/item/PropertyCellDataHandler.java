package dtv.pos.item;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.data2.access.IHasDataProperty;
import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.util.StringUtils;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Shows value of itemProperty that was passed in store where ItemPropertyKey is name of the
 * property and LabelTranslationKey is the label that will be displayed before the property
 * value.
 */
public class PropertyCellDataHandler
    implements ICellDataHandler {

  private static final String ITEM_PROPERTY_KEY_PROP   = "ItemPropertyKey";
  private static final String PROPERTY_LABEL_TRANSLATION_KEY = "LabelTranslationKey";

  private static final Logger _logger = LogManager.getLogger(PropertyCellDataHandler.class);

  /**
   * Both stay null until configured through setParameter.
   */
  private String _itemPropertyKey = null;
  private String _labelTranslationKey = null;

  @Inject
  private FormattableFactory _formattables;

  /**
   * @see ICellDataHandler#buildCellContent(ListViewColumnType, Object)
   */
  public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
    // cellText stays null, giving an empty cell, when the property is missing or empty.
    String propertyValue = getPropertyValue(_itemPropertyKey, argModel);
    String cellText = null;

    if (!StringUtils.isEmpty(propertyValue)) {
      IFormattable label = _formattables.getTranslatable(_labelTranslationKey);
      IFormattable value = _formattables.getLiteral(propertyValue);

      // The label and value are joined by a single space, e.g. a label "Color:" and a value "Red"
      // give "Color: Red".
      cellText = _formattables.getAppendingFormattable(" ", label, value)
          .toString(OutputContextType.VIEW);
    }
    return new CellContent(cellText);
  }

  /**
   * @see ICellDataHandler#setParameter(String, String)
   */
  public void setParameter(String argName, String argValue) {
    // Parameter names are case-sensitive here; unknown names are logged and ignored.
    if (argName.equals(ITEM_PROPERTY_KEY_PROP)) {
      _itemPropertyKey = argValue;
    } else if (argName.equals(PROPERTY_LABEL_TRANSLATION_KEY)) {
      _labelTranslationKey = argValue;
    } else {
      _logger.warn("Unexpected parameter for " + this.getClass().getName() + ":" + argName + "="
          + argValue);
    }
  }

  /**
   * Read value of specified property from passed in model.
   *
   * @param argPropertyKey the property name to be read off the retail line item
   * @param argModel model that may contain an object whose property value is to be returned
   * @return <code>String</code> the value of the item property, <code>null</code> if no such
   *         property was found.
   */
  protected String getPropertyValue(String argPropertyKey, Object argModel) {
    String result = null;
    // The account and order line detail types are tested before the general IHasDataProperty case,
    // so they read from their related line item. Any other model yields null.
    if (argModel instanceof ICustomerItemAccountDetail) {
      result = getPropertyValueFromObjWithProps(_itemPropertyKey, (((ICustomerItemAccountDetail)argModel).getRetailLineItem()));
    } else if (argModel instanceof IOrderLineDetail) {
      result = getPropertyValueFromObjWithProps(_itemPropertyKey, (((IOrderLineDetail)argModel).getShadowedSaleItem()));
    } else if (argModel instanceof IHasDataProperty) {
      result = getPropertyValueFromObjWithProps(_itemPropertyKey, (((IHasDataProperty)argModel)));
    }
    return result;
  }

  /**
   * Safely read value of specified property from passed in object with properties.
   *
   * @param argPropertyKey the property name to be read
   * @param argObjWithProps object that, presumably, has the property whose value is to be read
   * @return <code>String</code> the value of the item property, <code>null</code> if no such
   *         property was found.
   */
  protected String getPropertyValueFromObjWithProps(String argPropertyKey,
                                                    IHasDataProperty argObjWithProps) {
    String prop = null;
    // A null object, such as a detail with no line item, yields null instead of throwing.
    if (argObjWithProps != null) {
      prop = argObjWithProps.getStringProperty(argPropertyKey);
    }
    return prop;
  }
}
