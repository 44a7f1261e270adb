/*
 * A pseudo hierarchy entry that stands for "all" in a merchandise level list and can sit beside
 * real hierarchy nodes. It wraps a translatable built from its key and sends every locale and
 * formatting call to it. Equality and hash code depend only on that key, so all instances from the
 * four factory methods compare equal. It has no code and reports -1 for both compareTo and sort
 * order.
 */
package dtv.pos.inventory.lookup;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.ICodeInterface;

import java.util.Locale;

/**
 * Special selection identifying 'All' selected for hierarchy membership lookup
 */
public class AllMerchHierSelection implements ICodeInterface, IFormattable {

    /**
     * Create merchandise level 1 object out of <code>AllMerchHierSelection</code> class.
     *
     * @return an object of <code>AllMerchHierSelection</code> class
     */
    public static AllMerchHierSelection createMerchLevel1() {
        // All four factory methods use the same key, so instances from different levels are equal
        // to each other.
        return new AllMerchHierSelection("_listSelectionAll");
    }

    /**
     * Create merchandise level 2 object out of <code>AllMerchHierSelection</code> class.
     *
     * @return an object of <code>AllMerchHierSelection</code> class
     */
    public static AllMerchHierSelection createMerchLevel2() {
        return new AllMerchHierSelection("_listSelectionAll");
    }

    /**
     * Create merchandise level 3 object out of <code>AllMerchHierSelection</code> class.
     *
     * @return an object of <code>AllMerchHierSelection</code> class
     */
    public static AllMerchHierSelection createMerchLevel3() {
        return new AllMerchHierSelection("_listSelectionAll");
    }

    /**
     * Create merchandise level 4 object out of <code>AllMerchHierSelection</code> class.
     *
     * @return an object of <code>AllMerchHierSelection</code> class
     */
    public static AllMerchHierSelection createMerchLevel4() {
        return new AllMerchHierSelection("_listSelectionAll");
    }
    
    private final String translationKey_;

    private final IFormattable value_;

    /**
     * Only stored and returned; nothing in this class sets or reads it on its own.
     */
    private String sourceDescription_;

    private AllMerchHierSelection(String argToStringKey) {
        translationKey_ = argToStringKey;
        value_ = FormattableFactory.getInstance().getTranslatable(argToStringKey);
    }

    @Override
    public int compareTo(ICodeInterface argOther) {
        // Returns -1 for any argument, including itself or another "all" selection.
        return -1;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }

        AllMerchHierSelection other = (AllMerchHierSelection) obj;

        // Only the key is compared; the source description and locale do not affect equality.
        if (!translationKey_.equals(other.translationKey_)) {
            return false;
        }

        return true;
    }

    @Override
    public String getCode() {
        // The "all" entry has no code.
        return null;
    }

    @Override
    public String getDescription() {
        // The plain description is the translation rendered in the VIEW output context.
        return getDescription(OutputContextType.VIEW.getName());
    }

    public String getDescription(String argOutputContextType) {
        // The context name is mapped through OutputContextType.forName before formatting.
        return toString(OutputContextType.forName(argOutputContextType));
    }

    public String getDescription(String argOutputContextType, Locale argLocale) {
        return toString(OutputContextType.forName(argOutputContextType), argLocale);
    }

    @Override
    public Locale getLocale() {
        return value_.getLocale();
    }

    @Override
    public int getSortOrder() {
        // Returns -1 for every instance.
        return -1;
    }

    public String getSourceDescription() {
        return sourceDescription_;
    }

    @Override
    public Object getUnformattedData() {
        return value_.getUnformattedData();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Built from the key alone, matching equals; for example, two instances with the same key
        // give the same hash.
        result = prime * result + ((translationKey_ == null) ? 0 : translationKey_.hashCode());
        return result;
    }

    @Override
    public boolean isFormattingOptimizable() {
        return value_.isFormattingOptimizable();
    }

    @Override
    public void setLocale(Locale argLocale) {
        // Changes the locale of the wrapped translatable, which every later toString and
        // getDescription call uses.
        value_.setLocale(argLocale);
    }

    public void setSourceDescription(String argSourceDescription) {
        sourceDescription_ = argSourceDescription;
    }

    @Override
    public String toString(OutputContextType argContext) {
        return value_.toString(argContext);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale) {
        return value_.toString(argContext, argLocale);
    }

    @Override
    public String toString(OutputContextType argContext, Locale argLocale, Object argTarget) {
        return value_.toString(argContext, argLocale, argTarget);
    }

    @Override
    public String toString(OutputContextType argContext, Object argTarget) {
        return value_.toString(argContext, argTarget);
    }

}
