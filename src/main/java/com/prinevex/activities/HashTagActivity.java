/*
 * Shows a grid of post thumbnails for one hashtag, which arrives in the launching intent's
 * "Description" extra. onCreate strips a leading '#', URL-encodes the tag and starts
 * HashTagDeatils. That task fetches the feed JSON on a worker thread. Back on the UI thread it
 * turns each post into a ProfileListUtils and appends it to CustomListViewValuesArr, then notifies
 * GridImageAdapter. The adapter holds that same list instance, so the grid redraws from it.
 * Tapping a thumbnail opens PostExpantActivity for that post, and an "Unauthorized" reply shows a
 * dialog that ends the process.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.prinevex.R;
import com.prinevex.Utlities.ProfileListUtils;
import com.prinevex.global.ImageUtil;
import com.prinevex.global.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HashTagActivity extends Activity {
	ImageView Back;
	CommonFunctions CF;
	GridView Grid;
	GridImageAdapter GridAdapter;
	ProfileListUtils post;
	/**
	 * The adapter keeps a reference to this exact list rather than a copy, so posts added here
	 * show up in the grid once notifyDataSetChanged is called.
	 */
	public ArrayList<ProfileListUtils> CustomListViewValuesArr = new ArrayList<ProfileListUtils>();
	String DescriptionTag;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hashtaglayout);
		Back=(ImageView)findViewById(R.id.back_about);
		Grid=(GridView)findViewById(R.id.Gridtag);
		Bundle b=getIntent().getExtras();
		// The launching intent must carry a "Description" extra, because startsWith is called on
		// it below.
		DescriptionTag=b.getString("Description");
		CF=new CommonFunctions(HashTagActivity.this);
		Back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activityFinish();
			}
		});
		try
		{
			if(isNetworkAvailable())
			{
				if(CustomListViewValuesArr !=null)
				{
					// Clearing the list before the adapter is built means the grid starts empty
					// each time onCreate runs.
					CustomListViewValuesArr.clear();
				}
				GridAdapter=new GridImageAdapter(getApplicationContext(), CustomListViewValuesArr);
				Grid.setAdapter(GridAdapter);
				// For example, "#sunset" becomes "sunset", and the request ends with
				// "filter[tag]=sunset&expand=images". The expand parameter asks for the images
				// array that onPostExecute reads.
				if (DescriptionTag.startsWith("#")) {
					DescriptionTag = DescriptionTag.substring(1);
				}
				Log.e("DescriptionTag", "DescriptionTag"+DescriptionTag);
				new HashTagDeatils().execute(CommonFunctions.str_Globel_url + "api/v1/feeds?filter[tag]="+URLEncoder.encode(DescriptionTag, "UTF-8")+"&expand=images");
			}
			else
			{
				// With no connection no request is sent, and the grid never gets an adapter.
				Toast.makeText(getApplicationContext(), R.string.no_interne,Toast.LENGTH_LONG).show();
			}
		}
		catch(Exception e)
		{
			
		}
	}
	
	public void activityFinish(){
    	finish();
    	// This call comes after finish() so that the custom exit animation replaces the default
    	// transition.
    	overridePendingTransition(R.anim.finish1, R.anim.finish2);
    }
	 public void myDisplayImage(ImageView imgView, String strUrl) {
	    	if(strUrl != null && strUrl.length() > 0){
	    		ImageUtil.displayImage(imgView, strUrl, null);
	    	}else{
	    		ImageUtil.displayImage(imgView, "drawable://" + R.drawable.reload, null);
	    	}
	    }
	 private boolean isNetworkAvailable() {
		    ConnectivityManager connectivityManager 
		          = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		    // Returns true only when an active network exists and reports itself connected.
		    return activeNetworkInfo != null && activeNetworkInfo.isConnected();
		}
	 /**
	  * Runs on the worker thread via doInBackground. The body is read before the pagination
	  * header, so if that header is missing the exception is swallowed but the already-read body
	  * is still returned.
	  */
	 public String GET(String Grid_Feeds_path){
	        InputStream inputStream = null;
	        String result = "";
	        try {
	 
	            HttpClient httpclient = new DefaultHttpClient();
	            HttpGet httpget = new HttpGet(Grid_Feeds_path);
	            httpget.setHeader("Authorization", Utils.getStringSetting(getApplicationContext(), ""));
	            httpget.setHeader("Accept","application/json");
	            httpget.setHeader("Content-Type","application/x-www-form-urlencoded");
	            HttpResponse httpResponse = httpclient.execute(httpget);
	            inputStream = httpResponse.getEntity().getContent();
	 
	            if(inputStream != null)
	            {
	                result = convertInputStreamToString(inputStream);
	            	String count=httpResponse.getFirstHeader("X-Pagination-Total-Count").getValue();
	                Log.e("resultresult", "result"+count);
	            }
	            else
	                result = "Did not work!";
	           
	        } catch (Exception e) {
	        }
	 
	        return result;
	    }
	 private String convertInputStreamToString(InputStream inputStream) throws IOException{
	        BufferedReader bufferedReader = new BufferedReader( new InputStreamReader(inputStream));
	        String line = "";
	        String result = "";
	        // Lines are joined without their line breaks, which JSON parsing does not need because
	        // newlines there are only whitespace.
	        while((line = bufferedReader.readLine()) != null)
	            result += line;
	 
	        inputStream.close();
	        return result;
	 
	    }
	 /**
	  * doInBackground does the network call off the UI thread. onPostExecute runs on the UI
	  * thread, which is required for changing the adapter's list and notifying it.
	  */
	 private class HashTagDeatils extends AsyncTask<String, Void, String> {
		 
		 @Override
	        protected String doInBackground(String... urls) {
	             
	            return GET(urls[0]);
	        }
	        @Override
	        protected void onPostExecute(String result) {
	        	{
	        		try {
	        			Log.e("result", "result"+result);
						String id,user_id,description,total_like,total_comment,total_gift;
						String image_id="",image_Post_id="",image_Created_at="",BigImage="",smallImage="";
						// The check looks for the word anywhere in the response body, not in a
						// status code.
						if (result.contains("Unauthorized")){
        					Toast.makeText(getApplicationContext(),"This user Already login into other device..please Relogin!" , Toast.LENGTH_LONG).show();
        					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(HashTagActivity.this);
        					alertDialogBuilder.setTitle("Withdrawal");
        					alertDialogBuilder.setCancelable(false);
        					alertDialogBuilder.setMessage("This user Already login into other device..please Relogin!")
        							.setCancelable(false)
        							.setPositiveButton("Ok",new DialogInterface.OnClickListener() 
        							{
        								public void onClick(DialogInterface dialog,int id) {
        									// Pressing OK terminates the whole process. Because
        									// the dialog cannot be cancelled, this is the only way
        									// out of it.
        									System.exit(0);
        								}
        							});
        					AlertDialog alertDialog = alertDialogBuilder.create();
        					alertDialog.show();
        				 }else {
        					 // The response must be a top-level JSON array. A post missing any of
        					 // the keys read below throws a JSONException, which stops parsing of
        					 // the remaining posts.
        					 JSONArray jArray = new JSONArray(result);
        					 for (int i = 0; i < jArray.length(); i++){
		                			JSONObject jsonobject = jArray.getJSONObject(i);
		                			post=new ProfileListUtils();
		                			id = jsonobject.getString("id");
		            				user_id = jsonobject.getString("user_id");
		            				description = jsonobject.getString("description");
		            				total_like = jsonobject.getString("total_like");
		            				total_comment = jsonobject.getString("total_comment");
		            				total_gift = jsonobject.getString("total_gift");
		            				String images = jsonobject.getString("images");
		                			JSONArray JsonArray = new JSONArray(images);
		                			// Each pass overwrites the image fields, so the last entry in
		                			// a post's images array supplies the thumbnail and the big
		                			// image.
		                			for (int j = 0; j < JsonArray.length(); j++) {
		                				JSONObject jObject  = JsonArray.getJSONObject(j);
		                				image_id = jObject.getString("id");
		                				image_Post_id = jObject.getString("post_id");
		                				image_Created_at = jObject.getString("created_at");
		                				BigImage = jObject.getString("url");
		                				smallImage = jObject.getString("thumb");
		                			}
		            				post.setid(id);
		            				post.setUserid(user_id);
		            				post.setdescription(description);
		            				post.settotallike(total_like);
		            				post.settotalComment(total_comment);
		            				post.settotalgift(total_gift);
		            				post.setimage_id(image_id);
		            				post.setimage_Post_id(image_Post_id);
		            				post.setimage_Created_at(image_Created_at);
		            				post.setBigImage(BigImage);
		            				post.setsmallImage(smallImage);
		            				CustomListViewValuesArr.add( post );
		            				// The grid is refreshed once, after the final element. With
		            				// three posts, that happens at i == 2.
		            				if((jArray.length()-1)==i)
		            					{
		            					    getResources();
		            					    GridAdapter.notifyDataSetChanged();
		            					}
        			   }
        				 }
	        			
						
					} catch (JSONException e) {
						
						e.printStackTrace();
					}
	        		
	        	}
	        }
		 }
	// Grid adapter showing post thumbnails
		public class GridImageAdapter extends BaseAdapter {
			/**
			 * The posts field is the activity's shared list, so getCount tracks it as it grows.
			 */
			Context context;
			ArrayList<ProfileListUtils> posts;
			LayoutInflater inflater;

			public GridImageAdapter(Context context, ArrayList<ProfileListUtils> list) {
				this.context = context;
				posts = list;

			}

			public int getCount() {
				return posts.size();
			}

			public Object getItem(int position) {
				return position;
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(final int position, View convertView,
					ViewGroup parent) {
				View view = convertView;
				Log.e("Hi", "Hi");
				// A new row view is inflated only when no recycled view is passed in; otherwise
				// convertView is rebound.
				if (convertView == null) {
					View grid = new View(context);
					inflater = (LayoutInflater) context
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					view = inflater.inflate(R.layout.custom_gridview, null);
				} else {
					view = convertView;

				}

				ProfileListUtils m = posts
						.get(position);
				ImageView iv = (ImageView) view
						.findViewById(R.id.imageView_grid);
				myDisplayImage(iv,m.getsmallImage());
				// The listener is set again on every bind, so a recycled view opens the post at
				// its current position rather than the one it showed before.
				iv.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						Intent intent=new Intent(HashTagActivity.this,PostExpantActivity.class);
						intent.putExtra("id", posts.get(position).getid());
						// Both "Profileid" and "User_id" carry the post author's user id.
						// "GiftValidation" and "Validation" are fixed flags read by
						// PostExpantActivity.
						intent.putExtra("Profileid",posts.get(position).getUserid());
						intent.putExtra("User_id",posts.get(position).getUserid() );
						intent.putExtra("GiftValidation","0");
						intent.putExtra("Validation","1");
						startActivity(intent);
						overridePendingTransition(R.anim.start1, R.anim.start2);
					}
				});

				return view;

			}
		}
}
