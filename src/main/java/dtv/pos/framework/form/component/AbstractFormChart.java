package dtv.pos.framework.form.component;

import dtv.pos.iframework.ui.model.IFormModel;

import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.Dataset;
import org.jfree.data.general.PieDataset;
import org.jfree.data.xy.XYDataset;

/**
 * A chart of a form: the value of its field is a chart model whose data set is drawn (a category
 * data set as bars, an XY data set as a time series, a pie data set as a pie). The properties of
 * the model may name the "title", "xLabel" and "yLabel".
 * @param <T> the type of the form model
 */
public abstract class AbstractFormChart<T extends IFormModel> extends AbstractFormComponent<T> {

    /** The data of a chart. */
    public interface IChartModel {

        /** @return the data set drawn */
        Dataset getDataset();

        /** @param argDataset the data set drawn */
        void setDataset(Dataset argDataset);

        /** @return the properties of the chart (axis labels...), or null */
        Map<String, Object> getProperties();

        /** @return the title of the chart, or null */
        String getTitle();

        /** @return the name of the formatter type of date axis values, or null */
        String getDateFormatterType();

        /** @param argFormatter the name of the formatter type of date axis values */
        void setDateFormatterType(String argFormatter);
    }

    private final ChartPanel _chartPanel = new ChartPanel(null);

    /** Makes the chart. */
    protected AbstractFormChart() {
        setComponent(_chartPanel);
    }

    @Override
    protected Object getComponentValue() {
        return _chartPanel.getChart();
    }

    @Override
    protected void setComponentValue(Object argValue) {
        _chartPanel.setChart((argValue instanceof IChartModel) ? createChart((IChartModel) argValue) : null);
    }

    /**
     * @param argModel the chart model
     * @return the chart drawing its data set, or null when the data set is of no known kind
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected JFreeChart createChart(IChartModel argModel) {
        Map<String, Object> props = argModel.getProperties();
        String title = argModel.getTitle();
        if (title == null || title.isEmpty()) {
            title = property(props, "title");
        }
        String xLabel = property(props, "xLabel");
        String yLabel = property(props, "yLabel");
        Dataset data = argModel.getDataset();
        if (data instanceof CategoryDataset) {
            return ChartFactory.createBarChart(title, xLabel, yLabel, (CategoryDataset) data, PlotOrientation.VERTICAL,
                    true, false, false);
        }
        if (data instanceof XYDataset) {
            return ChartFactory.createTimeSeriesChart(title, xLabel, yLabel, (XYDataset) data, true, false, false);
        }
        if (data instanceof PieDataset) {
            return ChartFactory.createPieChart(title, (PieDataset) data, true, false, false);
        }
        return null;
    }

    private static String property(Map<String, Object> argProps, String argName) {
        Object value = (argProps == null) ? null : argProps.get(argName);
        return (value == null) ? null : value.toString();
    }
}
