/*
 * Base node of a drawing tree: each atom keeps bounds, a bitset of flags, inheritable properties
 * and a circular doubly linked list of members under one parent. Changes travel upward as string
 * messages through sendMessage and processMessage, marking ancestors with MEMBER_NEEDS_* flags.
 * They also travel sideways as integer events through DrawDependency to registered atoms. A render
 * pass walks down the tree: calculate gathers the area to refresh and recalculates dirty atoms,
 * and draw paints atoms and members in an order chosen by PAINT_BEFORE_MEMBERS, clearing flags and
 * copying the context's paint bit into each atom it handles.
 */
package valvadex.gui2;

import valvadex.core.List;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * Subclasses supply recalculate and draw(Graphics, RenderContext); the tree, flag and message
 * handling here is shared.
 */
public abstract class DrawAtom {

	/**
	 * Indentation source for toTreeString, which takes the first level characters, two more per
	 * tree level.
	 */
	private static final String SPACES = "                                                                      ";

	/**
	 * Message names; processMessage compares them by identity, so senders must pass these
	 * constants rather than equal strings.
	 */
	protected static final String MARK_RECALC = "MARK_RECALC";
	protected static final String MARK_REPAINT = "MARK_REPAINT";
	protected static final String MARK_SIZE = "MARK_SIZE";
	protected static final String REPAINT = "REPAINT";
	protected static final String BLOCK_REPAINT = "BLOCK_REPAINT";
	protected static final String UNBLOCK_REPAINT = "UNBLOCK_REPAINT";

	static final int STATE_CONNECTED = 1;
	static final int STATE_VISIBLE = 2;
	static final int PAINT_BIT = 4;
	static final int NEEDS_RECALC = 8;
	static final int NEEDS_REPAINT = 16;
	static final int MEMBER_NEEDS_RECALC = 32;
	static final int MEMBER_NEEDS_REPAINT = 64;
	static final int PAINT_BEFORE_MEMBERS = 128;
	static final int PAINT_FULLSCREEN = 256;
	/**
	 * Upper 16 bits are left for subclass flags, which the tree code here never sets or clears.
	 */
	public static final int USER_STATES_MASK = 0xFFFF0000;
	
	public static final int USER_STATES_FIRST = 1 << 20;
	private static final int INTERNAL_STATES_MASK = 127;

	/**
	 * Starts with width and height -1 until setBounds gives it a size.
	 */
	private RectangleShape position = new RectangleShape(0, 0, -1, -1);
	private int state = 0;
	private DrawProperties properties = null;
	/**
	 * _dependent is created lazily by dependency(); _event_source is non-null only while
	 * receiveEvent runs and holds the source of the event being handled.
	 */
	private DrawDependency _dependent = null;
	private DrawAtom _event_source = null;
	/**
	 * Sibling links form a ring: parent.child is the head, next and prev wrap around, and a lone
	 * member links to itself.
	 */
	private DrawAtom parent = null;
	private DrawAtom child = null;
	private DrawAtom next = null;
	private DrawAtom prev = null;

	/**
	 * Null is ignored; otherwise the given set is merged into the existing one or, if there is
	 * none, the object itself is adopted.
	 */
	public final void addProperties(DrawProperties properties) {
		if (properties == null) return;
		if (this.properties != null) this.properties.add(properties);
		else this.properties = properties;
	}

	/**
	 * Looks in the local properties first and then climbs the parent chain, so a value set on an
	 * ancestor is inherited unless a member overrides it.
	 */
	public final Object getProperty(String name) {
		Object value = null;
		if (properties != null) value = properties.getProperty(name);
		if (value == null && parent != null) value = parent.getProperty(name);
		return value;
	}

	/**
	 * The default is applied only after the whole ancestor chain has returned null; ancestors are
	 * queried with the one-argument form.
	 */
	public final Object getProperty(String name, Object default_value) {
		Object value = null;
		if (properties != null) value = properties.getProperty(name);
		if (value == null && parent != null) value = parent.getProperty(name);
		if (value == null) return default_value;
		else            return value;
	}

	public final Object getLocalProperty(String name) {
		if (properties != null) return properties.getProperty(name);
		else                    return null;
	}

	/**
	 * Creates the local property set on first use and returns what DrawProperties.setProperty
	 * returns.
	 */
	public final Object setProperty(String name, Object value) {
		if (properties == null) properties = new DrawProperties();
		return properties.setProperty(name, value);
	}

	public final void setProperty(String name, boolean value) {
		setProperty(name, new Boolean(value));
	}

	public final void setProperty(String name, int value) {
		setProperty(name, new Integer(value));
	}

	public final void setProperty(String name, double value) {
		setProperty(name, new Double(value));
	}

	/**
	 * Hides this atom, then sends event 65538, which dependents handle in preprocessEvent by
	 * hiding themselves.
	 */
	void hide() {
		hide_i();
		sendEvent(65538);
	}

	/**
	 * Offers the message to this atom and then each ancestor until one returns non-null; a
	 * detached atom sends nothing and gets null. Example: MARK_RECALC from a child is ignored by
	 * the child itself (context == this), sets MEMBER_NEEDS_RECALC on its parent and continues
	 * upward, stopping with FALSE at the first hidden ancestor.
	 */
	protected final Object sendMessage(String message, Object argument) {
		if (checkStateCleared_i(STATE_CONNECTED)) return null;
		DrawAtom node = this;
		Object result = null;
		do {
			result = node.processMessage(message, argument);
			node = node.parent;
		}
		while (result == null && node != null);
		return result;
	}

	/**
	 * Previous sibling, or null at the head of the ring, so backward walks end without wrapping.
	 */
	final DrawAtom prev_dr() {
		if (parent == null) return null;
		if (this == parent.child) return null;
		else return prev;
	}

	/**
	 * Applies show, hide and make-dirty events from dependencies locally and passes them on to
	 * this atom's own dependents. Events whose source is this atom or null are skipped, which
	 * covers the self-delivery done by sendEvent.
	 */
	protected void preprocessEvent(int event, DrawAtom source) {
		if (source == this || source == null) return;
		switch (event) {
			case 65537:
				show_i();
				sendEvent(65537);
				break;
			case 65538:
				hide_i();
				sendEvent(65538);
				break;
			case 32769:
				makeDirty_i();
				sendEvent(32769);
				break;
		}
	}

	/**
	 * Climbs to the root; a root that does not override this returns null.
	 */
	public Component drawComponent() {
		if (parent != null) return parent.drawComponent();
		else                return null;
	}

	/**
	 * Marks the atom visible and fully dirty, copies the parent's paint bit (its own at the root)
	 * into the subtree, then tells ancestors a member needs recalculation. An already visible atom
	 * is left untouched.
	 */
	private final void show_i() {
		if (checkState_i(STATE_VISIBLE)) return;
		synchronized (this) {
			setState_i(STATE_VISIBLE | NEEDS_RECALC | NEEDS_REPAINT);
			synchronizePaintBitRec((parent == null) ? checkState_i(PAINT_BIT) : parent.checkState_i(PAINT_BIT));
		}
		sendMessage(MARK_RECALC, this);
	}

	boolean visible() {
		return checkState_i(STATE_VISIBLE);
	}
	/**
	 * Raw previous link; unlike prev_dr it wraps from the head to the last member.
	 */
	final DrawAtom prev_rdr() {
		if (parent == null) return null;
		else return prev;
	}

	void drawMembers(RenderContext context, boolean repaintFlag, boolean implicitFlag) {
		DrawAtom node = child;
		while (node != null) {
			node.draw(context, repaintFlag, implicitFlag);
			node = node.next_dr();
		}
	}
	/**
	 * NEEDS_REPAINT stays set so the next calculate pass still adds the old bounds to the refresh
	 * area, and MARK_SIZE flags ancestors with MEMBER_NEEDS_REPAINT.
	 */
	private final void hide_i() {
		if (checkStateCleared_i(STATE_VISIBLE)) return;
		synchronized (this) {
			clearState_i(NEEDS_RECALC | STATE_VISIBLE);
			setState_i(NEEDS_REPAINT);
		}
		sendMessage(MARK_SIZE, this);
	}

	private final void remove_i(DrawAtom node) {
		// Removing an already detached atom is a silent no-op; a node owned by another parent
		// throws LINK_ERROR.
		if (node != null && node.checkStateCleared_i(STATE_CONNECTED)) return;
		if (node == null || node.parent != this) throw new DrawException(DrawException.LINK_ERROR);
		// Members of the removed node go first, then ancestors are notified while the node is
		// still connected, since sendMessage does nothing once STATE_CONNECTED is cleared.
		node.clear();
		node.sendMessage(DrawAtom.MARK_SIZE, node);
		synchronized (node) {
			synchronized (this) {
				// A node linked to itself is the only member; otherwise the ring is closed over it
				// and the head moves on if it was the head.
				if (node.next == node) child = null;
				else {
					if (child == node) child = node.next;
					node.next.prev = node.prev;
					node.prev.next = node.next;
				}
			}
			// The detached node keeps its bounds, properties and other flags, visibility included;
			// only links and STATE_CONNECTED are reset.
			node.child = null;
			node.prev = null;
			node.next = null;
			node.parent = null;
			node.clearState_i(STATE_CONNECTED);
		}
	}

	/**
	 * Event 8194 is sent before unlinking, while the node is still attached.
	 */
	void remove(DrawAtom node) {
		node.sendEvent(8194);
		remove_i(node);
	}
	public String toString() {
		return getClass().getName() + "[" + toString(true, true, true, -1) + "]";
	}
	/**
	 * tree_level limits member recursion: 0 prints no members and a negative value never reaches
	 * 0, so -1 prints the whole subtree. The leading comma of the properties part is dropped when
	 * states is false and no detail text precedes it.
	 */
	public String toString(boolean detail, boolean states, boolean properties, int tree_level) {
		String   state  = (visible() ? "visible" : "unvisible") + (dirty() ? ",dirty" : "");
		String   result = ",properties=" + ((this.properties == null) ? "{}" : this.properties.toString(true));
		String   childs = "";
		if (tree_level != 0 && child != null) {
			childs = ",members={";
			DrawAtom node = child;
			while (node != null) {
				childs = childs + node.getClass().getName() + "[" + node.toString(detail, states, properties, tree_level - 1)  + "],";
				node = node.next_dr();
			}
			// Cuts the trailing comma after the last member.
			childs = childs.substring(0, childs.length() - 1) + "}";
		}
		String detail_str = toStringDetail();
		if (detail_str == null) detail_str = "";
		if (detail_str.length() > 0) detail_str = detail_str + ",";
		if (!detail || detail_str.length() <= 0) {
			if (!states) result = result.substring(1);
		}
		return (detail ? detail_str : "")
			+ (states ? state : "")
			+ (properties ? result : "")
			+ childs;
	}

	protected abstract void recalculate(RenderContext context);

	/**
	 * Runs recalculate only for visible connected atoms marked NEEDS_RECALC or, when
	 * context.recalc_all is set, whose paint bit differs from context.paint_bit;
	 * synchronizePaintBit then copies the context's bit, so an atom reached twice with recalc_all
	 * is recalculated once.
	 */
	final void calculate(RenderContext context, boolean show_hint) {
		if (!checkState_i(STATE_VISIBLE + STATE_CONNECTED)) return;
		if (checkStateCleared_i(NEEDS_RECALC) && !(context.recalc_all && !isCalculated(context))) return;
		context.startCalculateAtom(this);
		if (show_hint) prepeareRenderContext(context);
		recalculate(context);
		// A recalculated atom must be repainted afterwards.
		clearState_i(NEEDS_RECALC);
		setState_i(NEEDS_REPAINT);
		synchronizePaintBit(context);
		context.finishEntry();
	}

	/**
	 * Walks the tree before painting, recalculating atoms that need it and uniting their bounds
	 * before and after into context.area so old and new positions are both refreshed. An atom's
	 * own NEEDS_RECALC or NEEDS_REPAINT forces the same on all its members; otherwise only members
	 * carrying a dirty flag are visited.
	 */
	final void calculate(RenderContext context, boolean needsRecalcMembers, boolean needsRepaintMembers) {
		boolean needs_recalc =  checkState_i(NEEDS_RECALC);
		boolean needs_repaint = checkState_i(NEEDS_REPAINT);
		boolean inactive_calc = !checkState_i(STATE_VISIBLE);
		// A hidden atom is not recalculated and forces nothing on its members, yet when
		// NEEDS_REPAINT is set its bounds and its members' still join the refresh area.
		if (inactive_calc) {
			needs_recalc      = false;
			needsRecalcMembers  = false;
			needsRepaintMembers = false;
		}
		// Must be set before calculate(context, true), which reads it.
		context.recalc_all = needsRecalcMembers;
		if (needs_recalc || needsRecalcMembers)
			{context.area.uniteWith(getBounds()); calculate(context, true); context.area.uniteWith(getBounds());}
		else if (needs_repaint || needsRepaintMembers)
			{context.area.uniteWith(getBounds());}
		{needsRecalcMembers  |= needs_recalc; needsRepaintMembers |= needs_repaint;}
		boolean member_needs_recalc =  checkState_i(MEMBER_NEEDS_RECALC);
		boolean member_needs_repaint = checkState_i(MEMBER_NEEDS_REPAINT);
		// MEMBER_NEEDS_RECALC is turned into MEMBER_NEEDS_REPAINT, which draw clears later.
		if (!inactive_calc) {
			if (member_needs_recalc) setState_i(MEMBER_NEEDS_REPAINT);
			clearState_i(MEMBER_NEEDS_RECALC);
		}
		if (needsRecalcMembers || needsRepaintMembers)
			{DrawAtom node = child; while (node != null) {node.calculate(context, needsRecalcMembers, needsRepaintMembers); node = node.next_dr();}}
		else if (member_needs_recalc || member_needs_repaint) {
			// A hidden atom with only member flags ends the walk and keeps those flags.
			if (inactive_calc) return;
			DrawAtom node = child;
			while (node != null) {
				if (node.checkOrState_i(MEMBER_NEEDS_RECALC | MEMBER_NEEDS_REPAINT | NEEDS_RECALC | NEEDS_REPAINT))
					node.calculate(context, needsRecalcMembers , needsRepaintMembers);
				node = node.next_dr();
			}
		}
	}
	/**
	 * True only when every bit of mask is set; checkOrState_i tests for any bit and
	 * checkStateCleared_i for none.
	 */
	final boolean checkState_i(int mask) {
		return (state & mask) == mask;
	}

	final int state_i() {return state;}
	/**
	 * Links the node first, then sends event 8193 from it.
	 */
	void insert(DrawAtom anchor, DrawAtom insert_node) {
		insert_i(anchor, insert_node);
		insert_node.sendEvent(8193);
	}

	final int state_i(int mask) {
		return state & mask;
	}

	/**
	 * Adds an entry at hits.first() for each visible connected atom whose locate returns non-null.
	 * With PAINT_BEFORE_MEMBERS the atom is inserted before its members are visited, otherwise
	 * after, following the paint order used by draw.
	 */
	public final List collectHits(int x, int y, List hits) {
		if (hits == null) hits = new List();
		if (!checkState_i(STATE_VISIBLE + STATE_CONNECTED)) return hits;
		boolean self_on_top;
		String  item;

		item = locate(x, y);
		self_on_top = checkState_i(PAINT_BEFORE_MEMBERS);

		if (self_on_top && item != null) hits.insert(hits.first(), this, item);

		DrawAtom node = child;
		while (node != null) {
			hits = node.collectHits(x, y, hits);
			node = node.next_dr();
		}

		if (!self_on_top && item != null) hits.insert(hits.first(), this, item);
		return hits;
	}
	/**
	 * With refresh, a REPAINT message climbs until an ancestor handles it or a hidden ancestor
	 * stops it.
	 */
	void makeDirty(boolean refresh) {
		makeDirty_i();
		sendEvent(32769);
		if (refresh) sendMessage(REPAINT, this);
	}
	public Object removeProperty(String name) {
		if (properties != null) return properties.remove(name);
		else               return null;
	}

	/**
	 * Default handling of upward messages: sets member flags on each ancestor and returns FALSE at
	 * a hidden one to stop propagation, while null passes the message on. BLOCK_REPAINT,
	 * UNBLOCK_REPAINT and REPAINT at visible atoms travel to the first atom whose override returns
	 * non-null.
	 */
	protected Object processMessage(String cmd, Object context) {

		if (context == this) return null;
		if (cmd == MARK_RECALC) {
			setState_i(MEMBER_NEEDS_RECALC);
			if (checkStateCleared_i(STATE_VISIBLE)) return Boolean.FALSE;
		} else if (cmd == MARK_REPAINT || cmd == MARK_SIZE) {
			setState_i(MEMBER_NEEDS_REPAINT);
			if (checkStateCleared_i(STATE_VISIBLE)) return Boolean.FALSE;
		} else if (cmd == REPAINT) {
			if (checkStateCleared_i(STATE_VISIBLE)) return Boolean.FALSE;
		}
		return null;
	}


	public String toStringDetail() {
		return "";
	}
	final DrawAtom parent_dr() {
		return parent;
	}
	final DrawAtom child_dr() {
		return child;
	}

	/**
	 * Forwards to dependents with this atom as source, or with the original source while a
	 * received event is being handled, and delivers to itself only outside receiveEvent, which
	 * keeps chains of dependents from looping back.
	 */
	protected final void sendEvent(int event) {
		if (_dependent != null) _dependent.sendEvent(event, (_event_source == null) ? this : _event_source);
		if (_event_source == null) receiveEvent(event, this);
	}

	/**
	 * Records the source for the call's duration and drops a repeat from the same source
	 * meanwhile. Example: B depends on A and A on B; A shows, B shows and forwards with source A,
	 * DrawDependency skips A as the source, then A's self-delivery reaches only generateEvent.
	 */
	final synchronized void receiveEvent(int event, DrawAtom source) {
		if (_event_source == source) return;
		_event_source = source;
		preprocessEvent(event, source);
		generateEvent(event, source);
		_event_source = null;
	}

	/**
	 * Hook run after preprocessEvent for every received event, including the atom's own.
	 */
	void generateEvent(int event, DrawAtom source) {
	}

	/**
	 * Flag summary such as [v1C-c-]: visible, paint bit 1, needs recalc, member needs recalc, with
	 * dashes for cleared flags.
	 */
	private String toTreeStringEntry() {
		if (checkStateCleared_i(STATE_CONNECTED)) {
			return "[no connection]-" + getClass().getName() + "[" + toString(true, false, true, 0) + "]";
		} else {
			String settings  = "[" + (checkState_i(STATE_VISIBLE) ? "v" : "-") +
				(checkState_i(PAINT_BIT) ? "1" : "0");
				settings = settings +
					(checkState_i(NEEDS_RECALC)         ? "C" : "-") +
					(checkOrState_i(NEEDS_REPAINT)        ? "P" : "-");
				settings = settings +
					(checkState_i(MEMBER_NEEDS_RECALC)  ? "c" : "-") +
					(checkOrState_i(MEMBER_NEEDS_REPAINT) ? "p" : "-");
			settings = settings + "]-";
			return settings + getClass().getName() + "[" + toString(true, false, true, 0) + "]";
		}
	}

	/**
	 * Sends UNBLOCK_REPAINT up the tree with a Boolean argument; processMessage here does not
	 * handle it.
	 */
	void unblockRepaint(boolean repaint) {
		sendMessage(UNBLOCK_REPAINT, repaint ? Boolean.TRUE : Boolean.FALSE);
	}
	DrawDependency dependency() {
		if (_dependent == null) _dependent = new DrawDependency();
		return _dependent;
	}

	/**
	 * Sets or clears PAINT_BIT on this atom and, if it is visible, on its whole subtree; a hidden
	 * atom takes the bit but its members keep theirs.
	 */
	private void synchronizePaintBitRec(boolean pb_cur) {
		if (pb_cur) setState_i(PAINT_BIT);
		else        clearState_i(PAINT_BIT);
		if (checkStateCleared_i(STATE_VISIBLE)) return;
		DrawAtom node = child_dr();
		while (node != null) {
			node.synchronizePaintBitRec(pb_cur);
			node = node.next_dr();
		}
	}
	void blockRepaint() {
		sendMessage(BLOCK_REPAINT, null);
	}

	boolean connected() {
		return checkState_i(STATE_CONNECTED);
	}
	private void insert_i(DrawAtom anchor, DrawAtom new_child) {
		// An already connected child is ignored; a foreign anchor or a detached parent throws
		// LINK_ERROR.
		if (new_child != null && new_child.checkState_i(STATE_CONNECTED)) return;
		if (new_child == null || (anchor != null && anchor.parent != this) || checkStateCleared_i(STATE_CONNECTED)) throw new DrawException(DrawException.LINK_ERROR);
		// Visibility is read before the internal flags are wiped, so a visible node is reinserted
		// visible, dirty and with the parent's paint bit.
		boolean eligible = new_child.checkState_i(STATE_VISIBLE);
		synchronized (new_child) {
			// Clears bits 1 to 64 only; PAINT_BEFORE_MEMBERS, PAINT_FULLSCREEN and user flags are
			// kept.
			new_child.state &= ~INTERNAL_STATES_MASK;
			new_child.state |= STATE_CONNECTED;
			new_child.parent = this;
			new_child.child  = null;
			synchronized (this) {
				// A null anchor appends at the tail; otherwise the node goes before the anchor,
				// and before the head it becomes the head. Example: members A,B with anchor null
				// give A,B,C; with anchor A they give C,A,B.
				if (child == null) {child = new_child; new_child.prev = new_child; new_child.next = new_child;}
				else {
					if (anchor == child) child = new_child;
					if (anchor == null) anchor = child;
					new_child.prev = anchor.prev; new_child.prev.next = new_child;
					anchor.prev = new_child;      new_child.next = anchor;
				}
			}
			if (eligible) {
				new_child.state |= DrawAtom.NEEDS_RECALC | DrawAtom.NEEDS_REPAINT | STATE_VISIBLE;
				new_child.synchronizePaintBitRec(checkState_i(PAINT_BIT));
			}
		}
		if (eligible) new_child.sendMessage(MARK_RECALC, new_child);
	}
	final boolean checkOrState_i(int mask) {
		return (state & mask) != 0;
	}

	final void clearState_i(int state) {
		this.state &= ~state;
	}
	protected void prepeareRenderContext(RenderContext context) {
	}

	protected DisplayManager displayManager() {
		if (parent != null) return parent.displayManager();
		else                return null;
	}

	protected void dispatchEvent(AWTEvent event) {
		if (parent == null || event == null) return;
		parent.dispatchEvent(event);
	}
	/**
	 * Returns the label DrawAtom when the point lies in the bounds of a visible connected atom.
	 */
	public String locate(int x, int y) {
		if (!checkState_i(STATE_VISIBLE + STATE_CONNECTED)) return null;
		if (getBounds().contains(x, y)) return "DrawAtom";
		else                         return null;
	}

	final boolean checkStateCleared_i(int mask) {
		return (state & mask) == 0;
	}

	/**
	 * Like getProperty, but a value missing along the whole ancestor chain throws PROPERTY_NOT_SET
	 * naming the property.
	 */
	public final Object getRequiredProperty(String name) {
		Object result = getProperty(name);
		if (result == null) throw new DrawException(DrawException.PROPERTY_NOT_SET, name);
		else                return result;
	}

	public final DrawProperties properties() {
		return properties;
	}

	/**
	 * Returns the position object itself, so changes through it move the atom without setting any
	 * dirty flag.
	 */
	protected final RectangleShape getBounds() {
		return position;
	}

	protected final void setBounds(int x, int y, int width, int height) {
		position.setBounds(x, y, width, height);
	}
	private final void synchronizePaintBit(RenderContext context) {
		if (context.paint_bit) setState_i(PAINT_BIT);
		else             clearState_i(PAINT_BIT);
	}

	/**
	 * Next sibling, or null after the last member, so loops starting at parent.child end after one
	 * round.
	 */
	final DrawAtom next_dr() {
		if (parent == null) return null;
		if (next == parent.child) return null;
		else                      return next;
	}

	protected abstract void draw(Graphics gr, RenderContext context);
	DrawAtom() {}

	/**
	 * Only this token is accepted; the atom starts visible and connected with no parent, so
	 * members can be inserted under it.
	 */
	DrawAtom(int token) {
		if (token != 1429457183) throw new DrawException(DrawException.INVALID_METHODCALL, this);
		state = DrawAtom.STATE_VISIBLE | DrawAtom.STATE_CONNECTED;
	}

	void repaint() {
		sendMessage(REPAINT, this);
	}

	/**
	 * True when the atom's paint bit equals context.paint_bit.
	 */
	private final boolean isCalculated(RenderContext context) {
		return !((context.paint_bit ^ checkState_i(PAINT_BIT)));
	}

	/**
	 * Paints one visible connected atom. Unless PAINT_FULLSCREEN is set, empty bounds skip it, and
	 * with clipping the clip is the overlap of bounds and area, e.g. bounds 0,0,10,10 and area
	 * 5,5,10,10 give 5,5,5,5; no overlap skips it.
	 */
	final void draw(RenderContext context, boolean prepare) {
		if (!checkState_i(STATE_CONNECTED + STATE_VISIBLE)) return;
		// Fullscreen atoms skip the empty bounds test and are clipped to the frame's area.
		if (!checkState_i(PAINT_FULLSCREEN)) {
			if (position.isEmpty()) return;
			if (context.doClipping) {
				Rectangle clip = position.intersection(context.area);
				if (clip.isEmpty()) return; else context.graphics.setClip(clip.x, clip.y, clip.width, clip.height);
			}
		} else if (context.doClipping) context.graphics.setClip(context.area);
		context.startRenderAtom(this);
		if (prepare) prepeareRenderContext(context);
		draw(context.graphics, context);
		context.finishEntry();
	}

	/**
	 * A hidden atom only clears NEEDS_REPAINT and takes the context's paint bit, without visiting
	 * members. recalc_all becomes true for an explicit redraw or for an implicit one on an atom
	 * needing recalculation, and is passed to members as their explicit flag.
	 */
	void draw(RenderContext context, boolean redraw_explicit, boolean redraw_implicit) {
		if (checkStateCleared_i(STATE_VISIBLE)) {
			clearState_i(NEEDS_REPAINT);
			synchronizePaintBit(context);
			return;
		}
		boolean needs_recalc = checkState_i(NEEDS_RECALC);
		boolean self_on_top  = checkState_i(PAINT_BEFORE_MEMBERS);
		context.recalc_all = redraw_explicit | (redraw_implicit && needs_recalc);
		// With PAINT_BEFORE_MEMBERS the atom is painted before its members, so members appear over
		// it.
		if (self_on_top) {
			if (redraw_explicit || redraw_implicit && needs_recalc) calculate(context, true);
			draw(context, true);
			synchronizePaintBit(context);
		}
		clearState_i(NEEDS_REPAINT | MEMBER_NEEDS_REPAINT);
		if (redraw_explicit || redraw_implicit) clearState_i(MEMBER_NEEDS_RECALC);
		drawMembers(context,  context.recalc_all, redraw_implicit);
		if (!self_on_top) {
			if (redraw_explicit || redraw_implicit && needs_recalc) calculate(context, true);
			draw(context, true);
			synchronizePaintBit(context);
			clearState_i(NEEDS_REPAINT | MEMBER_NEEDS_REPAINT);
		}
		// Members overwrite recalc_all, so it is restored to the value the caller passed.
		context.recalc_all = redraw_explicit;
		return;
	}
	/**
	 * Raw next link; wraps from the last member to the head.
	 */
	final DrawAtom next_rdr() {
		if (parent == null) return null;
		else                return next;
	}
	/**
	 * Replaces the local property set with the given object, null included.
	 */
	public final void setPropertiesTo(DrawProperties properties) {
		this.properties = properties;
	}

	public String toTreeString() {
		StringBuffer string_buffer = new StringBuffer();
		toTreeString(0, string_buffer);
		return string_buffer.toString();
	}


	/**
	 * Appends one indented line per atom, depth first.
	 */
	private void toTreeString(int level, StringBuffer string_buffer) {
		string_buffer.append(SPACES.substring(0, level) + toTreeStringEntry() + "\n");
		DrawAtom node = child;
		while (node != null) {
			node.toTreeString(level + 2, string_buffer);
			node = node.next_dr();
		}
	}

	final void setState_i(int state) {
		this.state |= state;
	}

	void show() {
		show_i();
		sendEvent(65537);
	}

	/**
	 * The next sibling is read before each removal, since remove_i resets the removed node's
	 * links.
	 */
	void clear() {
		DrawAtom node = child; DrawAtom temp;
		while (node != null) {temp = node.next_dr(); remove(node); node = temp;}
	}

	/**
	 * Unites the bounds of visible atoms in the subtree into area, skipping PAINT_FULLSCREEN atoms
	 * but not their members; a hidden atom adds nothing and stops the descent.
	 */
	RectangleShape sumAreas(RectangleShape area) {
		if (area == null) area = new RectangleShape(0, 0, 0, 0);
			if (checkStateCleared_i(STATE_VISIBLE)) {
				return area;
			}
			if (checkStateCleared_i(PAINT_FULLSCREEN)) area.uniteWith(getBounds());
		DrawAtom node = child;
		while (node != null) {
			node.sumAreas(area);
			node = node.next_dr();
		}
		return area;
	}
	boolean dirty() {
		return checkState_i(NEEDS_RECALC);
	}
	/**
	 * An already dirty atom is left alone; a hidden one only records NEEDS_RECALC, without
	 * notifying ancestors.
	 */
	private final void makeDirty_i() {
		if (checkState_i(NEEDS_RECALC)) return;
		if (checkState_i(STATE_VISIBLE)) {
			setState_i(NEEDS_REPAINT + NEEDS_RECALC);
			sendMessage(MARK_RECALC, this);
		} else {
			setState_i(NEEDS_RECALC);
		}
	}
}
