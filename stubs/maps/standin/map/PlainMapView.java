// Shared core of the Google Maps and AMap stand-ins: camera and shapes in memory, plain drawing; no renderer.
package standin.map;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps the camera and shapes in memory and paints them over a flat background, projected around
 * the target; there are no map tiles, and tilt is stored but never used in drawing.
 */
public abstract class PlainMapView extends View
{
	public Geo target;
	public float zoom = 2, tilt, bearing;
	public final List<Shape> shapes = new ArrayList<Shape>();
	private boolean satellite;
	private final Paint paint = new Paint();
	private final float density = getResources().getDisplayMetrics().density;
	private final GestureDetector gestures;

	protected PlainMapView(Context context)
	{
		super(context);
		target = geo(0, 0);
		gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override public boolean onDown(MotionEvent e) { return true; }
			@Override public boolean onSingleTapUp(MotionEvent e) { tapAt(e.getX(), e.getY()); return true; }
			@Override public void onLongPress(MotionEvent e) { onLongTap(fromScreen(e.getX(), e.getY())); }
			@Override public boolean onScroll(MotionEvent a, MotionEvent b, float dx, float dy)
			{
				// Only dragging pans the map; there is no pinch zoom, rotation or tilt gesture.
				move(fromScreen(getWidth() / 2f + dx, getHeight() / 2f + dy), Float.NaN, Float.NaN, Float.NaN);
				return true;
			}
		});
	}

	protected abstract Geo geo(double lat, double lng);
	protected abstract void onTap(Geo g);
	protected abstract void onLongTap(Geo g);
	protected abstract boolean onDotTap(Dot d);
	protected abstract void onInfoTap(Dot d);
	protected abstract void onCamera();

	// NaN keeps the current value.
	public void move(Geo t, float z, float ti, float b)
	{
		target = t;
		if (!Float.isNaN(z)) zoom = z;
		if (!Float.isNaN(ti)) tilt = ti;
		if (!Float.isNaN(b)) bearing = b;
		invalidate();
		onCamera();
	}

	public void setSatellite(boolean s)
	{
		// Satellite mode only swaps the flat background color; no imagery is drawn.
		satellite = s;
		invalidate();
	}

	public <T extends Shape> T add(T s)
	{
		s.view = this;
		shapes.add(s);
		invalidate();
		return s;
	}

	public Bitmap shot()
	{
		Bitmap b = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
		draw(new Canvas(b));
		return b;
	}

	// Equirectangular around the target: pixels per degree of longitude, latitude stretched by 1/cos.
	private double scale()
	{
		return 256 * Math.pow(2, zoom) / 360 * density;
	}

	private double cosLat()
	{
		return Math.cos(Math.toRadians(target.latitude));
	}

	public float meters(double m)
	{
		return (float) (m / 111320 * scale() / cosLat());
	}

	public PointF toScreen(Geo g)
	{
		// Latitude is stretched by 1/cos of the target's latitude only, so points far from the
		// target drift from where a Mercator map draws them.
		double s = scale(), x = (g.longitude - target.longitude) * s, y = (target.latitude - g.latitude) * s / cosLat();
		double r = Math.toRadians(-bearing), c = Math.cos(r), n = Math.sin(r);
		return new PointF((float) (getWidth() / 2f + x * c - y * n), (float) (getHeight() / 2f + x * n + y * c));
	}

	public Geo fromScreen(float px, float py)
	{
		double s = scale(), r = Math.toRadians(bearing), c = Math.cos(r), n = Math.sin(r);
		double x = px - getWidth() / 2f, y = py - getHeight() / 2f;
		return geo(target.latitude - (x * n + y * c) * cosLat() / s, target.longitude + (x * c - y * n) / s);
	}

	@Override
	protected void onDraw(Canvas c)
	{
		c.drawColor(satellite ? 0xFF2E4A2A : 0xFFF2EEE2);
		List<Shape> l = new ArrayList<Shape>(shapes);
		Collections.sort(l, (a, b) -> Float.compare(a.z, b.z));
		for (Shape s : l)
		{
			paint.reset();
			paint.setAntiAlias(true);
			s.draw(c, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return gestures.onTouchEvent(e);
	}

	private void tapAt(float x, float y)
	{
		Dot hit = null;
		for (Shape s : shapes)
			if (s instanceof Dot)
			{
				Dot t = (Dot) s;
				t.layout(paint);
				if (t.info && t.box.contains(x, y))
				{
					onInfoTap(t);
					return;
				}
				if (t.hit.contains(x, y)) hit = t;
			}
		if (hit != null)
		{
			// No camera move follows, unlike the real default marker click, which also centers the
			// map on the marker.
			if (!onDotTap(hit)) hit.info(true);
			return;
		}
		for (Shape s : shapes)
			if (s instanceof Dot) ((Dot) s).info = false;
		invalidate();
		onTap(fromScreen(x, y));
	}

	public static class Geo
	{
		public final double latitude, longitude;

		public Geo(double latitude, double longitude)
		{
			this.latitude = latitude;
			this.longitude = longitude;
		}
	}

	// A resource icon is decoded on first draw with the view's resources.
	public static class Icon
	{
		private final int res;
		private Bitmap bitmap;

		public Icon(int res, Bitmap bitmap)
		{
			this.res = res;
			this.bitmap = bitmap;
		}

		Bitmap get(Resources r)
		{
			if (bitmap == null && res != 0) bitmap = BitmapFactory.decodeResource(r, res);
			return bitmap;
		}
	}

	public abstract static class Shape
	{
		protected PlainMapView view;
		protected float z;

		protected abstract void draw(Canvas c, Paint p);

		public void remove()
		{
			view.shapes.remove(this);
			view.invalidate();
		}

		protected void redraw()
		{
			view.invalidate();
		}
	}

	// A marker: its icon (or a small filled circle) at the anchor, and a one-line info box above it when shown.
	public static class Dot extends Shape
	{
		protected Geo pos;
		protected float rot, u, v;
		protected Icon icon;
		protected boolean visible = true, info;
		protected String title, snippet;
		final RectF hit = new RectF(), box = new RectF();

		protected Dot()
		{
			z = Float.MAX_VALUE;
		}

		protected void info(boolean on)
		{
			for (Shape s : view.shapes)
				if (s instanceof Dot) ((Dot) s).info = false;
			info = on;
			redraw();
		}

		// Sets hit (the icon) and box (the info window) in screen pixels; returns the info text or null.
		String layout(Paint p)
		{
			hit.setEmpty();
			box.setEmpty();
			if (!visible) return null;
			float d = view.density;
			PointF o = view.toScreen(pos);
			Bitmap b = icon == null ? null : icon.get(view.getResources());
			float w = b == null ? 16 * d : b.getWidth(), h = b == null ? 16 * d : b.getHeight();
			hit.set(o.x - u * w, o.y - v * h, o.x + (1 - u) * w, o.y + (1 - v) * h);
			if (!info || title == null && snippet == null) return null;
			// Title and snippet share one line joined by " - ", where the real info window puts
			// them on two lines.
			String t = title == null ? snippet : snippet == null ? title : title + " - " + snippet;
			p.setTextSize(14 * d);
			float tw = p.measureText(t) + 16 * d;
			box.set(o.x - tw / 2, hit.top - 30 * d, o.x + tw / 2, hit.top - 4 * d);
			return t;
		}

		@Override
		protected void draw(Canvas c, Paint p)
		{
			String t = layout(p);
			if (hit.isEmpty()) return;
			Bitmap b = icon == null ? null : icon.get(view.getResources());
			c.save();
			c.rotate(rot, hit.left + u * hit.width(), hit.top + v * hit.height());
			p.setColor(0xFFE53935);
			if (b != null) c.drawBitmap(b, hit.left, hit.top, null);
			else c.drawCircle(hit.centerX(), hit.centerY(), hit.width() / 2, p);
			c.restore();
			if (t == null) return;
			p.setColor(0xFFFFFFFF);
			c.drawRect(box, p);
			p.setColor(0xFF000000);
			c.drawText(t, box.left + 8 * view.density, box.bottom - 8 * view.density, p);
		}
	}

	public static class Line<G extends Geo> extends Shape
	{
		protected final List<G> pts = new ArrayList<G>();
		protected int color;
		protected float width;

		@Override
		protected void draw(Canvas c, Paint p)
		{
			Path path = new Path();
			for (int i = 0; i < pts.size(); i++)
			{
				PointF o = view.toScreen(pts.get(i));
				if (i == 0) path.moveTo(o.x, o.y);
				else path.lineTo(o.x, o.y);
			}
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeCap(Paint.Cap.ROUND);
			p.setStrokeJoin(Paint.Join.ROUND);
			p.setStrokeWidth(width);
			p.setColor(color);
			c.drawPath(path, p);
		}
	}

	public static class Ring extends Shape
	{
		protected Geo center;
		protected double radius;
		protected int fill, stroke;
		protected float strokeWidth;

		@Override
		protected void draw(Canvas c, Paint p)
		{
			PointF o = view.toScreen(center);
			float r = view.meters(radius);
			p.setColor(fill);
			c.drawCircle(o.x, o.y, r, p);
			if (strokeWidth <= 0) return;
			p.setStyle(Paint.Style.STROKE);
			p.setStrokeWidth(strokeWidth);
			p.setColor(stroke);
			c.drawCircle(o.x, o.y, r, p);
		}
	}
}
