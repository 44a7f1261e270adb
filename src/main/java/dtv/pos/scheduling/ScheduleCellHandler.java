package dtv.pos.scheduling;

import com.micros.xstore.config.listview.ListViewColumnType;

import dtv.i18n.FormattableFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.ui.listview.CellContent;
import dtv.pos.framework.ui.listview.ICellDataHandler;
import dtv.xst.dao.sch.ISchedule;
import dtv.xst.dao.sch.impl.ScheduleModel;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Data handler for schedule list cells.
 */
public class ScheduleCellHandler implements ICellDataHandler {

	private static final Logger _logger = LogManager.getLogger(ScheduleCellHandler.class);
	
	private static final String MARKUP_ENABLED_PROPERTY = "useMarkup";
	private boolean useMarkup_ = false;

	@Inject
	private FormattableFactory _formattables;

    /**
     * Markup stays off until setParameter turns it on.
     */
    public ScheduleCellHandler() {
    }

    public ScheduleCellHandler(boolean argUseMarkup) {
    	useMarkup_ = argUseMarkup;
    }

    @Override
	public CellContent buildCellContent(ListViewColumnType argColConfig, Object argModel) {
		String text = null;
		// The model's type picks the layout: a ScheduleModel gets a daily start/end cell, a Map
		// gets weekly totals, and any other model gets a CellContent with null text.
		if ( argModel instanceof ScheduleModel ) {
			text = getDailyScheduleCellText((ScheduleModel)argModel);
		} else if ( argModel instanceof Map ) {
            // Keys are used as translation keys for the labels and values as hour amounts.
            @SuppressWarnings("unchecked")
		    Map<String, BigDecimal> totalHours = (Map<String, BigDecimal>)argModel;
			text = getWeeklyTotalCellText(totalHours);
		}

        return new CellContent(text);
    }
    
    /**
     * Get the text to be displayed in a cell for the given schedule.
     * 
     * @param argSchedule
     * @return the text to be displayed, e.g. "9:00 AM<br>5:00 PM"
     * 
     */
    public String getDailyScheduleCellText(ISchedule argSchedule) {
        IFormattable startDate = _formattables.getSimpleFormattable(argSchedule.getStartTime(), FormatterType.TIME_SHORT);
        IFormattable endDate = _formattables.getSimpleFormattable(argSchedule.getEndTime(), FormatterType.TIME_SHORT);
        // Prefix and suffix wrap the whole text, so in markup mode the opening and closing tags
        // always come as a pair.
        StringBuilder sb = new StringBuilder(getCellTextPrefix());
        sb.append(startDate.toString(OutputContextType.VIEW));
        sb.append(getCellTextNewLine());
        sb.append(endDate.toString(OutputContextType.VIEW));
        // This break is added even when there is no work code, so such a cell ends with an empty
        // line.
        sb.append(getCellTextNewLine());
        if (argSchedule.getWorkCode() != null) {
        	IFormattable description = _formattables
                   .getSimpleFormattable(argSchedule.getWorkCode().getDescription());
        	sb.append(description);
        }      
        sb.append(getCellTextSuffix());
        return sb.toString();
    }

    /**
     * Get the text to be displayed in a cell for the given weekly hour totals.
     * 
     * @param argTotalHrsMap
     * @return the text to be displayed, e.g. "Work Hrs: 40\nScheduled:40"
     * 
     */
    public String getWeeklyTotalCellText(Map<String, BigDecimal> argTotalHrsMap) {
        // A null map gives an empty string with no prefix or suffix. An empty map gives only the
        // prefix and suffix.
        if (argTotalHrsMap == null || argTotalHrsMap.keySet() == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(getCellTextPrefix());
        // Lines appear in the map's own iteration order.
        Iterator<String> keysIter = argTotalHrsMap.keySet().iterator();
        while (keysIter.hasNext()) {
            String hoursKey = keysIter.next();
            sb.append(_formattables.getTranslatable(hoursKey).toString(OutputContextType.VIEW));
            BigDecimal hourAmt = argTotalHrsMap.get(hoursKey);
            // A null amount leaves the label on its own, with no separator.
            if (hourAmt != null) {
            	sb.append("\u00A0 "); // non-breaking space followed by a space
            	sb.append(_formattables.getSimpleFormattable(hourAmt, FormatterType.ACCOUNTING)
                        .toString(OutputContextType.VIEW));
            }
            // Breaks go only between entries, so the text never ends with a trailing break.
            if (keysIter.hasNext()) {
            	sb.append(getCellTextNewLine());
            }
        }
        sb.append(getCellTextSuffix());
        return sb.toString();
    }

    /**
     * Sets parameter for cell handler 
     * 
     * @param argName Name of parameter to set
     * @param argValue Value of parameter to set
     */
    @Override
	public void setParameter(String argName, String argValue) {
		// Only the useMarkup name is handled. parseBoolean yields true only for "true" in any
		// case, so any other value turns markup off. Other names are logged and ignored.
		if ( argName.equals(MARKUP_ENABLED_PROPERTY) ) {
			useMarkup_ = Boolean.parseBoolean(argValue);
		} else {
			_logger.warn("Unexpected parameter for "+getClass().getName()+":"+argName+"="+argValue);
		}		
	}

    /**
     * Get the new line to use.  
     * 
     * @return <tt>&lt;br&gt;</tt> if the markup property was set to <tt>true</tt>, otherwise the newline character (<tt>\n</tt>).
     */
    private String getCellTextNewLine() {
    	if ( this.useMarkup_ ) {
    		return "<br>";
    	}
    	return "\n";
    }

    /**
     * Get the text to precede all cell text.  
     * 
     * @return &lt;html&gt;&lt;font color=Black&gt; if the markup property was set to <tt>true</tt>, otherwise a blank string.
     */
    private String getCellTextPrefix() {
    	if ( this.useMarkup_ ) {
    		return "<html><font color=Black>";
    	}
    	return "";
    }
    
    /**
     * Get the text to append after all cell text.  
     * 
     * @return &lt;/font&gt;&lt;/html&gt; if the markup property was set to <tt>true</tt>, otherwise a blank string.
     */
    private String getCellTextSuffix() {
    	if ( this.useMarkup_ ) {
    		return "</font></html>";
    	}
    	return "";
    }
    
}
