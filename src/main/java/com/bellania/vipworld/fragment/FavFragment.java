/*
 * Shows a paged slide area plus two horizontal rows, one of stored favorites and one of items
 * whose type ids are hearted. onCreateView inflates the layout into a wrapper frame and fetches
 * the database and preference helpers that onActivityCreated needs. onActivityCreated then calls
 * requestSlideUpdate, which seeds first-run rows, asks the JSON-RPC service for slides newer than
 * the latest stored change, loads both rows and registers a broadcast receiver. The service reply
 * is written to the database and then showSlides builds the pager and its auto-advance timer.
 * onPause cancels the timer, onResume restarts it, and a configuration change re-inflates the
 * layout inside the same wrapper.
 */
package com.bellania.vipworld.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Toast;

import com.devsmart.android.ui.HorizontalListView;
import com.bellania.vipworld.R;
import com.bellania.vipworld.activity.MainActivity;
import com.bellania.vipworld.adapter.AdsPagerAdapter;
import com.bellania.vipworld.adapter.HorizontalListAdapter;
import com.bellania.vipworld.common.RefreshTarget;
import com.bellania.vipworld.customView.CustomSwipeRefreshLayout;
import com.bellania.vipworld.manager.WhatsaleDatabaseHelper;
import com.bellania.vipworld.manager.SharedPrefManager;
import com.bellania.vipworld.model.ContentItem;
import com.bellania.vipworld.model.SlideImageItem;
import com.bellania.vipworld.task.ApiCallback;
import com.bellania.vipworld.task.ApiRequestTask;
import com.bellania.vipworld.util.NetworkUtils;
import com.bellania.vipworld.util.SlideDistanceComparator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pull-to-refresh events from the swipe layout and the results of the slide request sent
 * in requestSlideUpdate, whose request id is 0.
 */
public class FavFragment extends BaseFragment implements 
OnRefreshListener,ApiCallback{
	/**
	 * Auto-advance timer. It is created in showSlides or onResume only while null, cancelled and
	 * set back to null in onPause, so at most one timer is meant to run.
	 */
	private Timer slideTimer;
	/**
	 * Page index the pager jumps to when showSlides first sets a new adapter.
	 */
	public static int startPosition = 2500;
	public ViewPager adsPager;
	/**
	 * Used as both the first delay and the period, in milliseconds, of every FavCountdownTask
	 * schedule.
	 */
	public static int slideIntervalMs = 5000;
	ScrollView scrollView;
	CustomSwipeRefreshLayout refreshLayout;

	JSONArray jsonArray;

	HorizontalListAdapter favoriteAdapter, heartAdapter;
	AdsPagerAdapter adsAdapter;
	WhatsaleDatabaseHelper dataHelper;

	HorizontalListView favoriteList, heartList;
	ArrayList<ContentItem> favorites, tagItems,heartItems;
	ArrayList<Integer> heartTypeIds;
	ArrayList<SlideImageItem> slides;
	BroadcastReceiver updateReceiver;
	LinearLayout favLayout;
	ProgressBar progressBar;
	SharedPrefManager prefs;
	Handler resumeHandler ;
	Runnable refreshEndRunnable;
	/**
	 * Set to the pager's current page just before a configuration change rebuilds the views. It is
	 * -1 until then.
	 */
	int savedPosition = -1;

	/**
	 * Static, so every instance shares it. Any touch on the slide pager sets it to 1.
	 */
	public static int slidePauseTicks = 0;

	FrameLayout rootLayout;

	@Override
	public View getView() {
		return super.getView();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after onCreateView, so the views, dataHelper and prefs it uses are already set.
		requestSlideUpdate();
	}
	public void requestSlideUpdate(){
		// onResume posts through this handler. onActivityCreated runs before onResume, so the
		// handler exists by then; on each resume it enables pull-to-refresh again.
		resumeHandler = new Handler();
		refreshEndRunnable = new FavRefreshRunnable(this);
		// seed the database with initial favorites and hearts on first run

		if (!prefs.isLoggedIn()) {
			dataHelper.insertFavorite(906, "ส่วนลดค่ากำเหน็จ 300 บาท",
					"http://app.example/wp-content/uploads/2014/09/image.jpeg",
					"ร้านสมมติหนึ่ง จำหน่ายและรับสั่งทำทองลวดลายโบราณเพชรบุรี เพียงกด Like และโพสต์คำว่า DealCard บนแฟนเพจของร้านสมมติหนึ่ง รับไปเลยทันทีส่วนลดค่ากำเหน็จสินค้าอัลบัม VIP มูลค่า 300 บาท ทันที\r\n\r\nพิเศษ! เพียงสมัครสมาชิกบัญชีออมทอง รับส่วนลดสำหรับซื้อต่างหูมูลค่า 100 บาท ทันที\r\n\r\nที่อยู่ : ร้านสมมติหนึ่ง 1/1 หมู่ 1 ถนนสมมติ อ.ตัวอย่าง จ.ตัวอย่าง 10001\r\n\r\nแท็ก : ร้านทอง,ห้างทอง");
			dataHelper.insertFavorite(923, "กดไลค์รับส่วนลด 199 บาททันที!!!",
					"http://app.example/wp-content/uploads/2014/09/photo-923.jpg",
					"พิเศษ! เพียงกดไลค์เพจเฟสบุค \"ร้านสมมติสอง\" และ ถ่ายรูปคุณพร้อมกับเขียนคำว่า DealCard เท่ๆตามสไตล์คุณ โพสที่แฟนเพจ รับส่วนลดมูลค่า 199 บาทไปเลยทันที\r\n\r\nที่อยู่ : 1/1 หมู่ 1 ถนนสมมติ อ.ตัวอย่าง จ.ตัวอย่าง 10001\r\n\r\nแท็ก : เพ้นท์เสื้อ, วาดภาพเหมือน");
			dataHelper.insertFavorite(937, "ลด 10% เมื่อทานครบ 100 บาท",
					"http://app.example/wp-content/uploads/2014/09/fss.png",
					"กระเพาะปลาน้ำแดงทรงเครื่องร้านสมมติสาม กระเพาะปลาสูตรเยาวราช น้ำซุปรสชาติกลมกล่อนละมุนลิ้น เข้ากันกับกระเพาะปลาเป็นอย่างดี เสริฟพร้อมกับเนื้อไก่ชิ้นโต เหมาะสมกับราคา เป็นร้านที่ต้องมาลองให้ได้สักครั้งหากได้แวะมาเที่ยวเมืองเพชร\r\nพิเศษ! ทานครบ 100 บาท รับส่วนลดไปทันที 10 % เพียงแสดงแอพ DealCard.\r\n\r\nที่อยู่ : 2/2 ถ.สมมติ ต.ตัวอย่าง อ.ตัวอย่าง จ.ตัวอย่าง 10002\r\n\r\nแท็ก : กระเพาะปลา, ร้านกระเพาะปลา, กระเพาะปลาน้ำแดงทรงเครื่อง");
			dataHelper
					.insertFavorite(
							947,
							"ถูกที่สุดในท้องตลาด",
							"http://app.example/wp-content/uploads/2014/09/image-26.jpeg",
							"ข้าวตรามงกุฏเพชร ถูกที่สุดในท้องตลาด คุณภาพเหนือราคา\r\n\r\nผู้ผลิตและจำหน่ายข้าวสารตรามงกุฏเพชร อร่อยทุกเม็ด ใส่ใจในคุณภาพ สะอาดและปลอดภัยตามมาตรฐาน GMP/HACCP สคบ. และ อ.ย. ผลิตโดยร้านสมมติสี่\r\n\r\nที่อยู่ : ร้านสมมติสี่ 3 หมู่ 3 ต ตัวอย่าง อ ตัวอย่าง จ ตัวอย่าง 10003\r\n\r\nโทรศัพท์ 000-000001 , 000-000002 แฟ็กซ์ 000-000003\r\n\r\nแท็ก : ข้าวสารตรามงกุฏเพชร, จำหน่ายข้าวสาร, จำหน่ายข้าว");
			dataHelper
					.insertFavorite(
							962,
							"ลดทันที 120 บาทเมื่อซื้อครบ 6 หลอด",
							"http://app.example/wp-content/uploads/2014/09/logo-962.gif",
							"ลองกานอยด์ (Longanoid Cream) เป็นผลิตภัณฑ์ครีมนวดบรรเทาอาการปวดข้อที่ผลิตมาจากสารสกัดจากเมล็ดลำไย ซึ่งมีงานวิจัยรองรับถึงประสิทธิภาพและความปลอดภัยในการใช้งานสารสกัดเมล็ดลำไยนี้\r\n\r\nครีมลองกานอยด์ (Longanoid) ยังมีส่วนผสมของ Herbal &amp; Flower essences (สารสกัดจากพืชและดอกไม้) อีกมากกว่า 12 ชนิด ซึ่งใช้วิธีการสกัดในเมทิลซาลิไซเลต และวิตามินเอ บริสุทธิ์กว่า 99%\r\n\r\nจึงทำให้ครีมลองกานอยด์ ยังช่วยในเรื่องของการบำรุงผิวพรรณ ให้ดูสดใสเปล่งปลั่ง พร้อมมอบความหอมจากธรรมชาติ ช่วยบรรทำอาการเมื่อยล้าหรืออาการเหน็ดเหนื่อยจากการทงำาน ที่สำคัญยังปราศจากอาการแสบร้อนจากการใช้ครีมลองกานอยด์ ทาที่ผิวหนังอีกด้วย\r\n\r\nพิเศษ! ซื้อครีมนวดลองกานอยด์ครบ 6 หลอดลดทันที 120 บาท\r\n\r\nที่อยู่ : 4 ถนนสมมติ ตำบลตัวอย่าง อำเภอตัวอย่าง จังหวัดตัวอย่าง 10004\r\n\r\nแท็ก : ครีมนวด, ครีมลองกานอยด์, ครีมบรรเทาอาการปวดข้อ");
			dataHelper
					.insertFavorite(
							973,
							"ลดทุกรุ่น10%-20%",
							"http://app.example/wp-content/uploads/2014/09/ii111.gif",
							"เครื่องลดอุณหภูมิอากาศชนิดอีแวโพเรทีฟ M KooL เย็นฉ่ำ ประหยัดไฟ ปลอดภัยต่อสุขภาพ ไม่มีละอองน้ำกวนใจ เคลื่อนย้ายสะดวก\r\n\r\nพิเศษ! : ลดทุกรุ่น10%-20% ด่วนจำนวนจำกัด\r\n\r\nที่อยู่ : 4 ถนนสมมติ ตำบลตัวอย่าง อำเภอตัวอย่าง จังหวัดตัวอย่าง 10004\r\n\r\nแท็ก : เครื่องลดอุณหภูมิ, พัดลมไอน้ำ, เครื่องปรับอากาศ");
			dataHelper.insertFavorite(1173, "ส่วนลด 10%",
					"http://app.example/wp-content/uploads/2014/09/logo-1173.gif",
					"ร้านสมมติห้า จำหน่ายภาพวิว สวยงาม สมจริง เป็นกันเองและไม่แพง\r\nพิเศษ! ซื้อภาพราคา 10,000 บาทขึ้นไป รับทันทีส่วนลด 10% ทันที เพียงแสดงบัตรในแอพ\r\n\r\nที่อยู่ : 5/5 ม.5ต.ตัวอย่าง อ.ตัวอย่าง จ.ตัวอย่าง 10005\r\n\r\nแท็ก : ภาพวาด, รับวาดภาพ, ภาพสีน้ำ");
			dataHelper
					.insertFavorite(
							1771,
							"บริการด้านกุญแจ ตลอด 24 ชั่วโมง",
							"http://app.example/wp-content/uploads/2014/10/logo-1771.jpg",
							"บริการด้านกุญแจ ลืมกุญแจ กุญแจหาย ปลดล็อคกุญแจ โดยช่างผู้ชำนาญงาน ตลอด 24 ชั่วโมง\r\n\r\nโทรศัพท์ : 000-000-0004, 000-000-0005\r\n\r\nแท็ก : ปลดล็อคกุญแจ, ปั๊มกุญแจ");

			dataHelper.insertHeart(35);
			dataHelper.insertHeart(241);
			dataHelper.insertHeart(75);
			dataHelper.insertHeart(109);
			dataHelper.insertHeart(11);
			dataHelper.insertHeart(254);
		}
		// Set on every call, so the seeding above runs once for as long as the stored preference
		// lasts.
		prefs.setLoggedIn(true);
			if (NetworkUtils.isNetworkAvailable(getActivity())) {
				jsonArray = new JSONArray();
				Log.v("", "abcdefg : " + dataHelper.getLatestSlideModified());
				// The newest stored slide modification time. The server is asked only for slides
				// changed after it.
				String lastUpdate = dataHelper.getLatestSlideModified();
				if (TextUtils.isEmpty(lastUpdate)) {
					// With no stored slides, a fixed early timestamp is sent instead, so the
					// server is asked for slides changed after that time.
					lastUpdate = "2010-10-10 10:10:10";
				}
				// Builds a JSON-RPC 2.0 body: method getSlideByLastUpdate, with params {lastTime:
				// lastUpdate}.
				JSONObject jsonObjectBanner = new JSONObject();
				JSONObject params = new JSONObject();
				try {
					params.put("lastTime", lastUpdate);
					jsonObjectBanner.put("id",
							"2FA8DCE0-C0CE-4634-95F5-16491400FE06");
					jsonObjectBanner.put("method", "getSlideByLastUpdate");
					jsonObjectBanner.put("params", params);
					jsonObjectBanner.put("jsonrpc", "2.0");
					Log.v("", "abcdefgh : " + jsonObjectBanner.toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				// The reply arrives in onObjectResult, or in onFailure if the request fails.
				// Either way showSlides runs afterwards.
				new ApiRequestTask(0, getActivity(), this,
						"http://app.example/services/service.php",
						jsonObjectBanner, false).execute();
			} else {
				// Offline, the pager is built only from slides already in the database.
				showSlides();
				Toast.makeText(getActivity(), "Connection Error.",
						Toast.LENGTH_SHORT).show();
			}

		// The two rows come from the local database, so they load whether or not the network is
		// available.
		loadFavoriteList();
		loadHeartList();

		// register receiver for list updates
		registerUpdateReceiver();
	}

	/**
	 * Reveals the content and hides the progress bar. slides is read from the database only while
	 * it is null, so later calls reuse the cached, sorted list.
	 */
	public void showSlides(){
		progressBar.setVisibility(View.INVISIBLE);
		favLayout.setVisibility(View.VISIBLE);
		if(slides == null){
			Calendar calendar = Calendar.getInstance();
			String typetime = "";
			int hh = calendar.get(Calendar.HOUR_OF_DAY);
			 int mm = calendar.get(Calendar.MINUTE);

			// The hour alone picks the slide set. Hours 6 through 18 inclusive give "M" and all
			// other hours give "N". For example, 18:45 gives "M" and 19:00 gives "N".
			if(hh >= 6 && hh <= 18){
				typetime = "M";
			}else{
				typetime = "N";
			}
			if((hh == 6 && mm == 1) && (hh == 18 && mm == 0)){
				typetime = "M";
			}else if((hh == 6 && mm == 0) && (hh == 18 && mm == 1)){
				typetime = "N";
			}
			Log.v("","typetime  = " + hh+" | "+mm);
			Log.v("","typetime  = " + typetime);
			slides = dataHelper.getSlideImages(typetime);
			Log.v("","slidedao");
			if (slides != null){
				Log.v("","slidedaosize : " + slides.size());
				if(slides.size() > 0){
					for(int q=0;q<slides.size();q++){
						Log.v("","asasas url 1 : " + slides.get(q).getUrl());
						Log.v("","asasas distance 1 : " + slides.get(q).getDistance());
					}
					// Orders the slides with SlideDistanceComparator before the adapter is built,
					// so the page order follows that comparator.
					Collections.sort(slides,
							new SlideDistanceComparator());
				}

			}
		}
		if (slides != null) {
			// First build: creates the adapter, which also serves as the page-change listener,
			// jumps to startPosition and starts the timer. adsAdapter is set back to null on
			// configuration change, so a rebuilt view comes through here again.
			if (adsAdapter == null) {
				adsAdapter = new AdsPagerAdapter(getActivity(), getActivity()
						.getSupportFragmentManager(), adsPager, slides);
				adsPager.setAdapter(adsAdapter);
				adsPager.setOnPageChangeListener(adsAdapter);
				adsPager.setCurrentItem(startPosition);
				if(slideTimer == null){
					slideTimer = new Timer();
					slideTimer.schedule(
							new FavCountdownTask(this),
							slideIntervalMs, slideIntervalMs);
				}

				// A touch turns off pull-to-refresh and sets slidePauseTicks. It returns false, so
				// the pager still handles the swipe itself.
				adsPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						refreshLayout.setEnabled(false);
						slidePauseTicks = 1;
						return false;
					}

				});
			} else {
				// The adapter already exists: it is attached again and the pager moves one page
				// forward instead of jumping to startPosition.
				adsPager.setAdapter(adsAdapter);
				adsPager.setOnPageChangeListener(adsAdapter);
				if(slideTimer == null){
					slideTimer = new Timer();
					slideTimer.schedule(
							new FavCountdownTask(this),
							slideIntervalMs, slideIntervalMs);
				}
				adsPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						refreshLayout.setEnabled(false);
						slidePauseTicks = 1;
						return false;
					}

				});

				adsPager.requestFocus();
				scrollToNextSlide();
			}
		}
	}

	/**
	 * Looks up every view this fragment uses inside v. Views are bound to the fresh layout each
	 * time it is inflated, both in onCreateView and in onConfigurationChanged.
	 */
	public void bindViews(View v) {
		scrollView = (ScrollView) v.findViewById(R.id.scrollview);
		refreshLayout = (CustomSwipeRefreshLayout) v
				.findViewById(R.id.ptr_layout);

		adsPager = (ViewPager) v.findViewById(R.id.frameAds);
		progressBar = (ProgressBar) v.findViewById(R.id.progress_fav);
		favLayout = (LinearLayout) v.findViewById(R.id.fav_layout);

		favoriteList = (HorizontalListView) v
				.findViewById(R.id.hListViewFavorite);
		heartList = (HorizontalListView) v.findViewById(R.id.hListViewHeart);
		// The swipe layout checks the scroll view, not itself, to decide whether a pull starts a
		// refresh.
		refreshLayout.setScrollTarget(scrollView, RefreshTarget.SCROLL_VIEW);
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setColorScheme(android.R.color.holo_blue_dark, android.R.color.holo_blue_light, android.R.color.holo_blue_dark, android.R.color.holo_blue_light);
	}

	@Override
	public View onCreateView(android.view.LayoutInflater inflater,
			android.view.ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent and placed in a separate FrameLayout. onConfigurationChanged can
		// then swap the content while the fragment's root view stays the same.
		View v = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fav_fragment,
				null);

		// lock orientation to portrait if not tablet
		if (!getResources().getBoolean(R.bool.isTablet))
			getActivity().setRequestedOrientation(
					ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Both helpers must be set here, because requestSlideUpdate uses them as soon as
		// onActivityCreated runs.
		dataHelper = WhatsaleDatabaseHelper.getInstance(getActivity());

		prefs = SharedPrefManager.getInstance(getActivity());

		rootLayout = new FrameLayout(getActivity());
		bindViews(v);
		rootLayout.addView(v);
		return rootLayout;
	};

	/**
	 * Listens for two custom actions: "update.horizontal.list" reloads the favorites row and
	 * "update.heart.list" reloads the heart row. The receiver is registered on the activity and
	 * removed in onDestroyView.
	 */
	private void registerUpdateReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addAction("update.horizontal.list");
		filter.addAction("update.heart.list");
		Log.v("", "affefewwwwww 1 ");
		updateReceiver = new BroadcastReceiver() {
			
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if(action.equals("update.horizontal.list")){
					loadFavoriteList();
				}else if(action.equals("update.heart.list")){
					loadHeartList();
					
				}
			}
		};
		getActivity().registerReceiver(updateReceiver, filter);
	};

	/**
	 * Each successful load replaces the list and builds a new adapter and click listener, rather
	 * than updating the old adapter.
	 */
	final void loadFavoriteList() {
		ArrayList<ContentItem> loaded = dataHelper.getFavorites();
		// A null result leaves the current list, adapter and listener in place.
		if(loaded!=null){
			favorites = loaded;
			favoriteAdapter = new HorizontalListAdapter(getActivity(), favorites);
			favoriteList.setAdapter(favoriteAdapter);
			favoriteList.setOnItemClickListener(new FavItemClickListener(this));
		}
	};

	/**
	 * Builds heartItems by looking up stored contents for each hearted type id and copying five
	 * fields into new items. For example, two ids that match 3 and 0 contents give a row of 3
	 * items. A non-null but empty id list leaves the row unchanged.
	 */
	final void loadHeartList() {
			
		heartTypeIds = dataHelper.getHeartTypeIds();
		if(heartTypeIds != null){
			Log.v("","tidList size  = " +heartTypeIds.size());
			Log.v("","tidList size  = " +heartTypeIds);
			if(heartTypeIds.size() > 0){
				heartItems = new ArrayList<ContentItem>();
				for(int i=0;i<heartTypeIds.size();i++){
					// The second argument is passed as an empty string for every type id.
					tagItems = dataHelper.getContentsByType(heartTypeIds.get(i), "");
					if(tagItems != null){
						if(tagItems.size() >0){
							for(int y=0;y<tagItems.size();y++){
								// Only content id, type id, title, image url and category are
								// copied into the new item.
								ContentItem contentItem = new ContentItem();
								Log.v("","tidList size y = " +y + " |  = " +tagItems.size());
								int idContent = tagItems.get(y).getContentId();
								int idType = tagItems.get(y).getTypeId();
								String title = tagItems.get(y).getTitle();
								String imgUrl = tagItems.get(y).getImageUrl();
								String cate = tagItems.get(y).getCategory();
								contentItem.setContentId(idContent);
								contentItem.setTypeId(idType);
								contentItem.setTitle(title);
								contentItem.setImageUrl(imgUrl);
								contentItem.setCategory(cate);
								heartItems.add(contentItem);
							}
						}
					}
				}
				if(heartItems != null){
					bindHeartList();
				}else{
					dataHelper.getHearts();
					Log.v("","tidList size  = " +dataHelper.getHearts());
					
				}
			}
		}else{
			// Nothing is hearted any more: the row is emptied.
			heartItems = new ArrayList<ContentItem>();
			bindHeartList();
		}
		
	}
	
		/**
		 * The adapter and click listener are created only once per view. Later calls hand the new
		 * list to the existing adapter through setItems.
		 */
		private void bindHeartList(){
			if(heartAdapter == null){
				heartAdapter = new HorizontalListAdapter(getActivity(), heartItems);
				heartList.setAdapter(heartAdapter);
				heartList.setOnItemClickListener(new FavHeartItemClickListener(this));
			}else{
				heartAdapter.setItems(heartItems);
			}
			
		}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		
		// When the fragment becomes visible and MainActivity.heartsChanged is set, the flag is
		// cleared. The heart row is reloaded only if it has already been bound once.
		if (menuVisible) {
			if (MainActivity.heartsChanged) {
				MainActivity.heartsChanged = false;
				if (heartAdapter != null) {
					loadHeartList();
				}
			}

		}
	}

	/**
	 * Computes the page after the current one and posts the move to FavSlideScrollRunnable on the
	 * pager's queue. The target becomes current plus one, or that value modulo the adapter count
	 * when it exceeds the pager's child count. Any exception is ignored, so no page change
	 * happens.
	 */
	final void scrollToNextSlide() {
		try {
			int child = adsPager.getCurrentItem();
			int other = child + 1;
			if (other > adsPager.getChildCount()) {
				int modified = other % adsPager.getAdapter().getCount();
				child = modified;
			} else {
				child = other;
			}

			final int next = child;

			adsPager.post(new FavSlideScrollRunnable(this, next));

		} catch (Exception ex) {
		}

	}

	@Override
	public void onStart(int requestId) {

	}

	@Override
	public void onArrayResult(int requestId, JSONArray response) {

	}

	/**
	 * Slides are stored only when the reply has a "result" object. A reply without one still leads
	 * to showSlides, using whatever is already stored.
	 */
	@Override
	public void onObjectResult(int requestId, JSONObject response) {
		try {
			Log.v("", "aaaa : " + response.toString());
			boolean invalidResult = true;
			try {
				response.getJSONObject("result");
				invalidResult = false;
			} catch (Exception ex) {

			}
			if (!invalidResult) {
				Log.v("", "onAPIRequestResultObject update");
				JSONArray jsonresult = response.getJSONObject("result")
						.getJSONArray("slideData");
				// Each entry in result.slideData is stored as one slide row, and each of its
				// images is stored as a row keyed by the slide's id.
				for (int i = 0; i < jsonresult.length(); i++) {
					JSONObject currentResult = jsonresult.getJSONObject(i);
					int id = currentResult.getInt("id");
					int content_id = currentResult.getInt("content_id");
					int status = currentResult.getInt("status");
					String modified = currentResult.getString("modified");
					int priority = currentResult.getInt("priority");
					String duration_start = currentResult
							.getString("duration_start");
					String duration_end = currentResult
							.getString("duration_end");
					String latitude = currentResult.getString("latitude");
					String longtitude = currentResult.getString("longtitude");
					String type_time = currentResult.getString("type_time");
					String startdate = currentResult.getString("startdate");
					String enddate = currentResult.getString("enddate");
					JSONArray jImages = currentResult.getJSONArray("image");
					if (jImages != null) {
						for (int j = 0; j < jImages.length(); j++) {
							JSONObject imgObject = jImages.getJSONObject(j);
							int slide_id = currentResult.getInt("id");
							String url = imgObject.getString("url");
							// Every image row is stored with the trailing two values set to 0.
							dataHelper.insertSlideImg(slide_id, url, 0, 0);
						}
					}
					dataHelper.insertSlide(id, content_id, status, modified,
							priority, duration_start, duration_end, latitude,
							longtitude, type_time, startdate, enddate);
					Log.v("", "content id = "
							+ currentResult.getInt("content_id"));
				}

			} else {
				// no new update
				Log.v("", "onAPIRequestResultObject no update");
			}

			// A JSONException while parsing skips this call and the remaining entries. Entries
			// stored before the bad one stay in the database.
			showSlides();
		} catch (JSONException e) {
			Log.v("", "onAPIRequestResultObject catch : " + e.getMessage());
			e.printStackTrace();
		}

	}

	/**
	 * A failed slide request shows the slides already stored, as when offline.
	 */
	@Override
	public void onFailure(int requestId) {
		showSlides();
	}

	/**
	 * Reloads both rows from the database without any network request. Pull-to-refresh is turned
	 * off for the reload and turned back on 5000 ms later.
	 */
	@Override
	public void onRefresh() {
		refreshLayout.setEnabled(false);
		loadFavoriteList();
		loadHeartList();
		
		// stop the refresh animation shortly after reloading
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshLayout != null) {
					if (refreshLayout.isRefreshing()) {
						refreshLayout.setRefreshing(false);
					}
				}
			}
		}, 40);

		// delay 5 seconds before enabling the swiperefreshlayout again
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshLayout != null) {
					refreshLayout.setEnabled(true);
				}
			}
		}, 5000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pending refreshEndRunnable callbacks are removed so none run while the fragment is paused, and
		// the slide timer stops; onResume starts it again.
		if (resumeHandler != null) {
			resumeHandler.removeCallbacks(refreshEndRunnable);
		}
		if (slideTimer != null) {
			slideTimer.cancel();
			slideTimer = null;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs refreshEndRunnable one second after each resume. The handler is created in
		// requestSlideUpdate, which runs before the first resume.
		resumeHandler.postDelayed(refreshEndRunnable, 1000);
		// The timer restarts only once a pager adapter exists. Before the first showSlides,
		// showSlides starts it itself.
		if (adsAdapter != null && slideTimer == null) {
			slideTimer = new Timer();
			slideTimer.schedule(new FavCountdownTask(this), slideIntervalMs, slideIntervalMs);
		}
	}

	/**
	 * The receiver registered in onActivityCreated goes with the view; a new view registers again.
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Uses the receiver from the latest registerUpdateReceiver call.
		getActivity().unregisterReceiver(updateReceiver);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.v("","famfo[ewmgewogew : " + newConfig.orientation);
		// Records the current page before the old pager is discarded with the old views.
		savedPosition = adsPager.getCurrentItem();
		// Replaces the wrapper's content with a freshly inflated layout for the new configuration,
		// then binds every field to it.
		rootLayout.removeAllViews();
		View view = ((LayoutInflater) getActivity().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.fav_fragment,
				null);
		rootLayout.addView(view);
		bindViews(view);
		// Cleared so the next showSlides and bindHeartList build new adapters for the new views
		// instead of reusing ones tied to the old views.
		favoriteAdapter = null;
		heartAdapter= null;
		adsAdapter = null;
		// Posted to the main thread's queue rather than run at once, so it runs after this
		// callback returns.
		new Handler().post(new FavReloadRunnable(this));
		
		
		
	}
	   

}
