package com.baidu.location.indoor;

import android.location.Location;
import android.os.Handler;

import com.baidu.location.BDLocation;

/**
 * Smooths position fixes: j follows new fixes by halving small moves, and d, e, f, h and i hold
 * offset-filter state.
 */
public class LocationSmoother
{
	long b = 450;
	private b d = null;
	b e = null;

	private b f = new b();
	private b g = new b(); 
	private b h = new b();
	private b i = new b(); 
	
	BDLocation c;
	BDLocation j = null; 
	public interface a
	{		
		public void a(BDLocation location);
	}
	
	a a;
	long k = -1;
	private boolean l = false;
	Handler m = new Handler();

	/**
	 * Latitude/longitude pair; every arithmetic method returns a new instance and leaves this one
	 * unchanged.
	 */
	class b
	{
		public double a = 0.0;
		public double b = 0.0;
		
		public b()
		{
			
		}
		
		public b(double x, double y)
		{
			this.a = x;
			this.b = y;
		}
		
		public b(b v)
		{
			a = v.a;
			b = v.b;
		}
		
		public b a(double scalar)
		{
			return new b(a * scalar, b * scalar);
		}
		
		public b a(b v2)
		{
			return new b(a - v2.a, b - v2.b);
		}
		
		public b b(b vec2)
		{
			return new b(a + vec2.a, b + vec2.b);
		}
		/**
		 * True only when both components are nonzero and strictly inside radius; (0, 3) with
		 * radius 5 gives false.
		 */
		public boolean b(double radius)
		{
			double absX = Math.abs(a);
			double absY = Math.abs(b);
			return (absX > 0.0 && absX < radius && absY > 0.0 && absY < radius);
		}
	};

	// 当前位置与测量位置之差的加权组合：偏差、累计偏差、偏差变化趋势
	private b a(b measuredPos)
	{
		if(d == null || measuredPos == null)
		{
			return null;
		}
		else
		{
			// Offset of current fix d from the measurement; i sums these across calls.
			b estimate = d.a(measuredPos);
			i = i.b(estimate);
	        // Trend is last offset minus the one before; f and h shift only after it, else it
	        // would read the new offset.
	        b historyTrend = h.a(f);        
	        f = new b(h);
	        h = new b(estimate);
			
			double alpha = 0.20;
	        double beta = 0.01;
	        double gamma = -0.02;
	        // Example: estimate 1, sum 3, trend 0.5 per component gives 0.2 + 0.03 - 0.01 = 0.22.
	        return estimate.a(alpha).b(i.a(beta)).b(historyTrend.a(gamma));
		}
	}

	private Runnable n = new Runnable()
	{	
		@Override
		public void run()
		{
		}
	};
	
	public void a(long value)
	{
		b = value;
	}

	Runnable o = new Runnable()
	{
		@Override
		public void run()
		{
			// Reposts itself, so it repeats every b milliseconds until a() removes it.
			m.postDelayed(n, b);
			m.postDelayed(o, b);
		}
	};
	
	public void a()
	{
		if(!l)
			return;
		l = false;
		m.removeCallbacks(o);
		b();		
	}
	
	public synchronized void a(BDLocation location)
	{
		double lat = location.getLatitude();
		double lng = location.getLongitude();
		// d always tracks the latest fix; e keeps the first one until b() resets it.
		c = location;

		d = new b(lat, lng);
		if (e == null)
		{
			e = new b(lat, lng);
		}
		
		if(j == null)
		{//若第一个位置为null，则返回原位置
			j = new BDLocation(location);
		}
		else
		{
			double oldX = j.getLatitude(); 
	        double oldY = j.getLongitude(); 
	        double newX = location.getLatitude(); 
	        double newY = location.getLongitude(); 
	        float[] distn = new float[2]; 
	         Location.distanceBetween(oldX, oldY, newX, newY, distn);
	         // 距离超过10米直接采用新位置，否则取两点中点
	         if(distn[0] > 10)
	         {
	        	 j.setLatitude(newX);
	        	 j.setLongitude(newY);
	         }
	         else
	         {
	        	  // Example: latitudes 30.0 and 30.0002 store 30.0001.
	        	  j.setLatitude((oldX+newX)/2d);
		        	 j.setLongitude((oldY+newY)/2d);
	         }
		}		
	}
	
	/**
	 * Clears filter state only; c and j are kept, so smoothing resumes from the last position.
	 */
	public void b()
	{
		k = -1;
		e = null;
		d = null;
		f = new b();
	    g = new b(); 
	    h = new b();
	     i = new b(); 
	}
	
	public boolean c()
	{
		return l;
	}
	
}
