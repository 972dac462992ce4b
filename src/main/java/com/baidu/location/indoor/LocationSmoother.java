package com.baidu.location.indoor;

import android.location.Location;
import android.os.Handler;

import com.baidu.location.BDLocation;

/**
 * Smooths position fixes: smoothed follows new fixes by halving small moves, and current, first,
 * previousOffset, lastOffset and offsetSum hold offset-filter state.
 */
public class LocationSmoother
{
	long interval = 450;
	private LatLng current = null;
	LatLng first = null;

	private LatLng previousOffset = new LatLng();
	private LatLng unusedOffset = new LatLng(); 
	private LatLng lastOffset = new LatLng();
	private LatLng offsetSum = new LatLng(); 
	
	BDLocation lastLocation;
	BDLocation smoothed = null; 
	public interface Listener
	{		
		public void onLocation(BDLocation location);
	}
	
	Listener listener;
	long unusedValue = -1;
	private boolean running = false;
	Handler handler = new Handler();

	/**
	 * Latitude/longitude pair; every arithmetic method returns a new instance and leaves this one
	 * unchanged.
	 */
	class LatLng
	{
		public double lat = 0.0;
		public double lng = 0.0;
		
		public LatLng()
		{
			
		}
		
		public LatLng(double x, double y)
		{
			this.lat = x;
			this.lng = y;
		}
		
		public LatLng(LatLng v)
		{
			lat = v.lat;
			lng = v.lng;
		}
		
		public LatLng times(double scalar)
		{
			return new LatLng(lat * scalar, lng * scalar);
		}
		
		public LatLng minus(LatLng v2)
		{
			return new LatLng(lat - v2.lat, lng - v2.lng);
		}
		
		public LatLng plus(LatLng vec2)
		{
			return new LatLng(lat + vec2.lat, lng + vec2.lng);
		}
		/**
		 * True only when both components are nonzero and strictly inside radius; (0, 3) with
		 * radius 5 gives false.
		 */
		public boolean isInside(double radius)
		{
			double absX = Math.abs(lat);
			double absY = Math.abs(lng);
			return (absX > 0.0 && absX < radius && absY > 0.0 && absY < radius);
		}
	};

	// 当前位置与测量位置之差的加权组合：偏差、累计偏差、偏差变化趋势
	private LatLng weightedOffset(LatLng measuredPos)
	{
		if(current == null || measuredPos == null)
		{
			return null;
		}
		else
		{
			// Offset of the current fix from the measurement; offsetSum sums these across calls.
			LatLng estimate = current.minus(measuredPos);
			offsetSum = offsetSum.plus(estimate);
	        // Trend is last offset minus the one before; previousOffset and lastOffset shift only
	        // after it, else it would read the new offset.
	        LatLng historyTrend = lastOffset.minus(previousOffset);        
	        previousOffset = new LatLng(lastOffset);
	        lastOffset = new LatLng(estimate);
			
			double alpha = 0.20;
	        double beta = 0.01;
	        double gamma = -0.02;
	        // Example: estimate 1, sum 3, trend 0.5 per component gives 0.2 + 0.03 - 0.01 = 0.22.
	        return estimate.times(alpha).plus(offsetSum.times(beta)).plus(historyTrend.times(gamma));
		}
	}

	private Runnable tick = new Runnable()
	{	
		@Override
		public void run()
		{
		}
	};
	
	public void setInterval(long value)
	{
		interval = value;
	}

	Runnable repeater = new Runnable()
	{
		@Override
		public void run()
		{
			// Reposts itself, so it repeats every interval milliseconds until stop() removes it.
			handler.postDelayed(tick, interval);
			handler.postDelayed(repeater, interval);
		}
	};
	
	public void stop()
	{
		if(!running)
			return;
		running = false;
		handler.removeCallbacks(repeater);
		reset();		
	}
	
	public synchronized void update(BDLocation location)
	{
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		// current always tracks the latest fix; first keeps the first one until reset() clears it.
		lastLocation = location;

		current = new LatLng(lat, lng);
		if (first == null)
		{
			first = new LatLng(lat, lng);
		}
		
		if(smoothed == null)
		{//若第一个位置为null，则返回原位置
			smoothed = new BDLocation(location);
		}
		else
		{
			double oldX = smoothed.getLatitude(); 
	        double oldY = smoothed.getLongitude(); 
	        double newX = location.getLatitude(); 
	        double newY = location.getLongitude(); 
	        float[] distn = new float[2]; 
	         Location.distanceBetween(oldX, oldY, newX, newY, distn);
	         // 距离超过10米直接采用新位置，否则取两点中点
	         if(distn[0] > 10)
	         {
	        	 smoothed.setLatitude(newX);
	        	 smoothed.setLongitude(newY);
	         }
	         else
	         {
	        	  // Example: latitudes 30.0 and 30.0002 store 30.0001.
	        	  smoothed.setLatitude((oldX+newX)/2d);
		        	 smoothed.setLongitude((oldY+newY)/2d);
	         }
		}		
	}
	
	/**
	 * Clears filter state only; lastLocation and smoothed stay, so smoothing resumes from there.
	 */
	public void reset()
	{
		unusedValue = -1;
		first = null;
		current = null;
		previousOffset = new LatLng();
	    unusedOffset = new LatLng(); 
	    lastOffset = new LatLng();
	     offsetSum = new LatLng(); 
	}
	
	public boolean isRunning()
	{
		return running;
	}
	
}
