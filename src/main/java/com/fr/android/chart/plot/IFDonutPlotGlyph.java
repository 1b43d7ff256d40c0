/*
 * Base class for donut plots: lays out rings from the plot bounds, computes each point's share of
 * its category total, and drives the data tip that picks a series. initArcValues derives radius,
 * ring width and inner radius, which getArcInnerRadius and getActOuterRadius use per category. It
 * must therefore run before those methods and before refreshDataTip, which places the tip button
 * above the circle using radius. The tip tracks seriesIndex and categoryIndex. Changing series
 * resets rotateAngle and asks the chart to relayout, and tapping the tip moves to the next
 * laid-out series that has a shape at the current category.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFPoint2D;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFDataTip4Donut;
import com.fr.android.stable.IFHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public abstract class IFDonutPlotGlyph extends IFPlotGlyph {
	//圆的角度
	protected static final double CIRCLE = 360.0;
	protected static final double PIE = 180.0;
	//起始角度
	protected static final double START_ANGLE = 90.0;
	//内半径与总的半径的比
	protected double innerRadiusPercent;
	protected static final double HALF = 2.0;

	//每一层之间的间隔
	protected double seriesGap;

	//每个子项间的间隔
	protected double categoryGap;

	//这个间隔是固定的
	protected static final double MARGIN_GAP = 3;
	protected double arcWidth = 0;//每一层的宽度
	protected double innerRadius = 0;//内半径
	protected double radius = 0;//半径
	protected IFPoint2D centerPoint = new IFPoint2D();
	protected double outerArcRadius = 0;

	protected ArrayList<IFChartRect> labelBounds = new ArrayList<IFChartRect>();

	protected int outerCategory = 0;
	private static double OUTER_PERCENT = 1.1;

	protected double rotateAngle = 0;//旋转角度

 	public IFDonutPlotGlyph(){
		super();
		innerRadiusPercent = 0.5;
		seriesGap = 0.05;
		categoryGap = 0.2;
	}

	public IFDonutPlotGlyph(JSONObject data){
		super(data);
		//圆图的innerRadiusPercent
		if(data != null){
			// optDouble gives NaN for a missing key, so JSON without these keys leaves NaN rather
			// than the no-argument defaults of 0.5, 0.05 and 0.2.
			innerRadiusPercent = data.optDouble("innerRadiusPercent");
		    seriesGap = data.optDouble("seriesGap");
		    categoryGap = data.optDouble("categoryGap");
		}
	}

	@Override
	public void layoutAxisGlyph(){
		IFChartRect bounds = getBounds();
		//为顶部的数据提示留出空间
		if(isSupportDataTip()){
			float dataTipTopHeight = IFHelper.calculateSize(46);
			// The top edge moves down by a scaled 46 and the height shrinks by the same amount, so
			// the bottom edge stays where it was.
			bounds.setRect(bounds.getX(), bounds.getY() + dataTipTopHeight, bounds.getWidth(), bounds.getHeight() - dataTipTopHeight);
		}
	}

	 /**
	  * Example: a category holds 30 and -10 in two laid-out series, giving a total of 40, so
	  * series 1 gets 10/40 = 0.25. A zero total gives 0.
	  */
	 protected double getPercent(int series, int category){
	     double per = 0;
	     double totalValue = getTotalValue(category);
	     if (totalValue > 0) {
	    	 IFDataSeries ds = getSeries(series);
	    	 per = Math.abs(ds.getDataPoint(category).getValue()) / totalValue;
	     }
	     return per;
	 }

	/**
	 * 计算该子项下所有系列值的绝对值之和,
	 * 需要排除不计算布局的系列
	 * @param category
	 * @return
	 */
	protected double getTotalValue(int category) {
		double totalValue = 0;
		int seriesCount = this.getSeriesSize();

		for (int i = 0; i < seriesCount; i++) {
			IFDataSeries ds = getSeries(i);
			if (!IFChartPaintStateType.notCalculateLayout(ds.getPaintState())) {
				totalValue += Math.abs(ds.getDataPoint(category).getValue());
			}
		}
		return totalValue;
	}

    protected double getArcInnerRadius(int category){
        // Half of categoryGap's share of a ring is trimmed from each side. Example: innerRadius
        // 50, arcWidth 20, categoryGap 0.2 gives a trim of 2, so category 1 spans from 72 to 88.
        double outerGap=(this.arcWidth*this.categoryGap)/2;
        return innerRadius+arcWidth*category+outerGap;
    }

    protected double getActOuterRadius(int category){
        double innerGap=(this.arcWidth*this.categoryGap)/2;
        return innerRadius+arcWidth*(category+1)-innerGap;
    }

    public void setCategoryGap(double categoryGap){
        this.categoryGap=categoryGap;
    }

    public double getSeriesGap(){
        return seriesGap;
    }

    public void setSeriesGap(double seriesGap){
        this.seriesGap = seriesGap;
    }

    public double getCategoryGap(){
        return categoryGap;
    }

    public double getInnerRadiusPercent(){
        return innerRadiusPercent;
    }

    /**
     * 0<innerRadiusPercent<1, 表示内半径占圆图半径的百分比
     */
    public void setInnerRadiusPercent(double innerRadiusPercent){
        this.innerRadiusPercent = innerRadiusPercent;
    }

    @Override
	public void layoutDataSeriesGlyph() {
	}

    protected void initArcValues(){
        IFChartRect rect=getBounds();
        // The outer style shrinks radius to leave room beyond it; for example, an outer radius of
        // 110 gives a radius of 100.
        this.radius = Math.min(rect.getWidth(), rect.getHeight()) / 2 - MARGIN_GAP;
        //外推式圆图
        if(plotStyle == IFPlotStyleType.STYLE_OUTER){
            outerArcRadius = radius;
            radius = outerArcRadius/OUTER_PERCENT;
        }
        double totalAcrWidth=(1- this.getInnerRadiusPercent())*this.radius;
        // Example: radius 100, innerRadiusPercent 0.5 and two categories give a total ring width
        // of 50, an arcWidth of 25 and an innerRadius of 50.
        arcWidth = totalAcrWidth / this.getCategoryCount();
        innerRadius = radius * this.getInnerRadiusPercent();
        centerPoint.setLocation(rect.getX()+rect.getWidth()/2, rect.getY()+rect.getHeight()/2);
    }


    public void refreshDataTip(){
        if(selectDataPointTip == null){
            initDataTip();
        }
        // The button sits a scaled 31 above the top of the circle, measured with radius rather
        // than outerArcRadius.
        selectDataPointTip.getDataTipButton().setCenter(new IFPoint2D(getBounds().getCenterX(), getBounds().getCenterY() - radius - IFHelper.calculateSize(31)));
        setChooseTipRect();
    }

    public void initDataTip(){
        if(selectDataPointTip == null){
            selectDataPointTip = new IFDataTip4Donut();
        }
        int selectSeries = 0;
        int selectPoint = 0;
        boolean isFound = false;
        // Stops at the first laid-out series that has any non-null point. selectPoint ends as the
        // index of its first non-null point.
        for(int i = 0; i < getSeriesSize(); i++) {
            if(IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())){
                continue;
            }
            selectSeries = i;
            for(int j = 0; j < getSeries(i).getDataPointCount(); j++){
                if(getSeries(i).getDataPoint(j) != null){
                    isFound = true;
                    selectPoint = j;
                    break;
                }else {
                    selectPoint = j;
                }
            }
            if(isFound){
                break;
            }
        }
        // If no series is laid out, this falls back to series 0 and point 0. A chosen series whose
        // points are all null leaves selectPoint at its last index.
        dealDataTip(selectSeries, selectPoint);
    }

    /***
     * 数据提示
     */
    @Override
    public void dealDataTip(int seriesIndex, int categoryIndex, IFChartGlyph chartGlyph) {
        this.categoryIndex = categoryIndex;
        // Only a change of series resets the rotation and relayouts the chart; changing only the
        // category keeps the current rotation.
        if(this.seriesIndex != seriesIndex){
            rotateAngle = 0;//保证在系列切换的时候角度恢复到默认
            this.seriesIndex = seriesIndex;
            if(chartGlyph != null){
                chartGlyph.refreshLayoutAndChangeAxis();
            }
        }
        super.dealDataTip(seriesIndex,categoryIndex,chartGlyph);
	}

    @Override
    public void onDataTipSeriesClick(int seriesIndex, int categoryIndex, IFChartGlyph chartGlyph) {
        // Series excluded from layout are subtracted; if none remain, the tap is ignored.
        int validSeriesCount = getSeriesSize();
        for(int i = 0; i < getSeriesSize(); i++) {
            if(IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())){
                validSeriesCount--;
            }
        }
        if (validSeriesCount > 0) {
            int newSeriesIdx = seriesIndex;
            // Search starts after the current series and wraps around; with 3 series and current
            // 2, series 0 is tried first. The loop stops only at a series that is laid out and has
            // a shape at categoryIndex, and it may come back to the current series.
            do {
                newSeriesIdx++;
                newSeriesIdx = newSeriesIdx % getSeriesSize();
            } while ((IFChartPaintStateType.notCalculateLayout(getSeries(newSeriesIdx).getPaintState()))
                    || getSeries(newSeriesIdx).getDataPoint(categoryIndex).getShape() == null);
            this.dealDataTip(newSeriesIdx, categoryIndex, chartGlyph);
            chartGlyph.setNeedRefreshNoAnimate(true);
        }
    }

    @Override
    public boolean isSupportDataTip() {
        return showDataTip;
    }

    @Override
	public boolean isSupportZoom(){
		return false;
    }
}
