/*
 * Chat-style feedback screen. onCreate binds the buttons, input, list and root layout, wires
 * shared click, touch and text-change listeners and a UserfeedbackHandler, and then calls
 * loadData. loadData attaches a MessageAdapter over the messages list once and starts a fresh
 * UserfeedbackLoadThread on every call. The static helpers let other classes append a sent
 * message, scroll the list to its end and cancel the refresh timer.
 */
package ralrolio.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;

import ralrolio.UI.tool.chat.FeedbackMessage;
import ralrolio.UI.tool.chat.MessageAdapter;

public class Userfeedback extends BaseActivity
{
	
    private int layoutId = R.layout.uerfeedback;
    
    private Button sendButton;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    
    ImageButton backButton;
    ImageButton updateButton;
    EditText contentEdit;
    ListView listView;
    RelativeLayout rootLayout;
    private TextWatcher textWatcher;
    static int maxInputLength = 140;
    InputMethodManager inputMethodManager;
    
    MessageAdapter adapter;
    List messages = new ArrayList();
    private String [] sampleMessages = new String [] { "有大吗", "有！你呢？", "我也有", "那上吧", "打啊！你放大啊", "你tm咋不放大呢？留大抢人头那！Cao的。你个菜b", "2B不解释","尼滚...." };
	private String [] sampleDates = new String [] { "2012-09-01", "2012-09-01", "2012-09-01", "2012-09-01", "2012-09-01", "2012-09-01", "2012-09-01","2012-09-01" };
   
    UserfeedbackLoadThread refreshTask;
    UserfeedbackSubmitThread sendTask;
    UserfeedbackHandler handler;
    
    ProgressDialog progressDialog;
    Timer refreshTimer;
    /**
     * Delay in milliseconds before the refresh timeout task runs: 5 * 1000 = 5000, which is five
     * seconds.
     */
    long refreshDelay = 5 * 1000;
    
    /**
     * Appends the typed text to the list as a sent message dated today.
     */
    static void addSentMessage(Userfeedback feedback) {
        String content = feedback.contentEdit.getText().toString();
        // Empty input adds nothing, but whitespace-only text still counts here.
        if(content.length() > 0) {
            FeedbackMessage message = new FeedbackMessage();
            Calendar calendar = Calendar.getInstance();
            String year = String.valueOf(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so 1 is added to make January 1.
            String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
            String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
            StringBuffer buffer = new StringBuffer();
            // Month and day are padded to two digits, so month 3 and day 5 become "03" and "05"
            // and the time reads year-03-05.
            String monthText = Integer.parseInt(month) < 10 ? "0" + month : month;
            String dayText = Integer.parseInt(day) < 10 ? "0" + day : day;
            message.setTime(buffer.append(new StringBuilder(String.valueOf(year)).append("-").append(monthText).append("-").append(dayText)
                    .toString()).toString());
            message.setLeft(false);
            message.setContent(content);
            feedback.messages.add(message);
            feedback.contentEdit.setText("");
            feedback.adapter.notifyDataSetChanged();
            // Selecting the last position scrolls the list to the newest message.
            feedback.listView.setSelection(feedback.listView.getCount() - 1);
        }
    }
    
    static void cancelRefreshTimer(Userfeedback feedback) {
        // The null check makes a second call, or a call with no timer running, do nothing, and
        // setting the field to null keeps it that way.
        if(feedback.refreshTimer != null) {
            feedback.refreshTimer.cancel();
            feedback.refreshTimer.purge();
            feedback.refreshTimer = null;
        }
    }
    
    static void refreshFeedbackList(Userfeedback feedback) {
        feedback.adapter.notifyDataSetChanged();
        feedback.listView.setSelection(feedback.listView.getCount() - 1);
    }
    
    public final void loadData() {
    	// The adapter is built only on the first call; later calls reuse it because it wraps the
    	// same messages list.
    	if(adapter == null) {
    		adapter = new MessageAdapter(this, messages);
            listView.setAdapter(adapter);
            listView.setSelection(listView.getCount() - 1);
        }
    	// Each call replaces refreshTask with a new thread, because a Thread can be started only
    	// once.
    	refreshTask = new UserfeedbackLoadThread(this);
        refreshTask.start();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);

        backButton = (ImageButton)findViewById(R.id.feedback_back);
        updateButton = (ImageButton)findViewById(R.id.feedback_update);
        sendButton = (Button)findViewById(R.id.feedback_send);

        contentEdit = (EditText)findViewById(R.id.feedbackcontent);
        listView = (ListView)findViewById(R.id.feedback_listview);
        rootLayout = (RelativeLayout)findViewById(R.id.userfeedback_rl);

        // The handler is assigned before loadData starts the load thread, so it is already set
        // when that thread begins.
        handler = new UserfeedbackHandler(this);
        touchListener = new UserfeedbackTouchListener(this);
        clickListener = new UserfeedbackClickListener(this);
        // The back and refresh buttons get both listeners: the touch listener swaps the pressed
        // images and the click listener acts. The root layout and the list get only the touch
        // listener.
        backButton.setOnTouchListener(touchListener);
        backButton.setOnClickListener(clickListener);
        updateButton.setOnClickListener(clickListener);
        updateButton.setOnTouchListener(touchListener);
        sendButton.setOnClickListener(clickListener);
        rootLayout.setOnTouchListener(touchListener);
        listView.setOnTouchListener(touchListener);
        
        textWatcher = new UserfeedbackTextWatcher(this);
        contentEdit.addTextChangedListener(textWatcher);
        
        loadData();
        // This service is fetched after loadData; the touch listener uses it to hide the keyboard.
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);        
    }
    
	@Override
	protected void onDestroy() {		
		super.onDestroy();
	}

    
}
