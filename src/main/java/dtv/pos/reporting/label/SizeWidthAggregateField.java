/*
 * Builds a label field from an item's dimension 3 and dimension 2, written as
 * dimension3/dimension2.
 */
package dtv.pos.reporting.label;

import dtv.hardware.labelprinting.config.elements.IAggregateField;
import dtv.xst.dao.itm.IItem;

public class SizeWidthAggregateField implements IAggregateField
{
	public String getContents(Object argSource)
	{
		String ret = null;
		// Non-item sources give null; an item with neither value gives an empty string.
		if(argSource instanceof IItem)
		{
			IItem item = (IItem) argSource;
			StringBuffer contents = new StringBuffer();
			String testSize = null;
			String testWidth = null;

            testSize = item.getDimension2();
            testWidth = item.getDimension3();

			// E.g. dimension 3 of W and dimension 2 of 10 give W/10; only dimension 2 gives 10,
			// only dimension 3 gives W.
			if(testSize != null)
			{
				if(testWidth != null)
				{
					contents.append(testWidth);
					contents.append("/");
				}
				contents.append(testSize);
			}
			else if(testWidth != null)
			{
				contents.append(testWidth);
			}
			ret = contents.toString();
		}
		return ret;
	}
}
