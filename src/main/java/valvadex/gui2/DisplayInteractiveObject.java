package valvadex.gui2;

/**
* A DrawObject that can be selected. While it is selected, its properties are
* read with the "selected" layout (LAYOUT_1).
*/
public abstract class DisplayInteractiveObject extends DrawObject {

	protected DisplayInteractiveObject(final String name) {
		super(name);
	}

/*****************************************
*  Selects this object, sends the select event and redraws it.
*/
	public void select() {
		if(selected()) {
			return;
		}
		propertyReader().setState((byte) (propertyReader().state() | PropertyStatusReader.LAYOUT_1));
		sendEvent(131073); //select
		makeDirty();
	}

/*****************************************
*  Unselects this object, sends the deselect event and redraws it.
*/
	public void unselect() {
		if(!selected()) {
			return;
		}
		propertyReader().setState((byte) (propertyReader().state() & ~PropertyStatusReader.LAYOUT_1));
		sendEvent(131074); //deselect
		makeDirty();
	}

	public boolean selected() {
		return (propertyReader().state() & PropertyStatusReader.LAYOUT_1) != 0;
	}
}
