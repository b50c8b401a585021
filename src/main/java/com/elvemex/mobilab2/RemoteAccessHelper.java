/*
 * Sends one player's record to a remote server by HTTP POST on a background thread while a
 * blocking progress dialog is shown. The outer instance holds the dialog and an endpoint selector,
 * and the inner AsyncTask reads both. A caller sets WhichURL, fills playerinfo and
 * applicationContext on the task, then executes it. onPreExecute shows the dialog on the UI
 * thread, doInBackground encrypts each field with MCrypt, hex-encodes it and posts the form, and
 * onPostExecute dismisses the dialog. The server's reply text is the task result, or null if the
 * request did not succeed.
 */
package com.elvemex.mobilab2;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;

public class RemoteAccessHelper {

	/**
	 * Created in onPreExecute and dismissed in onPostExecute, so both callbacks work on the same
	 * dialog held by the outer instance.
	 */
	ProgressDialog pDialog;
	String responseBody;
	/**
	 * Endpoint selector read by doInBackground: 1 picks the add-player script and 2 the
	 * update-player script; it must be set before the task executes.
	 */
	int WhichURL;

	/**
	 * Non-static inner task, so it reads pDialog and WhichURL of the enclosing instance; each
	 * AsyncTask instance can be executed only once.
	 */
	public class AsyncInvokeURLPostTask extends AsyncTask<String, String, String> {
		
		MCrypt mc = new MCrypt();
		/**
		 * Holds 25 slots that the caller fills before execute; index 0 is never posted, and
		 * indexes 1 to 24 become the form fields in doInBackground.
		 */
		String[] playerinfo = {"", "", "","","","","","","","","",
	              "","","","","","","","","","",
	              "","","",""};
		/**
		 * Must be assigned before execute(), since onPreExecute builds the ProgressDialog from it
		 * on the UI thread.
		 */
		protected Context applicationContext;
		int TIMEOUT_MILLISEC = 10000;
		/**
		 * Shadows the outer responseBody; doInBackground writes and returns this one, and it stays
		 * null unless the POST completes with a success status.
		 */
		String responseBody = null;
		

		/**
		 * Before starting background thread Show Progress Dialog
		 * */
		@Override
		protected void onPreExecute() {
			Log.e("onPreExecute","onPreExecute");
			// Not cancelable, so the user cannot close it; it stays up until onPostExecute
			// dismisses it.
			pDialog = new ProgressDialog(applicationContext);
			pDialog.setMessage("Loading. Please wait...");
			pDialog.setIndeterminate(false);
			pDialog.setCancelable(false);
			pDialog.show();
		}

		/**
		 * Posts the encrypted player info to the server
		 * */
		protected String doInBackground(String... urls) {
			// Runs off the UI thread; the urls arguments are ignored and the endpoint comes from
			// WhichURL. Anything thrown while building the client or request is logged by the
			// outer catch, and the method still returns responseBody.
			Log.e("doInBackground","doInBackground");
			
			try {
				 HttpParams httpParameters = new BasicHttpParams();
		            // Set the timeout in milliseconds until a connection is
		            // established.
		            // The default value is zero, that means the timeout is not used.
		            HttpConnectionParams.setConnectionTimeout(httpParameters,
		                    TIMEOUT_MILLISEC);
		            // Set the default socket timeout (SO_TIMEOUT)
		            // in milliseconds which is the timeout for waiting for data.
		            HttpConnectionParams.setSoTimeout(httpParameters,
		                    TIMEOUT_MILLISEC);

		    		httpParameters.setParameter("user", "1");
		    		
		    		// A fresh client is built for each call with the timeouts above, and the
		    		// finally block below shuts it down.
		    		HttpClient httpclient = new DefaultHttpClient(httpParameters);
		    		String url = null;
		    		// Only the values 1 and 2 assign url; any other WhichURL leaves it null.
		    		switch(WhichURL) {
		    			case 1: url = "http://www.bj21-server.example/apps/bj21/add_player.php"; break;
		    			case 2: url = "http://www.bj21-server.example/apps/bj21/update_player.php"; break;
		    		}
		    		
		    		HttpPost httppost = new HttpPost(url);
		    		
		    		        try {
		    		        	Log.e("try","inside try");
		    		            // Create a response handler
		    		            ResponseHandler<String> responseHandler = new BasicResponseHandler();
		    		            // The capacity of 2 is only an initial size; the list grows to
		    		            // hold all 24 fields added below, in the order they appear in the
		    		            // form body.
		    		            List<NameValuePair> namevaluepairs = new ArrayList<NameValuePair>(2);
		    		            // Each of these fields is encrypted by MCrypt and sent as hex
		    		            // text.
		    		            namevaluepairs.add(new BasicNameValuePair("device_id", mc.bytesToHex(mc.encrypt(playerinfo[1])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("user_level", mc.bytesToHex(mc.encrypt(playerinfo[2])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("user_level_progress", mc.bytesToHex(mc.encrypt(playerinfo[3])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("user_coh", mc.bytesToHex(mc.encrypt(playerinfo[4])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("user_last_login", mc.bytesToHex(mc.encrypt(playerinfo[5])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("user_rate", mc.bytesToHex(mc.encrypt(playerinfo[6])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("user_rate_level", mc.bytesToHex(mc.encrypt(playerinfo[7])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("card_back", mc.bytesToHex(mc.encrypt(playerinfo[8])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("deck_color", mc.bytesToHex(mc.encrypt(playerinfo[9])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("sound_state", mc.bytesToHex(mc.encrypt(playerinfo[10])).toString()));
		    		            // nick_name is the one field posted as plain text, without
		    		            // encryption.
		    		            namevaluepairs.add(new BasicNameValuePair("nick_name", playerinfo[11]));
		    		            namevaluepairs.add(new BasicNameValuePair("face_icon", mc.bytesToHex(mc.encrypt(playerinfo[12])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("level_unlocked", mc.bytesToHex(mc.encrypt(playerinfo[13])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark01", mc.bytesToHex(mc.encrypt(playerinfo[14])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark02", mc.bytesToHex(mc.encrypt(playerinfo[15])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark03", mc.bytesToHex(mc.encrypt(playerinfo[16])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark04", mc.bytesToHex(mc.encrypt(playerinfo[17])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark05", mc.bytesToHex(mc.encrypt(playerinfo[18])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark06", mc.bytesToHex(mc.encrypt(playerinfo[19])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark07", mc.bytesToHex(mc.encrypt(playerinfo[20])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark08", mc.bytesToHex(mc.encrypt(playerinfo[21])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("remark09", mc.bytesToHex(mc.encrypt(playerinfo[22])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("new_player", mc.bytesToHex(mc.encrypt(playerinfo[23])).toString()));
		    		            namevaluepairs.add(new BasicNameValuePair("server_id", mc.bytesToHex(mc.encrypt(playerinfo[24])).toString()));
		    		            
		    		            // The form is URL-encoded as UTF-8, so non-ASCII nick names are
		    		            // carried intact.
		    		            httppost.setEntity(new UrlEncodedFormEntity(namevaluepairs,HTTP.UTF_8));
		    		            // Blocks until the server replies or a 10-second timeout fires.
		    		            // BasicResponseHandler returns the body for status codes below 300
		    		            // and throws HttpResponseException, a ClientProtocolException,
		    		            // otherwise, which leaves responseBody unset.
		    		            responseBody = httpclient.execute(httppost, responseHandler);
		    		            Log.e("j:",responseBody);
		    		            Log.e("responseBody:",responseBody);
		    		            
		    		            
		    		        } catch (ClientProtocolException e) {
		    		        	// ClientProtocolException is caught before IOException because it
		    		        	// is a subclass of it; both are only logged, so the method still
		    		        	// returns normally.
		    		        	Log.e("ClientProtocolException e","ClientProtocolException e");
		    		            e.printStackTrace();
		    		        } catch (IOException e) {
		    		        	Log.e("IOException e","IOException e");
		    		            e.printStackTrace();
		    		        } finally {
		    		        	// one client per post: close its connections
		    		        	httpclient.getConnectionManager().shutdown();
		    		        }
		    		    
		    		
		    } catch (Throwable t) {
		        // Catches anything thrown outside the inner try, such as failures while building
		        // the client or the request.
		        Log.e("Request failed:", t.toString());
		    }
			// The returned value is passed to onPostExecute on the UI thread.
			return responseBody;
		}

		/**
		 * After completing background task Dismiss the progress dialog
		 * **/
		protected void onPostExecute(String responseBody) {
			// Runs on the UI thread after doInBackground returns; the result string is received,
			// but the only action taken is dismissing the dialog.
			pDialog.dismiss();
			Log.e("onPostExecute","onPostExecute");
			
		}

		protected void onCancelled() {
			// Only delegates to AsyncTask; after a cancellation AsyncTask calls this instead of
			// onPostExecute.
			super.onCancelled();
		}
	}
}
