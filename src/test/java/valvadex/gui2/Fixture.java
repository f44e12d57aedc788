package valvadex.gui2;

import valvadex.core.ParameterContainer;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

/**
 * Joins the library as a caller does: a SimpleDrawManager shown by a DisplayManager, one Layer
 * with the caller's affine ScreenTransformation, and a screen image that frames are painted on.
 */
class Fixture {
	static final int WHITE = 0xffffff, MARK = 0x123456;

	final SimpleDrawManager manager = new SimpleDrawManager();
	/** The widest repaint mode asked for since the last frame. */
	byte requested = 0;
	final DisplayManager display = new DisplayManager(manager) {
		public void repaint(byte mode) {
			requested = (byte) Math.max(requested, mode);
			super.repaint(mode);
		}
	};
	final Layer layer = new Layer("layer");
	final Affine trans = new Affine();
	final BufferedImage screen = new BufferedImage(200, 150, BufferedImage.TYPE_INT_RGB);

	Fixture() {
		display.setSize(200, 150);
		display.setBackground(Color.white);
		manager.add(layer);
		layer.setScreenTransformation(trans);
		fill(MARK);
	}

	/** Adds a Spot whose one painter comes from the style set as name + ".style". */
	Spot spot(String name, Style style, Point... model) {
		manager.setProperty(name + ".style", style);
		Spot spot = new Spot(name, model);
		layer.add(spot);
		return spot;
	}

	void fill(int rgb) {
		Graphics g = screen.getGraphics();
		g.setColor(new Color(rgb));
		g.fillRect(0, 0, 200, 150);
		g.dispose();
	}

	/** An exposure: the whole tree. */
	void paint() {
		Graphics g = screen.getGraphics();
		display.paint(g);
		g.dispose();
	}

	/** The frame AWT paints after a repaint request, if there was one. */
	void update() {
		if (requested == 0) return;
		requested = 0;
		Graphics g = screen.getGraphics();
		display.update(g);
		g.dispose();
	}

	int rgb(int x, int y) {
		return screen.getRGB(x, y) & 0xffffff;
	}

	void mouse(int id, int x, int y, int buttons) {
		display.dispatchEvent(new MouseEvent(display, id, 0, buttons, x, y, 1, false));
	}

	void drag(int buttons, int x1, int y1, int x2, int y2) {
		mouse(MouseEvent.MOUSE_PRESSED, x1, y1, buttons);
		mouse(MouseEvent.MOUSE_DRAGGED, (x1 + x2) / 2, (y1 + y2) / 2, buttons);
		mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, buttons);
		mouse(MouseEvent.MOUSE_RELEASED, x2, y2, buttons);
	}

	/** The caller's object: one painter named "dot", placed at its model points. */
	static class Spot extends DisplayInteractiveObject {
		Point[] model;
		Painter painter;

		Spot(String name, Point... model) {
			super(name);
			this.model = model;
		}

		protected void recalculate(RenderContext rc, PropertyStatusReader ps) {
			ParameterContainer parameters = new ParameterContainer(model.length);
			for (int i = 0; i < model.length; i++) parameters.setParameter(i, screenTransformation().transform(model[i]));
			painter = ps.getPainterFromStyle("dot", "");
			painter.reshape(rc, parameters);
			addPainter(painter);
		}

		void moveTo(Point... model) {
			this.model = model;
			makeDirty();
		}
	}

	/** The caller's transformation of Point model objects: x' = a*x + b*y + c, y' = d*x + e*y + f. */
	static class Affine extends ScreenTransformation {
		double[] m = {1, 0, 0, 0, 1, 0};

		public void screenTransform(double d0, double d1, double d2, double d3, double d4, double d5) {
			double[] o = m;
			m = new double[] {d0 * o[0] + d1 * o[3], d0 * o[1] + d1 * o[4], d0 * o[2] + d1 * o[5] + d2,
				d3 * o[0] + d4 * o[3], d3 * o[1] + d4 * o[4], d3 * o[2] + d4 * o[5] + d5};
		}

		public Point transform(Object source) {
			Point p = (Point) source;
			return new Point((int) Math.round(m[0] * p.x + m[1] * p.y + m[2]), (int) Math.round(m[3] * p.x + m[4] * p.y + m[5]));
		}

		public Object saveStatus() {return m;}
		public void restoreStatus(Object ref) {m = (double[]) ref;}
		public void resetTransform() {m = new double[] {1, 0, 0, 0, 1, 0};}
		public Point deltaTransform(Object source) {return null;}
		public Point[] deltaTransform(Object[] source, int offset, int length) {return null;}
		public Object inverseDeltaTransform(Point source) {return null;}
		public Object inverseDeltaTransform(Point[] source, int offset, int length) {return null;}
		public Point[] transform(Object[] source, int offset, int length) {return null;}
		public Object inverseTransform(int sx, int sy) {return null;}
		public Object[] inverseTransform(Point[] source, int offset, int length) {return null;}
	}
}
