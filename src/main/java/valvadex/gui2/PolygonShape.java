package valvadex.gui2;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Polygon;
import java.awt.Rectangle;

/**
 * This class extends its super class by functionality
 *  needed by valvadex.gui:
 *  <ul>
 * 	<li>Return this Objects bounding shape.
 *  <li>containing test similar to area classes of java.awt
 *  <li>Generate polygon coordinates resembling for instance
 * 	some arrow form, some line form or a curve with given
 *  curvature with given attributes.
 *	</ul>
 *
 */
public class PolygonShape extends Polygon implements Shape {
	/**
	 * Fills the coordinate arrays with the outline of a line from x1, y1 to x2, y2.
	 */
	public static final void setLine(int x1, int y1, int x2, int y2, int lineWidth,
			int xPoints[], int yPoints[], int upperPointIndex, int lowerPointIndex) {
        // erzeuge Linienpolygon wenn Strichstärke > 1
        if (lineWidth > 1) {
			// Berechne die Koordinaten fuer eine Linie als Polygon
            float dx = x2-x1,dy = y2-y1;
            float d = (float)Math.sqrt(dx*dx+dy*dy);
            float df1 = (float)(lineWidth / 2);
            // The upper side is offset by lineWidth/2 and the lower side by one less for even
            // widths, so the outline spans lineWidth pixel rows. Width 4 gives offsets 2 and 1;
            // width 5 gives 2 and 2.
            float df2 = (float)(df1 - (lineWidth%2==0?1:0));
            float ux = dx / d, uy = dy / d;

            // The offset runs along the normal (-uy, ux). The upper pair runs from start to end
            // and the lower pair from end back to start, so with lowerPointIndex = upperPointIndex
            // + 2 the four points form a closed outline. Each index takes two slots.
            xPoints[upperPointIndex] = Math.round((float)x1 - uy*df1);
            yPoints[upperPointIndex] = Math.round((float)y1 + ux*df1);
            xPoints[upperPointIndex+1] = Math.round((float)x2 - uy*df1);
            yPoints[upperPointIndex+1] = Math.round((float)y2 + ux*df1);
            xPoints[lowerPointIndex] = Math.round((float)x2 + uy*df2);
            yPoints[lowerPointIndex] = Math.round((float)y2 - ux*df2);
            xPoints[lowerPointIndex+1] = Math.round((float)x1 + uy*df2);
            yPoints[lowerPointIndex+1] = Math.round((float)y1 - ux*df2);

		}
        else { // sonst einfache Linie
			// For width 0 or 1 both sides lie on the line itself, so the polygon traces it there
			// and back.
			xPoints[lowerPointIndex+1] = x1;
			xPoints[upperPointIndex] = x1;
			yPoints[lowerPointIndex+1] = y1;
			yPoints[upperPointIndex] = y1;
			xPoints[lowerPointIndex] = x2;
			xPoints[upperPointIndex+1] = x2;
			yPoints[lowerPointIndex] = y2;
			yPoints[upperPointIndex+1] = y2;
		}
	}

	/**
	 * Fills the given point array from base by n points into this polygon and adapts its inner parameters to the new data.
	 * @param n int - number of new points in this Polygon object.
	 */
	public void set(Point[] newPoints, int base, int n) {
		// The arrays are reallocated only when too small, so they may be longer than npoints.
		// After set(int[], int[]) they are the caller's arrays, and this overwrites them.
		if (super.npoints < n) {
			super.npoints = n;
			super.xpoints = new int[n];
			super.ypoints = new int[n];
		}
		else
		  super.npoints = n;

		for (int i = 0; i < n; i++) {
			super.xpoints[i] = newPoints[base + i].x;
			super.ypoints[i] = newPoints[base + i].y;
		}
		// Polygon caches its bounds in the protected bounds field. Clearing it makes getBounds
		// recompute from the new points.
		bounds = null;
	}
	
	/**
	 * Sets this Polygon's data and updates the internals.
	 * The new coordinate arrays are used until the next calls of set..() methodes.
	 */
	public void set(int newXPoints[], int newYPoints[]) {
		super.xpoints = newXPoints;
		super.ypoints = newYPoints;
		// npoints is the shorter length, and extra entries in the longer array are ignored.
		super.npoints = Math.min(newXPoints.length, newYPoints.length);

		bounds = null;
	}
	/**
	 * Draws the outline of this polygon on g.
	 */
	public void draw(Graphics g) {
        g.drawPolygon(this);
	}
	/**
	 * Creates an empty polygon.
	 */
	public PolygonShape() {
    super();
  }

	/**
	 * Constructor for Polygon
	 * @param xpoints int[] - x-Coordinates
	 * @param ypoints int[] - y-Coordinates
	 * @param npoints int - Number of points in this Polygon
	 */
	public PolygonShape(int[] xpoints, int[] ypoints, int npoints) {
		super(xpoints, ypoints, npoints);
	}
	/**
	 * Constructor for Polygon receiving a Polygon.
	 * @param newPolygon java.awt.Polygon
	 */
	public PolygonShape(Polygon newPolygon) {
		super(newPolygon.xpoints, newPolygon.ypoints, newPolygon.npoints);
	}
	/**
	 * Constructor for Polygon using Point coordinates.
	 * @param newPoints the polygon's points
	 */
	public PolygonShape(Point[] newPoints) {
		int[] px = new int[newPoints.length];
		int[] py = new int[newPoints.length];
		int i;
		for (i = 0; i < px.length; i++) {
			px[i] = newPoints[i].x;
			py[i] = newPoints[i].y;
		}
		super.xpoints = px;
		super.ypoints = py;
		super.npoints = super.xpoints.length;
	}
	/**
	 * Constructor for Polygon using n Point coordinates starting at base.
	 * @param newPoints the array holding the polygon's points
	 */	public PolygonShape(Point[] newPoints, int base, int n) {
		int[] px = new int[n];
		int[] py = new int[n];
		int i;
		for (i = 0;i < px.length; i++) {
			px[i] = newPoints[base + i].x;
			py[i] = newPoints[base + i].y;
		}
		super.xpoints = px;
		super.ypoints = py;
		super.npoints = super.xpoints.length;
	}
	/**
	 * Default Dump
	 * @return A Dump as String.
	 */
	public String toString() {
		String s = this.getClass().getName();
		int i;
		s = s + "[length=" + super.npoints + ",{";
		// This lists every entry both arrays hold, including any left past npoints from earlier data.
		int n = Math.min(super.xpoints.length, super.ypoints.length);
		if (n > 0) {
			for (i = 0;i<n-1;i++)
				s = s + "(" + super.xpoints[i] + "," + super.ypoints[i] + "),";
			s = s + "("+super.xpoints[n-1]+","+super.ypoints[n-1]+")";
		}
		s = s + "}]";
		return(s);
	}
	/**
	 * Delivers the rectangular bounds of this shape.
	 */
	public RectangleShape getBoundShape() {
		return(new RectangleShape(super.getBounds()));
	}

	/**
	 * Delivers the reference point of the area.
	 */
	public Point getCenter() {
		Rectangle r = super.getBounds();
		// The halves round up, so bounds with x 0 and width 5 give center x 3.
		return(new Point(r.x + (r.width + 1) / 2,
				r.y + (r.height + 1) / 2));
	}
	/**
	 * Draws this areas surface on g.
	 */
	public void fill(Graphics g) {
		g.fillPolygon(this);
	}
	/**
	 * Tests if the current point is an element of the shape captured by this object.
	* @note No warranty, whether the line coordinates only are marked as true,
	* 		even with draw( Graphics g ) the polygon may have wider edges.
	*/
	public boolean contains(int x, int y) {
		// The quick test uses the enlarged getBounds(), so points on the right or bottom edge pass
		// it.
		if ((npoints <= 0) || (!getBounds().contains(x, y)))
			return(false);
		return(containsCoordinates(x, y));
	}
	/**
	 * This methode looks if the given point is on the polygon's line 
	 * or inside its reigon.
	 */
	public boolean contains(Point p) {
		// A null point is rejected before the coordinate test.
		if (p == null)
			throw new IllegalArgumentException();
		return(contains(p.x, p.y));
	}
	
	/**
	 * Not supported; always throws a ShapeException.
	 */
	public boolean contains(int x, int y, int w, int h) {
		throw (new ShapeException(ShapeException.METHOD_NOT_SUPPORTED));
	}
	/**
	 * Calculates if the reference point lies inside or on the edge of this polygon.
	 */
	private boolean containsCoordinates(double x,double y) {
		// This counts crossings of a ray from (x,y) towards +x. Starting at a vertex off the ray's
		// line means lastY holds a real predecessor's y before any vertex on the line is examined.
		int intersect=0;
		int lastY=0;
		int i,j=0,n;
		int edgeX,edgeY;
		double dx,dy,t;
		
		// Search for a starting point not on the horizontal line through the given one
		while(j<super.npoints && super.ypoints[j]==y)
			j++;
		// All points lie on that line: start with the first one
		if (j==super.npoints)
			j=0;
			
		// Process all edges
		for (i=0;i<super.npoints;i++) {
			// The modulo closes the polygon with the edge from the last vertex back to the first.
			// contains() rules out npoints 0, which would divide by zero here.
			n= (j+1)%super.npoints;
			edgeX = super.xpoints[n]-super.xpoints[j];
			edgeY = super.ypoints[n]-super.ypoints[j];
			dx = x - super.xpoints[j];
			dy = y - super.ypoints[j];
			
			// This edge is not horizontal
			if (edgeY != 0) {
				// Points on the horizontal line through the given one
				// must be counted only once.
				if ((super.ypoints[n] == y) && (super.xpoints[n] >= x))
					lastY = super.ypoints[j];
				// A vertex on the ray is met by two edges, once with t = 1 and once with t = 0. If
				// the edges before and after it lie on opposite sides, that real crossing was
				// counted twice, so one count is removed. If both lie on the same side, the two
				// counts keep the parity even.
				if ((super.ypoints[j] == y) && (super.xpoints[j] >= x) &&
						((lastY > y)?true:false) !=
						((super.ypoints[n] > y)?true:false))
						intersect--;
					// Calculate parameter of crossing point
					t = dy / edgeY;
					// t in [0,1] means the edge spans the ray's line. t*edgeX equal to dx puts the
					// point on the edge; greater puts the crossing to its right.
					if (t>=0 && t<=1) {
						if (t*edgeX == dx) return (true);
						if (t*edgeX > dx) intersect++;
						}
			} else { // This edge is horizontal
				// On a horizontal edge only points strictly between its ends return here.
				if (dy == 0) {
					if ((edgeX>0) && (dx>0) && (dx<edgeX))
						return (true);
					if ((edgeX<0) && (dx<0) && (dx>edgeX))
						return (true);
				}
			}
			j=n;
		}
		// Test if an odd number of crossings was counted
		return((intersect%2==0)?false:true);
	}

	/**
	 * Finds the appropriate points to draw an arrow head from x1, y1 to x2, y2 with given headLength, headWidth,
	 * headAtEnd flag and writes them into the coordinate arrays starting at pointIndex.
	 * Use drawPolygon to draw the arrow.
	 * @param headAtEnd boolean The arrowhead's place is the end of ths arrow if true and the beginning
	 * 		If false.
	 * @param x1 int The arrow's beginning point's coordinate
	 * @param y1 int The arrow's beginning point's coordinate
	 * @param x2 int The arrow's ending point's coordinate
	 * @param y2 int The arrow's ending point's coordinate
	 * @param headLength int The arrowhead's length in direction from ending to beginning point
	 * @param headWidth int The distance of the head's side points from the arrow's axis
	 * @param xPoints int[] x-Coordinate Array for the polygon's edge points
	 * @param yPoints int[] y-Coordinate Array for the polygon's edge points
	 * @param pointIndex int Array index of the first triangle point
	 */
	public static final void setArrow(boolean headAtEnd, int x1, int y1, int x2, int y2, int headLength,
		int headWidth, int xPoints[], int yPoints[], int pointIndex) {
		int x,y;
		float dx2	= x2-x1;
		float dy2	= y2-y1;
		float d	= (float)Math.sqrt(dx2*dx2+dy2*dy2);
		float dx1	= dx2 / d * headLength;
		float dy1	= dy2 / d * headLength;
		float df2	= (float)headWidth;
		if (headAtEnd) {
			// The head's base lies headLength back from the tip along the axis, truncated toward
			// zero, and the side points lie headWidth off the axis. For (0,0) to (10,0) with
			// headLength 4 and headWidth 2, the points are (6,-2), (10,0), (6,2).
			x = x2-(int)dx1;
			y = y2-(int)dy1;
			xPoints[pointIndex+0] = Math.round((float)x + dy2 / d * df2);
			yPoints[pointIndex+0] = Math.round((float)y - dx2 / d * df2);
			xPoints[pointIndex+1] = x2;
			yPoints[pointIndex+1] = y2;
			xPoints[pointIndex+2] = Math.round((float)x - dy2 / d * df2);
			yPoints[pointIndex+2] = Math.round((float)y + dx2 / d * df2);
		}
		else {
			x = x1+(int)dx1;
			y = y1+(int)dy1;
			xPoints[pointIndex+0] = Math.round((float)x - dy2 / d * df2);
			yPoints[pointIndex+0] = Math.round((float)y + dx2 / d * df2);
			xPoints[pointIndex+1] = x1;
			yPoints[pointIndex+1] = y1;
			xPoints[pointIndex+2] = Math.round((float)x + dy2 / d * df2);
			yPoints[pointIndex+2] = Math.round((float)y - dx2 / d * df2);
		}
	}

	/**
	 * Delivers the vertical center of this polygon.
	 */
	public int getCenterY() {
		Rectangle r = super.getBounds();
		return(r.y + (r.height + 1) / 2);
	}

	public int getCenterY_2() { return getCenterY(); }

	/**
	 * Creates a quadratic curve from x1, y1 to x3, y3 with x2, y2 as control point
	 * and writes its upper and lower boundary points into the coordinate arrays.
	 * @param steps int Count of supporting points used to generate upper and lower boundary points.
	 */
	public static final void setCurve(int x1, int y1, int x2, int y2, int x3, int y3, int lineWidth, int steps,
		int xPoints[], int yPoints[], int upperPointIndex, int lowerPointIndex) {
		float xt[] = {x1,x2,x3};
		float yt[] = {y1,y2,y3};
		// calculate step
		float s = 1.0f / ((float) (steps - 1));
		float u = 0.0f,v = 1.0f;
		int i;
		
        if (lineWidth <= 1) {	// draw as approximated curve
			// Calculate drawing coordinates to create a dotted curve
			for (i = 0; i < steps; i++) {
				// Each point is the quadratic Bezier value v²P1 + 2uvP2 + u²P3 with v = 1 - u. The
				// lower side is stored in reverse so that upper then lower runs around the
				// outline, and each index takes steps slots.
				xPoints[upperPointIndex + i] = Math.round(v*v*xt[0] + 2.0f*u*v*xt[1] + u*u*xt[2]);
				yPoints[upperPointIndex + i] = Math.round(v*v*yt[0] + 2.0f*u*v*yt[1] + u*u*yt[2]);
				xPoints[lowerPointIndex + steps-i-1] = xPoints[upperPointIndex + i];
				yPoints[lowerPointIndex + steps-i-1] = yPoints[upperPointIndex + i];
				u += s;
				v = 1.0f - u;
			}
		}
		else {	// draw as thickened curve
			// Calculate drawing coordinates in poliline order
			float x,y,x_save,y_save;
			// simple calculation of the beginning curve line's direction
			float d= (float)Math.sqrt((x2-x1)*(x2-x1)+(y2-y1)*(y2-y1));
            // The first offset uses the direction toward the control point, which is the curve's
            // tangent at the start. Later points use the direction of the segment from the
            // previous point.
            float dx=(x2-x1)/d, dy=(y2-y1)/d;
            // This is the same odd/even width split as in setLine.
            float b1	= (float)(lineWidth / 2);
			float b2	= (float)(b1 - (lineWidth%2==0?1:0));

			x = x1;
			y = y1;
			for (i = 0; i < steps; i++) {
				xPoints[upperPointIndex + i] = Math.round(x - dy*b1);
				yPoints[upperPointIndex + i] = Math.round(y + dx*b1);
				xPoints[lowerPointIndex + steps-i-1] = Math.round(x + dy*b2);
				yPoints[lowerPointIndex + steps-i-1] = Math.round(y - dx*b2);
				u += s;
				v = 1.0f - u;
				x_save = x;
				y_save = y;
				// calculate now further precondition
				x = v*v*xt[0] + 2.0f*u*v*xt[1] + u*u*xt[2];
				y = v*v*yt[0] + 2.0f*u*v*yt[1] + u*u*yt[2];
				d = (float)Math.sqrt((x-x_save)*(x-x_save)+(y-y_save)*(y-y_save)); 
				dx = (x-x_save) / d;
				dy = (y-y_save) / d;
			}
		}
	}

	/**
	 * Removes every point data.
	 */
	public void clear() {
		// The arrays are kept for reuse by set(Point[], int, int).
		super.npoints = 0;
		bounds = null;
	}
	
	/**
	 * The shape is not a Rectangle so there is no general intersection problem;
	 * always throws a ShapeException.
	 */
	public boolean intersects(int x, int y, int w, int h) {
		throw (new ShapeException(ShapeException.METHOD_NOT_SUPPORTED));
	}

	/**
	 * Delivers the bounds enlarged by one in width and height.
	*/
   public Rectangle getBounds() {
   		// This matches drawPolygon, which also paints the pixels at the largest coordinates, so
   		// vertices at x 0 and 10 give width 11. getCenter, getBoundShape and setLocation use the
   		// unenlarged bounds instead.
   		Rectangle r = new Rectangle(super.getBounds());
   		r.width++; r.height++;
   		return(r);
   	}
    
    /**
     * Klonen
     */
	public Object clone() {
		try {
			// Object.clone is shallow, so the copy shares the coordinate arrays.
			return (super.clone());
		} catch (CloneNotSupportedException e) {
			throw new InternalError();
		}
	}
	/**
	 * Delivers the horizontal center of this polygon.
	 */
	public int getCenterX() {
		Rectangle r = super.getBounds();
		return(r.x + (r.width + 1) / 2);
	}

	public int getCenterX_2() { return getCenterX(); }

	/**
	* Verschiebt die Fläche des Polygons als Ganzes
	*/
	public void setLocation(int x, int y) {
		Rectangle r = super.getBounds();
		// The polygon moves so the top-left corner of its unenlarged bounds lands on (x, y). For
		// example, bounds at (3,4) with setLocation(10,10) translate by (7,6).
		translate(x - r.x, y - r.y);
	}
}
