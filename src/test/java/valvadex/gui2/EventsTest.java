/*
 * Tests how DrawEvents reach listeners that a drawn object implements itself, how a draw
 * dependency passes one object's changes to another, and how a DrawShadow paints a chosen level of
 * its source. A listener hears an event kind only after that kind is switched on with
 * enableEvents; the expected strings show which mask lets which callbacks through.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.gui2.event.ConnectionListener;
import valvadex.gui2.event.DirtyListener;
import valvadex.gui2.event.DrawEvent;
import valvadex.gui2.event.SelectionListener;
import valvadex.gui2.event.VisibilityListener;
import valvadex.gui2.painter.InrectStyle;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/** DrawEvents, DrawDependency and DrawShadow. */
public class EventsTest {
	Fixture f = new Fixture();

	/**
	 * Appends one word per callback to heard, so the order and kind of delivered events can be
	 * compared as a single string.
	 */
	static class Listening extends Fixture.Spot
		implements ConnectionListener, DirtyListener, VisibilityListener, SelectionListener {
		String heard = "";

		Listening() {super("spot", new Point(50, 50));}

		public void onInsert(DrawEvent evt) {heard += "insert,";}
		public void onRemove(DrawEvent evt) {heard += "remove,";}
		public void onMakeDirty(DrawEvent evt) {heard += "dirty,";}
		public void onShow(DrawEvent evt) {heard += "show,";}
		public void onHide(DrawEvent evt) {heard += "hide,";}
		/**
		 * The select entry also records whether the event's source is this object.
		 */
		public void onSelect(DrawEvent evt) {heard += "select:" + (evt.getSource() == this) + ",";}
		public void onDeselect(DrawEvent evt) {heard += "deselect,";}
	}

	@Test
	public void enabledEventsReachTheListeners() {
		f.manager.setProperty("spot.style", new SquarePointStyle());
		Listening obj = new Listening();
		// With these two masks on, adding the object, hiding it and selecting it are heard, but
		// the first makeDirty is not; it is heard only after 0x8000 is added, and show stops being
		// heard once 0x10000 is disabled.
		obj.enableEvents(0x10000 | 0x20000);
		f.layer.add(obj);
		obj.makeDirty();
		obj.hide();
		obj.select();
		obj.disableEvents(0x10000);
		obj.show();
		obj.enableEvents(0x8000);
		obj.makeDirty();
		assertEquals("show,hide,select:true,dirty,", obj.heard);
	}

	@Test
	public void dependencyForwardsEvents() {
		f.manager.setProperty("spot.style", new SquarePointStyle());
		Fixture.Spot source = f.spot("spot", new SquarePointStyle(), new Point(20, 20));
		Listening follower = new Listening();
		follower.enableEvents(0x8000 | 0x10000);
		f.layer.add(follower);
		f.paint();
		// Links follower to source after the first paint. From then on, source's makeDirty marks
		// follower dirty and source's hide hides it, and both are heard as events after the show
		// from adding.
		follower.addDrawDependency(source);
		source.makeDirty();
		assertTrue(follower.dirty());
		source.hide();
		assertFalse(follower.visible());
		assertEquals("show,dirty,hide,", follower.heard);
	}

	@Test
	public void shadowDrawsItsLevelsAndFollowsItsSource() {
		f.manager.setProperty("box.dot.color", new Color(0x000011));
		f.manager.setProperty("box.dot.linecolor", new Color(0x000022));
		Fixture.Spot box = f.spot("box", new InrectStyle(), new Point(20, 20), new Point(60, 60));
		// The shadow draws only LEVEL_2 of box. It is added to the manager rather than the layer,
		// yet the later asserts show it follows box's connection state.
		DrawShadow shadow = new DrawShadow(box, Painter.LEVEL_2);
		f.manager.add(shadow);
		f.paint();
		assertEquals(0x11, f.rgb(40, 40));
		assertEquals("the outline, drawn by the shadow", 0x22, f.rgb(20, 40));

		f.layer.remove(box);
		assertFalse(shadow.connected());
		f.update();
		assertEquals(Fixture.WHITE, f.rgb(20, 40));

		f.layer.add(box);
		assertTrue(shadow.connected());
		f.paint();
		assertEquals(0x22, f.rgb(20, 40));
		// Once the shadow hides, the outline at (20, 40) is gone and box's fill colour 0x11 shows
		// there, because box does not paint that level itself.
		shadow.hide();
		f.paint();
		assertEquals("the source leaves the level to the shadow", 0x11, f.rgb(20, 40));
	}
}
