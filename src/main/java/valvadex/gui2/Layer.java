package valvadex.gui2;

/**
* A group of DrawObjects sharing one ScreenTransformation, which its members
* read through screenTransformation(). A Layer paints nothing itself.
*/
public class Layer extends DrawObject {

	public Layer(final String name) {
		super(name);
	}

/*********************************
* Adds obj as the last member and shows it.
*/
	public void add(final DrawObject obj) {
		insert(null, obj);
		obj.show();
	}

/*****************************************
*  Sets the screentransformation of this Layer; call it once the Layer is
*  in a tree shown by a DisplayManager, so it is registered to that component.
*/
	public void setScreenTransformation(final ScreenTransformation trans) {
		super.setScreenTransformation(trans);
	}

	protected void recalculate(final RenderContext context, final PropertyStatusReader properties) {
	}
}
