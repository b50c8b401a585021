/*
 * Splash screen. onCreate shows the display's pixel size in a label and then posts a runnable that
 * opens MainMenuActivity after 2500 ms and finishes this screen. onDestroy removes anything still
 * pending on the handler. There is also a helper that sets full screen with no title, and a
 * background task that shows a spinner dialog for about two seconds.
 */
package com.elvemex.mobilab2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class LogoActivity extends Activity 
{
	/**
	 * Set by checkDisplay from the display metrics, in pixels.
	 */
	int ScreenWidth, ScreenHeight;

	
	int CardAnimTime = 500;
	private TextView tv_res;
	private Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_logo);

		checkDisplay();
		
		// Opens the main menu after 2500 ms.
		ShowLoading(2500);
	
	}
	
	/**
	 * The Handler binds to the calling thread's looper, so this must run on the UI thread; onDestroy
	 * drops the posted runnable if the activity is left early.
	 */
	public void ShowLoading(int DelayMillis)
	{
		// Each call replaces this field, so onDestroy clears only the Handler created last.
		handler = new Handler();
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
												StartMainActivity(); 
		}}, DelayMillis); //delay time
	}

	@Override
	protected void onDestroy() {
		// Passing null removes every pending callback and message, so leaving early cancels the
		// start of the main menu.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	 
    public void checkDisplay()
    {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        
        try {
			tv_res = (TextView) findViewById(R.id.tv_logo_res);

			// Both sizes are read by reflection. On a reflection failure the label keeps its text;
			// a failure on height still leaves the width set. For example, 1080 by 1920 shows
			// "1080x1920".
			ScreenWidth = android.util.DisplayMetrics.class.getField(
			        "widthPixels").getInt(metrics);

			ScreenHeight = android.util.DisplayMetrics.class
			        .getField("heightPixels").getInt(metrics);

			        tv_res.setText(String.valueOf(ScreenWidth) + "x"+ String.valueOf(ScreenHeight)); 
         
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		}


         
    }
	
	public void initWindow()
	{
		// requestWindowFeature only works before setContentView, so this helper must run before
		// the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

    public void StartMainActivity()
    {

        Intent intent = new Intent(this, MainMenuActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so Back from the main menu does not
        // return here.
        finish();		
    }


	/**
	 * The constructor shows the dialog on the creating thread. doInBackground sleeps 2000 ms on a
	 * worker thread and returns a fixed string. onPostExecute then dismisses the dialog on the UI
	 * thread.
	 */
	private class MyLoadTask extends AsyncTask<Object, Void, String> 
    {
        private ProgressDialog dialog;
         
        public MyLoadTask (LogoActivity activity)
        {
            dialog = new ProgressDialog(activity, R.style.MyTheme);
            // The dialog is not cancelable, so the user cannot close it before the task ends.
            dialog.setCancelable(false);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.show();
        }

        @Override
        protected String doInBackground(Object... params)
        {
            
            try 
            {
                 Thread.sleep(2000);
            } catch (InterruptedException e) {
                 // An interrupt is only logged; the fixed result is still returned.
                 e.printStackTrace();
            }
            return "test";
        }
        @Override
        protected void onPreExecute() 
        {
        }
         
        @Override
        protected void onPostExecute(String result) 
        {
            // isShowing guards against dismissing a dialog that is already gone.
            if (dialog.isShowing())
            {
                dialog.dismiss();
            }
        }

    }

}
