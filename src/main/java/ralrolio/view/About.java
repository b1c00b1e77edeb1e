/*
 * Shows the about screen with the app version and three buttons: home closes the screen, SMS opens
 * a messaging app with a prefilled recommendation, and phone opens the dialer with the service
 * number.
 */
package ralrolio.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import ralrolio.UI.tool.AppConstants;
import ralrolio.UI.tool.ButtonTouchListener;

public class About extends BaseActivity implements View.OnClickListener {
	private ImageButton homeButton, smsButton, phoneButton;
	private TextView appNo;

	String storeUrl = "https://play.google.com/store/apps/details?id=ralrolio.view&feature=search_result#?t=W251bGwsMSwxLDEsImhpYWQzNjUudmlldyJd";
	String serviceNumber = "5550100199";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		homeButton = (ImageButton) findViewById(R.id.about_home);
		smsButton = (ImageButton) findViewById(R.id.aboutSMS);
		phoneButton = (ImageButton) findViewById(R.id.aboutPHONE);
		appNo = (TextView) findViewById(R.id.appNO);

		homeButton.setOnClickListener(this);
		smsButton.setOnClickListener(this);
		phoneButton.setOnClickListener(this);
		// Only the home button gets the touch listener; the other two respond to clicks alone.
		ButtonTouchListener touchListener = new ButtonTouchListener();
		homeButton.setOnTouchListener(touchListener);

		appNo.setText("ver "+AppConstants.version);

	}

	@Override
	public void onClick(View v) {
		// One intent serves both the SMS and phone branches; each fills in its own action and data
		// before the shared startActivity.
		Intent in = new Intent();

		if (v == homeButton)
		{
			finish();
		}
		else
		{
			if (v == smsButton)
			{
	            // An smsto: URI with no number lets the user pick a recipient, while sms_body sets
	            // the message text.
	            Uri smsUri = Uri.parse("smsto:");  
	            in.setAction(Intent.ACTION_SENDTO);  
	            in.setData(smsUri);  
	            in.putExtra("sms_body", "我在用一个高尔夫手机计分程序“掌上球童”，非常方便，你也来试试看吧！请点击这里下载  www.golfscore.example/SDK/Golf.apk");  

			}
			if (v == phoneButton)
			{
				Uri uri = Uri.parse("tel:" + serviceNumber);
				// ACTION_DIAL only puts the number into the dialer; the user still places the
				// call.
				in.setAction(Intent.ACTION_DIAL);
				in.setData(uri);
			}

			startActivity(in);
		}
	}
}
