/*
 * Tests how a drawn object's PropertyStatusReader turns a short name such as "color" into full
 * keys. A key is built from the object name, the painter name, the subtype, an optional style and
 * a layout, and the reader caches what it finds. Properties set on the manager are found through
 * the object as well as those set on the object itself. Each lookup in color() clears the cache
 * first, because a cached answer would hide the property just set.
 */
package valvadex.gui2;

import static org.junit.Assert.*;

import valvadex.gui2.painter.RoundPointStyle;

import java.awt.Color;
import java.awt.Point;
import org.junit.Test;

/** PropertyStatusReader lookup, caching, typed getters and source adapters. */
public class PropertyLookupTest {
	Fixture f = new Fixture();
	Fixture.Spot obj = f.spot("obj", new RoundPointStyle(), new Point(1, 1));
	/**
	 * Field initialisers run in order, so the spot is already in f when its reader is taken.
	 */
	PropertyStatusReader ps = obj.propertyReader();

	private Color color() {
		ps.clearCache();
		return ps.getColorProperty("color", Color.gray);
	}

	@Test
	public void resolvesMostSpecificKeyFirstWithFallbacks() {
		ps.refreshStatus("dot");
		ps.setSubType("sub");
		ps.setStyle("round");
		// Both layout bits are set. The keys matched below show this state reads the "active"
		// layout first, falls back to "selected", and never reads "layout1".
		ps.setState((byte) (PropertyStatusReader.LAYOUT_1 | PropertyStatusReader.LAYOUT_2));
		assertEquals("the default", Color.gray, color());
		// Each step below adds a more specific key and expects it to win: a key with a layout
		// beats one without, active beats selected, and a key with the style beats one without.
		f.manager.setProperty("obj.dot.sub.color", Color.red);
		assertEquals("an ancestor's property, no style, no layout", Color.red, color());
		obj.setProperty("obj.dot.sub.selected.color", Color.green);
		assertEquals("a lower layout", Color.green, color());
		f.manager.setProperty("obj.dot.sub.active.color", Color.blue);
		assertEquals("the current layout", Color.blue, color());
		f.manager.setProperty("obj.dot.sub.round.active.color", Color.black);
		assertEquals("with style", Color.black, color());
		f.manager.setProperty("obj.dot.sub.round.layout1.color", Color.white);
		assertEquals("a higher layout is not read", Color.black, color());

		ps.refreshStatus("dot");
		// After refreshStatus, prefix() is just object name and painter name, each followed by a
		// dot.
		assertEquals("subtype and style cleared", "obj.dot.", ps.prefix());
		assertEquals(Color.gray, color());
	}

	@Test
	public void cachesUntilCleared() {
		ps.refreshStatus("dot");
		assertEquals(4, ps.getIntProperty("size", 4));
		obj.setProperty("obj.dot.size", 9);
		// The first lookup stored the default 4 under this key. Neither the new default 5 nor the
		// new value 9 is seen until makeDirty clears the cache.
		assertEquals("the cached default", 4, ps.getIntProperty("size", 5));
		obj.makeDirty();
		assertEquals(9, ps.getIntProperty("size", 5));
	}

	@Test
	public void typedGettersFallBackOnOtherTypes() {
		obj.setProperty("obj.width", "wide");
		assertEquals("wide", ps.getStringProperty("width", null));
		// A String where a Color or an int is asked for yields the default; the int default is
		// then cached, so the later call with 7 still returns 3.
		assertNull(ps.getColorProperty("width", null));
		assertEquals(3, ps.getIntProperty("width", 3));
		assertEquals("the default now stands in the cache", 3, ps.getIntProperty("width", 7));
	}

	@Test
	public void adaptersAnswerPerSource() {
		obj.setProperty("obj.size", new SourcePropertyAdapter() {
			public Object getProperty(String name, Object source, PropertyStatusReader status) {
				// Answers with the x of a Point source, and with null for any other source.
				return (source instanceof Point) ? new Integer(((Point) source).x) : null;
			}
		});
		obj.setProperty("obj.label", new SourceAdapter());
		ps.setPropertyAdapterSource(new Point(4, 0));
		assertEquals(4, ps.getIntProperty("size", 0));
		ps.setPropertyAdapterSource(new Point(9, 0));
		assertEquals("the cached adapter runs again", 9, ps.getIntProperty("size", 0));
		// The given source is used for this one call only; the next lookup again sees Point (9,
		// 0).
		assertEquals(new Integer(5), ps.getSpecialProperty("size", null, new Point(5, 0), obj));
		assertEquals("source restored", 9, ps.getIntProperty("size", 0));
		ps.setPropertyAdapterSource("text");
		// With a String source, the SourceAdapter answers with that source itself.
		assertEquals("text", ps.getProperty("label"));
	}
}
