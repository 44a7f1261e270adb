/*
 * Builds a two-line cell model from a translatable text, split into two lines after translation.
 */
package dtv.pos.shared.listview;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SplitLineCellModel extends MultiLineCellModel {
   private static final FormattableFactory FF = FormattableFactory.getInstance();

   private static List<CharSequence> toLineList(String argText) {
      // The text is resolved as a translatable and rendered for VIEW before splitting, so the
      // split runs on the displayed wording.
      IFormattable formattable = FF.getTranslatable(argText);
      String description = formattable.toString(OutputContextType.VIEW);
      CharSequence[] parts = StringUtils.splitTo2Lines(description);
      List<CharSequence> retVal = new ArrayList<>(parts.length);
      for (CharSequence part : parts) {
         retVal.add(part);
      }
      return retVal;
   }

   public SplitLineCellModel(String text) {
      // The text is translated and split twice, once for each line, and the first two parts become
      // line one and line two.
      super(toLineList(text).get(0), toLineList(text).get(1));
   }
}
