/*
 * Drives the pan and zoom handlers with synthetic mouse events sent through the Fixture's display.
 * It checks the effect on the Affine, the cursor and the painted screen. Each test builds one red
 * spot at model (50, 50), hooks both handlers to the layer, and then adds to the manager only the
 * handlers it needs through use(). A right click steps back the last view change; when zoom and
 * pan share one history Stack, each right click undoes one change, newest first.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.core.Stack;
import valvadex.gui2.handler.TranslateHandler;
import valvadex.gui2.handler.ZoomHandler;
import valvadex.gui2.painter.InrectStyle;
import valvadex.gui2.painter.LineStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import org.junit.Test;

/** TranslateHandler and ZoomHandler driven by mouse events on the DisplayManager. */
public class HandlersTest {
	/**
	 * Pan uses the middle button and zoom uses the left; a right click undoes.
	 */
	static final int LEFT = InputEvent.BUTTON1_MASK, MIDDLE = InputEvent.BUTTON2_MASK, RIGHT = InputEvent.BUTTON3_MASK;
	Fixture f = new Fixture();
	ZoomHandler zoom = new ZoomHandler();
	TranslateHandler pan = new TranslateHandler();
	Point model = new Point(50, 50);

	public HandlersTest() {
		f.manager.setProperty("spot.dot.color", Color.red);
		f.spot("spot", new SquarePointStyle(), model);
		// Puts pan on the middle button so its drags are told apart from zoom's left-button drags
		// when both handlers are active.
		pan.setTranslateMouseButton(MIDDLE);
		// Both handlers change the layer's transformation, so their effect lands in f.trans, which
		// the tests read back through transform(model).
		zoom.add(f.layer);
		pan.add(f.layer);
	}

	/** Adds the handlers; the one added last is drawn last and hears the mouse first. */
	private void use(InputHandler... handlers) {
		for (InputHandler handler : handlers) f.manager.add(handler);
		// One full paint after adding, so later update() frames are drawn over a painted screen.
		f.paint();
	}

	private void click(int buttons) {
		// Press and release at the same point, with no drag between them, make a click.
		f.mouse(MouseEvent.MOUSE_PRESSED, 10, 10, buttons);
		f.mouse(MouseEvent.MOUSE_RELEASED, 10, 10, buttons);
	}

	@Test
	public void dragPansAndBackRestores() {
		use(pan);
		// A pan by (30, 10): the drag from (50, 50) to (80, 60) carries model (50, 50) to screen
		// (80, 60).
		f.drag(MIDDLE, 50, 50, 80, 60);
		assertEquals(new Point(80, 60), f.trans.transform(model));
		f.update();
		assertEquals(0xff0000, f.rgb(80, 60));
		assertEquals(Fixture.WHITE, f.rgb(50, 50));
		click(RIGHT);
		assertEquals(model, f.trans.transform(model));
		f.update();
		assertEquals(0xff0000, f.rgb(50, 50));
	}

	@Test
	public void visiblePanDrawsItsDragPainter() {
		use(pan);
		f.manager.setProperty("translate.style", new LineStyle());
		f.manager.setProperty("translate.trans.color", Color.blue);
		pan.setVisibleMode(true);
		f.mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MIDDLE);
		f.mouse(MouseEvent.MOUSE_DRAGGED, 120, 100, MIDDLE);
		f.mouse(MouseEvent.MOUSE_DRAGGED, 140, 100, MIDDLE);
		// The drag goes right of the press, so the cursor points east; the blue line from the
		// press to the pointer covers (130, 100).
		assertEquals(Cursor.E_RESIZE_CURSOR, f.display.getCursor().getType());
		f.update();
		assertEquals(0x0000ff, f.rgb(130, 100));
		f.mouse(MouseEvent.MOUSE_RELEASED, 140, 100, MIDDLE);
		f.update();
		assertEquals(Fixture.WHITE, f.rgb(130, 100));
		assertEquals(Cursor.DEFAULT_CURSOR, f.display.getCursor().getType());
	}

	@Test
	public void panCursorFollowsTheCurrentPoint() {
		use(pan);
		pan.setVisibleMode(true);
		f.mouse(MouseEvent.MOUSE_PRESSED, 100, 100, MIDDLE);
		f.mouse(MouseEvent.MOUSE_DRAGGED, 130, 100, MIDDLE);
		assertEquals(Cursor.E_RESIZE_CURSOR, f.display.getCursor().getType());
		// The pointer is now up and left of the press at (100, 100), so the cursor turns
		// north-west.
		f.mouse(MouseEvent.MOUSE_DRAGGED, 70, 60, MIDDLE);
		assertEquals(Cursor.NW_RESIZE_CURSOR, f.display.getCursor().getType());
	}

	@Test
	public void finishedPanStaysWhenAnotherHandlerTakesAClick() {
		use(pan, zoom);
		// A finished downward pan of 80. The left click then goes to zoom, which was added last
		// and hears the mouse first, and it must not undo the pan.
		f.drag(MIDDLE, 50, 50, 50, 130);
		click(LEFT);
		assertEquals(new Point(50, 130), f.trans.transform(model));
	}

	@Test
	public void draggedRectangleIsDrawnThenZoomedTo() {
		use(zoom);
		f.manager.setProperty("zoom.style", new InrectStyle());
		f.manager.setProperty("zoom.inrect.color", Color.green);
		f.mouse(MouseEvent.MOUSE_PRESSED, 40, 40, LEFT);
		f.mouse(MouseEvent.MOUSE_DRAGGED, 60, 60, LEFT);
		f.update();
		assertEquals(0x00ff00, f.rgb(42, 42));
		f.mouse(MouseEvent.MOUSE_RELEASED, 60, 60, LEFT);
		// The fit scale is min(200/20, 150/20) = 7.5, the smaller ratio so the whole square fits.
		// The square's centre, model (50, 50), lands on the screen centre (100, 75).
		assertEquals("a 20x20 square, scaled 7.5 and centred", new Point(100, 75), f.trans.transform(model));
		f.update();
		assertEquals(0xff0000, f.rgb(100, 75));
		assertEquals(Fixture.WHITE, f.rgb(42, 42));
		click(RIGHT);
		assertEquals(model, f.trans.transform(model));
	}

	@Test
	public void zoomWithoutAspectRatioFillsTheScreen() {
		use(zoom);
		zoom.setMaintainAspectRatio(false);
		f.drag(LEFT, 40, 40, 60, 60);
		// Without the aspect ratio, each axis gets its own scale: 200/20 = 10 for x and 150/20 =
		// 7.5 for y. So the far corner (60, 60) maps to 10*20 = 200 and 7.5*20 = 150.
		assertEquals(new Point(200, 150), f.trans.transform(new Point(60, 60)));
	}

	@Test
	public void sharedHistoryStepsBackThroughZoomsAndPans() {
		use(zoom, pan);
		Stack history = new Stack();
		zoom.setHistory(history);
		pan.setHistory(history);
		f.drag(LEFT, 40, 40, 60, 60);
		// After the zoom, a pan 10 pixels left moves the model point's screen position from (100,
		// 75) to (90, 75).
		f.drag(MIDDLE, 100, 75, 90, 75);
		assertEquals(new Point(90, 75), f.trans.transform(model));
		click(RIGHT);
		assertEquals(new Point(100, 75), f.trans.transform(model));
		click(RIGHT);
		assertEquals(model, f.trans.transform(model));
		assertTrue(history.empty());
	}

	@Test
	public void clickOrLineDoesNotZoom() {
		use(zoom);
		// A drag with no height is a line, not a rectangle; neither it nor the click pushes
		// anything onto zoom's history.
		f.drag(LEFT, 40, 40, 60, 40);
		click(LEFT);
		assertTrue(zoom.history().empty());
		assertEquals(model, f.trans.transform(model));
	}
}
