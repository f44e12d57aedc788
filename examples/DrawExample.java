/*
 * Opens a Frame whose DisplayManager draws one Layer of Figures through an affine transformation,
 * with zoom and pan handlers that change the view. main registers painter styles and their
 * settings as manager properties keyed by each figure's name, then builds the window, the layer
 * and the figures, and gives both handlers one shared history Stack. On recalculate, each Figure
 * maps its model Points through the layer's Affine and reshapes a painter at the resulting screen
 * points. The DisplayManager is created before the layer gets its transformation, and the frame is
 * shown last.
 */
import valvadex.core.ParameterContainer;
import valvadex.core.Stack;
import valvadex.gui2.DisplayManager;
import valvadex.gui2.DrawObject;
import valvadex.gui2.Layer;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RenderContext;
import valvadex.gui2.ScreenTransformation;
import valvadex.gui2.SimpleDrawManager;
import valvadex.gui2.handler.TranslateHandler;
import valvadex.gui2.handler.ZoomHandler;
import valvadex.gui2.painter.InfoStyle;
import valvadex.gui2.painter.InrectStyle;
import valvadex.gui2.painter.InvectStyle;
import valvadex.gui2.painter.LineStyle;
import valvadex.gui2.painter.PolygonStyle;
import valvadex.gui2.painter.RoundPointStyle;
import valvadex.gui2.painter.ShadowStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * The smallest caller: a Frame with a DisplayManager showing one Layer of figures.
 * Left drag zooms, middle drag pans, the right button steps back through both.
 */
public class DrawExample {

	/** The caller's ScreenTransformation: x' = a*x + b*y + c, y' = d*x + e*y + f on Point model objects. */
	static class Affine extends ScreenTransformation {
		/**
		 * Coefficients in the order a, b, c, d, e, f; they start as the identity.
		 */
		double[] m = {1, 0, 0, 0, 1, 0};

		/**
		 * Composes the given affine after the current one, so new = given times old. From the
		 * identity, screenTransform(2, 0, 10, 0, 2, 5) gives m = {2, 0, 10, 0, 2, 5}, which maps
		 * (40, 60) to (90, 125).
		 */
		public void screenTransform(double d0, double d1, double d2, double d3, double d4, double d5) {
			// m is replaced by a new array rather than written into, so an array that saveStatus
			// returned earlier keeps the old status for restoreStatus.
			double[] o = m;
			m = new double[] {d0 * o[0] + d1 * o[3], d0 * o[1] + d1 * o[4], d0 * o[2] + d1 * o[5] + d2,
				d3 * o[0] + d4 * o[3], d3 * o[1] + d4 * o[4], d3 * o[2] + d4 * o[5] + d5};
		}

		public Point transform(Object source) {
			Point p = (Point) source;
			// Math.round comes before the int cast, so 12.5 becomes 13 and -12.5 becomes -12.
			return new Point((int) Math.round(m[0] * p.x + m[1] * p.y + m[2]), (int) Math.round(m[3] * p.x + m[4] * p.y + m[5]));
		}

		public Point[] transform(Object[] source, int offset, int length) {
			Point[] result = new Point[length];
			// Maps length points starting at source[offset]; the result is indexed from 0.
			for (int i = 0; i < length; i++) result[i] = transform(source[offset + i]);
			return result;
		}

		/**
		 * Returns the live array, which stays unchanged later only because screenTransform and
		 * resetTransform assign a new array to m.
		 */
		public Object saveStatus() {return m;}
		public void restoreStatus(Object ref) {m = (double[]) ref;}
		public void resetTransform() {m = new double[] {1, 0, 0, 0, 1, 0};}
		public Point deltaTransform(Object source) {return null;}
		public Point[] deltaTransform(Object[] source, int offset, int length) {return null;}
		public Object inverseDeltaTransform(Point source) {return null;}
		public Object inverseDeltaTransform(Point[] source, int offset, int length) {return null;}
		public Object inverseTransform(int sx, int sy) {return null;}
		public Object[] inverseTransform(Point[] source, int offset, int length) {return null;}
	}

	/** The caller's drawn object: one painter, from the style "<name>.style", at its model points. */
	static class Figure extends DrawObject {
		/**
		 * Model coordinates; they never change and are mapped again on every recalculate.
		 */
		private final Point[] model;

		Figure(String name, Point... model) {
			super(name);
			this.model = model;
		}

		/**
		 * The painter is rebuilt from the current transformation on each call, so a change of the
		 * layer's transformation reaches the figure through its next recalculate.
		 */
		protected void recalculate(RenderContext rc, PropertyStatusReader ps) {
			ParameterContainer parameters = new ParameterContainer(model.length);
			Point[] screen = screenTransformation().transform(model);
			// Parameter i is the screen position of model point i.
			for (int i = 0; i < screen.length; i++) parameters.setParameter(i, screen[i]);
			// The painter is named shape, matching keys such as line.shape.width and
			// square.shape.color that main sets.
			Painter painter = ps.getPainterFromStyle("shape", "");
			painter.reshape(rc, parameters);
			addPainter(painter);
		}
	}

	public static void main(String[] args) {
		SimpleDrawManager manager = new SimpleDrawManager();
		// Each key is a figure name from below plus .style; arrow uses InvectStyle, and shadow
		// wraps a RoundPointStyle.
		manager.setProperty("round.style", new RoundPointStyle());
		manager.setProperty("square.style", new SquarePointStyle());
		manager.setProperty("line.style", new LineStyle());
		manager.setProperty("arrow.style", new InvectStyle());
		manager.setProperty("polygon.style", new PolygonStyle());
		manager.setProperty("info.style", new InfoStyle(InfoStyle.BLUE_STYLE));
		manager.setProperty("shadow.style", new ShadowStyle(new RoundPointStyle()));
		manager.setProperty("zoom.style", new InrectStyle());
		manager.setProperty("zoom.inrect.color", new Color(200, 200, 255));
		// Settings under <name>.shape. go to that figure's shape painter.
		manager.setProperty("line.shape.width", 3);
		manager.setProperty("square.shape.color", Color.orange);
		manager.setProperty("shadow.shape.radius", 10);
		manager.setProperty("info.shape.title.text", "DrawExample");
		// Rows 0 to 2 of the info box each hold a label and a value, one row per mouse control.
		manager.setProperty("info.shape.0.label.text", "zoom");
		manager.setProperty("info.shape.0.value.text", "left drag");
		manager.setProperty("info.shape.1.label.text", "pan");
		manager.setProperty("info.shape.1.value.text", "middle drag");
		manager.setProperty("info.shape.2.label.text", "back");
		manager.setProperty("info.shape.2.value.text", "right click");

		// The constructor calls manager.setDisplayManager(this), and that must happen before the
		// layer's setScreenTransformation below.
		DisplayManager display = new DisplayManager(manager);
		display.setBackground(Color.white);
		Frame frame = new Frame("DrawExample");
		frame.add(display);
		frame.setSize(500, 400);
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				// Closing the window exits the JVM.
				System.exit(0);
			}
		});

		Layer layer = new Layer("layer");
		// The layer joins the manager's tree first, because Layer.setScreenTransformation needs
		// the layer in a tree shown by a DisplayManager to register with that component.
		manager.add(layer);
		layer.setScreenTransformation(new Affine());
		// Figures are appended in this order. The round and square points sit on the line's end
		// points (40, 60) and (240, 120).
		layer.add(new Figure("polygon", new Point(60, 220), new Point(180, 200), new Point(140, 320)));
		layer.add(new Figure("line", new Point(40, 60), new Point(240, 120)));
		layer.add(new Figure("arrow", new Point(260, 200), new Point(400, 140)));
		layer.add(new Figure("round", new Point(40, 60)));
		layer.add(new Figure("square", new Point(240, 120)));
		layer.add(new Figure("shadow", new Point(320, 280)));
		layer.add(new Figure("info", new Point(300, 20)));

		ZoomHandler zoom = new ZoomHandler();
		TranslateHandler pan = new TranslateHandler();
		// Pan moves to the middle button, which leaves the left button to zoom.
		pan.setTranslateMouseButton(InputEvent.BUTTON2_MASK);
		Stack history = new Stack();
		// Both handlers push onto this one Stack, so their steps form a single history.
		zoom.setHistory(history);
		pan.setHistory(history);
		manager.add(zoom);
		manager.add(pan);
		zoom.add(layer);
		pan.add(layer);

		// The frame is shown last, so the first paint finds the whole tree and both handlers in
		// place.
		frame.setVisible(true);
	}
}
