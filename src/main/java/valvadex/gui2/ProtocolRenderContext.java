/*
 * Adds a timing log and frame statistics to the render context. startFrame and finishFrame bracket
 * each frame: finishFrame measures wall time and counts frames that took at least one millisecond
 * apart from zero-length ones. Each nested atom or element start pushes a start time onto
 * timestack, and the matching finishEntry pops it and prints the elapsed time. Logging happens
 * only while out is set, by start(PrintWriter) or the filename constructor. finish writes a
 * summary, closes the writer and resets the counters.
 */
package valvadex.gui2;

import valvadex.core.Stack;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;

/**
 * This class has the same functionality as the RenderContext,
 * but keeps also some statistical informatio about the
 * rendered frames.
 *
 */
public class ProtocolRenderContext extends RenderContext
{
	/**
	 * Indentation source: getLevelSpace takes level*2 characters of it, so nesting level 3 gives
	 * six spaces.
	 */
	private static final String SPACES="                                                                                              ";
	private long startup_time;
	
	private long start_frame_time;
	private long end_frame_time;
	private long render_time;
	private long count_frames=0, count_zero_frames=0;

	/**
	 * Start times of open entries. A value of -1 marks an entry nested deeper than _maxLevel,
	 * whose finish line is then skipped.
	 */
	private Stack timestack=new Stack();
	private int _maxLevel=Integer.MAX_VALUE;

	PrintWriter out=null;
	
	private String getLevelSpace(int level)
	{
		if (level==0)
		{
			return "";
		}
		return SPACES.substring(0,level*2);
	}

	void startCalculateAtom(DrawAtom drw)
	{
    	super.startCalculateAtom(drw);
    	if (out==null)
    	{
    		return;
    	}
    	// The check uses the depth before the push. With _maxLevel 2, a third nested entry is
    	// pushed as -1 and not printed.
    	if (timestack.length()>=_maxLevel)
    	{
    		timestack.push(-1L);
    	}
    	else
    	{
    		timestack.push(System.currentTimeMillis());
			out.println(getLevelSpace(timestack.length())+"Calculating DrawAtom "+drw);
    	}
	}
	
	void startRenderAtom(DrawAtom drw)
	{
    	super.startRenderAtom(drw);
    	if (out==null)
    	{
    		return;
    	}
    	if (timestack.length()>=_maxLevel)
    	{
    		timestack.push(-1L);
    	}
    	else
    	{
    		timestack.push(System.currentTimeMillis());
			out.println(getLevelSpace(timestack.length())+"Rendering DrawAtom "+drw);
    	}
	}
	
	public ProtocolRenderContext()
	{
		count_frames=0; // to reset some statistic values
		startup_time=System.currentTimeMillis();
	}


	/** create a ProtocolRenderContext and init protocol file */
	public ProtocolRenderContext(String filename)
	{
		this();
		// A failure to open the file is swallowed, so out stays null and nothing is logged.
		try
		{
			// be sure that we are emptying the file
			start(new PrintWriter(new FileWriter(filename)));
		}
		catch (Exception exc)
		{
		}
	}

	public void startCalculateElement(String name) 
	{ 
		super.startCalculateElement(name);
    	if (out==null)
    	{
    		return;
    	}
    	if (timestack.length()>=_maxLevel)
    	{
    		timestack.push(-1L);
    	}
    	else
    	{
    	timestack.push(System.currentTimeMillis());
			out.println(getLevelSpace(timestack.length())+"Calculating Element "+name);
    	}
	}
	
	public void startRenderElement(String name) 
	{ 
		super.startRenderElement(name);
    	if (out==null)
    	{
    		return;
    	}
    	if (timestack.length()>=_maxLevel)
    	{
    		timestack.push(-1L);
    	}
    	else
    	{
    	timestack.push(System.currentTimeMillis());
			out.println(getLevelSpace(timestack.length())+"Rendering Element "+name);
    	}
	}

	private void doStatistics()
	{
		// A frame that ends in the same millisecond it started counts as a zero frame and adds
		// nothing to render_time.
		if (end_frame_time-start_frame_time>0)
		{
			count_frames++;
			render_time+=end_frame_time-start_frame_time;
		}
		else
		{
			count_zero_frames++;
		}
	}
	
	public float getTimeFPS()
	{
		return ((count_frames+count_zero_frames)*1000f/(System.currentTimeMillis()-startup_time));
	}
		
	/**
	 * Divides all frames by the summed render time only, so 10 frames in 500 ms of rendering give
	 * 20 fps. getTimeFPS instead divides by the time since startup.
	 */
	public float getFPS()
	{
		return ((count_frames+count_zero_frames)*1000f/render_time);
	}

	void startFrame()
	{
		super.startFrame();
		start_frame_time = System.currentTimeMillis();
    	if (out==null)
    	{
    		return;
    	}
    	out.println("Render frame "+(count_frames+count_zero_frames));
	}
		
	/**
	 * Averages over non-zero frames only, so zero frames do not lower the figure.
	 */
	public float getAverageRenderTime()
	{
		return render_time/(float)count_frames;
	}

	/** 
	 * restarts frame protocol 
	 */
	public void start()
	{
		count_frames=0;
		count_zero_frames=0;
		render_time=0;
		startup_time=System.currentTimeMillis();
	}

	/** 
	 * restarts frame protocol
	 * and set an protocol file output (PrintWriter)
	 */
	public void start(PrintWriter out)
	{
		start();
		this.out=out;
		if (out!=null)
		{
			out.println("Start Session ("+DateFormat.getDateTimeInstance().format(new Date())+')');
			out.println();
		}
	}

	protected void finalize() throws Throwable
	{
		finish();
	}

	public void finishEntry()
	{
		super.finishEntry();
    	if (out==null)
    	{
    		return;
    	}
    	// Pops the entry pushed by the matching start call, so every start must be paired with one
    	// finishEntry.
    	long starttime=timestack.popLong();
    	if (starttime<0)
    	{
    		return;
    	}

    	long time=System.currentTimeMillis()-starttime;
		// Adds one to the depth after the pop, so the line is indented like the start line it
		// closes, which was printed after its push.
		out.println(getLevelSpace(timestack.length()+1)+"Finished ["+time+"ms]");
	}
	
	/**  
	 * maximum level of nested calls to be shown in protocol file.
	 * Use Integer.MAX_VALUE to show everything
	 */
	public void setMaxLogLevel(int level)
	{
		_maxLevel=level;
	}
	
	/** 
	 * closes the frame protocol, if available and restarts this
	 */
	public void finish()
	{
		if (out!=null)
		{
			out.println();
			out.println();
			out.println("Rendering Statistics");
			out.println("====================");
			out.println();
			out.println("Rendered "+(count_frames+count_zero_frames)+" frames ("+count_frames+" frames) in "+
							(System.currentTimeMillis()-startup_time)+" ms");
			out.println("Average Frame Time: "+getAverageRenderTime()+" ms");
			out.println("Average FPS       : "+getFPS()+" fps (real "+getTimeFPS()+")");
			
			out.close();
			// After the writer is closed and cleared, later finish calls only reset the counters.
			out=null;
		}
		
		// restart
		start();
	}

	void finishFrame() 
	{
		super.finishFrame();
		end_frame_time = System.currentTimeMillis();	
		doStatistics();
		if (out==null)
		{
			return;
		}
		// doStatistics has already counted this frame, so subtracting one gives the same number
		// that startFrame printed.
		out.println("Finished frame "+(count_frames+count_zero_frames-1)+" ["+(end_frame_time-start_frame_time)+"ms]");
	}
}
