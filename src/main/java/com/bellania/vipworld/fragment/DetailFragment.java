/*
 * Shows the detail screen for one content item. onCreateView binds the views. onActivityCreated
 * then reads the "ctid" argument, loads that item from the local database, fills the views in
 * populateViews, sets the favourite icon, attaches the click listeners and sends an isLike request
 * whose reply arrives in onObjectResult. Sharing goes through shareImage, which queues the image
 * with DownloadManager through downloadImage and opens a share chooser once the file is on
 * storage. Most item fields are filled in onActivityCreated and read later by setupClickListeners,
 * shareImage and the listeners, so they must be set before those run. Any exception while loading
 * shows a toast and calls goBack.
 */
package com.bellania.vipworld.fragment;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bellania.vipworld.R;
import com.bellania.vipworld.model.ContentItem;
import com.bellania.vipworld.adapter.ImageGridAdapter;
import com.bellania.vipworld.customView.ExpandableHeightGridView;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;
import com.bellania.vipworld.util.NetworkUtils;
import com.bellania.vipworld.service.GPSTracker;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ApiCallback so ApiRequestTask can hand back the isLike reply; none of the callbacks
 * look at messageType, so every object result is read as a like reply.
 */
public class DetailFragment extends BaseFragment implements ApiCallback {
	
	ExpandableHeightGridView imageGrid;
	
	ImageView 		detailImage;
	TextView 		titleText,dateText,locationText,openingText,timeText;
	TextView 		distanceText,detailThText,detailEnText,likeText;
	ImageView 		likeIcon,favIcon;
	ImageView 		shareFbIcon,shareTwIcon,shareInIcon,shareLineIcon,telIcon;
	ImageView 		chromeIcon,lineIcon,mapsIcon;
	Button    		redeemButton;
	
	public com.b.a.a.e facebookClient;
	SharedPrefManager prefs;
	
	/**
	 * contentId comes from the "ctid" argument and keys every database lookup and the isLike
	 * request; likeStatus is 0 or 1 as set by onObjectResult; position comes from the "pos"
	 * argument.
	 */
	int				contentId,position, likeStatus, clickMode;
	/**
	 * Written by downloadImage only when a download is actually queued, and read by shareImage for
	 * the completion receiver; when the file already exists it keeps its previous value.
	 */
	long			downloadId;
	String			summary,dateSummary,imageUrl,webLink,chromeUrl,socialUrl,phoneNumber,mapKey;
	/**
	 * latitude and longitude are set only when a network is available and the GPS tracker can give
	 * a location; otherwise they stay null.
	 */
	String 			deviceId,mapRegion,mapId,latitude,longitude,typeImage,thumbUrl;
	/**
	 * shareImageUrl is the last gallery image, set in populateViews; it stays null when the item
	 * has no images, and shareImage(0) reads it.
	 */
	String 			headerText,shareImageUrl,contentTitle;
    private DisplayImageOptions displayOptions;
    
    WhatsaleDatabaseHelper database;
    ImageGridAdapter gridAdapter;
    ArrayList<ContentItem> items;

    GPSTracker 			gpsTracker;
    TelephonyManager	telephonyManager;
	
	String logTag = "DetailFragmentLog";
	
	/**
	 * Parses a "yyyy-MM-dd" string and formats it as day, short month and year with a Thai locale,
	 * then upper-cases the result with Locale.ROOT. For example, "2014-10-17" comes out with day
	 * 17 first, then the month name and the year. If parsing fails, the stack trace is printed and
	 * an empty string is returned, so the caller shows nothing for the date.
	 */
	private String formatDate(String str) {
		String newStr="";
		 try {
			  Date date = new SimpleDateFormat("yyyy-MM-dd").parse(str);
		      newStr = new SimpleDateFormat("d MMM yyyy",new Locale("th", "th", "th")).format(date).toUpperCase(Locale.ROOT);
		 
		 } catch (ParseException e) {
		      e.printStackTrace();
		 }
		return newStr;
	}
	
    /**
     * Builds a JSON-RPC 2.0 call to the "isLike" method with content_id and the device's uuid, and
     * sends it as request type 1. The reply reaches onObjectResult. If building the JSON fails,
     * the catch only prints the trace, so the partly filled object is still sent.
     */
    private void requestLikeStatus() {

		JSONObject mainObj = new JSONObject();
		try {
			JSONObject params = new JSONObject();
			params.put("content_id", contentId);
			params.put("uuid",deviceId);

			mainObj.put("id","37272D6E-B222-488B-88D7-3664C319C96F");
			mainObj.put("method","isLike");
			mainObj.put("params",params);
			mainObj.put("jsonrpc","2.0");
			Log.v("", "abcdefgh : "+mainObj.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ApiRequestTask(1, getActivity(),this, "http://app-server.example/services/service.php",mainObj,false).execute(); 
			
	}
    
    /**
     * Must run after onActivityCreated has set phoneNumber, chromeUrl, socialUrl and mapId; a
     * null in any of them throws here.
     */
    private void setupClickListeners(){
    	favIcon.setOnClickListener(new FavoriteClickListener(this));
    			
		shareFbIcon.setOnClickListener(new FacebookShareListener(this, 0));
		
		shareTwIcon.setOnClickListener(new TwitterShareListener(this));

		shareInIcon.setOnClickListener(new InstagramShareListener(this));
		
	
		shareLineIcon.setOnClickListener(new LineShareListener(this));

		likeIcon.setOnClickListener(new LikeWithToastListener(this));
		
		redeemButton.setOnClickListener(new RedeemClickListener(this));
		
		// An empty phone, website or social URL greys out its icon and makes it unclickable, with
		// no listener attached. A non-empty value gets its listener.
		if(phoneNumber.equalsIgnoreCase("")){
			telIcon.setImageResource(R.drawable.vip_ipad_detail_icon_phone_dis);
			telIcon.setClickable(false);
		} else {
			telIcon.setOnClickListener(new CallClickListener(this));
		}
		
		if(chromeUrl.equalsIgnoreCase("")){
			chromeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_chorme_dis);
			chromeIcon.setClickable(false);
		} else {
			chromeIcon.setOnClickListener(new WebsiteClickListener(this));
		}
		
		if(socialUrl.equalsIgnoreCase("")){
			lineIcon.setImageResource(R.drawable.vip_ipad_detail_icon_line_2_dis);
			lineIcon.setClickable(false);
		} else if(socialUrl.contains("facebook.com")){
			lineIcon.setImageResource(R.drawable.fb_button_normal);
			lineIcon.setOnClickListener(new FacebookPageClickListener(this));
		} else {
			lineIcon.setOnClickListener(new LineIdDialogListener(this));
		}

		// A map id of "0" counts as no map, the same as an empty string, so only another value
		// enables the maps icon.
		if(mapId.equalsIgnoreCase("")||mapId.equalsIgnoreCase("0")){
			mapsIcon.setImageResource(R.drawable.vip_ipad_detail_icon_map_dis);
			mapsIcon.setClickable(false);
		} else {
			mapsIcon.setOnClickListener(new MapDirectionsListener(this));
		}
    }
    
 	/**
 	 * Sends two broadcasts by action name, one for the favourite icon and one for the horizontal
 	 * list, so receivers registered for those actions can refresh. The intents carry no extras,
 	 * and the fragment must be attached for getActivity to be non-null.
 	 */
 	final void sendUpdateBroadcasts(){
		Intent i = new Intent("com.example.app.UPDATE_FAV_ICON");
        getActivity().sendBroadcast(i);
        
        Intent j = new Intent("update.horizontal.list");
        getActivity().sendBroadcast(j);
	}
	
	/**
	 * Reads every shown field from items.get(0), so items must hold at least one entry;
	 * onActivityCreated loads it before calling this method.
	 */
	public void populateViews(){
		
		// Images get corners rounded by 10, are stretched exactly to the view, are cached in
		// memory and on disk, and wait 500 ms before loading while a placeholder shows.
		displayOptions = new DisplayImageOptions.Builder()
		.displayer(new RoundedBitmapDisplayer(10))
		.resetViewBeforeLoading(false).considerExifParams(false)
		.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(500)
		.showImageOnLoading(R.drawable.vip_featured_df_icon).imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.cacheOnDisk(true).cacheInMemory(true).build();
		ImageLoader.getInstance().displayImage(items.get(0).getImageUrl().toString(), detailImage, displayOptions);
		
	    titleText.setText(headerText);
		// Only the end date goes through formatDate. The start date is shown as stored, so the two
		// halves of the range can read in different formats.
		dateSummary = items.get(0).getStartDate() + " - " + formatDate(items.get(0).getEndDate());
		dateText.setText(dateSummary);
		// Only writes a sample formatDate result to the log; it does not change the screen.
		Log.v("", "test parseStringDate 2014-10-17 = "+formatDate("2014-10-17"));
		locationText.setText(items.get(0).getLocation());
		openingText.setText(items.get(0).getOpening());

		
		String startStr = items.get(0).getStartTime();
		String endStr = items.get(0).getEndTime();
		// Cuts the last three characters from each time, so "09:00:00" becomes "09:00", then
		// appends a Thai suffix. A time shorter than three characters throws, and the catch in
		// onActivityCreated then sends the user back.
		timeText.setText( startStr.substring(0, startStr.length()-3)+" - "+endStr.substring(0, endStr.length()-3)+" \u0e19." );
		
		// A distance of 0, or one above 999, shows "999+". Any other value shows one decimal, for
		// example 12.345 becomes "12.3", using the default locale's decimal mark.
		if(items.get(0).getDistance()==0)
		{
			distanceText.setText( "999+");
		}else if(items.get(0).getDistance()>999 ){
			distanceText.setText("999+");
		}else{
			distanceText.setText(String.format("%.1f", items.get(0).getDistance()));
		}
		detailThText.setText(items.get(0).getDetailTh());
		detailEnText.setText(items.get(0).getDetailEn());
		
		// The last image in the list becomes the image that shareImage(0) uses. A null list (no
		// images) leaves shareImageUrl unset and the grid gets an empty list.
		ArrayList<String> imgList = database.getContentImages(contentId);
		if(imgList!=null){
			shareImageUrl=imgList.get(imgList.size()-1);
			Log.v("", "imgList = "+imgList.size());			
		}else{
			Log.v("", "imgList = "+"null");
			imgList = new ArrayList<String>();
		}
		
		imageGrid.setExpanded(true);
		gridAdapter = new ImageGridAdapter(getActivity(), imgList);
		imageGrid.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		// A tap on a grid image passes that same list, the one backing the grid, to
		// DetailImageClickListener, so the tapped position maps straight to an entry.
		imageGrid.setOnItemClickListener(new DetailImageClickListener(this, imgList));
	}	
	

	@Override
	public void onStart(int messageType) {}

	/**
	 * Only object results are used. Array results, the start signal and failures leave the like
	 * icon and count as they were.
	 */
	@Override
	public void onArrayResult(int messageType, JSONArray arr) {}

	/**
	 * Handles the isLike reply. A result.status of 0 means not liked, and any other value means
	 * liked. result.nowPoint becomes the like count. If result or status is missing, the error is
	 * logged and nothing changes; if only nowPoint is missing, the icon changes but the count
	 * stays.
	 */
	@Override
	public void onObjectResult(int messageType, JSONObject obj) {
		try {
					
			JSONObject resultObj = obj.getJSONObject("result");
			
			if(resultObj.getInt("status")==0){
				likeStatus=0;
				likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like);
			}else{
				likeStatus=1;
				likeIcon.setImageResource(R.drawable.vip_ipad_detail_icon_like_over_small);
			}
			likeText.setText(resultObj.getString("nowPoint"));
			
		} catch (JSONException e) {
			Log.v("", "onAPIRequestResultObject catch : "+e.getMessage());
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(int messageType) {
	}
	
	/**
	 * A share value of 0 downloads the share image; any other value downloads the thumbnail.
	 * Nothing is queued if a file with that name already exists in "Pictures/Vip World". enqueue returns
	 * before the download finishes, with the id kept in downloadId; roaming downloads are not allowed.
	 */
	public void downloadImage(String imageName,int share){

		// Creates the folder under the public Pictures directory first, so DownloadManager has a
		// target directory for the file.
		File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/Vip World");
		if (!folder.exists()) {
			folder.mkdirs();
		}

		File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/Vip World/"+imageName);
		if (!imageFile.exists()) {
			
			DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);

			Uri downloadUri;
			DownloadManager.Request request;
			if(share==0){
				downloadUri = Uri.parse(shareImageUrl);
				Log.v("", "share tag downloaduri = "+downloadUri);
				request = new DownloadManager.Request(downloadUri);
			}else{
				downloadUri = Uri.parse(thumbUrl);	
				Log.v("", "share tag downloaduri = "+downloadUri);
				request = new DownloadManager.Request(downloadUri);
			}
			
			// Both Wi-Fi and mobile data are allowed. The destination is the same folder and name
			// checked above, so a later call finds the file and skips queuing it again.
			request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
			.setAllowedOverRoaming(false).setTitle("Share")
			.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "/Vip World/"+imageName);
			
			downloadId = dm.enqueue(request);
		}
	}
	

	/**
	 * On return, showActionBarContent gets mode 0, while first creation uses 1; typeImage is the value
	 * stored in onActivityCreated.
	 */
	@Override
	public void resumeContent() {
		super.resumeContent();
		showActionBarContent(typeImage, 0);
		setSearchItemVisible(false);
		setActionBarVisible(true);
	}
	
	/**
	 * The file name is the last URL path segment, e.g. ".../img/a.jpg" gives "a.jpg". The chooser
	 * opens at once when the file is already there, else once its download is complete.
	 */
	public void shareImage(int share){
		// Without a network, only a "Connection Error." toast is shown, and nothing is downloaded
		// or shared.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			String imageName;
			File     imageFile;
			if(share==0){
				imageName = shareImageUrl.substring(shareImageUrl.lastIndexOf("/") + 1);
				Log.v("", "share tag =  "+share);
				downloadImage(imageName,0);			
				imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/Vip World/"+imageName);
			}else{
				imageName = thumbUrl.substring(thumbUrl.lastIndexOf("/") + 1);
				Log.v("", "share tag "+share);
				downloadImage(imageName,1);			
				imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)+"/Vip World/"+imageName);
			}
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("image/*");
			sharingIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imageFile));
			Intent chooser = Intent.createChooser(sharingIntent, "Share to");
			// exists() is checked right after downloadImage returns, so a file that was only just
			// queued is usually not there yet. In that case ShareDownloadReceiver gets downloadId
			// and the chooser and waits for the download-complete broadcast.
			if(imageFile.exists()){
				startActivity(chooser);
			}else{
				getActivity().registerReceiver(new ShareDownloadReceiver(getActivity(), downloadId, chooser),
						new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
			}
		}else{
			Toast.makeText(getActivity(),"Connection Error.",Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Asks the database on every call, so the icon follows favourite changes made by the listeners
	 * or other screens.
	 */
	public void updateFavIcon(){
		if(database.isFavorite(contentId)){
			favIcon.setImageResource(R.drawable.fav_button_active);
		}else{
			favIcon.setImageResource(R.drawable.fav_button_normal);
		}
	}
	
	/**
	 * Shows a dialog that cannot be cancelled, with the phone number between blank lines and Call
	 * and Cancel buttons. It uses the Holo light dialog theme from Honeycomb on and a plain light
	 * theme below that.
	 */
	public void showCallDialog(){
		Context context = null;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		} else {
			context = new ContextThemeWrapper(getActivity(), android.R.style.Theme_Light_NoTitleBar);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("\n"+phoneNumber+"\n")
		.setCancelable(false)
		.setPositiveButton("Call",new CallDialogListener(this))
		.setNegativeButton("Cancel",new DismissDialogListener(this));
		// The dialog is shown before restyling because its message view and buttons are only found
		// once it is shown; the text size, centring and colours then apply to the visible dialog.
		AlertDialog alert = builder.show();
		TextView messageText = (TextView)alert.findViewById(android.R.id.message);
		messageText.setTextSize(20);
	    messageText.setGravity(Gravity.CENTER);
	    Button buttonCancel = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
	    if(buttonCancel!=null){
	        buttonCancel.setTextColor(getResources().getColor(R.color.dark_blue));
	        buttonCancel.setTextSize(18);
	    }
	    Button buttonOK = alert.getButton(DialogInterface.BUTTON_POSITIVE);
	    if(buttonCancel!=null){
	        buttonOK.setTextColor(getResources().getColor(R.color.dark_blue));
	        buttonOK.setTextSize(18);
	    }
	    alert.show();
	}

	/**
	 * Runs after onCreateView, so every view field is already bound. It prepares the helpers,
	 * reads the arguments, sets the action bar from the content's type, loads the item's fields
	 * and then calls populateViews, updateFavIcon, setupClickListeners and requestLikeStatus in
	 * that order. Any exception inside the try block, such as no item for the id or a null field,
	 * shows a toast and goes back.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setActionBarVisible(true);
		setSearchItemVisible(false);
		database = WhatsaleDatabaseHelper.getInstance(getActivity());
		
		gpsTracker 			= new GPSTracker(getActivity());
		telephonyManager 	= (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		// Sent as "uuid" in the isLike and addLike requests: the app's own id for this device, not the
		// phone's hardware id.
		deviceId 			= Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// Bundle.getInt returns 0 when "ctid" or "pos" is absent, so a missing id looks up content
		// 0.
		contentId = getArguments().getInt("ctid");
		position = getArguments().getInt("pos");
		
		// The content id maps to a type id, then to that type's image. typeImage holds that image value,
		// not the type id, and resumeContent reuses it.
		int typeId = database.getTypeIdByContent(contentId);
		Log.v("", "tid by ctid = "+typeId);
		typeImage = database.getImage2ByTypeId(typeId);
		Log.v("", "tid by ctid ---> img2 = "+typeId);
		showActionBarContent(typeImage, 1);
		
		facebookClient = com.b.a.a.e.a(getActivity());
		prefs = SharedPrefManager.getInstance(getActivity());
				 
    	try{
		    items = database.getContentsById(contentId);
		    headerText=items.get(0).getTitle();
		    contentTitle = headerText;
			summary = items.get(0).getDetailTh();
			imageUrl = items.get(0).getImageUrl().toString();
			// The share link is the server address with the post id as the p query value, for
			// example post id 42 gives "?p=42".
			webLink = "http://app-server.example/?p="+items.get(0).getPostId();
			chromeUrl = items.get(0).getWebsite();
			socialUrl = items.get(0).getSocialUrl();
			phoneNumber = items.get(0).getPhone();
			mapId = items.get(0).getMapId();
			thumbUrl = items.get(0).getThumbnailUrl();
			// Location and map region are read only when a network is available. Without one, a
			// toast shows and those fields stay null, but the screen still loads from the local
			// data.
			if(NetworkUtils.isNetworkAvailable(getActivity())){				
				if(gpsTracker.canGetLocation()){
					latitude = String.valueOf(gpsTracker.getLatitude());
					longitude = String.valueOf(gpsTracker.getLongitude());
				}
				// mapKey holds the same map id as mapId.
				mapKey = items.get(0).getMapId();
				mapRegion = items.get(0).getMapRegion();				
			}else{
				Toast.makeText(getActivity(),"Connection Error.",Toast.LENGTH_SHORT).show();
			}
	    	populateViews();
	    	updateFavIcon();
		    setupClickListeners();
		    requestLikeStatus();
		}catch(Exception e){
			Toast.makeText(getActivity(), "\u0e02\u0e2d\u0e2d\u0e20\u0e31\u0e22 \u0e44\u0e21\u0e48\u0e21\u0e35\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23\u0e19\u0e35\u0e49 \u0e2b\u0e23\u0e37\u0e2d\u0e44\u0e14\u0e49\u0e2b\u0e21\u0e14\u0e2d\u0e32\u0e22\u0e38\u0e44\u0e1b\u0e41\u0e25\u0e49\u0e27", Toast.LENGTH_SHORT).show();
			goBack();
		}
	}

	/**
	 * Only inflates the layout and binds views. All data is filled in later by onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rV = inflater.inflate(R.layout.detail_layout, container,false);

		// When the isTablet resource is false, the activity is locked to portrait.
		if(!getResources().getBoolean(R.bool.isTablet)){
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
				
		detailImage 		= (ImageView)rV.findViewById(R.id.detail_image);
		titleText 			= (TextView)rV.findViewById(R.id.detail_content_text_th);
		dateText 			= (TextView)rV.findViewById(R.id.detail_date);
		locationText 		= (TextView)rV.findViewById(R.id.detail_location);
		openingText 		= (TextView)rV.findViewById(R.id.detail_opening);
		timeText 			= (TextView)rV.findViewById(R.id.detail_time);
		distanceText 		= (TextView)rV.findViewById(R.id.detail_distance);
		detailThText 		= (TextView)rV.findViewById(R.id.detail_detail_th);
		detailEnText 		= (TextView)rV.findViewById(R.id.detail_detail_en);
		likeText 			= (TextView)rV.findViewById(R.id.detail_like_text_th);
		likeIcon			= (ImageView)rV.findViewById(R.id.detail_like_icon);
		favIcon 			= (ImageView)rV.findViewById(R.id.fav_icon);
		imageGrid			= (ExpandableHeightGridView)rV.findViewById(R.id.grid_content_img);
		
		shareFbIcon			= (ImageView)rV.findViewById(R.id.share_fb);
		shareTwIcon			= (ImageView)rV.findViewById(R.id.share_tw);
		shareInIcon			= (ImageView)rV.findViewById(R.id.share_in);
		shareLineIcon		= (ImageView)rV.findViewById(R.id.share_line);
		
		telIcon 			= (ImageView)rV.findViewById(R.id.tel);
		chromeIcon 			= (ImageView)rV.findViewById(R.id.chorme);
		lineIcon 			= (ImageView)rV.findViewById(R.id.lineId);
		mapsIcon 			= (ImageView)rV.findViewById(R.id.maps);
		redeemButton		= (Button)rV.findViewById(R.id.redeem_button);
		
		return rV;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops the GPS tracker that onActivityCreated created.
		gpsTracker.stopUsingGPS();
	}

	/**
	 * Both listeners are built when the fragment object is created and receive this fragment,
	 * before any view or field above is set.
	 */
	com.b.a.a.c.c loginListener = new LoginCallback(this);
	com.b.a.a.c.e publishListener = new PublishCallback(this);
	


}
