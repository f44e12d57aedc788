package valvadex.gui2;

import java.awt.Color;
import java.awt.Font;
import java.awt.Point;
import java.util.Hashtable;

/**
 * Concrete adapter class to read Drawable property values.
 */
public class PropertyStatusReader 
{
    /**
     * Name under which a subtype stores its Style object; read by getStyleProperty.
     */
    public static final String STYLE_PROPERTY_NAME="style";

    /** possible layout bits */
    public static final byte LAYOUT_0=(byte)0, LAYOUT_1=(byte)1, LAYOUT_2=(byte)2,
                             LAYOUT_3=(byte)4, LAYOUT_4=(byte)8, LAYOUT_5=(byte)16,
                             LAYOUT_6=(byte)32, LAYOUT_7=(byte)64, LAYOUT_8=(byte)128;

    // this array stores layout prefixes
    // (special handling for layout 0 => means automatically style of LAYOUT_1)
    private static String [] _layout_prefix = {"", "selected", "active", "layout1", "layout2",
                         "active1", "active2", "active3", "active4"};

    /**
     * Always empty or ending in a dot; removeLastPrefix relies on the trailing dot.
     */
    private String prefix = "";   // naming prefix
    /**
     * Empty or ending in a dot, as set by setSubType.
     */
    private String subtype = "";  // drawer subtype
    /**
     * Empty or a single style name plus a dot, as set by setStyle.
     */
    private String style = "";    // for DrawProperty and sub type
    private byte   state = 0;     // layout state
    /**
     * The naming prefix given at construction, restored by refreshStatus.
     */
    private String base_prefix = "";

    private DrawAtom drw=null;
    private Object _source=null;

    /**
     * Caching is on by default. Keys are full lookup names built from the state at request time,
     * so entries depend on prefix, subtype, style and state but not on the source.
     */
    private Hashtable _cache= new Hashtable();

    public Painter getPainterFromStyle(String prefix, String stylename)
    {
        return getStyleProperty(stylename).createPainter(prefix, stylename, this);
    }

    /** 
    * return property for an arbitrary drawable object with an arbitrary source object
    * NOTE:
    * this method can be called nested (can occur by PropertyAdapter methods)
    * but this may give back wrong values, when nesting forwarded calls to other drawables
    */
   public final synchronized Object getSpecialProperty(String prop_name, Object default_value, Object source, DrawAtom drw)
   {
       if (drw==null)
           throw new IllegalArgumentException();
       // Source and DrawAtom are swapped in for one lookup and the previous pair is restored
       // afterwards, so a nested call from inside an adapter leaves the outer lookup's context in
       // place.
       Object save_source=_source;
       DrawAtom save_drw=this.drw;
       _source=source;
       this.drw=drw;

       Object value=getProperty(prop_name,default_value);

       _source=save_source;
       this.drw=save_drw;
       return value;
   }

   /**
    * returns Object property
    * this method should be also called by an SourcePropertyAdapter, so don't synchronize
    *
    * uses also the internal Hashtable _cache, that can be disabled
    */
    public final Object getProperty(String prop_name, Object default_value)
    {
        // Search order: for each layout from the current one down, with the highest set bit
        // cleared at each step, first the key with style, then without it. The first non-null
        // value wins. E.g. state 0x06 tries "layout1.", then "active.", then no layout segment.
        byte lastused_layout=state;

        String sub_type=new StringBuffer().append(prefix).append(subtype).toString();
        String layout_str=layoutPrefix(layoutLevel(state));
        String cache_name=new StringBuffer().append(sub_type)
                                 .append(style)
                                 .append(layout_str)
                                 .append(prop_name).toString();
        Object ret=null;
        // first look in local cache         
        if (_cache!=null)
        {
            // A cache hit returns at once. A cached adapter is re-run with the current source, and
            // a null result becomes default_value without changing the cache.
            ret=_cache.get(cache_name);
            if  (ret!=null)
            {
                if (ret instanceof SourcePropertyAdapter)
                {
                    SourcePropertyAdapter adapter=(SourcePropertyAdapter) ret;
                    ret=adapter.getProperty(prop_name, _source, this);
                    if (ret==null)
                    {
                        return default_value;
                    }
                    else
                    {
                        return ret;
                    }
                }
                else
                {
                    return ret;
                }
            }
        }
        Object exact_adapter=null; // set a calculated value of exact meaning
        // no adapter, then do work
        // first check if current layout exist
        ret=drw.getProperty(new StringBuffer().append(sub_type)
                                 .append(style)
                                 .append(layout_str)
                                 .append(prop_name).toString());
        // An adapter found here is remembered so that the adapter itself, not its source-dependent
        // result, goes into the cache.
        if (ret instanceof SourcePropertyAdapter)
        {
            exact_adapter=ret; // fallback cache
            SourcePropertyAdapter adapter=(SourcePropertyAdapter) ret;
            ret=adapter.getProperty(prop_name, _source, this);
        }
        
        // Reference comparison is enough here, because style only ever holds the literal "" when
        // empty.
        if (ret==null && style != "")
        {
            // try for style name only
            ret=drw.getProperty(new StringBuffer().append(sub_type)
                                 .append(layout_str)
                                 .append(prop_name).toString());
 
            if (ret instanceof SourcePropertyAdapter)
            {
                exact_adapter=ret; // fallback cache
                SourcePropertyAdapter adapter=(SourcePropertyAdapter) ret;
                ret=adapter.getProperty(prop_name, _source, this);
            }
            else
                exact_adapter=null;
        }
        // return now, when found a value
        // otherwise go upper layers
        while (lastused_layout!=0 && ret==null) // 0 is equivalent to 1
        {
            lastused_layout = lowerLayoutLevel(lastused_layout);
            layout_str=layoutPrefix(layoutLevel(lastused_layout));

            // look in the database
            // first look for the style
            ret=drw.getProperty(new StringBuffer().append(sub_type)
                                 .append(style)
                                 .append(layout_str)
                                 .append(prop_name).toString());
            if (ret instanceof SourcePropertyAdapter)
            {
                exact_adapter=ret; // fallback cache
                SourcePropertyAdapter adapter=(SourcePropertyAdapter) ret;
                ret=adapter.getProperty(prop_name, _source, this);
            }
            else
                exact_adapter=null;

            // next try for style name only
            if (ret==null && style != "")
            {
                ret=drw.getProperty(new StringBuffer().append(sub_type)
                                     .append(layout_str)
                                     .append(prop_name).toString());
                if (ret instanceof SourcePropertyAdapter)
                {
                    exact_adapter=ret; // fallback cache
                    SourcePropertyAdapter adapter=(SourcePropertyAdapter) ret;
                    ret=adapter.getProperty(prop_name, _source, this);
                }
                else
                    exact_adapter=null;
            }
        }
        if (ret==null)
        {
            // use default value
            ret=default_value;
        }

        if (_cache!=null)
        {   
            // cache a copy of the adapter when bind to specific source
            // otherwise cache a used LayoutDefname name to not repeated search again and again
            // in the repository
            // note, when ret can be null exact_adapter must also be null, so we not cache a wrong adapter
            // no synchronization, because PropertyStatusReader works single threaded (should!)
            if (exact_adapter!=null)
                _cache.put(cache_name, exact_adapter);      
            else
            {
                // The returned default is cached too, so later calls with the same key get this
                // value, whatever default they pass, until the cache is cleared.
                if (ret!=null)
                    _cache.put(cache_name, ret);      
            }
        }
        return ret;
    }

    /** get a property without default value */
    public Object getProperty(String prop_name)
    {
        return getProperty(prop_name, null);
    }

    /** 
    * set the processing state
    */
    public void setState(byte state)
    {
        this.state=state;
    }

    /** try to enable local property caching */
    public synchronized void enableCaching()
    {
        if (_cache==null)
        {
            _cache=new Hashtable();
        }
    }
    
    /** try to disable local property caching */
    public synchronized void disableCaching()
    {
        // Later lookups go straight to the repository, and nothing is cached, defaults included.
        _cache=null;
    }


    /** 
    * set the style name
    * this directly influence getProperty calls!
    * null or "" or ".style" will reset to no style
    */
    public void setStyle(String name)
    {
        if (name==null)
        {
            style="";
            return;
        }
        // Only the text before the first dot is kept: "StyleA.layout" and "StyleA" both give
        // "StyleA.", while ".x" and "" give no style.
        int pos=name.indexOf(".");
        if (pos>0)
        {
            style=new StringBuffer().append(name.substring(0,pos)).append(".").toString();
        }
        else
        if (name.length()>0 && pos!=0)
        {
            style=new StringBuffer().append(name).append(".").toString();
        }
        else
        {
            style="";
        }
    }

    /**
    * get the current style name
    * e.g. return "StyleA" for property name "StyleA.layout.property"
    */
    public String style()
    {
        // Strips the trailing dot, e.g. "StyleA." gives "StyleA". With no style it returns "".
        int ppos = style.lastIndexOf(".");
        if (ppos < 0)
            return style;
        else
            return style.substring(0,ppos);
    }

    /**
    * resets the current source object reference
    * this may be necessary, when passing the local cache to another reader
    */
    public void clearPropertyAdapterSource()
    {
        setPropertyAdapterSource(null);
    }

    /** 
    * get the current state of the reader
    */
    public byte state()
    {
        return state;
    }

    /** clear internal cache */
    public synchronized void clearCache()
    {
        if (_cache!=null)
            _cache.clear();
    }

    /**
    * get the subtype property.
    * this can be used with SourcePropertyAdapters etc.
    */
    public Object getSubTypeProperty(String subtype, String name)
    {
        // The saved subtype already ends in a dot, so setSubType restores it unchanged.
        String old_key=this.subtype;
        setSubType(subtype);
        Object o=getProperty(name, null);
        setSubType(old_key);
        return o;
    }

    /** 
    * read an Object property from subtype
    */
    public Object getSubTypeProperty(String subtype, String name, Object default_val)
    {
        String old_key=this.subtype;
        setSubType(subtype);
        Object o=getProperty(name, default_val);
        setSubType(old_key);
        return o;
    }

    /**
    * read the value from property and interprete this as Point object
    */
    public Point getPointProperty(String name, Point default_val)
    {
        Object o=getProperty(name, default_val);
        Point ret;
        if (o instanceof Point)
        {
            ret = (Point)o;
        }
        else
        {
            ret= default_val;
            // A stored value of another type is replaced in the cache by the default, so the next
            // call skips the repository. A null default is not cached.
            cacheDefaultValue(name, default_val);
        }
        return ret;
    }

    /**
    * read the value from property and interprete this as Font object
    */
    public Font getFontProperty(String name, Font default_val)
    {
        Object o=getProperty(name, default_val);
        Font ret;
        if (o instanceof Font)
        {
            ret = (Font)o;
        }
        else
        {
            ret= default_val;
            cacheDefaultValue(name, default_val);
        }
        return ret;
    }

    /** clears the highest set layout bit of a given bitmask */
    private static final byte lowerLayoutLevel(byte lay_state)
    {
        byte ret_state=0;
        // Clears only the highest set bit, e.g. 0x06 gives 0x02 and 0x01 gives 0. Bytes are
        // sign-extended, so 0x80 tests as a negative value, and the 0x7f mask removes it.
        if ((lay_state &  LAYOUT_8)!=0)      
        {  
            ret_state=(byte) (lay_state & (byte)~LAYOUT_8); // first level
        }
        else
        if ((lay_state & LAYOUT_7)!=0)
        {
            ret_state=(byte) (lay_state & (byte)~LAYOUT_7);
        }
        else    
        if ((lay_state &  LAYOUT_6)!=0)
        {
            ret_state=(byte) (lay_state & (byte)~LAYOUT_6);  
        }
        else
        if ((lay_state & LAYOUT_5)!=0)
        {
            ret_state=(byte) (lay_state & (byte)~LAYOUT_5);
        }
        else    
        if ((lay_state &  LAYOUT_4)!=0)
        {
            ret_state=(byte) (lay_state & (byte)~LAYOUT_4);
        }
        else
        if ((lay_state & LAYOUT_3)!=0)
        {
            ret_state=(byte) (lay_state & (byte)~LAYOUT_3);
        }
        else
        if ((lay_state & LAYOUT_2)!=0)
        {
            ret_state=(byte) (lay_state & (byte)~LAYOUT_2);
        }
        else
        if ((lay_state & LAYOUT_1)!=0)
        {
            ret_state=(byte) 0; // layout 1
        }
        return ret_state;
    }

    /** itereate the layout definition depending of states
      * default state is mapped to 1 (one)
      */
    private static final byte layoutLevel(byte lay_state)
    {
        // Maps the highest set bit to a level from 1 to 8, e.g. 0x01 gives 1 and 0x80 gives 8. A
        // state of 0 gives 0, which means no layout segment.
        byte ret_state=0;
        if ((lay_state & LAYOUT_8)!=0)   
        {
            // highest level
            ret_state=8;
        }
        else
        if ((lay_state & LAYOUT_7)!=0)
        {
            ret_state=7;
        }
        else
        if ((lay_state & LAYOUT_6)!=0)
        {
            ret_state=6;
        }
        else
        if ((lay_state & LAYOUT_5)!=0)
        {
            ret_state=5;
        }
        else
        if ((lay_state & LAYOUT_4)!=0)
        {
            ret_state=4;
        }
        else
        if ((lay_state & LAYOUT_3)!=0)
        {
            ret_state=3;
        }
        else
        if ((lay_state & LAYOUT_2)!=0)
        {
            ret_state=2;
        }
        else
        if ((lay_state & LAYOUT_1)!=0)
        {
            ret_state=1;
        }
        else
            ret_state=0; // => 1
        return ret_state;
    }

    /**
    * strategy to transform layout state to  name
    * out of range states are treated as 0
    */
    private static final String layoutPrefix(byte layout_state)
    {
        if (layout_state <0 || layout_state >= _layout_prefix.length)
        {
            layout_state=0;
        }

        // Levels 1 to 8 get their name plus a separating dot. Level 0 gives "", so no empty
        // segment appears in the key.
        String ret = _layout_prefix[layout_state];
        if (ret==null || ret=="")
            ret="";
        else
            ret=new StringBuffer().append(ret).append(".").toString();
        return ret;
    }

    /**
    * for dynamically valued draw values on e.g. runtime
    * this must be called by methods, that knows what source means in this context
    * (no universal source)
    * Null should be set to SourcePropertyAdapter.
    */
    public void setPropertyAdapterSource(Object source)
    {
        this._source=source;
    }

    /** this will only with caching not null values */
    private void cacheDefaultValue(String prop_name, Object val)
    {
        // The key must be built exactly like cache_name in getProperty, or cached defaults would
        // never be hit.
        if (_cache!=null && val !=null)
        {
            // don't worry about synchronizing!
            // cache must be disabled for multiple threaded access!
            // in single threaded mode, just for speed
            _cache.put(new StringBuffer().append(prefix)
                             .append(subtype)
                             .append(style)
                             .append(layoutPrefix(layoutLevel(state)))
                             .append(prop_name).toString(),val);     
        }
    }

    /**
    * Get a color property from naming path
    * style.,layoutprefix, name given
    */
    public Color getColorProperty(String name, Color default_val)
    {
        Object o=getProperty(name, default_val);
        Color ret;
        if (o instanceof Color)
        {
            ret = (Color)o;
        }
        else
        {
            ret= default_val; 
            cacheDefaultValue(name, default_val);
        }
        return ret;
    }

    /**
    * Get a style property object
    * @throw DrawException if type is not found
    */
    public Style getStyleProperty(String default_style)
    {
        // default_style is used as the subtype. E.g. with no prefix, style or layout, "button"
        // reads the key "button.style".
        Object style = getSubTypeProperty(default_style, PropertyStatusReader.STYLE_PROPERTY_NAME);
        if (style instanceof Style)
        {
            return (Style)style;
        }

        throw new DrawException(DrawException.PROPERTY_NOT_SET);
    }

    /**
    * get the current naming prefix
    */
    public String prefix()
    {
        return prefix;
    }

    /** remove last naming prefix and return this */
    public String removeLastPrefix()
    {
        // Returns the last segment with its dot. E.g. "a.b." gives "b." and leaves "a."; a single
        // segment "a." gives "a." and leaves no prefix.
        if (prefix==null || prefix=="")
            return "";

        // be sure, that only dot syntax will be treated!
        String sub_pref=prefix.substring(0,prefix.length()-1);
        int pos=sub_pref.lastIndexOf(".");
        String name=prefix;
        if (pos>0)
        {
            name=prefix.substring(pos+1);
            prefix=new StringBuffer().append(prefix.substring(0,pos))
                         .append(".").toString();
        }
        else
        if (pos==0)
        {
            // only a leading dot, reset the prefix
            prefix="";
        }
        else
        {
            // no prefix exists
            prefix="";
        }
        return name;
    }

    /**
    * set the currently drawer subtype. This normally comes from drw.type()
    */
    public void setSubType(String subtype)
    {
        // An empty subtype stays empty. Anything else gets exactly one trailing dot, e.g. "button"
        // and "button." both become "button.".
        if (subtype==null || subtype=="")
        {
            subtype="";
        }
        else
        {
            // check for a dot at the end
            if (subtype.lastIndexOf(".")!=subtype.length()-1)
            {
                subtype=new StringBuffer().append(subtype).append(".").toString();
            }               
        }
        this.subtype=subtype;
    }

    /** the current subtype */
    public String subtype()
    {
        int ppos = subtype.lastIndexOf(".");
        if (ppos < 0)
            return subtype;
        else
            return subtype.substring(0,ppos);
    }

    /**
    * this test, if a property is within the current path (layout)
    * of the reader
    */
   public final boolean hasProperty(String prop_name)
   {
        // Follows the same key order as getProperty, but counts any stored object, adapters
        // included, as present without evaluating it. A cached default also counts.
        byte lastused_layout=state;

        String sub_type=new StringBuffer().append(prefix).append(subtype).toString();
        String layout_str = layoutPrefix(layoutLevel(state));

        String cache_name=new StringBuffer().append(sub_type)
                                 .append(style)
                                 .append(layout_str)
                                 .append(prop_name).toString();

        Object ret=null;
        // first look in local cache         
        if (_cache!=null)
        {
            ret=_cache.get(cache_name);
            if (ret!=null)
                return true;
        }

        // look if current layout exist
        ret=drw.getProperty(new StringBuffer().append(sub_type)
                                 .append(style)
                                 .append(layout_str)
                                 .append(prop_name).toString());
        if (ret!=null)
            return true;

        if (style != "")
        {
            // try for style name only
            ret=drw.getProperty(new StringBuffer().append(sub_type)
                                 .append(layout_str)
                                 .append(prop_name).toString());
            if (ret!=null)
                return true;
        }
        // else go upper layers
        while (lastused_layout!=0 && ret==null) // 0 is equivalent to 1
        {
            lastused_layout = lowerLayoutLevel(lastused_layout);
            layout_str=layoutPrefix(layoutLevel(lastused_layout));

            // look in the database
            // first look for the style
            ret=drw.getProperty(new StringBuffer().append(sub_type)
                                 .append(style)
                                 .append(layout_str)
                                 .append(prop_name).toString());
            if (ret!=null)
                return true;

            // next try for style name only
            if (style != "")
            {
                ret=drw.getProperty(new StringBuffer().append(sub_type)
                                     .append(layout_str)
                                     .append(prop_name).toString());
                if (ret!=null)
                    return true;
            }
        }
        return false;
    }

    /** 
    * read integer value
    */
    public int getIntProperty(String name, int default_val)
    {
        // A null default keeps getProperty from caching a default. A missing or non-Number value
        // caches the boxed default instead.
        Object o=getProperty(name, null);
        int ret;
        if (o instanceof Number)
        {
            ret=((Number)o).intValue();
        }
        else
        {
            ret= default_val;  
            cacheDefaultValue(name, new Integer(default_val));
        }
        return ret;
    }

    /**
    * return double propert
    */
    public double getDoubleProperty(String name, double default_val)
    {
        Object o=getProperty(name, null);
        double ret;
        if (o instanceof Number)
        {
            ret=((Number)o).doubleValue();
        }
        else
        {
            ret= default_val;    
            cacheDefaultValue(name, new Double(default_val));
        }
        return ret;
    }

    /**
    * get String property
    */
    public String getStringProperty(String name, String default_val)
    {
        Object o=getProperty(name, default_val);
        String ret;
        if (o instanceof String)
        {
            ret = (String)o;
        }
        else
        {
            ret= default_val;   
            cacheDefaultValue(name, default_val) ;
        }
        return ret;
    }

    /**
    * access Boolean property
    */
    public boolean getBoolProperty(String name, boolean default_val)
    {
        Object o=getProperty(name, null);
        boolean ret;
        if (o instanceof Boolean)
        {
            ret= ((Boolean)o).booleanValue();
        }
        else
        {
            ret= default_val;      
            cacheDefaultValue(name, new Boolean(default_val));
        }
        return ret;
    }

    /** 
    * set the naming prefix. null value or empty string leave the prefix unchanged
    */
    public void setPrefixTo(String prefix)
    {
        // Replaces the prefix, unlike addPrefix: "file.Obj." and "file.Obj" both give "file.Obj.",
        // while a name starting with a dot, like ".x", is ignored.
        if (prefix==null || prefix=="")    
        {
           return;            
        }

        int pos=prefix.lastIndexOf(".");
        if (pos==prefix.length()-1)  // "file.Objectdefinition."
        {  // avoid 2 dots with strip of one
            prefix=prefix.substring(0,pos);
        }
        else
        if (pos==0)
        {
            // avoid leading dots
            return;
        }

        this.prefix=new StringBuffer().append(prefix)
                          .append(".").toString();
    }

    /** init this with a DrawAtom */
    public PropertyStatusReader(String prefix, DrawAtom drw, byte layout_state)
    {
        if (drw==null)
            throw new IllegalArgumentException();
        this.drw=drw;
        this.state=layout_state;

        setPrefixTo(prefix);
        base_prefix=this.prefix;
    }
    
    /** init this witha DrawAtom with layout state 0 */
    public PropertyStatusReader(String prefix, DrawAtom drw)
    {
        if (drw==null)
            throw new IllegalArgumentException();
        // Layout state stays 0, so lookups use no layout segment.
        this.drw=drw;
        setPrefixTo(prefix);
        base_prefix=this.prefix;
    }

    /**
    * go back to the naming prefix given at construction, plus name as one more prefix segment
    * when it is neither null nor empty; subtype and style are cleared, the layout state stays
    */
    public void refreshStatus(String name)
    {
        prefix=base_prefix;
        subtype="";
        style="";
        if (name!=null && name.length()>0)
            addPrefix(name);
    }

    /**
    * add an additional prefix to the current naming tree
    */
    public void addPrefix(String prf)
    {
        if (prf==null || prf=="")
            return;
        // Text from the last dot on is dropped, so both "b.c" and "b." append "b.", e.g. prefix
        // "a." becomes "a.b.". A leading dot leaves the prefix unchanged.
        int pos=prf.lastIndexOf(".");
        if (pos>0)
        {
            prf=prf.substring(0,pos);
        }
        else
        if (pos==0)
        {
            return;
        }
        if (this.prefix==null)
        {
            this.prefix=new StringBuffer().append(prf)
                               .append(".").toString();
        }
        else
        {
            this.prefix=new StringBuffer().append(this.prefix).
                             append(prf)                   
                             .append(".").toString();
        }
    }
}
