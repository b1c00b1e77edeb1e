/*
 * Shows a golf hole's fairway figure in a web view and lets the player step to the previous or
 * next hole. onCreate packs the screen size, a type flag, the hole number and the hole ids from
 * the intent into an XML request and passes it to loadHole. loadHole runs a FetchXmlTask on a new
 * thread while a progress dialog is shown. The arrow buttons read the "prev" and "next" entries
 * from holeLinks, store the chosen one in the static currentHoleId and load it. refresh offers a
 * back-or-retry dialog, and cancelTimer stops and clears the activity's timer.
 */
package ralrolio.view.grade;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import ralrolio.UI.tool.ToastUtil;
import ralrolio.view.BaseActivity;
import ralrolio.view.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class GolfFairwayFigure extends BaseActivity implements View.OnClickListener, View.OnTouchListener 
{
	WebView webView; 
	/**
	 * Static, like the buttons and the two state fields below, so the value is shared by every
	 * instance of this activity and outlives any one of them.
	 */
	static TextView figureText;
	
	private static ImageButton returnButton;
	private static ImageButton upButton;
	private static ImageButton downButton;
	/**
	 * onCreate sets this to true and each arrow-triggered load sets it to false, so it separates
	 * the first load of a launch from later hole changes.
	 */
	static boolean freshLoad = true;
	/**
	 * Holds the XML request built in onCreate at first, then whichever prev/next link was last
	 * taken; either form goes to loadHole as its xml argument.
	 */
	static String currentHoleId;

	public static String EXTRA_HOLE_IDS = "holeids";
	public static String EXTRA_HOLE_NUM = "holenum";
	
	/**
	 * 球道图加载 获取横竖屏参数
	 */
	int screenWidth;
	int screenHeight;
	
	final Activity activity = this;
	Handler parseHandler = new UrlLoadHandler(this);
	Handler networkHandler = new FinishHandler(this);
	
	ProgressDialog progressDialog;
	long timeoutMillis = 10000;
	Timer timer;
	
    /**
     * onClick looks up the "prev" and "next" keys here; the map is null until the first loadHole
     * call, which onCreate makes.
     */
    Map holeLinks = null;
    Map intentParams = new HashMap();
    
    void loadHole(String xml)
    { 
    	// Reuses a dialog that is still showing, so rapid arrow taps don't stack several progress
    	// dialogs.
    	if(progressDialog == null || !progressDialog.isShowing())
    	{
    		progressDialog = ProgressDialog.show(this, null, "球道图加载中...", true);
    	}
    	// A new empty map for each load: until it is filled again, prev/next lookups return null
    	// and an arrow tap requests the current currentHoleId again.
    	holeLinks = new HashMap();
    	
    	FetchXmlTask fetchTask = new FetchXmlTask(this, xml);
    	// The fetch runs on its own thread so the UI thread is not blocked while it works.
    	Thread requestThread = new Thread(fetchTask); 
    	requestThread.start();
    }
    
    @Override
    protected void onCreate(Bundle icicle) 
    {
        super.onCreate(icicle);
        this.setContentView(R.layout.golf_fairway_figure); 
        webView = (WebView)this.findViewById(R.id.gairway_figure_background);
        returnButton = (ImageButton)findViewById(R.id.gairway_figure_return);
        upButton = (ImageButton)findViewById(R.id.gairway_figure_up);
        downButton = (ImageButton)findViewById(R.id.gairway_figure_down);
        figureText = (TextView)findViewById(R.id.figure_text);
        
        //按钮事件绑定
        returnButton.setOnClickListener(this);
        upButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        
        upButton.setOnTouchListener(this);
        downButton.setOnTouchListener(this);
        
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginsEnabled(true);
        webSettings.setSupportZoom(true); // 设置可以支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);// 取消滚动条白边效果
        
        Display display = getWindowManager().getDefaultDisplay(); 
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        Log.i("golf","w="+screenWidth+"=="+"h="+screenHeight);
        
        Intent intent = this.getIntent();
        // Defaults to hole 1 when the extra is missing.
        int hole = intent.getIntExtra(EXTRA_HOLE_NUM, 1);
        String holenum = String.valueOf(hole);
        // May be null, in which case StringBuilder appends the text "null" inside holeids.
        String idsxml = intent.getStringExtra(EXTRA_HOLE_IDS); 
        intentParams.put(EXTRA_HOLE_IDS, idsxml);
        intentParams.put(EXTRA_HOLE_NUM, holenum);
        freshLoad = true;
        
        // For a 480x800 screen and hole 3, the result after the declaration is
        // <golf><screenx>480</screenx><screeny>800</screeny><type>1</type><holenum>3</holenum><holeids>…</holeids></golf>;
        // idsxml goes in unescaped, so any markup in it becomes part of the document.
        StringBuilder buffer = new StringBuilder();
        buffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>");
        buffer.append("<golf>");
        buffer.append("<screenx>").append(screenWidth).append("</screenx>");
        buffer.append("<screeny>").append(screenHeight).append("</screeny>");
        buffer.append("<type>").append("1").append("</type>");
        buffer.append("<holenum>").append(holenum).append("</holenum>");
        buffer.append("<holeids>").append(idsxml).append("</holeids>");
        buffer.append("</golf>");
        
        currentHoleId = buffer.toString();
        
        loadHole(currentHoleId);
    } 

    public void onClick(View v)
    { 
    	String link;
    	switch(v.getId())
    	{
    		case R.id.gairway_figure_return: this.finish(); break;
    		case R.id.gairway_figure_up: 
    			//上一洞
    			link = (String)holeLinks.get("prev");
    			// A missing link keeps the previous currentHoleId, so the same request is loaded
    			// again.
    			if(link != null) 
    			{
    				currentHoleId = link;
    			}
    			if(currentHoleId != null)
    			{
    				// A link value of "0" shows the first-hole toast instead of loading.
    				if(currentHoleId.equals("0")){
    					ToastUtil.showToastResId(this, R.string.golfFairwayFigure_toast_firstHole);
    				}else{
    					freshLoad = false;
    					loadHole(currentHoleId);
    				}
    			}
    			break;
    			
    		case R.id.gairway_figure_down: 
    			//下一洞
    			link = (String)holeLinks.get("next");
    			if(link != null) 
    			{
    				currentHoleId = link;
    			}
    			if(currentHoleId != null)
    			{
    				// A link value of "0" shows the last-hole toast instead of loading.
    				if(currentHoleId.equals("0")){
    					ToastUtil.showToastResId(this, R.string.golfFairwayFigure_toast_lastHole);
    				}else{
    					freshLoad = false;
    					loadHole(currentHoleId);
    				}
    			}
    			break;
    	}
    }

	/**
	 * 网络状况不佳时提示返回或重试
	 */
	@Override
	public final void refresh()
	{
		// Offers back and retry choices; each button's listener is given this activity to act on.
		new AlertDialog.Builder(this)
		.setTitle("提示")
		.setMessage("网络状况不佳！")
		.setNegativeButton("返回", new FinishClickListener(this))
		.setPositiveButton("重试", new RetryClickListener(this))
		.show();
	}
     
     /**
      * The null check turns repeat calls into no-ops, purge drops cancelled tasks, and nulling the
      * field records that no timer is held.
      */
     static void cancelTimer(final GolfFairwayFigure activity)
     {
    	 if(activity.timer != null)
    	 {
    		 activity.timer.cancel();
    	 
    		 activity.timer.purge();
    	 
    		 activity.timer = null;
    	 }
     }

	/**
	 * Swaps the arrow image on press and release; returning false leaves the event unconsumed, so
	 * the click listener still receives onClick.
	 */
	public boolean onTouch(View v, MotionEvent event) 
	{
		switch(v.getId())
		{
			case R.id.gairway_figure_up: 
				if(event.getAction()==MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.arrowrw);
				}
				else
				{
					if(event.getAction()==MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.arrowrb);
					}
				}
				break;
			case R.id.gairway_figure_down:
				
				if(event.getAction() == MotionEvent.ACTION_DOWN)
				{
					v.setBackgroundResource(R.drawable.arrowlw);
				}
				else
				{
					if(event.getAction() == MotionEvent.ACTION_UP)
					{
						v.setBackgroundResource(R.drawable.arrowlb);
					}
				}
				break;
		}
		return false;
	}


}
