/*
 * Holds the atoms that depend on one atom and forwards its events to them. The target array is
 * never changed in place: register and unregister build a new array and swap it in under the lock,
 * so sendEvent loops over the array it read without locking. An atom registered twice gets each
 * event twice.
 */
package valvadex.gui2;

import valvadex.core.ArrayEnumeration;

public
class DrawDependency {
	private DrawAtom[] _target = null;
	public String toString() {
		return getClass().getName() + "[" + ArrayEnumeration.toString(_target) + "]";
	}
	/**
	 * Removes only the first matching entry; e.g. [A,B,C] without B copies A and then C into a
	 * two-element array, and removing the last entry leaves null.
	 */
	public synchronized void unregister(DrawAtom target) {
		if (target == null || _target == null) return;
		int i = 0;
		while (i < _target.length && _target[i] != target) i++;
		if (i >= _target.length) return;
		synchronized (this) {
			if (_target.length == 1) {
				_target = null;
			} else {
				DrawAtom[] helper = new DrawAtom[_target.length - 1];
				if (i > 0) System.arraycopy(_target, 0, helper, 0, i);
				if (i < (_target.length - 1)) System.arraycopy(_target, i + 1, helper, i, (_target.length - i - 1));
				_target = helper;
			}
		}
	}
	/**
	 * Appends without checking for duplicates; null is ignored.
	 */
	public synchronized void register(DrawAtom target) {
		if (target == null) return;
		if (_target == null || _target.length <= 0) {
			_target    = new DrawAtom[1];
			_target[0] = target;
		} else {
			DrawAtom[] helper = new DrawAtom[_target.length + 1];
			System.arraycopy(_target, 0, helper, 0, _target.length);
			helper[_target.length] = target;
			_target = helper;
		}
	}
	/**
	 * Counts non-null entries first and appends only those; e.g. [A,null,B] adds two entries, and
	 * an all-null array changes nothing.
	 */
	public synchronized void register(DrawAtom[] target) {
		if (target == null || target.length <= 0) return;
		{
			int i = 0;
			for (int j = 0; j < target.length; j++) if (target[j] != null) i++;
			if (i <= 0) return;
			if (_target == null || _target.length <= 0) {
				_target = new DrawAtom[i];
				if (i == target.length) System.arraycopy(target, 0, _target, 0, target.length);
				else {
					for (int j = 0, l = 0; j < target.length; j++) if (target[j] != null) _target[l++] = target[j];
				}
			} else {
				DrawAtom[] helper = new DrawAtom[_target.length + i];
				System.arraycopy(_target, 0, helper, 0, _target.length);
				if (i == target.length) {
					System.arraycopy(target, 0, helper, _target.length, i);
				} else {
					for (int j = 0, l = _target.length; j < target.length; j++) if (target[j] != null) helper[l++] = target[j];
				}
				_target = helper;
			}
		}
	}

	/**
	 * Null for any index outside the current entries.
	 */
	public DrawAtom member(int index) {
		if (_target == null || index < 0 || index >= _target.length) return null;
		else                                      return _target[index];
	}

	/**
	 * The source is skipped, so an event is not sent back to the atom it came from.
	 */
	final void sendEvent(int event, DrawAtom source) {
		if (_target == null) return;
		DrawAtom[] target_copy = _target;
		for (int i = 0; i < target_copy.length; i++) {
			if (target_copy[i] == source) continue;
			target_copy[i].receiveEvent(event, source);
		}
	}

	public int length() {
		if (_target == null) return 0;
		else                 return _target.length;
	}
}
