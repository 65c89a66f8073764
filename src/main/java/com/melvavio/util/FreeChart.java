/*
 * Renders a monthly trend line chart as PNG. createXYDataset turns an array of values into one
 * series of monthly points for the current year. The chart-building createChart styles a
 * JFreeChart time-series chart over that dataset, and saveAsFile writes it to a stream that the
 * caller owns. The stream-taking createChart overload runs these three steps in that order. The
 * dataset is bound to the plot twice: once against the default range axis and once against a
 * second axis whose range need not start at zero.
 */
package com.melvavio.util;

import java.awt.Color;
import java.awt.Font;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.block.BorderArrangement;
import org.jfree.chart.block.EmptyBlock;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.CompositeTitle;
import org.jfree.chart.title.LegendTitle;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.RectangleEdge;

/**
 * 
 *@description
 * 趋势报表生成
 */
public class FreeChart {

	/**
	 * 保存到文件
	 * @param chart
	 * @param out
	 * @param width
	 * @param height
	 * @throws Exception
	 */
	public static void saveAsFile(JFreeChart chart, OutputStream out, int width, int height) throws Exception {
		// Writes the PNG at the given pixel size and flushes it, but leaves closing the stream to
		// the caller, as main does in its finally block.
		ChartUtilities.writeChartAsPNG(out, chart, width, height);
		out.flush();
	}

	/**
	 * 创建报表
	 * @param xyDataset
	 * @param chartName
	 * @param subName
	 * @param yaxisName
	 * @return JFreeChart
	 */
	public static JFreeChart createChart(XYDataset xyDataset, String chartName, String subName, String yaxisName) {
		// The title joins both names with "——", so "A" and "B" give "A——B". The flags passed next
		// turn off the built-in legend, turn tooltips on and turn URLs off; a replacement legend
		// is added below as a bottom subtitle.
		chartName = chartName + "——" + subName;
		JFreeChart jfreechart = ChartFactory.createTimeSeriesChart(chartName, "", yaxisName, xyDataset, false, true,
				false);

		jfreechart.getTitle().setFont(new Font("宋体", Font.BOLD, 12));
		XYPlot xyplot = (XYPlot) jfreechart.getPlot();
		xyplot.setBackgroundAlpha(0.5f);
		xyplot.setForegroundAlpha(0.5f);

		// 加箭头 
		ValueAxis va = xyplot.getDomainAxis();
		va.setPositiveArrowVisible(true);
		va = xyplot.getRangeAxis();
		va.setPositiveArrowVisible(true);
		
		// 横轴宋体
		xyplot.getDomainAxis().setTickLabelFont(new java.awt.Font("宋体", 10, 12));
		xyplot.getDomainAxis().setLabelFont(new java.awt.Font("宋体", 10, 12));
		

		DateAxis dateaxis = (DateAxis) xyplot.getDomainAxis();    
		NumberAxis numberaxis = new NumberAxis("");    
		// The second axis leaves zero out of its auto range, so values 5 to 100 fill that band
		// instead of stretching the axis down to 0.
		numberaxis.setAutoRangeIncludesZero(false);    
		numberaxis.setLabelFont(new java.awt.Font("宋体", 10, 12));
		numberaxis.setTickLabelFont(new java.awt.Font("宋体", 10, 12));

		
		// Index 1 carries the same dataset as index 0, and mapDatasetToRangeAxis(1, 1) scales it
		// against the new axis, so the same values are placed against two range axes.
		xyplot.setRangeAxis(1, numberaxis);    
		xyplot.setDataset(1, xyDataset);    
		xyplot.mapDatasetToRangeAxis(1, 1);    

		XYItemRenderer xyitemrenderer = xyplot.getRenderer(); 

	    StandardXYItemRenderer standardxyitemrenderer = new StandardXYItemRenderer();    
	    standardxyitemrenderer.setSeriesPaint(0,Color.black);    
	    standardxyitemrenderer.setSeriesPaint(0,Color.black);    
	    standardxyitemrenderer.setPlotLines(true);    

	    // The left legend comes from the plot's own renderer. The right one comes from the
	    // StandardXYItemRenderer built just above, with series 0 in black and lines on; that
	    // renderer is passed only to this legend.
	    LegendTitle legendtitle1 = new LegendTitle(xyitemrenderer);    
	    LegendTitle legendtitle2 = new LegendTitle(standardxyitemrenderer);    


	    BlockContainer blockcontainer = new BlockContainer(new BorderArrangement());    
	    blockcontainer.add(legendtitle1, RectangleEdge.LEFT);    
	    blockcontainer.add(legendtitle2, RectangleEdge.RIGHT);    
	    // Added with no edge, the empty block fills the centre of the BorderArrangement and keeps
	    // the two legends apart at the left and right.
	    blockcontainer.add(new EmptyBlock(2000D, 0.0D));    

	    CompositeTitle compositetitle = new CompositeTitle(blockcontainer);    
	    compositetitle.setPosition(RectangleEdge.BOTTOM);    

	    // Placed at the bottom, this composite takes the place of the legend that
	    // createTimeSeriesChart was told not to make.
	    jfreechart.addSubtitle(compositetitle);    

	    Font font = new Font("宋体", 10, 16);

	    // These calls run last, so the 16-point font replaces the 12-point domain label font set
	    // earlier, while tick labels stay at 12 point.
	    xyplot.getDomainAxis().setLabelFont(font);
	    xyplot.getRangeAxis().setLabelFont(font);
	    
		return jfreechart;
	}

	/**
	 * 创建时间序列集合
	 * @param name
	 * @param value
	 * @return XYDataset
	 */
	public static XYDataset createXYDataset(String name, double value[]) {
		// Builds one series named by name, with value[k] at month k+1 of the current year. For
		// example, {10,20,40} gives January 10, February 20 and March 40. An empty array yields an
		// empty series, and more than twelve values would reach month 13, which Month's
		// constructor rejects.
		TimeSeriesCollection timeseriescollection = new TimeSeriesCollection();

		TimeSeries timeseries;
		timeseries = new TimeSeries(name);

		int year = Integer.parseInt(DateUtil.getYYYYYear());
		for (int x = 1; x <= value.length; x++)
		{
			timeseries.add(new Month(x, year), value[x-1]);
		}

		timeseriescollection.addSeries(timeseries);

		return timeseriescollection;
	}


	/**
	 * subName both names the single series and ends the chart title.
	 */
	public static void createChart(OutputStream out, String chartName, String subName, String yaxisName, double value[], int width, int height) throws Exception
	{
		XYDataset xyDataset = createXYDataset(subName, value);
		JFreeChart chart = createChart(xyDataset, chartName, subName, yaxisName);

		saveAsFile(chart, out, width, height);
	}

	public static void main(String args[]) {

		FileOutputStream out = null;
		try {

			out = new FileOutputStream("d:\\temp\\customer.png");

			// Writes six months of sample figures into an 800x600 PNG; the finally block closes
			// the file whether or not rendering succeeded.
			createChart(out, "融合支付平台业务统计","开户数", "（万）", new double[]{10,20,40,5,100,5}, 800, 600);

			out.flush();

		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(out!=null){
				try{ out.close(); } catch(Exception e){}
			}
		}
	}
}
