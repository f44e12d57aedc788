/*
 * Drives SelectElementContextActor through doMenuAction with select, unselect and clear commands
 * on two spots. It checks the actor's selection list, each object's selected flag and the colour
 * the spots paint with. Constructor flags switch between keeping many selections and keeping one
 * that a repeated select removes.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.gui2.handler.SelectElementContextActor;
import valvadex.gui2.painter.SquarePointStyle;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/** SelectElementContextActor on DisplayInteractiveObjects. */
public class SelectTest {
	Fixture f = new Fixture();
	Fixture.Spot a = f.spot("spot", new SquarePointStyle(), new Point(40, 40));
	Fixture.Spot b = f.spot("spot", new SquarePointStyle(), new Point(80, 40));

	@Test
	public void selectedObjectsDrawWithSelectedProperties() {
		f.manager.setProperty("spot.dot.color", Color.red);
		// A selected spot's lookup finds the selected key, so it paints blue instead of red.
		f.manager.setProperty("spot.dot.selected.color", Color.blue);
		SelectElementContextActor actor = new SelectElementContextActor();
		f.paint();
		actor.doMenuAction(SelectElementContextActor.SELECT_COMMAND, a, null);
		actor.doMenuAction(SelectElementContextActor.SELECT_COMMAND, b, null);
		f.update();
		assertEquals(0x0000ff, f.rgb(40, 40));
		// Both selections are kept, because the default actor allows many.
		assertEquals(2, actor.selected().length());
		actor.doMenuAction(SelectElementContextActor.UNSELECT_COMMAND, a, null);
		f.update();
		assertEquals(0xff0000, f.rgb(40, 40));
		assertSame(b, actor.selectedFirst());
		actor.doMenuAction(SelectElementContextActor.CLEARSELECT_COMMAND, null, null);
		f.update();
		assertEquals(0xff0000, f.rgb(80, 40));
		assertNull(actor.selectedFirst());
	}

	@Test
	public void singleSelectAndToggleModes() {
		// With SELECT_ONLY_ONE, selecting b drops a. With DOUBLE_SELECT_UNSELECTS, selecting b a
		// second time deselects it and leaves the list empty.
		SelectElementContextActor actor = new SelectElementContextActor(
			SelectElementContextActor.SELECT_ONLY_ONE | SelectElementContextActor.DOUBLE_SELECT_UNSELECTS);
		actor.doMenuAction(SelectElementContextActor.SELECT_COMMAND, a, null);
		actor.doMenuAction(SelectElementContextActor.SELECT_COMMAND, b, null);
		assertFalse(a.selected());
		assertTrue(b.selected());
		assertEquals(1, actor.selected().length());
		actor.doMenuAction(SelectElementContextActor.SELECT_COMMAND, b, null);
		assertFalse(b.selected());
		assertEquals(0, actor.selected().length());
	}
}
