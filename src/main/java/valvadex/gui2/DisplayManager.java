package valvadex.gui2;

import java.awt.AWTEvent;
import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

/**
* The AWT component a DrawManager draws onto. Frames are drawn into an
* off-screen image and copied onto the component; mouse events are handed
* to the DrawObjects of the tree.
*/
public class DisplayManager extends Canvas {

	private DrawManager		_manager;							// The shown DrawTree.
	private RenderContext	_context = new RenderContext();	// Sees every frame.
	private BufferedImage	_image = null;						// Off-screen frame.
	private byte			_mode = 0;							// Widest repaint mode asked for.

/*******************************************
	Constructs a DisplayManager showing the
	tree of the specified DrawManager.
*/
	public DisplayManager(final DrawManager manager) {
		if(manager == null) {
			throw new DrawException(DrawException.INVALID_DRAWMANAGER);
		}
		_manager = manager;
		manager.setDisplayManager(this);
		enableEvents(AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
	}

/*******************************************
	Sets the RenderContext used for the frames.
*/
	public void setRenderContext(final RenderContext context) {
		_context = context;
	}

/*******************************************
	Sets the screen of the RenderContext from
	this component and returns it.
*/
	public RenderContext getRenderContext() {
		_context.setScreen(this);
		return _context;
	}

/*******************************************
	Returns the visible area (0, 0, width, height).
*/
	public Rectangle getViewPort() {
		return new Rectangle(0, 0, getWidth(), getHeight());
	}

/*******************************************
	Asks for a frame: 1 repaints what is dirty,
	2 the whole tree. The widest mode asked for
	is kept until the frame.
*/
	public void repaint(final byte mode) {
		synchronized(this) {
			if(mode > _mode) {
				_mode = mode;
			}
		}
		repaint();
	}

/*******************************************
	Paints without clearing the component.
*/
	public void update(final Graphics g) {
		paintFrame(g, false);
	}

/*******************************************
	Paints the whole tree (exposure).
*/
	public void paint(final Graphics g) {
		paintFrame(g, true);
	}

	private void paintFrame(final Graphics g, boolean whole) {
		final int width = getWidth();
		final int height = getHeight();
		if(width <= 0 || height <= 0) {
			return;
		}
		synchronized(this) {
			whole |= (_mode == 2);
			_mode = 0;
		}
		final RenderContext rc = getRenderContext();
		_manager.validate(this);
		if(_image == null || _image.getWidth() != width || _image.getHeight() != height) {
			_image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		}
		final Graphics gr = _image.getGraphics();
		gr.setColor(getBackground());
		gr.fillRect(0, 0, width, height);
		rc.setGraphics(gr);
		// Stays null when the DrawManager drops the frame, so nothing is copied.
		rc.setArea(null);
		rc.startFrame();
		if(whole) {
			_manager.paint(rc);
		} else {
			_manager.repaint(rc);
		}
		rc.finishFrame();
		gr.dispose();
		if(rc.area() == null) {
			// A dropped whole frame stays pending for the frame after the unblock.
			if(whole) {
				synchronized(this) {
					_mode = 2;
				}
			}
			return;
		}
		final Rectangle area = rc.area().intersection(rc.screen());
		if(area.isEmpty()) {
			return;
		}
		g.drawImage(_image, area.x, area.y, area.x + area.width, area.y + area.height,
			area.x, area.y, area.x + area.width, area.y + area.height, null);
	}

/*******************************************
	Hands a mouse event to every DrawObject of
	the tree that enabled it, the last-drawn first.
*/
	protected void processEvent(final AWTEvent evt) {
		dispatchTo(_manager, evt);
		super.processEvent(evt);
	}

	private void dispatchTo(final DrawAtom atom, final AWTEvent evt) {
		// Members are drawn in ring order, and their parent after them unless it paints before
		// its members; events go the opposite way.
		final boolean before = atom.checkState_i(DrawAtom.PAINT_BEFORE_MEMBERS);
		if(!before) {
			deliver(atom, evt);
		}
		DrawAtom node = atom.child_dr();
		node = (node == null) ? null : node.prev_rdr();
		while(node != null) {
			dispatchTo(node, evt);
			node = node.prev_dr();
		}
		if(before) {
			deliver(atom, evt);
		}
	}

	private static void deliver(final DrawAtom atom, final AWTEvent evt) {
		if((atom instanceof DrawObject) && ((DrawObject) atom).eventEnabled(evt.getID())) {
			((DrawObject) atom).processEvent(evt);
		}
	}
}
