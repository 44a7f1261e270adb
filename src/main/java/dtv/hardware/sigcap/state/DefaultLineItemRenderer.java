package dtv.hardware.sigcap.state;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;

import java.math.BigDecimal;
import java.text.NumberFormat;

/**
 * Base of the renderers of transaction lines for a signature pad or customer screen: amounts,
 * percents and translated texts for lines of a given width.
 */
public class DefaultLineItemRenderer {

    private final int _itemWidth;

    /** @param argItemWidth the characters in a line */
    public DefaultLineItemRenderer(int argItemWidth) {
        _itemWidth = argItemWidth;
    }

    /** @return the characters in a line */
    public int getItemWidth() {
        return _itemWidth;
    }

    /**
     * @param argAmount an amount; may be null
     * @return it with two decimals
     */
    protected String renderAmount(BigDecimal argAmount) {
        if (argAmount == null) {
            return "";
        }
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMinimumFractionDigits(2);
        nf.setMaximumFractionDigits(2);
        return nf.format(argAmount);
    }

    /**
     * @param argPercent a percent; may be null
     * @return it with a percent sign
     */
    protected String renderPercent(BigDecimal argPercent) {
        return (argPercent == null) ? "" : argPercent.stripTrailingZeros().toPlainString() + "%";
    }

    /**
     * @param argText a text that may be a translation key
     * @return the translation of a key (a text starting with "_"), else the text
     */
    protected String translateIf(String argText) {
        if (argText != null && argText.startsWith("_")) {
            return FormattableFactory.getInstance().getTranslatable(argText).toString(OutputContextType.VIEW);
        }
        return (argText == null) ? "" : argText;
    }
}
