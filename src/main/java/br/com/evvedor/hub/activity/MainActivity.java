/*
 * The driver's main screen: a navigation drawer, a two-tab pager for rides and promotions, an
 * online/offline toggle, a location status bar and sending of the driver's position. onCreate
 * acquires a wake lock, loads the stored driver, builds the views and starts the map engine. When
 * the engine starts, it launches CustomLocationService, which calls enviarPosicao with each new
 * position while the activity is its callback. Ride requests come in through a broadcast receiver
 * that is registered only while the activity is resumed, and go to the rides fragment with a sound
 * alert. The online, offline, photo-change and logout tasks report back through processFinish,
 * which sets isOnline, and isOnline decides whether positions are sent.
 */
package br.com.evvedor.hub.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import br.com.evvedor.hub.MyApplication;
import br.com.evvedor.hub.MyFcmListenerService;
import br.com.evvedor.hub.R;
import br.com.evvedor.hub.fragments.PromotionsAvailableFragment;
import br.com.evvedor.hub.fragments.RidesMainFragment;
import br.com.evvedor.hub.service.Util;
import br.com.evvedor.hub.service.UtilFiles;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDownloadImagemVo;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverChangePhoto;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverOffLine;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskDriverOnline;
import br.com.evvedor.hub.service.asyncTask.AsynckTaskUserLogout;
import br.com.evvedor.hub.service.asyncTask.BaseAsyncTask;
import br.com.evvedor.hub.service.common.AsyncTaskResult;
import br.com.evvedor.hub.service.exception.ServiceException;
import br.com.evvedor.hub.service.persistence.Image;
import br.com.evvedor.hub.service.persistence.PositionDriverTaxi;
import br.com.evvedor.hub.service.persistence.RequestTaxiRide;
import br.com.evvedor.hub.service.persistence.Ride;
import br.com.evvedor.hub.service.persistence.common.persistence.AvailableDriverTaxi;
import br.com.evvedor.hub.service.persistence.common.persistence.Driver;
import br.com.evvedor.hub.service.persistence.common.type.RideSituationType;
import br.com.evvedor.hub.service.persistence.common.type.TypeErrorReturn;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseAvailableDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseDriverChangePhoto;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseGenerico;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponsePositionDriverTaxi;
import br.com.evvedor.hub.service.serviceResponse.ServiceResponseUserLogout;
import br.com.evvedor.hub.service.services.ServiceDriverTaxi;
import br.com.evvedor.hub.services.CustomLocationCallBack;
import br.com.evvedor.hub.services.CustomLocationService;
import br.com.evvedor.hub.utils.CircleImageView;
import br.com.evvedor.hub.utils.Connectivity;
import br.com.evvedor.hub.utils.GPSPoint;
import br.com.evvedor.hub.utils.ImagePicker;
import br.com.evvedor.hub.utils.SlidingToggleSwitchView;
import br.com.evvedor.hub.utils.UtilDateFormat;
import br.com.evvedor.hub.utils.Utils;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.GeoBoundingBox;
import com.here.android.mpa.common.GeoCoordinate;
import com.here.android.mpa.common.GeoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;
import com.here.android.mpa.prefetcher.MapDataPrefetcher;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends BaseActivity implements
		NavigationView.OnNavigationItemSelectedListener, BaseAsyncTask.AsyncResponse, SlidingToggleSwitchView.OnToggleListener
		, View.OnClickListener, CustomLocationCallBack {

	/**
	 * Key of the serializable RequestTaxiRide extra, read both from the launch intent in onCreate
	 * and from the ride broadcast in mMessageReceiver.
	 */
	public static String EXTRA_REQUEST_RIDE = "EXTRA_REQUEST_RIDE";
	/**
	 * Self reference for anonymous listeners that need the activity as context or as the
	 * AsyncResponse that receives task results.
	 */
	private MainActivity mMainActivity;
	/**
	 * Latest ride request, taken from the launch intent or from a broadcast, whichever came last.
	 */
	public RequestTaxiRide mRequestTaxiRide;
	private CircleImageView imageViewDriver;
	/**
	 * Last non-null position passed to enviarPosicao; an equal new position is not sent to the
	 * server again.
	 */
	private GeoPosition lastSendedGeoPosition;
	/**
	 * Set only by a successful engine init callback; onStart retries initialisation while it is
	 * still false.
	 */
	protected boolean hereMapsInitialized;
	private DrawerLayout drawer;
	private LinearLayout nav_header_ll_driver;
	private TextView nav_header_version, categoryDriverTV;
	private RidesMainFragment ridesMainFragment = new RidesMainFragment();
	private PromotionsAvailableFragment promotionsAvailableFragment = new PromotionsAvailableFragment();
	protected static final String TAG = "MainActivity";
	private TextView textViewNameDriver;
	private TextView textViewEmailDriver;
	private CustomLocationService customLocationService;
	private Intent intent;
	private LinearLayout addressidLL;
	private TextView addressTV;
	private ImageView locationIV;
	private Toolbar toolbar;
    private NavigationView navigationView;
	private ViewPager viewPager;
	private Animation pulse;
	private TabLayout tabLayout;
    private PowerManager.WakeLock wakeLock;
	private Driver mDriver;
	/**
	 * Password typed in the password dialog, sent with the new photo in onActivityResult.
	 */
	String password;
	/**
	 * Request code for the image picker; onActivityResult acts only on results carrying this code.
	 */
	private static final int TAKE_PHOTO_CODE = 0;
    /**
     * Static, so other classes can see whether the screen is between onStart and onStop.
     */
    public static boolean isActive;
    /**
     * Gates enviarPosicao; it starts true in onCreate and is then set from the availability flag
     * in each server availability response.
     */
    private boolean isOnline;
    private Image mImageDriver;
	private TextView mTextViewInternetConnection;
	private View mHeader;
	private TextView tabOne,tabTwo;
	private  int currentPage;
	private ImageView imageViewVehicleActive;
	private AvailableDriverTaxi mAvailableDriverTaxi;
	/**
	 * Cleared by makeDriverOffline.
	 */
	public Location mCurrentLocation;


	/**
	 * Receives ride requests broadcast under MyFcmListenerService.ACTION_BROADCAST_RECEIVE,
	 * registered in onResume and unregistered in onPause, so requests are only handled here while
	 * the screen is in front.
	 */
	private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if( intent.hasExtra(EXTRA_REQUEST_RIDE) ) {
				// The new request replaces any earlier one and the fragment rebuilds its list from
				// it; the alert is played with false, while a request from the launch intent uses
				// true.
				mRequestTaxiRide = (RequestTaxiRide) intent.getExtras().getSerializable(EXTRA_REQUEST_RIDE);
				if (ridesMainFragment != null ) {
					ridesMainFragment.configureListRides(mRequestTaxiRide);
				}
				playSoundAlert(false);
			}
		}
	};


	/**
	 * Fires when location providers change (GPS switched on or off) and redraws the location bar
	 * for the current online state.
	 */
	private BroadcastReceiver broadcastReceiverGPS = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			configureLocationUpdate(isOnline);
		}
	};



	/**
	 * mDriver and isOnline must be set before initUI and setEventView, because setEventView reads
	 * the driver for the header, photo and vehicle category.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mMainActivity = this;
		ManagePower();
		mDriver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
		isOnline = true;
		initUI();
		setEventView();
		checkConnectionInternet();
		soundConfiguration(this);
		// The toggle fragment is added only on first creation; after a recreation the fragment
		// manager restores it, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.container, new ToggleDemoFragment()).commit();
		}
		customLocationService = CustomLocationService.instance();
		// Inicializa o here
		initializeHereMaps();

		// A launch intent carrying a ride request is treated like a broadcast, but the stored
		// driver's id is also written into the request; a missing stored driver would fail here.
		if( getIntent().hasExtra(EXTRA_REQUEST_RIDE) ) {
			mRequestTaxiRide = (RequestTaxiRide) getIntent().getExtras().getSerializable(EXTRA_REQUEST_RIDE);
			mRequestTaxiRide.setIdDriver(mDriver.getId());
			// Tocar alerta
			playSoundAlert(true);
		}
		// Runs after the UI exists, because both branches open dialogs or change screen state.
		verifyActiveRide();
	}

	/**
	 * Checks the ride held by the application object: a ride cancelled by the passenger is dropped
	 * and reported in a dialog, and any other ride goes to the inherited processActiveRide.
	 */
	private void verifyActiveRide() {
		Ride activeRide = ((MyApplication)getApplication()).returnStoremActiveRide();
		if( activeRide != null ){
			if( activeRide.getRideSituation().equals(RideSituationType.CANCELEDPASSENGER.toString()) ){
				((MyApplication)getApplication()).setmActiveRide(null);
				showDialogPassengerCanceled();
			}else{
				processActiveRide(activeRide);
			}
		}

	}

	private void showDialogPassengerCanceled() {
		final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(MainActivity.this);
		builder.setTitle(getString(R.string.ride_canceled));
		builder.setMessage(getString(R.string.ride_cancelled_by_passenger_message));
		builder.setPositiveButton(getString(R.string.option_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.show();
	}

	/**
	 * Initialisation is asynchronous. Only Error.NONE sets hereMapsInitialized and starts the
	 * location service; any other error leaves the flag false, so the next onStart tries again. An
	 * exception thrown by init is only logged.
	 */
	private void initializeHereMaps() {

		try {

			MapEngine.getInstance().init(
					new ApplicationContext(getApplicationContext()),
					new OnEngineInitListener() {
				@Override
				public void onEngineInitializationCompleted(OnEngineInitListener.Error error) {
					if( error == OnEngineInitListener.Error.NONE ){
						hereMapsInitialized = true;
						startService(new Intent(MainActivity.this, CustomLocationService.class));
					}
				}
			});
		} catch (Exception exception) {
			Log.e("HERE", "Erro na inicializacao da SDK da Here");
		}

	}

	/**
	 * Asks the map prefetcher to download map data for a box centred on the given coordinate;
	 * enviarPosicao calls it for every non-null position.
	 */
	private void initializeOfflinePrefetch(GeoCoordinate geoCoordinate) {
		GeoBoundingBox geoBoundingBox = new GeoBoundingBox(geoCoordinate, 1.0f, 10000);
		MapDataPrefetcher mapDataPrefetcher = MapDataPrefetcher.getInstance();
		mapDataPrefetcher.fetchMapData(geoBoundingBox);
	}

	@Override
	protected void onStart() {
		super.onStart();

        // Cleared again in onStop.
        isActive = true;
		if( !hereMapsInitialized ){
			initializeHereMaps();
		}

	}


	/**
	 * Registration uses the application context, and onPause unregisters on the same one; the two
	 * calls must stay paired, because unregistering a receiver that is not registered throws. The
	 * callback is set again so the singleton service reports to this instance.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		getApplication().registerReceiver((mMessageReceiver),
				new IntentFilter(MyFcmListenerService.ACTION_BROADCAST_RECEIVE));
		customLocationService = CustomLocationService.instance();
		customLocationService.setCallback(this);
	}

	/**
	 * Re-attaches this activity as the location callback after it comes back from being stopped.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		customLocationService = CustomLocationService.instance();
		customLocationService.setCallback(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getApplication().unregisterReceiver(mMessageReceiver);
	}

	/**
	 * Releases the wake lock taken in ManagePower when the screen is no longer visible; any
	 * exception from the release is ignored.
	 */
	@Override
	protected void onStop() {
		super.onStop();

        isActive = false;

		try {
			if(wakeLock.isHeld()){
				wakeLock.release();
			}
		} catch(Exception ex) { }

	}



	@Override
	protected void onDestroy() {
		// Pairs with the single registration in setEventView, which runs once per onCreate.
		getApplicationContext().unregisterReceiver(broadcastReceiverGPS);
		super.onDestroy();
	}

	/**
	 * Must run before setEventView, which uses every view found here; the driver header widgets
	 * are looked up inside navigation header 0, not in the activity layout.
	 */
	private void initUI(){
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
		navigationView = (NavigationView) findViewById(R.id.nav_view);
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		tabLayout = (TabLayout) findViewById(R.id.tabs);

		mHeader = navigationView.getHeaderView(0);
		imageViewDriver = (CircleImageView) mHeader.findViewById(R.id.nav_header_image_view_driver);
		nav_header_ll_driver = (LinearLayout) mHeader.findViewById(R.id.nav_header_ll_driver);
		nav_header_version = (TextView) mHeader.findViewById(R.id.nav_header_version);
		textViewNameDriver = (TextView) mHeader.findViewById(R.id.nav_header_textview_name_driver);
		textViewEmailDriver = (TextView) mHeader.findViewById(R.id.nav_header_textview_email_driver);
		addressidLL = (LinearLayout) findViewById(R.id.addressidLL);
		addressTV = (TextView) findViewById(R.id.addressTV);
		locationIV = (ImageView) findViewById(R.id.locationIV);
		pulse = AnimationUtils.loadAnimation(this, R.anim.pulse);
		mTextViewInternetConnection = (TextView) findViewById(R.id.main_textview_connection_internet);
		categoryDriverTV = (TextView) mHeader.findViewById(R.id.nav_header_text_type_driver);
	}

	/**
	 * Wires the toolbar and drawer toggle, the pager and tabs, the header click targets and text,
	 * the photo download, the GPS receiver and the vehicle category label.
	 */
	private void setEventView(){
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle("");
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
				this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
		drawer.addDrawerListener(toggle);
		toggle.syncState();

		navigationView.setNavigationItemSelectedListener(this);

		// Create new instance of our fragments. After a recreation the pager shows the rides
		// fragment restored with the activity, under the tag FragmentPagerAdapter gives position 0.
		ridesMainFragment = (RidesMainFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0");
		if (ridesMainFragment == null) {
			ridesMainFragment = new RidesMainFragment();
		}
		// The promotions fragment is always created new.
		promotionsAvailableFragment = new PromotionsAvailableFragment();


		// The tabs take their entries from the pager's adapter, which setupViewPagerUser sets, so
		// setupTabIconsUser, which needs tabs 0 and 1, must come after it.
		tabLayout.setupWithViewPager(viewPager);
		setupViewPagerUser(viewPager);
		setupTabIconsUser();
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// currentPage follows the pager both while it scrolls and when a page is selected.
				currentPage = position;
			}

			@Override
			public void onPageSelected(int position) {
				currentPage = position;

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
		imageViewDriver.setOnClickListener(this);
		nav_header_ll_driver.setOnClickListener(this);

		String version = getString(R.string.version) + " [1.6.2.5]";
		nav_header_version.setText(version);
		if (mDriver != null) {
			textViewNameDriver.setText((mDriver.getName() !=null) ? mDriver.getName() : "" );
			textViewEmailDriver.setText((mDriver.getEmail() !=null) ? mDriver.getEmail() : "");
		}
		// The photo object is kept so a later photo change updates it instead of creating a new
		// Image.
		if( mDriver != null && mDriver.getPhoto() != null ) {
			mImageDriver = mDriver.getPhoto();
			new AsynckTaskDownloadImagemVo(this,imageViewDriver).execute(mDriver.getPhoto());
		}

		// Uses the application context, matching the unregister in onDestroy.
		getApplicationContext().registerReceiver(broadcastReceiverGPS, new IntentFilter( "android.location.PROVIDERS_CHANGED" ));

		// The type is upper-cased before matching, so "car" and "CAR" both give the normal
		// category; an unknown type leaves the label empty from the setText("") just above.
		if (mDriver != null && mDriver.getVehicleTypeInUse() != null ) {
			categoryDriverTV.setText("");
			switch (mDriver.getVehicleTypeInUse().toUpperCase()) {
				case "MOTOBOY":
					categoryDriverTV.setText(getString(R.string.category_motoboy));
					break;
				case "MOTORCYCLE":
					categoryDriverTV.setText(getString(R.string.category_motorcycle));
					break;
				case "PRIVATE_CAR":
					categoryDriverTV.setText(getString(R.string.category_private_car));
					break;
				case "CAR":
					categoryDriverTV.setText(getString(R.string.category_normal));
					break;
			}
		}
	}

	/**
	 * The header picture starts a photo change through the password dialog, and the rest of the
	 * header opens the profile.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.nav_header_image_view_driver:
				showDialogPassword();
				break;
			case R.id.nav_header_ll_driver:
				startActivity(new Intent(this, MyProfileActivity.class));
				break;
		}
	}

    /**
     * The partial wake lock keeps the CPU running. The window flags let the screen show over the
     * lock screen, turn the display on and go fullscreen; the mask equals the flags, so only these
     * four bits change.
     */
    private void ManagePower() {
		PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "MyApp :: MY_TAG");
		wakeLock.acquire();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


	/**
	 * Three cases: no network info shows the base message; a network that is not CONNECTED shows
	 * the base message plus type name, state and detailed state, each on its own line; a connected
	 * network hides the banner. It runs only from onCreate.
	 */
	private void checkConnectionInternet() {
		if (Connectivity.getNetworkInfo(getApplicationContext()) == null) {
			mTextViewInternetConnection.setVisibility(View.VISIBLE);
			mTextViewInternetConnection.setText(getString(R.string.network_info_text));
		} else if (Connectivity.getNetworkInfo(getApplicationContext()).getDetailedState() != NetworkInfo.DetailedState.CONNECTED){
			mTextViewInternetConnection.setVisibility(View.VISIBLE);
			String connectInfoFail = getString(R.string.network_info_text) + Connectivity.getNetworkInfo(this).getTypeName();
			connectInfoFail = connectInfoFail  + System.getProperty("line.separator") + getString(R.string.network_info_text_type_name)+ Connectivity.getNetworkInfo(this).getTypeName();
			connectInfoFail = connectInfoFail  + System.getProperty("line.separator") + getString(R.string.network_info_text_state)+ Connectivity.getNetworkInfo(this).getState();
			connectInfoFail = connectInfoFail  + System.getProperty("line.separator") + getString(R.string.network_info_text_detail_state)+ Connectivity.getNetworkInfo(this).getDetailedState();
			mTextViewInternetConnection.setText(connectInfoFail);
		}else{
			mTextViewInternetConnection.setText("");
			mTextViewInternetConnection.setVisibility(View.GONE);
		}
	}

	/**
	 * State 0 is the online side: the bar colours, the fragment and location display change at
	 * once, and isOnline is set later from the server's availability reply in processFinish. Any
	 * other state takes the driver offline and stops the alert.
	 */
	@Override
	public void onToggle(int state) {
		if (state == 0) {
			taskBarOnlineColorChange();
			toolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
			ridesMainFragment.configureViewInformationRide(true);
			configureLocationUpdate(true);
			new AsynckTaskDriverOnline(mMainActivity, false, mMainActivity).execute(mDriver);
			Log.i(TAG, "AsynckTaskDriverOnline()");
		} else {
			taskBarOfflineColorChange();
			makeDriverOffline();
			stopSoundAlert();
		}
	}

	@Override
	protected void makeDriverOffline() {
		super.makeDriverOffline();
		configureLocationUpdate(false);
		mCurrentLocation = null;
		ridesMainFragment.configureViewInformationRide(false);
		new AsynckTaskDriverOffLine(this, false, this).execute(mDriver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return false;
	}

	/**
	 * Holds the toggle switch layout, added to the container in onCreate.
	 */
	public static class ToggleDemoFragment extends Fragment {
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup parent,
								 Bundle savedInstanceState) {
			return inflater.inflate(R.layout.switch_layout_framelayout, parent,
					false);
		}

	}

	/**
	 * Replaces each tab's default title with an inflated custom view; index 0 is rides and 1 is
	 * promotions, matching the order in setupViewPagerUser.
	 */
	private void setupTabIconsUser() {
		tabOne = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		tabOne.setText(R.string.rides);
		tabLayout.getTabAt(0).setCustomView(tabOne);

		tabTwo = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
		tabTwo.setText(getString(R.string.promotions));
		tabLayout.getTabAt(1).setCustomView(tabTwo);
	}

	/**
	 * The addFrag order fixes the positions: rides at 0, which is the position setEventView uses
	 * when it looks up a restored rides fragment by tag, and promotions at 1.
	 */
	private void setupViewPagerUser(ViewPager viewPager) {
		ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
		adapter.addFrag(ridesMainFragment, "One");
		adapter.addFrag(promotionsAvailableFragment, "Two");
		viewPager.setAdapter(adapter);
	}

	/**
	 * The bar shows the primary colour, a pulsing icon and the searching text only when GPS is
	 * enabled and online is true; otherwise it shows the offline colour, clears the text and stops
	 * the animation.
	 */
	private void configureLocationUpdate(boolean online) {

		if (isGPSLocationEnable() && online == true ){
			addressidLL.setBackgroundColor(getResources().getColor((R.color.colorPrimary)));
			locationIV.setImageResource(R.drawable.icn_pick_location_again_android_bottom_bar);
			locationIV.startAnimation(pulse);
			addressTV.setText(getString(R.string.looking_for_gps_location));
		}else {
			locationIV.setImageDrawable(getResources().getDrawable(R.drawable.baseline_location_off_black_18));
			addressidLL.setBackgroundColor(getResources().getColor(R.color.colorPrimaryOffline));
			addressTV.setText("");
			locationIV.clearAnimation();
		}
	}

	/**
	 * Dispatches on the response type; a null result is ignored and any result carrying an
	 * exception goes to checkErrorService.
	 */
	@Override
	public void processFinish(AsyncTaskResult<ServiceResponseGenerico> result) {
		if (result != null) {
			if (result.getExceptionResult() == null) {
				if (result.getResult() instanceof ServiceResponseAvailableDriverTaxi) {
					mAvailableDriverTaxi = ((ServiceResponseAvailableDriverTaxi) result.getResult()).getObject().getObject();
					// The server's availability flag, not the toggle, decides isOnline, which
					// enviarPosicao checks before sending.
					if (mAvailableDriverTaxi.getAvailability()) {
						addressTV.setText(R.string.maps_toask_driver_online);
						Toast.makeText(mMainActivity, getString(R.string.maps_toask_driver_online), Toast.LENGTH_SHORT).show();
						isOnline = true;
					} else {
						addressTV.setText(R.string.maps_toask_driver_offline);
						Toast.makeText(mMainActivity, getString(R.string.maps_toask_driver_offline), Toast.LENGTH_LONG).show();
						isOnline = false;
					}
				}else if (result.getResult() instanceof ServiceResponsePositionDriverTaxi) {
					PositionDriverTaxi position = ((ServiceResponsePositionDriverTaxi) result.getResult()).getObject().getObject();
					Log.i(TAG, "POSITION SEND: lat: " + position.getLatitude() + " long"  + position.getLongitude());
				}else if (result.getResult() instanceof ServiceResponseDriverChangePhoto) {
					Log.i(TAG, "POSITION SEND: lat: " + ((ServiceResponseDriverChangePhoto) result.getResult()).getObject().getObject());

				}else if (result.getResult() instanceof ServiceResponseUserLogout) {
					// Only a SUCCESS logout clears the stored preferences, opens the welcome
					// screen and ends the process with System.exit(0); any other reply changes
					// nothing.
					if (((ServiceResponseUserLogout) result.getResult()).getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.SUCCESS.toString())) {
						Utils.clearSharedPreferences(mMainActivity);
						startActivity(new Intent(this, WelcomeActivity.class));
						finish();
						System.exit(0);
					}
				}
			} else {
				checkErrorService(result);
			}
		}
	}

	/**
	 * Called by the location service. Nothing happens while isOnline is false. A non-null position
	 * updates the stored GPS point and the map prefetch, and it is sent to the server only when it
	 * differs from the last one; for example, two equal positions in a row give one request.
	 */
	@Override
	public void enviarPosicao(GeoPosition mCurrentGeoPosition) {
		if ( isOnline == true )
			try {
				Boolean isEqualGeoPosition = true;
				// A null position leaves isEqualGeoPosition true, so nothing is sent and
				// lastSendedGeoPosition keeps its old value.
				if (mCurrentGeoPosition != null) {
					if (this.lastSendedGeoPosition != null)  {
						isEqualGeoPosition = this.lastSendedGeoPosition.equals(mCurrentGeoPosition);
					} else {
						isEqualGeoPosition = false;
					}
					// Updated before the send, so a position whose send fails is not retried while
					// the driver stays there.
					this.lastSendedGeoPosition = mCurrentGeoPosition;
				}
				if (mCurrentGeoPosition != null){
					initializeOfflinePrefetch(mCurrentGeoPosition.getCoordinate());
					//Setando o local do drive para ser usado nas corridas
					GPSPoint gpsPoint = new GPSPoint(mCurrentGeoPosition.getCoordinate().getLatitude(),
							mCurrentGeoPosition.getCoordinate().getLongitude(),
							(new Date()).getTime());
					MyApplication.getInstanceApplicationSingleton().setmLastLocationGPSPoint(gpsPoint);
				}

				if( !isEqualGeoPosition ) {
					Driver driver = MyApplication.getInstanceApplicationSingleton().returnStoreDriver();
					PositionDriverTaxi taxi = new PositionDriverTaxi();
					taxi.setDateSend(new Date());
					taxi.setIdDriver(driver.getId());
					taxi.setLatitude(mCurrentGeoPosition.getCoordinate().getLatitude());
					taxi.setLongitude(mCurrentGeoPosition.getCoordinate().getLongitude());

					// The service call runs on the thread that delivered the position; its
					// response is wrapped in AsyncTaskResult only for the logging below.
					if (BaseActivity.isNetworkAvailable(getApplicationContext())) {
						//Enviar posicao GPS
						final ServiceResponsePositionDriverTaxi response = ServiceDriverTaxi.getInstance(Util.returnStoredToken(getApplicationContext())).driverSendPosition(taxi);
						AsyncTaskResult<ServiceResponseGenerico> result = new AsyncTaskResult(response);
						if (result != null) {
							if (result.getExceptionResult() == null) {
								if (result.getResult() instanceof ServiceResponsePositionDriverTaxi) {
									Log.i(TAG, driver.getName() + " " + UtilDateFormat.formatDateToDataHoraMinutoSegundo(new Date()));
								} else {
									Log.i(TAG, result.getExceptionResult().toString());
								}
							}
						}
					}
				}
				addressTV.setText(R.string.maps_toask_driver_online);
			}catch (Exception ex) {
				//Trata o erro campo nao autorizado
				if (ex instanceof ServiceException ) {
					// Only a ServiceException whose code is not 1000 and whose message is a
					// BUSINESS error with code 401 closes the screen; every other exception is
					// swallowed and the position is simply not sent.
					ServiceException serviceException = (ServiceException) ex;
					if (serviceException.getCodErroResponse() != 1000) {
						//Verifica se e tratavel
						ServiceResponseGenerico retornoMensagem = ((ServiceException) ex).getRetornoMensagem();
						if (retornoMensagem != null && retornoMensagem.getMessage() != null && retornoMensagem.getTypeErrorReturn().equalsIgnoreCase(TypeErrorReturn.BUSINESS.toString())
								&& retornoMensagem.getCode() != null && retornoMensagem.getCode().equalsIgnoreCase(String.valueOf(401))) {
							finish();
						}
					}
				}
			}
	}

	/**
	 * An open drawer is closed first. Otherwise the first back press sets the inherited flag and
	 * shows a toast, a second press within 2000 ms exits, and the handler clears the flag after
	 * that delay.
	 */
	@Override
	public void onBackPressed() {
		if (drawer.isDrawerOpen(GravityCompat.START)) {
			drawer.closeDrawer(GravityCompat.START);
		} else {
			if (doubleBackToExitPressedOnce) {
				exitFromApp();
				return;
			}
			this.doubleBackToExitPressedOnce = true;
			showToast(getString(R.string.exit_msg));
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					doubleBackToExitPressedOnce = false;
				}
			}, 2000);
		}
	}

	@SuppressWarnings("StatementWithEmptyBody")
	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		// Handle navigation view item clicks here.
		int id = item.getItemId();
		// Each menu id opens its screen or action; the drawer is closed after any item, and
		// returning true marks the item as handled.
		if (id == R.id.nav_support) {
			whatsapp(this, getString(R.string.phone_call_support));
		} else if (id == R.id.nav_profile) {
			startActivity(new Intent(this, MyProfileActivity.class));
		} else if (id == R.id.nav_news) {
			startActivity(new Intent(this, NewsActivity.class));
		}else if (id == R.id.nav_financial) {
			startActivity(new Intent(this, FinancialActivity.class));

		}
		else if (id == R.id.nav_promotions) {
			startActivity(new Intent(this, PromotionsActivity.class));
		} else if (id == R.id.nav_history) {
			startActivity(new Intent(this, HistoryActivity.class));
		} else if (id == R.id.nav_share) {
			share();
		} else if (id == R.id.nav_help) {
			startActivity(new Intent(this, HelpActivity.class));
		} else if (id == R.id.nav_terms) {
			startActivity(new Intent(this, TermsConditionsActivity.class));
		} else if (id == R.id.nav_configurations) {
			startActivity(new Intent(this, ConfigurationActivity.class));
		} else if (id == R.id.nav_logoff) {
			// Confirming logoff first takes the driver offline, then starts the logout task, whose
			// reply is handled in processFinish.
			android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
			builder.setTitle(getString(R.string.loggoff_alert_title));
			builder.setMessage(getString(R.string.loggoff_alert_message));
			builder.setPositiveButton(getString(R.string.option_exit), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					makeDriverOffline();
					dialog.cancel();
					new AsynckTaskUserLogout(mMainActivity, true,mMainActivity).execute();
				}
			});
			builder.setNegativeButton(getString(R.string.label_cancel), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
		drawer .closeDrawer(GravityCompat.START);
		return true;
	}

	/**
	 * Uses request code 1, which onActivityResult does not act on, so the chooser's result is
	 * ignored.
	 */
	protected void share() {
		Intent sharingIntent = new Intent(Intent.ACTION_SEND);
		sharingIntent.setType("text/plain");
		String shareBody = getString(R.string.share_message);
		sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
		startActivityForResult(Intent.createChooser(sharingIntent, getString(R.string.share_via)), 1);
	}

	/**
	 * Only an OK result for TAKE_PHOTO_CODE is handled. The picked bitmap is shown at once, stored
	 * as a compressed Base64 string in the reused or new Image, and sent with the typed password
	 * on a Driver object that carries only id, password and photo.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && requestCode == TAKE_PHOTO_CODE) {
			Bitmap photo;
			switch (requestCode) {
				case TAKE_PHOTO_CODE : {
					//Chamada do manipulador de fotos geral
					photo = ImagePicker.getImageFromResult(this, resultCode, data);
					imageViewDriver.setImageBitmap(photo);
					if (mImageDriver == null) {
						mImageDriver = new Image();
						mImageDriver.setId( mDriver.getId());
						mImageDriver.setName("driver_photo");
					}
					mImageDriver.setImage(UtilFiles.compressBitMapToStringBase64ByteArray(this,photo));
					mImageDriver.setBitmapTransiente(photo);

					Driver mDriverSend = new Driver();
					mDriverSend.setId(mDriver.getId());
					mImageDriver.setDateLastChange(null);
					mDriverSend.setCurrentPassword(password);
					mDriverSend.setPhoto(mImageDriver);
					new AsynckTaskDriverChangePhoto(mMainActivity, false, mMainActivity).execute(mDriverSend);
					break;
				}
				default: {
					super.onActivityResult(requestCode, resultCode, data);
					break;
				}
			}
		}
	}

	/**
	 * Keeps fragments and titles in two parallel lists, so index i in one list belongs with index
	 * i in the other; addFrag must be called before the adapter is attached.
	 */
	private class ViewPagerAdapter extends FragmentPagerAdapter {
		private final List<Fragment> mFragmentList = new ArrayList<>();
		private final List<String> mFragmentTitleList = new ArrayList<>();

		ViewPagerAdapter(FragmentManager manager) {
			super(manager);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		public void addFrag(Fragment fragment, String title) {
			mFragmentList.add(fragment);
			mFragmentTitleList.add(title);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return mFragmentTitleList.get(position);
		}
	}


	/**
	 * The password is stored as soon as OK is tapped. On Android M and later, without camera
	 * permission it requests the permission with code 99 and returns without opening the picker,
	 * so the driver must tap the picture again once the permission is granted.
	 */
	public void showDialogPassword() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(getString(R.string.password));
		builder.setMessage(getString(R.string.password_enter));
		final EditText input = new EditText(MainActivity.this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		builder.setView(input);
		builder.setPositiveButton(getString(R.string.option_ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				password = input.getText().toString();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
					if( checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
						requestPermissions(new String[]{Manifest.permission.CAMERA}, 99);
						return;
					}
				}
				Intent chooseImageIntent = ImagePicker.getPickImageIntent(mMainActivity);
				startActivityForResult(chooseImageIntent, TAKE_PHOTO_CODE);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton(getString(R.string.option_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

}
