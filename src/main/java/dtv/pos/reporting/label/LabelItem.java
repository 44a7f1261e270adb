package dtv.pos.reporting.label;

import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * An item chosen for shelf labels: how many labels, on which label stock, and the price and date
 * printed on them.
 */
public class LabelItem {

    private final IItem _item;
    private String _stockLabel;
    private int _labelCount = 1;
    private BigDecimal _shelfPrice;
    private Date _effectiveDate;

    /**
     * @param argItem the item the labels are for
     */
    public LabelItem(IItem argItem) {
        _item = argItem;
    }

    /** @return the item */
    public IItem getItem() {
        return _item;
    }

    /** @return the item id */
    public String getItemId() {
        return _item.getItemId();
    }

    /** @return the label stock (a label of the label configuration); null when none is chosen */
    public String getStockLabel() {
        return _stockLabel;
    }

    /** @param argStockLabel the label stock */
    public void setStockLabel(String argStockLabel) {
        _stockLabel = argStockLabel;
    }

    /** @return how many labels to print */
    public int getLabelCount() {
        return _labelCount;
    }

    /** @param argLabelCount how many labels to print */
    public void setLabelCount(int argLabelCount) {
        _labelCount = argLabelCount;
    }

    /** @return the price printed on the labels */
    public BigDecimal getShelfPrice() {
        return _shelfPrice;
    }

    /** @param argShelfPrice the price printed on the labels */
    public void setShelfPrice(BigDecimal argShelfPrice) {
        _shelfPrice = argShelfPrice;
    }

    /** @return the date the price takes effect */
    public Date getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the date the price takes effect */
    public void setEffectiveDate(Date argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return one entry per label to print (the label sheet's data source) */
    public LabelItem[] getLabelItemModels() {
        LabelItem[] models = new LabelItem[Math.max(_labelCount, 0)];
        Arrays.fill(models, this);
        return models;
    }
}
