/*
 * Shows one chat thread between the current user and another user, and lets the user send text
 * messages or spend a coin balance on one of four gift tiers. On create, two background tasks
 * fetch the gift catalog, filling the parallel Description and CreditDiscription lists, and the
 * user record, setting Credit and the balance label. initView reads the thread extras, binds the
 * message list and starts polling. Messages come from the Retrofit DataAPI.getChats call, are
 * merged by ID into mChatList, sorted, and rendered by ListAdapter. ListAdapter draws any message
 * whose text equals a catalog description as a gift icon with its credit. The refresh Runnable
 * reposts itself every 5 seconds until activityFinish removes it.
 */
package com.prinevex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.CircularImageView;
import com.prinevex.apis.APIService;
import com.prinevex.apis.AuthAPI;
import com.prinevex.apis.DataAPI;
import com.prinevex.fragments.UserProfileFragment;
import com.prinevex.global.Global;
import com.prinevex.global.Utils;
import com.prinevex.models.ChatModel;
import com.prinevex.models.Chatlistmodel;
import com.prinevex.models.UserModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Chat Screen
 */

public class ChatActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Polling period in milliseconds (5000). initView waits twice this, 10 seconds, before the
	 * first refresh; after that refreshThread reloads every 5 seconds.
	 */
	private static final int CHAT_REFRESH_INTERVAL				= (5 * 1000);
	/**
	 * Created in initView and used only to post refreshThread. It is null until then, which is why
	 * activityFinish checks it before removing callbacks.
	 */
	private Handler 		mHandler     						= null;
	/**
	 * Thread ID from the "ThreadID" extra, 0 when absent. It is used for getChats and createChats,
	 * and it is also passed to gift posts.
	 */
	private int				mThreadID							= 0;
	/**
	 * Category from the "category_id" extra; only Grid uses it, for getCategoryCatalogs.
	 */
	private int				category_id							= 0;
	private String			mStrHisName							= "";
	/**
	 * The other user's ID as a string, from the "userid" extra. It is sent as recipient_id with
	 * gifts and compared with the own ID to pick the profile mode.
	 */
	private String USERID = "";
	private String mStrHisAvatar								= "";
	/**
	 * Set after a successful text or gift send, so that activityFinish broadcasts
	 * ACTION_REFRESH_CHATS.
	 */
	private boolean			mIsChanged							= false;
	/**
	 * True only for the first loadData from initView. refreshThread clears it, so background polls
	 * never show the loading dialog.
	 */
	private boolean			mIsShowProgress						= false;

	/**
	 * Set from the "id" field of each record in the users response; with several records the last
	 * one wins.
	 */
	String UserId;
	Boolean Visibalekeyboard = false;
	private TextView					mTxtNoData							= null;
	private ListView					mListView							= null;
	private ListAdapter					mListAdapter						= null;
	/**
	 * Messages on screen. loadData appends only messages whose nID is new; sends append the
	 * returned message directly. refreshPage re-sorts the list with ChatModel.idComparator.
	 */
	private List<ChatModel>				mChatList							= new ArrayList<ChatModel>();
	/**
	 * Catalog entries from Grid, kept free of duplicate nID values.
	 */
	private List<Chatlistmodel>			mChatlistList						= new ArrayList<Chatlistmodel>();
	CommonFunctions CF;
	TextView UserNmae;
	/**
	 * Static context set in onCreate so that the static GET and POST helpers can read the
	 * authorization setting.
	 */
	static Context ctx;
	LinearLayout GiftLinear;
	GridView gridView;
	/**
	 * Holds the last "name" read by HttpAsyncTask1; each gift button click resets it to null.
	 */
	String name;
	/**
	 * The four gift tiles built by GridChat. A tile's position matches the index of its credit in
	 * CreditDiscription.
	 */
	ArrayList<Item> gridArray = new ArrayList<Item>();
	CustomGridviewAdapter customGridAdapter;
	/**
	 * Credit amounts as strings, in catalog response order and parallel to Description. GridChat
	 * needs at least four entries.
	 */
	ArrayList<String> CreditDiscription;
	/**
	 * Catalog descriptions. A chat message whose text equals one of the first four is drawn as
	 * that gift.
	 */
	ArrayList<String> Description;
	/**
	 * Coin balance taken from the last "credit" in the users response. Gift sends lower it locally
	 * until UserDetails reloads it.
	 */
	int Credit;
	LinearLayout TotalActivity;
	ImageView RecentGrid, NormalGrid;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// CommonFunctions provides the base URL str_Globel_url that every request path here is
		// appended to.
		CF = new CommonFunctions(this);
		// Must be set before the tasks below start, because the static GET reads it on the
		// background thread.
		ctx = this;

		Ape_prefs HP = new Ape_prefs(getApplicationContext());

		Log.e("HP.getUserid()", "HP.getUserid()" + HP.getUserid());

		// Both requests start only when a network is connected. Otherwise the catalog lists stay
		// null and the gift button shows the no-internet toast.
		if (isNetworkAvailable()) {

			try {

				Log.e("Result5", "Result");

				// The catalog and users requests run in parallel with no ordering between them.
				// Description/CreditDiscription and Credit may therefore arrive in either order.
				final HttpAsyncTask HTA = new HttpAsyncTask();
				HTA.execute(
						CommonFunctions.str_Globel_url + "api/v1/catalogs");

				final UserDetails HTA1 = new UserDetails();
				HTA1.execute(CommonFunctions.str_Globel_url + "api/v1/users");

			} catch (Exception e) {

				Log.e("Error","Error"+ e.getMessage().toString());

			}


		} else {
			Toast.makeText(this, R.string.no_interne , Toast.LENGTH_LONG).show();
		}
		// commonInit runs 500 ms later on the main thread, while the tasks above may still be in
		// flight.
		Handler handler = new Handler();handler.postDelayed(new Runnable() {
			public void run() {
				commonInit();
			}
		}, 500);

	}



	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * True only when an active network exists and is connected. getActiveNetworkInfo returns null
	 * when there is no default network, so that case yields false.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager
				= (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}



	@Override
	public void initView() {

		findViewById(R.id.imgBack).setOnClickListener(this);
		findViewById(R.id.txtSend).setOnClickListener(this);

		findViewById(R.id.gift).setOnClickListener(this);

		RecentGrid = (ImageView) findViewById(R.id.recent);
		NormalGrid = (ImageView) findViewById(R.id.all);

		mTxtNoData = (TextView) findViewById(R.id.txtNoData);
		mListView = (ListView) findViewById(R.id.listView);
		UserNmae = (TextView)findViewById(R.id.txtName);
		TotalActivity = (LinearLayout)findViewById(R.id.totalactivity);



		mListAdapter = new ListAdapter();
		mListView.setAdapter(mListAdapter);

		GiftLinear = (LinearLayout)findViewById(R.id.giftPages);

		// The extras describe the thread being opened: its ID, the partner's name and avatar for
		// the header, and the partner's user ID.
		Intent intent = getIntent();
		mThreadID = intent.getIntExtra("ThreadID", 0);
		category_id = intent.getIntExtra("category_id", 0);
		mStrHisName = intent.getStringExtra("ProfileName");
		mStrHisAvatar = intent.getStringExtra("ProfileAvatar");
		USERID = getIntent().getExtras().getString("userid");
		mySetTextView((TextView) findViewById(R.id.txtName), mStrHisName);
		myDisplayImage((CircularImageView) findViewById(R.id.imgAvatar), mStrHisAvatar);


		// Tapping the input field closes the gift panel so that it does not cover the keyboard.
		EditText edt=(EditText)findViewById(R.id.editChat);
		edt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((LinearLayout)findViewById(R.id.giftPages)).setVisibility(View.GONE);
			}
		});


		// These two tabs only swap highlight colours, with the darker grey marking the selected
		// one; "recent" starts selected.
		RecentGrid.setBackgroundColor(Color.parseColor("#aaaaaa"));
		RecentGrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				RecentGrid.setBackgroundColor(Color.parseColor("#aaaaaa"));
				NormalGrid.setBackgroundColor(Color.parseColor("#EDEDED"));
			}
		});
		NormalGrid.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				NormalGrid.setBackgroundColor(Color.parseColor("#aaaaaa"));
				RecentGrid.setBackgroundColor(Color.parseColor("#EDEDED"));
			}
		});

		// If the gift panel is open, a tap on the name only closes it. Otherwise it opens the
		// profile screen with CurrentUser set to "CurrentUser" when USERID equals
		// Global.gMyUserInfo.nID, and "NO" otherwise.
		UserNmae.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				View view = getCurrentFocus();
				InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


				if (GiftLinear.getVisibility() == View.VISIBLE) {
					Log.e("IDPosition1", "IDPosition1");

					GiftLinear.setVisibility(View.GONE);

				}else {
					Log.e("IDPosition", "IDPosition" + USERID);
					if(USERID.equals(Integer.toString(Global.gMyUserInfo.nID))){
						Intent intent = new Intent(ChatActivity.this, UserProfileFragment.class);
						intent.putExtra("User_id", USERID);
						intent.putExtra("CurrentUser", "CurrentUser");
						startActivity(intent);
						overridePendingTransition(R.anim.start1,R.anim.start2);

					}else{
						Intent intent = new Intent(ChatActivity.this, UserProfileFragment.class);
						intent.putExtra("User_id", USERID);
						intent.putExtra("CurrentUser", "NO");
						startActivity(intent);
						overridePendingTransition(R.anim.start1,R.anim.start2);
					}

				}
			}
		});

		// The first load shows the loading dialog. The first poll comes 10 seconds later, and
		// polls after that every 5 seconds.
		mHandler = new Handler();
		mIsShowProgress = true;

		loadData();
		mHandler.postDelayed(refreshThread, CHAT_REFRESH_INTERVAL * 2);

	}




	/**
	 * Clears the progress flag, reloads, then reposts itself every CHAT_REFRESH_INTERVAL. Only
	 * removeCallbacks in activityFinish stops the loop, so it keeps running while offline.
	 */
	private Runnable refreshThread = new Runnable() {
		public void run() {
			mIsShowProgress = false;
			loadData();

			mHandler.postDelayed(refreshThread, CHAT_REFRESH_INTERVAL);
		}
	};

	@Override
	public void loadData() {


		// Offline, this does nothing and the current list stays on screen.
		if (Utils.isConnectingToInternet(mContext) == true) {


			if (mIsShowProgress) {
				showLoadingDialog();
			}
			DataAPI dataAPI = APIService.createService(DataAPI.class,mContext);

			dataAPI.getChats(mThreadID, new Callback<ArrayList<ChatModel>>() {
				@Override
				public void success(ArrayList<ChatModel> list, Response response) {
					Log.e(" dataAPI " , " dataAPI "+list);
					hideLoadingDialog();

					// Merges the server list into mChatList by nID with a nested scan, so repeated
					// polls add only new messages. Example: holding IDs 1 and 2, a response of 1,
					// 2, 3 appends only 3.
					for (ChatModel newInfo : list) {
						boolean bExist = false;
						for (ChatModel oldInfo : mChatList) {
							if (oldInfo.nID == newInfo.nID) {
								bExist = true;
								break;
							}
						}
						if (bExist == false)
							mChatList.add(newInfo);
					}
					refreshPage();

				}

				@Override
				public void failure(RetrofitError error) {
					hideLoadingDialog();
					Utils.printDebug(null, error.getMessage());
				}
			});
		}
	}

	@Override
	public void refreshPage() {
		// Sorts on every refresh, because sends append messages at the end and polls can add older
		// ones.
		Collections.sort(mChatList, ChatModel.idComparator);

		// The adapter is notified only when there is something to show; an empty list swaps to the
		// no-data text.
		if (mChatList.size() > 0) {
			mTxtNoData.setVisibility(View.GONE);
			mListView.setVisibility(View.VISIBLE);
			mListAdapter.notifyDataSetChanged();
		} else {
			mListView.setVisibility(View.GONE);
			mTxtNoData.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void activityFinish() {

		// The broadcast is sent only when a message or gift was sent here, so that whoever listens
		// for ACTION_REFRESH_CHATS reloads only then.
		if (mIsChanged) {
			sendBroadcast(new Intent("ACTION_REFRESH_CHATS"));
		}
		try {
			// Removing refreshThread stops the self-reposting poll. Without this it would keep
			// calling the API after the screen closes.
			if (mHandler != null) {
				mHandler.removeCallbacks(refreshThread);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}

		finish();
		overridePendingTransition(R.anim.finish1,R.anim.finish2);
	}

	public void giftShows() {

		LinearLayout RootLinear = new LinearLayout(this);


		LinearLayout layoutRight = new LinearLayout(this);

		LinearLayout layoutLeft = new LinearLayout(this);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		params.gravity = (Gravity.CENTER_VERTICAL);

		RootLinear.setOrientation(LinearLayout.VERTICAL);


		RootLinear.addView(layoutLeft,params);
		RootLinear.addView(layoutRight,params);

	}

	/**
	 * Offline, nothing happens. Empty text shows the required-field error and reopens the keyboard
	 * instead of sending.
	 */
	private void doSend() {

		if (Utils.isConnectingToInternet(mContext) == true) {

			String strChat = ((EditText) findViewById(R.id.editChat)).getText().toString();
			if(strChat.length() == 0) {
				((EditText) findViewById(R.id.editChat)).setError(getString(R.string.required_field));
				showKeyboard((EditText) findViewById(R.id.editChat));
			} else {
				showLoadingDialog();
				Log.e("mThreadIDggHello","  mThreadIDgg" + strChat);
				DataAPI dataAPI = APIService.createService(DataAPI.class,mContext);


				dataAPI.createChats(mThreadID, strChat, new Callback<ChatModel>() {
					@Override
					public void success(ChatModel info, Response response) {
						hideLoadingDialog();
						// Marks the thread changed so that leaving the screen triggers the refresh
						// broadcast.
						mIsChanged = true;
						((EditText) findViewById(R.id.editChat)).setText("");
						// Appended directly so the message shows at once. A later poll returning
						// the same nID is skipped by loadData's check.
						mChatList.add(info);
						refreshPage();

					}

					@Override
					public void failure(RetrofitError error) {
						hideLoadingDialog();
						Utils.printDebug(mContext, error.getMessage());
					}
				});
			}
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Back first closes an open gift panel; only a second press, with the panel hidden,
			// finishes the activity.
			case R.id.imgBack:




				hideKeyboard();
				
				
				if (GiftLinear.getVisibility() == View.VISIBLE) {
					
					GiftLinear.setVisibility(View.GONE);
					
				}else {
					activityFinish();
				}

				break;

			
			case R.id.gift: {

				hideKeyboard();

				// The gift button toggles the panel. It opens only when at least four catalog
				// credits have loaded, because GridChat reads indices 0 to 3.
				if (GiftLinear.getVisibility() == View.VISIBLE) {

					GiftLinear.setVisibility(View.GONE);
				}else if (CreditDiscription == null || CreditDiscription.size() < 4) {
					Toast.makeText(this, R.string.no_interne, Toast.LENGTH_LONG).show();
				}else {
					GiftLinear.setVisibility(View.VISIBLE);
					GridChat();
				}

				Log.e("gift", "Gift");

				name = null;
			}
			break;

			case R.id.txtSend:

				doSend();

				break;
		}
	}


	/**
	 * Walks the view tree recursively. Every view that is not an EditText gets a touch listener
	 * that hides the keyboard and the gift panel; ViewGroups both get the listener and are
	 * recursed into.
	 */
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

					if (GiftLinear.getVisibility() == View.VISIBLE) {


						GiftLinear.setVisibility(View.GONE);

					}
					// Returning false leaves the touch unconsumed, so the view's normal click and
					// scroll handling still runs.
					return false;
				}
			});
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}
	}

	/**
	 * Precondition: CreditDiscription has at least four entries, which the gift button checks.
	 * Tapping the coin label closes the panel and opens the wallet screen.
	 */
	public void GridChat(){

		((TextView)findViewById(R.id.wynk)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (GiftLinear.getVisibility() == View.VISIBLE) {


					GiftLinear.setVisibility(View.GONE);

				}

				Intent intent = new Intent(ChatActivity.this, WalletActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.start1,R.anim.start2);


			}
		});

		// Cleared first so that reopening the panel rebuilds exactly four tiles instead of
		// appending another four.
		if (gridArray != null) {
			gridArray.clear();
		}


		Bitmap fivehundrad = BitmapFactory.decodeResource(getResources(), R.drawable.fivehun);
		Bitmap thousand = BitmapFactory.decodeResource(getResources(), R.drawable.thoundrm);
		Bitmap fiveThousand = BitmapFactory.decodeResource(getResources(), R.drawable.fivethusand);
		Bitmap tenThousand = BitmapFactory.decodeResource(getResources(), R.drawable.tenthosand);

		Log.e("CreditDiscription", "CreditDiscription" + CreditDiscription);

		// Each tier pairs a fixed drawable with the credit at the same catalog index, and the
		// credit string becomes the tile title.
		gridArray.add(new Item(fivehundrad, CreditDiscription.get(0)));
		gridArray.add(new Item(thousand,CreditDiscription.get(1)));
		gridArray.add(new Item(fiveThousand, CreditDiscription.get(2)));
		gridArray.add(new Item(tenThousand, CreditDiscription.get(3)));

		gridView = (GridView)findViewById(R.id.gridViewimage);
		customGridAdapter = new CustomGridviewAdapter(this, R.layout.grid_image, gridArray);
		gridView.setAdapter(customGridAdapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3){
				// The tile title is the credit string, which must parse as an integer. Example:
				// with Credit 800, tapping the 1000 tier shows the toast and a non-cancelable
				// dialog whose Ok opens the wallet.
				String Select = gridArray.get(position).getTitle();
				int SelectedCoins = Integer.parseInt(Select);
				if(SelectedCoins>Credit){

					Toast.makeText(ChatActivity.this, "You don't have sufficient WYNK Coin...please buy and try again", Toast.LENGTH_LONG).show();

					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ChatActivity.this);
					alertDialogBuilder.setTitle("WYNK");
					alertDialogBuilder.setCancelable(false);

					alertDialogBuilder.setMessage("You don't have sufficient WYNK Coin.!")
							.setCancelable(false)
							.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int id) {

									Intent i = new Intent(ChatActivity.this, WalletActivity.class);
									startActivity(i);
									overridePendingTransition(R.anim.start1,R.anim.start2);

								}
							});


					AlertDialog alertDialog = alertDialogBuilder.create();
					alertDialog.show();


				}else {

					// Maps the chosen credit back to its description by comparing it with each of
					// the four credit strings. If two tiers share a credit value, the later index
					// wins.
					String giftDescription = "";
					if(Select.equals(CreditDiscription.get(0))){
						giftDescription=Description.get(0);
					}
					if(Select.equals(CreditDiscription.get(1))){
						giftDescription=Description.get(1);
					}
					if(Select.equals(CreditDiscription.get(2))){
						giftDescription=Description.get(2);
					}
					if(Select.equals(CreditDiscription.get(3))){
						giftDescription=Description.get(3);
					}

					Log.e("mThreadID", "mThreadID"+mThreadID);

					Drawable drawable=new BitmapDrawable(getResources(),gridArray.get(position).getImage());

					SpannableString ss = new SpannableString(giftDescription);


					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
					ImageSpan span = new ImageSpan(drawable,ImageSpan.ALIGN_BASELINE);
					ss.setSpan(span, 0, 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

					Log.e("Select1","Select"+giftDescription);
					Log.e("Select2","Select"+Description.get(0));

					// The tier block posts the gift through MyAsyncTask with catalog_id "1", which
					// is the tier index plus one. It then lowers the local balance by that tier's
					// credit.
					if(giftDescription.contains(Description.get(0))){

						try {

							final String mThreadIDString = Integer.toString(mThreadID);

							final MyAsyncTask MAT= new MyAsyncTask();
							MAT.execute(mThreadIDString , "1");

							// Example: Credit 1200 with a tier credit of 500 leaves 700, and the
							// label reads "  Wynk coins:700" until UserDetails reloads the
							// balance.
							if(Credit>=Integer.parseInt(CreditDiscription.get(0))){
								int Value = Credit-(Integer.parseInt(CreditDiscription.get(0)));
								Credit = Value;
								((TextView) findViewById(R.id.wynk)).setText("  Wynk coins:" + Value);

							}else{
								Toast.makeText(getApplicationContext(), "you don't have sufficient coins!", Toast.LENGTH_LONG).show();
							}


						} catch (Exception e) {

							Log.e("Error","Error"+ e.getMessage().toString());

						}

					}

					// Same steps as above for the second tier, posting catalog_id "2".
					if(giftDescription.contains(Description.get(1))){

						try {

							final String mThreadIDString = Integer.toString(mThreadID);

							final MyAsyncTask MAT= new MyAsyncTask();
							MAT.execute(mThreadIDString , "2");


							if(Credit>=Integer.parseInt(CreditDiscription.get(1))){
								int Value = Credit-(Integer.parseInt(CreditDiscription.get(1)));
								Credit = Value;

								((TextView) findViewById(R.id.wynk)).setText("  Wynk coins:" + Value);

							}else{
								Toast.makeText(getApplicationContext(), "you don't have sufficient coins!", Toast.LENGTH_LONG).show();
							}


						} catch (Exception e) {

							Log.e("Error","Error"+ e.getMessage().toString());

						}

					}
					// Same steps for the third tier, posting catalog_id "3".
					if(giftDescription.contains(Description.get(2))){

						try {

							String mThreadIDString = Integer.toString(mThreadID);

							MyAsyncTask MAT= new MyAsyncTask();
							MAT.execute(mThreadIDString , "3");

							if(Credit>=Integer.parseInt(CreditDiscription.get(2))){
								int Value = Credit-(Integer.parseInt(CreditDiscription.get(2)));
								Credit = Value;
								((TextView) findViewById(R.id.wynk)).setText("  Wynk coins:" + Value);

							}else{
								Toast.makeText(getApplicationContext(), "you don't have sufficient coins!", Toast.LENGTH_LONG).show();
							}


						} catch (Exception e) {

							Log.e("Error","Error"+ e.getMessage().toString());

						}

					}
					// Same steps for the fourth tier, posting catalog_id "4".
					if(giftDescription.contains(Description.get(3))){

						try {

							String mThreadIDString = Integer.toString(mThreadID);

							MyAsyncTask MAT= new MyAsyncTask();
							MAT.execute(mThreadIDString , "4");


							if(Credit>=Integer.parseInt(CreditDiscription.get(3))){
								int Value = Credit-(Integer.parseInt(CreditDiscription.get(3)));
								Credit = Value;
								((TextView) findViewById(R.id.wynk)).setText("  Wynk coins:" + Value);

							}else{
								Toast.makeText(getApplicationContext(), "you don't have sufficient coins!", Toast.LENGTH_LONG).show();
							}


						} catch (Exception e) {

							Log.e("Error","Error"+ e.getMessage().toString());

						}

					}


					// The gift also goes into the thread as a chat message whose text is the
					// description. That exact text is what ListAdapter matches to draw the gift.
					hideKeyboard();
					showLoadingDialog();
					Log.e("mThreadIDggHello","  mThreadIDgg");
					DataAPI dataAPI = APIService.createService(DataAPI.class,mContext);
					dataAPI.createChats(mThreadID, giftDescription, new Callback<ChatModel>() {
						@Override
						public void success(ChatModel info, Response response) {
							hideLoadingDialog();
							mIsChanged = true;
							((EditText) findViewById(R.id.editChat)).setText("");
							mChatList.add(info);
							refreshPage();

						}

						@Override
						public void failure(RetrofitError error) {
							hideLoadingDialog();
							Utils.printDebug(mContext, error.getMessage());
						}
					});


				}

			}
		});


	}

	/**
	 * Loads the catalog for category_id. It shows the dialog only while mIsShowProgress is set and
	 * adds only entries whose nID is not yet in mChatlistList.
	 */
	public void Grid(){


		if (Utils.isConnectingToInternet(mContext) == true) {


			if (mIsShowProgress) {
				showLoadingDialog();
			}
			DataAPI dataAPI1 = APIService.createService(DataAPI.class,mContext);
			Log.e(" dataAPI11 " , " dataAPI11 "+DataAPI.class);


			dataAPI1.getCategoryCatalogs(category_id, new Callback<ArrayList<Chatlistmodel>>() {
				@Override
				public void success(ArrayList<Chatlistmodel> list, Response response) {
					Log.e(" dataAPI " , " dataAPI123");
					hideLoadingDialog();


					for (Chatlistmodel newInfo : list) {
						boolean bExist = false;
						for (Chatlistmodel oldInfo : mChatlistList) {
							if (oldInfo.nID == newInfo.nID) {
								bExist = true;
								break;
							}
						}
						if (bExist == false)
							mChatlistList.add(newInfo);
					}




				}

				@Override
				public void failure(RetrofitError error) {
					hideLoadingDialog();
					Utils.printDebug(null, error.getMessage());
				}
			});
		}

	}
	/**
	 * Fetches all catalogs and logs them. A non-empty result only triggers refreshPage; an empty
	 * list or a failure shows the unable_to_get_profile_info message.
	 */
	public void loadData1() {
		if (Utils.isConnectingToInternet(mContext) == true) {

			DataAPI dataAPI = APIService.createService(DataAPI.class,mContext);
			dataAPI.getCatalogs(new Callback<ArrayList<Chatlistmodel>>() {
				@Override
				public void success(ArrayList<Chatlistmodel> list, Response response) {
					Log.e("list" , "list"+list.toString());
					if (list.size() > 0) {
						Log.e("list" , "list"+list.toString());
						refreshPage();
					} else {
						Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
					}

				}

				@Override
				public void failure(RetrofitError error) {

					Utils.printDebug(null, error.getMessage());
					Utils.printDebug(mContext, getString(R.string.unable_to_get_profile_info));
				}
			});
		}
	}
	/**
	 * A success only logs. A failure shows a server-error alert that includes the Retrofit error
	 * message.
	 */
	public void requestCatalog(){
		AuthAPI authAPI = APIService.createService(AuthAPI.class,mContext);
		authAPI.getCatalog(new Callback<Chatlistmodel>() {
			@Override
			public void success(Chatlistmodel info, Response response) {
				Log.e("Successs", "Successs");
			}

			@Override
			public void failure(RetrofitError error) {
				Log.e("Successs1", "Successs1"+error.getUrl());
				Log.e("Successs1", "Successs1"+error.getResponse());
				showAlertDialog(getString(R.string.server_error) + "\n" + error.getMessage());
			}
		});
	}

	public void buildCatalogPost(){
		HttpClient httpClient = new DefaultHttpClient();
		JSONObject auth = new JSONObject();

		String Url = CommonFunctions.str_Globel_url + "api/v1/catalogs";
		HttpPost httpPost = new HttpPost(Url);
		StringEntity se = null;

		String j = auth.toString();
		try {
			se = new StringEntity(j);
			Log.e("se" , "se"+se);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		se.setContentType(new BasicHeader("Content-Type", "application/json"));

		httpPost.setEntity(se);

		httpPost.setHeader("Authorization", Utils.getStringSetting(mContext, Utils.getStringSetting(mContext, "")));

		httpPost.setHeader("Accept", "application/json");
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");

	}

	/**
	 * Synchronous GET, so it must run off the main thread. On 200 it returns the status line, a
	 * newline and then the body. On any other status it returns only the status line, and after an
	 * I/O failure it returns an empty string.
	 */
	public  String httpGet(String url) {
		StringBuilder builder = new StringBuilder();
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		httpGet.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
		httpGet.setHeader("Accept", "application/json");
		httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");



		try {
			HttpResponse response = httpclient.execute(httpGet);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();

			if (statusCode == 200) {


				builder.append(statusLine + "\n");
				HttpEntity entity = response.getEntity();
				String responseString = null;
				try {
					responseString = EntityUtils.toString(entity);
				} catch (IOException e) {
					e.printStackTrace();
				}
				builder.append(responseString);

			} else {

				builder.append(statusLine + "\n");
				Log.e("statusLine","statusLine"+statusLine);

			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return builder.toString();
	}

	/**
	 * Static blocking GET that sends the stored authorization setting read through ctx. It returns
	 * the body joined without line breaks, "" when any exception occurs, and "Did not work!" when
	 * the entity has no content stream.
	 */
	public static String GET(String url){
		InputStream inputStream = null;
		String result = "";
		try {

			// create HttpClient
			HttpClient httpclient = new DefaultHttpClient();


			HttpGet httpGet = new HttpGet(url);

			httpGet.setHeader("Authorization", Utils.getStringSetting(ctx, ""));
			httpGet.setHeader("Accept", "application/json");
			httpGet.setHeader("Content-Type", "application/x-www-form-urlencoded");


			// make GET request to the given URL
			HttpResponse httpResponse = httpclient.execute(httpGet);
			// receive response as inputStream
			inputStream = httpResponse.getEntity().getContent();
			// convert inputstream to string
			if(inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";

		} catch (Exception e) {
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}

		return result;
	}

	/**
	 * Same as GET but with an empty POST. HttpAsyncTask1 is the only caller in this file.
	 */
	public static String POST(String url){
		InputStream inputStream = null;
		String result = "";
		try {

			// create HttpClient
			HttpClient httpclient = new DefaultHttpClient();


			HttpPost httpPost = new HttpPost(url);

			httpPost.setHeader("Authorization", Utils.getStringSetting(ctx, ""));
			httpPost.setHeader("Accept", "application/json");
			httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");


			// make POST request to the given URL
			HttpResponse httpResponse = httpclient.execute(httpPost);
			// receive response as inputStream
			inputStream = httpResponse.getEntity().getContent();
			// convert inputstream to string
			if(inputStream != null)
				result = convertInputStreamToString(inputStream);
			else
				result = "Did not work!";

		} catch (Exception e) {
			Log.d("InputStream", "" + e.getLocalizedMessage());
		}

		return result;
	}

	/**
	 * Reads line by line and drops the line terminators. For example, "[1,\n2]" becomes "[1,2]",
	 * which still parses as JSON because newlines there are only whitespace.
	 */
	private static String convertInputStreamToString(InputStream inputStream) throws IOException{
		BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
		String line = "";
		String result = "";
		while((line = bufferedReader.readLine()) != null)
			result += line;

		inputStream.close();
		return result;

	}

	/**
	 * Same test as isNetworkAvailable, but it uses the activity's own system service.
	 */
	public boolean isConnected(){
		ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isConnected())
			return true;
		else
			return false;
	}
	/**
	 * Loads users, and the first entry becomes Global.gMyUserInfo. Both the profile tap and
	 * ListAdapter's left/right choice compare against its nID.
	 */
	public void loadData2() {
		if (Utils.isConnectingToInternet(this) == true) {

			DataAPI dataAPI = APIService.createService(DataAPI.class,mContext);
			dataAPI.getUsers(new Callback<ArrayList<UserModel>>() {
				@Override
				public void success(ArrayList<UserModel> list, Response response) {
					Log.e("list" , "list"+list);
					if (list.size() > 0) {
						Global.gMyUserInfo = list.get(0);
					} else {
						Utils.printDebug(ChatActivity.this, getString(R.string.unable_to_get_profile_info));
					}

				}

				@Override
				public void failure(RetrofitError error) {

					Utils.printDebug(null, error.getMessage());
					Utils.printDebug(ChatActivity.this, getString(R.string.unable_to_get_profile_info));
				}
			});
		}
	}


	/**
	 * Posts one gift off the main thread. params[0] is the thread ID string and params[1] the
	 * catalog ID; the result is always null.
	 */
	private class MyAsyncTask extends AsyncTask<String, Integer, Double>{

		@Override
		protected Double doInBackground(String... params) {
			postData(params[0],params[1]);
			return null;
		}

		protected void onPostExecute(Double result){

		}
		protected void onProgressUpdate(Integer... progress){



		}

		/**
		 * Sends recipient_id=USERID and the catalog ID as a form-encoded body, with the same
		 * headers as the GET helpers. Network exceptions are swallowed and the method always
		 * returns "".
		 */
		public String postData(String Threadid,String Catelog) {
			// Create a new HttpClient and Post Header
			Log.e("valueIWantToSend" , "valueIWantToSend"+USERID);
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(CommonFunctions.str_Globel_url + "api/v1/gifts");
			httppost.setHeader("Authorization", Utils.getStringSetting(mContext, ""));
			httppost.setHeader("Accept", "application/json");
			httppost.setHeader("Content-Type", "application/x-www-form-urlencoded");


			try {
				// Add your data
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				String recipientId = USERID;
				nameValuePairs.add(new BasicNameValuePair("recipient_id", recipientId));
				nameValuePairs.add(new BasicNameValuePair("catalog_id", Catelog
				));

				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				// Execute HTTP Post Request
				HttpResponse response = httpclient.execute(httppost);
				Log.i("Server response", "Server response" + response.getStatusLine().getStatusCode());
				// After the gift post, the users request runs again, so that the server's balance
				// replaces the locally deducted Credit.
				UserDetails get = new UserDetails();
				get.execute(CommonFunctions.str_Globel_url + "api/v1/users");

				if (response.getStatusLine().getStatusCode() >= 200 && response.getStatusLine().getStatusCode() <= 208) {

					String responseBody = EntityUtils.toString(response.getEntity());
				}

			} catch (ClientProtocolException e) {
			} catch (IOException e) {
			}
			return "";
		}
		protected void onPostExecute(String feed) {



			try {
				JSONObject JSON = new JSONObject(feed);



				Log.e("JSON" , "JSON"+JSON);

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * POSTs to the given URL and expects a JSON array of gift records. Any missing field makes
	 * getString throw, which aborts the rest of the loop into the catch; only the last record's
	 * "name" is kept.
	 */
	private class HttpAsyncTask1 extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			Log.e("STR2","STR2" + urls[0]);
			return POST(urls[0]);
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {


			JSONObject jsonobject;
			JSONArray jsonarray;
			try {
				Log.e("STR2","STR2"+ result);
				jsonarray = new JSONArray(result);
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);



					String id = jsonobject.getString("id");
					String receipent_id = jsonobject.getString("recipient_id");
					String catalog_id = jsonobject.getString("catalog_id");
					String credit = jsonobject.getString("credit");

					String point = jsonobject.getString("point");
					String created_at = jsonobject.getString("created_at");
					String is_claimed = jsonobject.getString("is_claimed");
					String claimed_at = jsonobject.getString("claimed_at");



					String sender_id = jsonobject.getString("sender_id");
					name = jsonobject.getString("name");
					Log.e("Hello2","Hello2"+ credit);

					Log.e("Hello1","Hello1"+ name);

					Log.e("STR","STR"+ id);



				}

				JSONObject json = new JSONObject(result);
				String str = "";
				JSONArray articles = json.getJSONArray("id");
				str += "articles length = " + json.getJSONArray("articleList").length();
				str += "\n--------\n";
				str += "names: " + articles.getJSONObject(0).names();
				str += "\n--------\n";
				str += "url: " + articles.getJSONObject(0).getString("url");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}
	/**
	 * Fetches the catalog. Both lists are replaced before parsing, so a parse failure leaves them
	 * empty or partly filled rather than null.
	 */
	private class HttpAsyncTask extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			Log.e("Refresh2" , "Refresh");
			return GET(urls[0]);
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {



			JSONObject jsonobject;
			JSONArray jsonarray;
			try {
				Log.e("STRValue" , "STRValue"+result);
				Description = new ArrayList<String>();
				CreditDiscription = new ArrayList<String>();
				jsonarray = new JSONArray(result);
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);


					// Description and credit are added in the same iteration, which keeps index i
					// in both lists pointing at the same catalog entry.
					String description = jsonobject.getString("description");
					String credit = jsonobject.getString("credit");

					Log.e("Refresh1" , "Refresh"+i);
					Description.add(description);
					CreditDiscription.add(credit);

					if((jsonarray.length()-1)==i){
						Log.e("Refresh" , "Refresh");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Fetches the users list. onPostExecute runs on the main thread, so it can update the coin
	 * label directly.
	 */
	private class UserDetails extends AsyncTask<String, Void, String> {
		@Override
		protected String doInBackground(String... urls) {
			return GET(urls[0]);
		}
		// onPostExecute displays the results of the AsyncTask.
		@Override
		protected void onPostExecute(String result) {


			JSONObject jsonobject;
			JSONArray jsonarray;
			try {
				Log.e("STR" , "STR123"+result);
				jsonarray = new JSONArray(result);
				for (int i = 0; i < jsonarray.length(); i++) {
					jsonobject = jsonarray.getJSONObject(i);

					// Every record overwrites Credit and UserId, so with several records the
					// balance shown is that of the last one.
					Credit = jsonobject.getInt("credit");
					Log.e(" Credit" , " Credit" +Credit);



					UserId = jsonobject.getString("id");
					Log.e("  Credit" , "  Credit"+Credit);




					((TextView) findViewById(R.id.wynk)).setText("  Wynk coins:" + Credit);

				}

				JSONObject json = new JSONObject(result);
				String str = "";
				JSONArray articles = json.getJSONArray("id");
				str += "articles length = " + json.getJSONArray("articleList").length();
				str += "\n--------\n";
				str += "names: " + articles.getJSONObject(0).names();
				str += "\n--------\n";
				str += "url: " + articles.getJSONObject(0).getString("url");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Renders one row per entry in mChatList. Messages whose nUserID equals Global.gMyUserInfo.nID
	 * go to the right-hand layout and all others to the left. The other side's layout and date are
	 * hidden in each recycled row.
	 */
	private class ListAdapter extends BaseAdapter {

		private class ViewHolder {
			public LinearLayout layoutLeft;
			public LinearLayout layoutRight;
			public TextView txtChatLeft;
			public TextView txtChatRight;
			public TextView txtDateLeft;
			public TextView txtDateRight;
			ImageView ImageViewLeft,ImageViewRight;

		}

		/** Whether the content is the description of catalog entry i (never while the catalog has not come). */
		private boolean isGift(String content, int i) {
			return Description != null && Description.size() > i && Description.get(i).equals(content);
		}

		@Override
		public int getCount() {
			return mChatList.size();
		}

		@Override
		public ChatModel getItem(int position) {
			return mChatList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Uses the position as the ID, so IDs change whenever sorting moves a message.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			ViewHolder holder = null;

			final ChatModel info = getItem(position);

			// Inflates a row and caches its child views in a ViewHolder only for new rows;
			// recycled rows reuse the holder stored in the tag.
			if (convertView == null) {
				view = getLayoutInflater().inflate(R.layout.row_chat, parent, false);

				holder = new ViewHolder();
				holder.layoutLeft = (LinearLayout) view.findViewById(R.id.layoutLeft);
				holder.layoutRight = (LinearLayout) view.findViewById(R.id.layoutRight);
				holder.txtChatLeft = (TextView) view.findViewById(R.id.txtChatLeft);
				holder.txtChatRight = (TextView) view.findViewById(R.id.txtChatRight);
				holder.txtDateLeft = (TextView) view.findViewById(R.id.txtDateLeft);
				holder.txtDateRight = (TextView) view.findViewById(R.id.txtDateRight);
				holder.ImageViewRight=(ImageView) view.findViewById(R.id.textimageright);
				holder.ImageViewLeft=(ImageView) view.findViewById(R.id.textimageleft);


				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			try {
				Log.e("watercheck" , "watercheck"+info.strContent);
				// Any exception in this block, for example when gMyUserInfo is not yet set, is
				// caught below, and the row is returned with whatever the recycled view held.
				if (info.nUserID == Global.gMyUserInfo.nID) {
					holder.layoutLeft.setVisibility(View.GONE);
					holder.layoutRight.setVisibility(View.VISIBLE);
					holder.txtDateLeft.setVisibility(View.GONE);
					holder.txtDateRight.setVisibility(View.VISIBLE);

					// Tiers are tested in order 0 to 3 and the first match wins. A gift shows its
					// tier icon with the credit amount in place of the description.
					if (isGift(info.strContent, 0)) {

						Log.e("Helloworl", "Helloworld" + info.strContent);
						holder.ImageViewRight.setImageResource(R.drawable.fivehun);

						holder.txtChatRight.setText(CreditDiscription.get(0));
					}else if (isGift(info.strContent, 1)) {

						Log.e("Hellowor4", "Helloworld" + info.strContent);
						holder.ImageViewRight.setImageResource(R.drawable.thoundrm);
						holder.txtChatRight.setText(CreditDiscription.get(1));
					}
					else if (isGift(info.strContent, 2)) {

						Log.e("Hellowor2", "Helloworld" + info.strContent);
						holder.ImageViewRight.setImageResource(R.drawable.fivethusand);
						holder.txtChatRight.setText(CreditDiscription.get(2));
					}
					else if (isGift(info.strContent, 3)) {

						Log.e("Hellowor3", "Helloworld" + info.strContent);
						holder.ImageViewRight.setImageResource(R.drawable.tenthosand);
						holder.txtChatRight.setText(CreditDiscription.get(3));
					}
					else{
						// Plain text keeps the message and puts the right-hand bubble drawable in
						// the image view.
						Log.e("watercheck" , "Helloworld"+info.strContent);
						holder.txtChatRight.setText(info.strContent);
						holder.ImageViewRight.setImageResource(R.drawable.chatright);

					}
					holder.txtDateRight.setText(getFormattedDate(info.nCreatedAt));
				} else {

					holder.layoutRight.setVisibility(View.GONE);
					holder.layoutLeft.setVisibility(View.VISIBLE);
					holder.txtDateRight.setVisibility(View.GONE);
					holder.txtDateLeft.setVisibility(View.VISIBLE);
					Log.e("hhh" , "hhhh2"+info.strContent);
					Log.e("hhh" , "hhhh3"+info.nCreatedAt);

					// Incoming messages use the same tier matching as outgoing ones, but fill the
					// left-hand views.
					if (isGift(info.strContent, 0)) {

						Log.e("Helloworl", "Helloworld" + info.strContent);
						holder.ImageViewLeft.setImageResource(R.drawable.fivehun);

						holder.txtChatLeft.setText(CreditDiscription.get(0));
					}
					else if (isGift(info.strContent, 1)) {

						Log.e("Hellowor4", "Helloworld" + info.strContent);
						holder.ImageViewLeft.setImageResource(R.drawable.thoundrm);
						holder.txtChatLeft.setText(CreditDiscription.get(1));
					}
					else if (isGift(info.strContent, 2)) {

						Log.e("Hellowor2", "Helloworld" + info.strContent);
						holder.ImageViewLeft.setImageResource(R.drawable.fivethusand);
						holder.txtChatLeft.setText(CreditDiscription.get(2));
					}
					else if (isGift(info.strContent, 3)) {

						Log.e("Hellowor3", "Helloworld" + info.strContent);
						holder.ImageViewLeft.setImageResource(R.drawable.tenthosand);
						holder.txtChatLeft.setText(CreditDiscription.get(3));
					}
					else{
						// Plain incoming text uses the left-hand bubble drawable.
						Log.e("Helloworonehjghj" , "Helloworld"+info.strContent);
						holder.txtChatLeft.setText(info.strContent);
						holder.ImageViewLeft.setImageResource(R.drawable.chatleft);


					}
					// The left-hand date goes through mySetTextView, while the right-hand date
					// above is set with setText directly.
					mySetTextView(holder.txtDateLeft, getFormattedDate(info.nCreatedAt));
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}

			return view;
		}
	}
}
