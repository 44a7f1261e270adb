/*
 * Builds a label field from an item's parent item id and dimension 1, written as
 * parent/dimension1.
 */
package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.elements.IAggregateField;
import dtv.xst.dao.itm.IItem;

public class StyleIdColorAggregateField implements IAggregateField
{
	public String getContents(Object argSource)
	{
		String ret = null;
		// Non-item sources give null; an item with neither value gives an empty string.
		if(argSource instanceof IItem)
		{
			IItem item = (IItem) argSource;
			StringBuffer contents = new StringBuffer();
			String testStyleId = null;
			String testColor = null;

			testStyleId = item.getParentItemId();
            testColor = item.getDimension1();

			// E.g. parent P1 and dimension 1 of RED give P1/RED; when only one is set, it is
			// returned alone.
			if(testColor != null)
			{
				if(testStyleId != null)
				{
					contents.append(testStyleId);
					contents.append("/");
				}
				contents.append(testColor);
			}
			else if(testStyleId != null)
			{
				contents.append(testStyleId);
			}
			ret = contents.toString();
		}
		return ret;
	}
}
