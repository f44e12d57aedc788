/*
 * Draws an info box: a titled panel with a two-column table of label and value entries, read from
 * numbered properties "0.label.text", "0.value.text", "1.label.text" and so on. The table ends at
 * the first missing label. recalculate sizes the box from the fonts and texts, and as a side
 * effect stores the widest label in _label_width, which draw uses to split the columns, so
 * recalculate has to run before draw. Each color comes from a per-entry property, then a box-wide
 * property, then the InfoStyle scheme.
 */
package valvadex.gui2.painter;

import valvadex.core.Parameters;
import valvadex.gui2.Painter;
import valvadex.gui2.PropertyStatusReader;
import valvadex.gui2.RectangleShape;
import valvadex.gui2.RenderContext;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;

public class InfoPainter extends Painter
{
    private static final Font _default_title_font = new Font("Helvetica",Font.BOLD,9);
    private static final Font _default_entry_font = new Font("Helvetica",Font.PLAIN,12);
    
    /**
     * Widest label text in pixels, set by calcWidthHeight and read by draw to size the label
     * column.
     */
    private int _label_width;
    
    protected void draw(Graphics g, RenderContext context, PropertyStatusReader ps, byte phase)
    {
	Shape clip = g.getClip();
	InfoStyle s = (InfoStyle) style();
	int x, y, w, h, w1;
	String str;
	Object o;
	
	Rectangle r = outline().getBounds(); 
	if (ps.getBoolProperty("border.visible",false))
	{
	    g.setColor(ps.getColorProperty("border.color",Color.yellow));
	    g.drawRect(r.x,r.y,r.width,r.height);
	}
	
	g.setFont((Font) ps.getProperty("title.font",_default_title_font));
	x = r.x + 3;
	y = r.y + 2;
	w = r.width - 4;
	h = g.getFontMetrics().getHeight();
	// The title band is one text line plus 2 pixels high; h is reused further down for the
	// separator gap.
	h += 2;
	g.setColor(ps.getColorProperty("linecolor",s.getDefaultColor(InfoStyle.LINE_COLOR)));
	// Two frames, one for the title band and one for the body below it.
	g.drawRect(r.x + 1, r.y + 1, r.width - 2, h);
	g.drawRect(r.x + 1, r.y + h + 1, r.width - 2, r.height - 2 - h);
	g.setColor(ps.getColorProperty("title.color",s.getDefaultColor(InfoStyle.TITLE_COLOR)));
	g.fillRect(r.x + 2, r.y + 2, r.width - 3, h - 1);
	g.setColor(ps.getColorProperty("color",s.getDefaultColor(InfoStyle.BACK_COLOR)));
	g.fillRect(r.x + 2, r.y + h + 2, r.width - 3, r.height - 3 - h);
	str = ps.getStringProperty("title.text","Info");
	g.setColor(ps.getColorProperty("title.textcolor",Color.white));
	// The title text is clipped to the band, so a long title is cut off instead of running into
	// the body.
	g.setClip(x,y,w,h - 2);
	g.drawString(str,x,r.y+h - 2); 
	
	// Entries start just under the title band, and h now holds the vertical space one "--"
	// separator takes.
	y = r.y + h + 3;
	x = r.x + 3;
	h = ps.getIntProperty("label.spaceheight",6);
	Font label_font = (Font) ps.getProperty("label.font",_default_entry_font);
	Font value_font = (Font) ps.getProperty("value.font",_default_entry_font);
	Font lfont, vfont;
	// Each entry box is as tall as the taller of the two box-wide fonts, even when the entry sets
	// its own fonts.
	int label_height = Math.max(g.getFontMetrics(label_font).getHeight(),
			      g.getFontMetrics(value_font).getHeight());
	Color label_color = ps.getColorProperty("label.color",s.getDefaultColor(InfoStyle.BOX_COLOR));
	Color value_color = ps.getColorProperty("value.color",s.getDefaultColor(InfoStyle.BOX_COLOR));
	Color label_linecolor = ps.getColorProperty("label.linecolor",s.getDefaultColor(InfoStyle.BOX_LINE_COLOR));
	Color value_linecolor = ps.getColorProperty("value.linecolor",s.getDefaultColor(InfoStyle.BOX_LINE_COLOR));
	Color label_textcolor = ps.getColorProperty("label.textcolor",s.getDefaultColor(InfoStyle.BOX_TEXT_COLOR));
	Color value_textcolor = ps.getColorProperty("value.textcolor",s.getDefaultColor(InfoStyle.BOX_TEXT_COLOR));	
	boolean label_leftalign = ps.getBoolProperty("label.leftalign",false);
	boolean value_leftalign = ps.getBoolProperty("value.leftalign",true);
	boolean label_leftalign0, value_leftalign0;
	Color label_color0, value_color0, label_linecolor0, value_linecolor0,
	      label_textcolor0, value_textcolor0;
	int i;
	
	w = r.width - 8;
	x = r.x + 3;
	
	// The label box is _label_width + 4 wide and the value column starts 2 pixels after it; e.g.
	// _label_width 50 in a 200-wide box gives a 54-wide label box at x and values at x + 56, 192 -
	// 54 = 138 wide.
	w1 = _label_width + 6;
	int x2 = x + w1;
	w1 = _label_width + 4;
	int w2 = w - w1;
	
	o = null;
	i = 0;
	do
	{
	    // The clip is reset to the body area from this row down on each pass, because clipRect
	    // below only intersects the current clip and would keep it shrunk to the previous box.
	    g.setClip(r.x + 1,y - 1,r.width - 2,r.height - y + r.y - 1);
	    // A missing label leaves o null, which ends the loop.
	    o = ps.getProperty(i + ".label.text",null);	    	
	    if (o != null) 
	    {
		// Objects implementing ToInfoString supply their own display text; anything else uses
		// toString.
		str = (o instanceof ToInfoString) ?
		    ((ToInfoString) o).toInfoString() : o.toString();
		// A label of exactly "--" draws a horizontal rule across the middle of a separator gap
		// instead of an entry.
		if (str.equals("--"))
		{
		    // draw separator
		    
		    g.setColor(ps.getColorProperty("linecolor",Color.black));
		    g.drawLine(r.x + 2,y + h / 2 - 1,r.x + r.width - 2,y + h / 2 - 1);
		    y += h;
		}
		else
		{
		    // draw real entry (with label and value)
		    
		    lfont = ps.getFontProperty(i + ".label.font",label_font);
		    vfont = ps.getFontProperty(i + ".value.font",value_font);
		    label_leftalign0 = ps.getBoolProperty(i + ".label.leftalign",label_leftalign);
		    value_leftalign0 = ps.getBoolProperty(i + ".value.leftalign",value_leftalign);
		    
		    label_color0 = ps.getColorProperty(i + ".label.color",label_color);
		    value_color0 = ps.getColorProperty(i + ".value.color",value_color);
		    label_linecolor0 = ps.getColorProperty(i + ".label.linecolor",label_linecolor);
		    value_linecolor0 = ps.getColorProperty(i + ".value.linecolor",value_linecolor);
		    label_textcolor0 = ps.getColorProperty(i + ".label.textcolor",label_textcolor);
		    value_textcolor0 = ps.getColorProperty(i + ".value.textcolor",value_textcolor);		    
		    
		    g.setColor(label_linecolor0);
		    g.drawRect(x,y,w1,label_height - 1);
		    g.setColor(label_color0);
		    g.fillRect(x + 1,y + 1,w1 - 1,label_height - 2);
		    g.setColor(label_textcolor0);
		    g.setFont(lfont);
		    g.clipRect(x + 1, y + 1, w1 - 2, label_height - 2);
		    int label_height0 = g.getFontMetrics().getHeight();
		    // Labels default to right alignment, flush with the edge next to the value; the
		    // baseline sits 4 pixels above the bottom of the box.
		    if (label_leftalign0)
			g.drawString(str,x + 1,y + label_height - 4);
		    else
		    {
			int tw = g.getFontMetrics().stringWidth(str);
			g.drawString(str,x + w1 - 1 - tw,y + label_height - 4);
		    }
		    
		    g.setClip(r.x + 1,y - 1,r.width - 2,r.height - y + r.y - 1);
		    o = ps.getProperty(i + ".value.text",null);
		    if (o instanceof ToInfoString) str = ((ToInfoString) o).toInfoString();
		    else if (o != null) str = o.toString();
		    else str = "";
		    // a missing value does not end the entry list
		    o = str;
		    
		    g.setColor(value_linecolor0);
		    g.drawRect(x2,y,w2,label_height - 1);
		    g.setColor(value_color0);
		    g.fillRect(x2 + 1,y + 1,w2 - 1,label_height - 2);
		    g.setColor(value_textcolor0);
		    g.setFont(vfont);
		    g.clipRect(x2 + 1, y + 1, w2 - 2, label_height - 2);
		    int value_height0 = g.getFontMetrics().getHeight();
		    if (value_leftalign0)
			g.drawString(str,x2 + 2,y + label_height - 4);
		    else
		    {
			int tw = g.getFontMetrics().stringWidth(str);
			g.drawString(str,x2 + w2 - 1 - tw,y + label_height - 4);
		    }
		    
		    // The row advances by the taller of the fonts this entry actually uses plus one,
		    // matching the per-row border counted in calcWidthHeight.
		    y += (Math.max(label_height0,value_height0) + 1);
		}
	    }
	    i++;
	}
	while (o != null);

	g.setClip(clip);
    }
    
    public InfoPainter()
    {
	setOutline(new RectangleShape());
    }
    
    protected void recalculate(RenderContext context, PropertyStatusReader ps, 
			       Parameters param)
    {
	// Sizes the box to its title and entries, unless "width" or "height" holds a non-negative
	// value, and places it at the first parameter point or at the origin.
	FontMetrics lfm = context.graphics().getFontMetrics((Font) ps.getProperty("label.font",_default_entry_font));
	FontMetrics vfm = context.graphics().getFontMetrics((Font) ps.getProperty("value.font",_default_entry_font));
	FontMetrics tfm = context.graphics().getFontMetrics((Font) ps.getProperty("title.font",_default_title_font));
	int w = ps.getIntProperty("width",-1);
	int h = ps.getIntProperty("height",-1);
	int[] size = calcWidthHeight(context.graphics(),ps,1,ps.getIntProperty("label.spaceheight",6),lfm,vfm);
	
	// With no entries both sums are zero and the box is just the title band; otherwise 15 pixels
	// of padding and the title height plus 6 are added. Example: label 50 and value 80 wide, two
	// 15-pixel rows and one 6-pixel gap, title font 11: 145 by 2*16+6+17 = 55.
	if (size[0] + size[1] <= 0) size[1] += tfm.getHeight() + 4; 
	else 
	{ 
	    size[0] += 15; 
	    size[1] += tfm.getHeight() + 6;
	}
	// The box is never narrower than the title text plus 4 pixels.
	size[0] = Math.max(size[0],tfm.stringWidth(ps.getStringProperty("title.text","Info")) + 4);
	
	if (w < 0) w = size[0];     	
	if (h < 0) h = size[1];
	
	if ((param.length() > 0) && (param.point(0) != null))
	{
	    Point p = param.point(0);
	    ((RectangleShape) outline()).set(p.x,p.y,w,h);
	    // Bounds are one pixel larger than the outline, since drawRect covers width + 1 by height
	    // + 1 pixels.
	    setBounds(p.x,p.y,w + 1,h + 1);
	}
	else
	{
	    ((RectangleShape) outline()).set(0,0,w,h);
	    setBounds(0,0,w + 1,h + 1);
	}
	setLevel(((InfoStyle) style()).getLevel());
    }
    
    /**
     * Walks the same numbered entries as draw and returns {widest label + widest value, total
     * height}. Each entry adds border plus the taller of its two fonts, and each "--" adds
     * spaceheight.
     */
    private int[] calcWidthHeight(Graphics g, PropertyStatusReader ps, int border, int spaceheight,
				  FontMetrics lfontm, FontMetrics vfontm)
    {
	FontMetrics lfm, vfm;
	int w = 0, w1 = 0;
	int h = 0;
	Object obj, val = null;
	String str;
	int i;
	Font lfont, vfont;
	
	i = 0;
	do
	{
	    obj = ps.getProperty(i + ".label.text",null);	    	
	    if (obj != null) 
	    {
		str = (obj instanceof ToInfoString) ?
		    ((ToInfoString) obj).toInfoString() : obj.toString();
		// Per-entry fonts are looked up with a null default, so the metrics passed in are reused
		// when an entry sets none.
		lfont = ps.getFontProperty(i + ".label.font",null);
		vfont = ps.getFontProperty(i + ".value.font",null);
		
		lfm = (lfont == null) ? lfontm : g.getFontMetrics(lfont);
		vfm = (vfont == null) ? vfontm : g.getFontMetrics(vfont);
		
		// Separator labels "--" also count toward the label width.
		w = Math.max(w,lfm.stringWidth(str));
		
		if (!str.equals("--"))
		    h += border + Math.max(lfm.getHeight(),vfm.getHeight());
		else
		    h += spaceheight;
		obj = ps.getProperty(i + ".value.text",null);
		if (obj instanceof ToInfoString) str = ((ToInfoString) obj).toInfoString();
		else if (obj != null) str = obj.toString();
		else str = "";
		// a missing value does not end the entry list
		obj = str;
		w1 = Math.max(w1,vfm.stringWidth(str));
	    }
	    i++;
	}
	while (obj != null);
	
	_label_width = w;
	int[] ret = { w + w1, h };
	return ret;
    }
}
