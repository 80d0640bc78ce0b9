/*
 * Shows the gifts attached to one feed post, each with its sender's name and avatar. With a
 * connection, initView fetches the post expanded with its gifts and owner profile, adds one
 * CommentUtilities row per gift, then starts one profile request per gift sender. Those replies
 * fill three parallel lists (names, avatars, ids) that the adapter reads by row position. The list
 * is refreshed and the loading dialog hidden once the number of handled replies equals the number
 * of senders. Leaving through the back image or the back key stores the received position,
 * comments and gift values in Ape_prefs.
 */
package com.prinevex.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.Ape_prefs;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.Utlities.CommentUtilities;
import com.prinevex.fragments.UserProfileFragment;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.structures.TempInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftActivity  extends BaseActivity implements OnClickListener
{
	private ListView mListView   = null;
	private ListAdapter mListAdapter = null;
	private List<TempInfo> mDataList = new ArrayList<TempInfo>();
	/**
	 * UserNameArray, UserID and UserAvatar are parallel lists: index n holds the sender of the
	 * gift in row n, so they must grow together and be cleared together.
	 */
	final ArrayList<String> UserNameArray = new ArrayList<String>();
	final ArrayList<String> UserID        = new ArrayList<String>();
	final ArrayList<String> UserAvatar       = new ArrayList<String>();

	/**
	 * The adapter is given this same list object, so gifts added here appear after
	 * notifyDataSetChanged without re-creating the adapter.
	 */
	public  ArrayList<CommentUtilities> CustomListViewValuesArr = new ArrayList<CommentUtilities>();
	CommonFunctions CF;
	String SenderID;
	String PostID;
	String Hide;
	String TotalGift;
	String Comments;
	int i,GetPosition;
	/**
	 * Sender ids in gift order, one entry per gift, so a sender who gave twice appears twice; its
	 * length is the number of profile replies awaited.
	 */
	Object[]mSenderIds;
	/**
	 * Count of sender replies handled so far; it is also the index in mSenderIds of the next reply
	 * expected.
	 */
	int mSendersLoaded = 0;
	TextView GiftText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gift);

		// The extras "ID", "CommentsId", "Position", "giftvalue" and "Comments" are read without
		// checks, so the starting intent is expected to carry extras.
		PostID  =  getIntent().getExtras().getString("ID");
		Hide       =  getIntent().getExtras().getString("CommentsId");

		GetPosition = getIntent().getExtras().getInt("Position");
		TotalGift   =  getIntent().getExtras().getString("giftvalue");
		Comments   =  getIntent().getExtras().getString("Comments");

		commonInit();
		if (isNetworkAvailable()) showLoadingDialog(); // with no connection initView sends no request
		CF = new CommonFunctions(GiftActivity.this);
	}

	@Override
	public void initView() {
		// Any exception in setup is swallowed, so a failure here leaves the screen without data
		// and without a message.
		try{
			findViewById(R.id.imgBack).setOnClickListener(this);

			mListView = (ListView) findViewById(R.id.listView);
			if(isNetworkAvailable()){

				// Clearing all four lists together keeps row n of the gifts aligned with entry n
				// of the sender lists when the view is set up again.
				if( CustomListViewValuesArr  != null){
					CustomListViewValuesArr.clear();
					UserNameArray.clear();
					UserAvatar.clear();

					UserID.clear();


				}
				mListAdapter = new ListAdapter(GiftActivity.this,CustomListViewValuesArr);
				mListView.setAdapter(mListAdapter);
				Log.e("CommentID", "CommentID"+PostID);
				// The expand parameter asks for the gift list and the owner profile in the same
				// reply, which LikeDeatils then reads.
				new LikeDeatils().execute(CommonFunctions.str_Globel_url + "api/v1/feeds/"+PostID+"?expand=gifts,profile");

			}
			else
			{
				Toast.makeText(mContext, R.string.no_interne, Toast.LENGTH_LONG).show();
			}
			loadData();

		}catch(Exception e){}
	}
	@Override
	public void loadData() {
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager 
		= (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		// True only when an active network exists and reports itself connected; a null NetworkInfo
		// means no network.
		return networkInfo != null && networkInfo.isConnected();
	}

	@Override
	public void refreshPage() {

	}

	@Override
	public void activityFinish() {
		finish();
		Ape_prefs HP = new Ape_prefs(GiftActivity.this);
		// setComments is called twice here; the second call passes the Comments extra received in
		// onCreate.
		HP.setComments(CustomListViewValuesArr.size()+"");
		HP.SetPosition(GetPosition);
		HP.SetPostexpand("1");
		HP.setComments(Comments);


		

		HP.setGift(TotalGift);
		overridePendingTransition(R.anim.finish1, R.anim.finish2);

	}
	@Override
	public void onBackPressed()
	{
		// Same preference writes as activityFinish, then the default back handling through super.
		finish();
		Ape_prefs HP = new Ape_prefs(GiftActivity.this);

		HP.setComments(CustomListViewValuesArr.size()+"");
		HP.SetPosition(GetPosition);
		HP.SetPostexpand("1");
		HP.setComments(Comments);


		HP.setGift(TotalGift);

		overridePendingTransition(R.anim.finish1, R.anim.finish2);
		super.onBackPressed();

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgBack:
			activityFinish();
			break;
		}
	}


	/**
	 * Rows come from the gift list, while each row's sender name, avatar and id come from the
	 * parallel lists at the same index.
	 */
	private class ListAdapter extends BaseAdapter
	{
		private Activity activity;
		private LayoutInflater inflater;
		private List<CommentUtilities> gifts;

		public ListAdapter(GiftActivity giftActivity, ArrayList<CommentUtilities> customListViewValuesArr) {

			activity = giftActivity;
			this.gifts = customListViewValuesArr ;

			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		}

		@Override
		public int getCount() {
			return gifts.size();
		}

		@Override
		public CommentUtilities getItem(int position) {
			return gifts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Standard view-holder reuse: a new row is inflated only when no recycled view is
			// supplied, and its child views are looked up once and kept in the tag.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.row_gift, parent, false);
				holder = new ViewHolder();
				holder.UserName        = (TextView)convertView.findViewById(R.id.username);
				holder.Points        = (TextView)convertView.findViewById(R.id.points);
				holder.userprofile   = (CircularImageView)convertView.findViewById(R.id.image);
				holder.CoinImage = (ImageView)convertView.findViewById(R.id.giftimage);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}	
			final CommentUtilities  m= gifts.get(position);
			
			// Name and avatar are set only once the sender lists reach this position; before all
			// sender replies arrive a row shows just its coins.
			if(UserNameArray.size()>position){
				holder.UserName.setText(""+UserNameArray.get(position));	
			}
			
			holder.Points.setText("Gift:   Coins: "+m.getcredit());	
			if(UserAvatar.size() > position)
			myDisplayImage(holder.userprofile,UserAvatar.get(position));
			// Only catalog ids "1" to "4" choose a gift image; each compares the string value
			// returned by getcatalog_id.
			if(m.getcatalog_id().equals("1"))
			{

				holder.CoinImage .setImageResource(R.drawable.fivehun);

			}

			if(m.getcatalog_id().equals("2"))
			{

				holder.CoinImage .setImageResource(R.drawable.thoundrm);
			}

			if(m.getcatalog_id().equals("3"))
			{
				holder.CoinImage .setImageResource(R.drawable.fivethusand);
			}
			if(m.getcatalog_id().equals("4"))
			{
				holder.CoinImage .setImageResource(R.drawable.tenthosand);
			}


			holder.UserName.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The id at the row's index in UserID is the sender of that gift, filled by
					// UserLikeDeatils in reply order.
					String IDPosition = UserID.get(position);
					Log.e("IDPosition", "IDPosition"+IDPosition);
					// The sender id is compared, as a string, with the signed-in user's numeric id
					// to pass "CurrentUser" or "NO" to the profile screen.
					if(IDPosition.equals(Integer.toString(Global.gMyUserInfo.nID)))
					{
						Intent Profile  = new Intent(GiftActivity.this,UserProfileFragment.class);
						Profile.putExtra("User_id", IDPosition);
						Profile.putExtra("CurrentUser", "CurrentUser");
						startActivity(Profile);
						overridePendingTransition(R.anim.start1, R.anim.start2); 
					}
					else
					{
						Intent Profile  = new Intent(GiftActivity.this,UserProfileFragment.class);
						Profile.putExtra("User_id", IDPosition);
						Profile.putExtra("CurrentUser", "NO");
						startActivity(Profile);
						overridePendingTransition(R.anim.start1, R.anim.start2); 
					}
				}
			});

			return convertView;
		}

		private class ViewHolder {
			TextView  UserName,Points; 


			ImageView CoinImage;
			CircularImageView userprofile;

		}
	}

	private class UserLikeDeatils extends AsyncTask<String, Void , String> {

		/**
		 * Runs on a background thread; GET returns the body text, or an empty string on any
		 * failure.
		 */
		protected String doInBackground(String... urls) {
			Log.e("STR", "STR123" + urls[0]);
			return GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {
			// Snapshot of the counter so that after parsing it can tell whether this reply added
			// any sender entry.
			int before = mSendersLoaded;

			try{
				Log.e("Array", "Array"+result);

				String status = new String();
				// A reply containing "Unauthorized" shows a non-cancelable dialog whose only
				// button ends the whole process.
				if(result.contains("Unauthorized"))
				{
					Log.e("Array23", "Array23"+result);
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							GiftActivity.this);

					// set title
					alertDialogBuilder.setTitle("Withdrawal");

					// set dialog message
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder
					.setMessage("This user Already login into other device..please Relogin!")    
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							System.exit(0);
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();

				}
				else
				{
					Log.e("resultresult", "resultresult"+result);	
					// The profiles reply is parsed as an array; an empty or non-array body throws
					// here and falls through to the blank-entry branch below.
					JSONArray JsonArray = new JSONArray(result);	

					for (int j = 0; j < JsonArray.length(); j++) {
						String user_id = null;
						try	{
							JSONObject jObject = JsonArray.getJSONObject(j);
							// Each profile in the array appends one name, avatar and id, keeping
							// the three lists the same length.
							user_id     = jObject.getString("id");
							String UserName=null;
							UserName = jObject.getString("username");								
							status = jObject.getString("name");	
							String avator = jObject.getString("avatar");	
							UserNameArray.add(UserName);
							UserAvatar.add(avator);

							UserID.add(user_id);



							// Example with senders [7, 9, 7]: each of the three replies adds one
							// entry, and on the third addvalue is 3, equal to mSenderIds.length,
							// so the list refreshes.
							int addvalue =  mSendersLoaded+1;


							mSendersLoaded = addvalue;		
							Log.e("UserNameArray", "UserNameArra"+mSenderIds.length);
							Log.e("UserNameArray3", "UserNameArra"+mSendersLoaded);
							// refresh the list once every sender profile has arrived
							if(mSenderIds.length==addvalue)					
							{

								hideLoadingDialog();
								Log.e("UserNameArray2", "UserNameArray2"+123);		
								mListAdapter.notifyDataSetChanged();

							}
						} catch (JSONException e11) {
							e11.printStackTrace();
						}

					}

				}

			}catch (JSONException e){
				e.printStackTrace();
			}
			// a reply without the sender's profile (failed, malformed or empty) still counts, as a
			// blank name, so the later rows keep their own senders (the replies come in gift order)
			if(mSendersLoaded == before)
			{
				// Example: if the second of three replies fails, before and mSendersLoaded are
				// both 1, so a blank name and avatar are added with the id mSenderIds[1], and the
				// count moves to 2.
				UserNameArray.add("");
				UserAvatar.add("");
				UserID.add((String) mSenderIds[mSendersLoaded]);
				mSendersLoaded++;
				if(mSenderIds.length==mSendersLoaded)
				{
					hideLoadingDialog();
					mListAdapter.notifyDataSetChanged();
				}
			}
		}
	}

	private class LikeDeatils extends AsyncTask<String, Void , String> {

		protected String doInBackground(String... urls) {
			Log.e("STR", "STR123" + urls[0]);
			return GET(urls[0]);
		}

		@Override
		protected void onPostExecute(String result) {

			try{
				Log.e("Array", "Array"+result);
				ArrayList<String> UserARRAYLIST = new ArrayList<String>();
				ArrayList<String> UserSenderid = new ArrayList<String>();
				String status = new String();
				// The Unauthorized check runs before JSON parsing, so such a body never reaches
				// the parser.
				if(result.contains("Unauthorized"))
				{


					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
							GiftActivity.this);

					// set title
					alertDialogBuilder.setTitle("TopModel!");

					// set dialog message
					alertDialogBuilder.setCancelable(false);
					alertDialogBuilder
					.setMessage("This user Already login into other device..please Relogin!")    
					.setCancelable(false)
					.setPositiveButton("Ok",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,int id) {
							System.exit(0);
						}
					});

					// create alert dialog
					AlertDialog alertDialog = alertDialogBuilder.create();

					// show it
					alertDialog.show();


				}
				else
				{
					CommentUtilities gift;
					// The feed reply is a JSON object holding a "profile" object and a "gifts"
					// array.
					JSONObject jObjectPost       = new JSONObject(result);




					// This profile is the post owner's; its fields are copied onto every gift row,
					// not the sender's.
					JSONObject jsonObject = new JSONObject(jObjectPost.getString("profile"));

					String id = jsonObject.getString("id");
					// The "name" field goes to setUserName and the "username" field to setName.
					String UserName = jsonObject.getString("name");
					String name = jsonObject.getString("username");
					String avator = jsonObject.getString("avatar");
					String gifts = jObjectPost.getString("gifts");



					// Only the exact text "[]" counts as no gifts; in that case the loading dialog
					// is hidden here, since no sender requests follow.
					if(gifts.equals("[]"))
					{
						hideLoadingDialog();
						findViewById(R.id.NoGift)    .setVisibility(View.VISIBLE);
						findViewById(R.id.relativelay). setVisibility(View.GONE);
					}
					else
					{
						findViewById(R.id.NoGift)    .setVisibility(View.GONE);
						findViewById(R.id.relativelay).setVisibility(View.VISIBLE);
						// For a non-empty list, the loading dialog stays up until every sender
						// reply has been handled in UserLikeDeatils.
						JSONArray JsonArray = new JSONArray(gifts);
						for (int j = 0; j < JsonArray.length(); j++) {
							gift = new CommentUtilities();
							try	{
								JSONObject jObject = JsonArray.getJSONObject(j);
								String gift_id     = jObject.getString("id");
								String post_id = jObject.getString("post_id");


								String recipient_id = jObject.getString("recipient_id");
								String catalog_id = jObject.getString("catalog_id");
								String credit = jObject.getString("credit");
								String point = jObject.getString("point");
								String is_claimed = jObject.getString("is_claimed");
								String sender_id = jObject.getString("sender_id");
								UserARRAYLIST.add(gift_id);
								UserSenderid.add(sender_id);
								gift.setid(gift_id);
								gift.setpost_id(post_id);
								gift.setrecipient_id(recipient_id);
								gift.setcatalog_id(catalog_id);
								gift.setcredit(credit);
								gift.setpoint(point);
								gift.setis_claimed(is_claimed);
								gift.setsender_id(sender_id);						          
								gift.setuserID(id);
								gift.setName(name);
								gift.setUserName(UserName);
								gift.setavator(avator);
								CustomListViewValuesArr.add(gift);

								// after the last gift, load the profile of every sender
								if(JsonArray.length()-1== j )
								{

									Log.e("user_id", "user_id"+UserSenderid);

									// mSenderIds is set only here, after the last gift, so the
									// sender requests begin once every gift row and sender id has
									// been collected.
									mSenderIds = UserSenderid.toArray();

									// The loop uses the shared fields i and SenderID; each pass
									// starts a separate task whose reply is handled later on the
									// main thread.
									for (i = 0; i < mSenderIds.length; i++) {
										try{	
											SenderID= (String)mSenderIds[i];

											// One request per gift sender, filtered to that single
											// id, so each reply is expected to add one profile.
											new UserLikeDeatils().execute(CommonFunctions.str_Globel_url + "api/v1/profiles?filter[ids]="+SenderID);

											Log.e(" UserARRAYLIST", " UserARRAYLIST"+SenderID);
											Log.e(" UserARRAYLIST1", " UserARRAYLIST"+i);
										}catch(Exception e){}
									}





								}

							} catch (JSONException e1) {
								e1.printStackTrace();
							}
						}
					}
				}}catch (JSONException e){
					// A malformed feed reply hides the loading dialog and shows the server error
					// message instead of the list.
					e.printStackTrace();
					hideLoadingDialog();
					Toast.makeText(mContext, R.string.server_error, Toast.LENGTH_LONG).show();
				}
		}
	}

	public String GET(String url){
		InputStream inputStream = null;
		String result = "";
		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(url);
			// The Authorization header is the value stored by Utils.getStringSetting; Accept asks
			// the server for JSON.
			httpGet.setHeader("Authorization",Utils.getStringSetting(mContext,""));
			httpGet.setHeader("Accept","application/json");
			httpGet.setHeader("Content-Type","application/x-www-form-urlencoded");


			// The call blocks, so GET must run off the main thread, as both tasks do in
			// doInBackground.
			HttpResponse httpResponse = httpclient.execute(httpGet);
			inputStream = httpResponse.getEntity().getContent();
			if(inputStream != null)
			{
				result = convertInputStreamToString(inputStream);

			}
			else
			{
				// A response without content yields this text; callers then treat it as an
				// unparseable body.
				result = "Did not work!";
				hideLoadingDialog();
			}
		} 
		catch (Exception e) 
		{
			// Any network or read failure is only logged, and the method returns the empty string
			// set above.
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}

		return result;
	}

	private String convertInputStreamToString(InputStream inputStream) throws IOException
	{
		// Reads with the platform default charset and joins lines without their line breaks, which
		// JSON bodies tolerate.
		BufferedReader bufferedReader   = new BufferedReader( new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		// Each line is appended with string concatenation; the stream is closed only after a full
		// read, and read errors propagate to GET.
		while((line = bufferedReader.readLine()) != null)
			result += line;
		inputStream.close();
		return result;

	}
}
