package com.example.lottodubaiapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.customview.widget.Openable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.NavDeepLinkBuilder;
import androidx.navigation.NavDeepLinkRequest;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;
import androidx.navigation.ui.AppBarConfiguration;

import com.example.lottodubaiapp.ui.home.HomeFragment;
import com.example.lottodubaiapp.ui.home.LiveTVFragment;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.skillinn.lottodubaiapp.R;

import helpers.SessionEditor;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import sell.SellFragment;

import y0.m_2;
import y0.x_2;
import y0.y_2;

import y2.g_2;

import y3.f_2;
import y3.k_2;

/**
 * Hosts the toolbar, bottom bar, admin Sell button and banner ad, and swaps screens into
 * nav_host_fragment. The stored role decides which of these controls are visible.
 */
public class MainActivity extends AppCompatActivity
{
	public AppCompatButton adminSellButton;
	public Fragment currentFragment ;
	public SessionEditor sessionManager;
	public AdView bannerAdView;
	public String userRole;


	/**
	 * Returning true accepts every selection, so the tapped item is shown as selected, but no
	 * fragment changes here.
	 */
	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =		   new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				return true;
			}
		};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Initialised before the banner AdView is created and loaded further down.
		AudienceNetworkAds.initialize(this);

		 Toolbar toolbar =  findViewById(R.id.toolbar);
		 toolbar.setLogo(R.drawable.logo_d_tv);
		 r().x(toolbar);
		 s().n("");
		 // Must be initialised before getUserDetails below, and before logout uses its editor and
		 // context.
		 sessionManager = new SessionEditor(getApplicationContext());
		 sessionManager.initialize();

		HashMap<String, String> user = sessionManager.getUserDetails();
		currentFragment = new HomeFragment();
		BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
		bottomNav.setOnNavigationItemSelectedListener(navigationListener);

			adminSellButton = (AppCompatButton)findViewById(R.id.btn_admin_sell);

				FragmentManager fragmentManager = o();
				FragmentTransaction transaction= null;
				// The same transaction steps repeat for every screen switch in this class; only
				// the Sell button's version leaves out c(null).
				transaction = new BackStackRecord(fragmentManager);


				transaction.f(R.id.nav_host_fragment,currentFragment );
				transaction.c(null);
				transaction.d();





		bannerAdView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.banner_container);


		// Add the ad view to your activity Layout
		adContainer.addView(bannerAdView);

		// Request an ad
		bannerAdView.loadAd();




		// Matching is exact and case-sensitive. A missing role becomes "client" but skips every
		// visibility change, so the layout defaults stay. "admin" shows only the Sell button,
		// "client" hides both controls, and any other role shows only the bottom bar.
		userRole = user.get("role");
		if(userRole==null)
		{
			userRole ="client";
		}
		else
		{


			 if(userRole.equals("admin"))
			 {

				 bottomNav.setVisibility(View.GONE);
				 adminSellButton.setVisibility(View.VISIBLE);
			 }
			 else if(userRole.equals("client"))
			 {
				 bottomNav.setVisibility(View.GONE);
				 adminSellButton.setVisibility(View.GONE);
			 }
			 else
			 {
				 bottomNav.setVisibility(View.VISIBLE);
				 adminSellButton.setVisibility(View.GONE);

			 }
		}


		// The listener is set for every role; visibility is the only thing keeping it from
		// non-admins.
		adminSellButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = o();
				FragmentTransaction transaction = null;
				transaction = new BackStackRecord(fragmentManager);
                           SellFragment sellFragment = new SellFragment();
				transaction.f(R.id.nav_host_fragment, sellFragment );
				transaction.d();}

		});
	}



	/**
	 * The id checks are separate ifs, not else-ifs, and super is called even after an item is
	 * handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar menu item clicks here

		if(item.getItemId()== R.id.action_home)
		{
			currentFragment = new HomeFragment();
			FragmentManager fragmentManager = o();
			FragmentTransaction transaction = null;
			transaction = new BackStackRecord(fragmentManager);


			transaction.f(R.id.nav_host_fragment,currentFragment );
			transaction.c(null);
			transaction.d();

		}
		 if(item.getItemId() == R.id.action_logout)
		 {

			 // The session is cleared before the login screen is launched.
			 sessionManager.editor.clear();
			 sessionManager.editor.commit();
			 Intent intent = new Intent(sessionManager.context, LoginActivity.class);
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 // setFlags replaces the whole flag set, so only FLAG_ACTIVITY_NEW_TASK remains after
			 // this line.
			 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 // Staring Login Activity


			 sessionManager.context.startActivity(intent);

			 // Finishing removes this screen, so going back from the login screen does not return
			 // to it.
			 finish();
		 }


		  if(item.getItemId() == R.id.action_refresh) {
			  currentFragment = new LiveTVFragment();
			  // currentFragment is overwritten by this lookup, so it is null whenever no fragment
			  // carries the "LiveTVFragment" tag, and the instance created above is dropped.
			  Fragment fragment = o().G("LiveTVFragment");
			  currentFragment = fragment;
			  if (fragment != null) {
				  // Replaces only when the found fragment's view exists, is attached to a window
				  // and is VISIBLE; otherwise refresh does nothing.
				  if (currentFragment.u() && !currentFragment.v() && (currentFragment.J != null && currentFragment.J.getWindowToken() != null && currentFragment.J.getVisibility() == View.VISIBLE)) {

					  currentFragment = new LiveTVFragment();
					  FragmentManager fragmentManager = o();

					  FragmentTransaction transaction2 = null;
					  transaction2 = new BackStackRecord(fragmentManager);


					  transaction2.f(R.id.nav_host_fragment, currentFragment);
					  transaction2.c(null);
					  transaction2.d();

				  }

			  }

		  }

		if(item.getItemId()== R.id.action_live_tv)
		{
			currentFragment = new LiveTVFragment();
			FragmentManager fragmentManager = o();
			FragmentTransaction transaction = null;
			transaction = new BackStackRecord(fragmentManager);


			transaction.f(R.id.nav_host_fragment,currentFragment );
			transaction.c(null);
			transaction.d();

		}
		return super.onOptionsItemSelected(item);
	}





	/**
	 * Finds the NavController on the nav_host_fragment view, then tries these in order: the
	 * drawer, a rebuilt deep-link stack or l(), the listener, and finally super.
	 */
	@Override
	public boolean u() {
		int compatFlag = y.b_2.b;
		View view;
		// From API 28, requireViewById throws when the id is missing. The older path throws the
		// same message, so both levels fail alike.
		if (Build.VERSION.SDK_INT >= 28) {
			view = requireViewById(R.id.nav_host_fragment);
		} else {
			view = findViewById(R.id.nav_host_fragment);
			if (view == null) {
				throw new IllegalArgumentException("ID does not reference a View inside this Activity");
			}
		}

		// Walk up from the host view to the first view that holds a NavController
		y3.e_2 viewHierarchy = f_2.B(view, x_2.e);
		k_2 navControllers = new k_2<>(viewHierarchy, y_2.e);
		y3.c_2 nonNullControllers = new y3.c_2<>(navControllers, false, y3.h_2.e);
		Iterator controllerIterator = nonNullControllers.iterator();
		// Takes the first controller found, or null when the walk finds none, which is then an
		// error.
		NavController navController = (NavController) (!controllerIterator.hasNext() ? null : controllerIterator.next());
		if (navController == null) {
			throw new IllegalStateException("Activity " + this + " does not have a NavController set on 2131296623");
		}
		boolean handled = false;
		AppBarConfiguration appBarConfiguration = null;
		Openable openableLayout = appBarConfiguration.b();
		NavDestination currentDestination = navController.f();
		Set<Integer> destinationIds = appBarConfiguration.c();


		if (openableLayout != null && currentDestination != null) {
			NavDestination companion = NavDestination.n;
			boolean topLevelDestination = false;
			Iterator hierarchy = f_2.B(currentDestination, m_2.e).iterator();
			// Stops at the first destination in the chain whose id l is in destinationIds; one
			// match is enough to count as top level.
			while (hierarchy.hasNext()) {
				if (destinationIds.contains(((NavDestination) hierarchy.next()).l)) {
					topLevelDestination = true;
					break;
				}
			}

			// At a top-level destination the drawer is opened and the call is consumed without any
			// navigation.
			if (topLevelDestination) {

				DrawerLayout drawerLayout = (DrawerLayout) openableLayout;
				// Lookup by gravity throws when the layout has no drawer with that gravity.
				View drawerView = drawerLayout.d(8388611);
				if (drawerView == null) {
					throw new IllegalArgumentException("No drawer view found with gravity " + DrawerLayout.i(8388611));
				}
				drawerLayout.o(drawerView, true);

				return true;
			}
		}


		// Only g() == 1 takes the deep-link path; any other value goes straight to l().
		if (navController.g() == 1) {
			Activity activity2 = navController.b;
			Intent intent = activity2 != null ? activity2.getIntent() : null;
			Bundle extras = intent != null ? intent.getExtras() : null;
			int[] deepLink = extras != null ? extras.getIntArray("android-support-nav:controller:deepLinkIds") : null;
			ArrayList<Bundle> fromParentArgs = null;
			if (deepLink == null) {
				// Find the first parent graph whose start destination is not the current child
				NavDestination startDestination = navController.f();
				int startId;
				NavGraph parentGraph;
				// Climbs parents while each parent's p equals the id just left. Example: current
				// l=3 in graph p=3,l=5, inside graph p=7. The first graph is passed because its p
				// is 3, the loop stops at the outer graph, and parentId becomes that graph's l. A
				// null parent also ends the loop.
				do {
					startId = startDestination.l;
					parentGraph = startDestination.f;
					startDestination = parentGraph;
				} while (startDestination != null && parentGraph.p == startId);
				// Null means the climb ran past the root, so nothing is started and handled stays
				// false.
				if (startDestination != null) {
					Bundle parentBundle = new Bundle();
					// The launching intent and its matched arguments are forwarded only when that
					// intent carries data; otherwise the parent opens with an empty bundle.
					if (navController.b != null && navController.b.getIntent() != null && navController.b.getIntent().getData() != null) {
						parentBundle.putParcelable("android-support-nav:controller:deepLinkIntent", navController.b.getIntent());
						NavGraph graph = navController.c_4;
						Intent intent1 = navController.b.getIntent();
						NavDestination.DeepLinkMatch match = graph.g(new NavDeepLinkRequest(intent1));
						if (match != null) {
							parentBundle.putAll(match.e.b(match.f));
						}
					}
					NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(navController);
					int parentId = startDestination.l;
					// The builder's list is emptied so the new stack holds just the parent found
					// above.
					deepLinkBuilder.d.clear();
					deepLinkBuilder.d.add(new NavDeepLinkBuilder.DeepLinkDestination(parentId, null));
					if (deepLinkBuilder.c != null) {
						deepLinkBuilder.c();
					}
					deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", parentBundle);
					// Starts the rebuilt stack, then finishes this activity so it is not left
					// underneath.
					deepLinkBuilder.a().c();
					Activity activity = navController.b;
					if (activity != null) {
						activity.finish();
					}
					handled = true;
				}
			} else if (navController.f) {
				Activity activity3 = navController.b;
				Intent intent1 = activity3.getIntent();
				Bundle extras1 = intent1.getExtras();
				int[] currentDeepLink1 = extras1.getIntArray("android-support-nav:controller:deepLinkIds");
				ArrayList<Integer> deepLinkList = new ArrayList<>(currentDeepLink1.length);
				for (int id : currentDeepLink1) {
					deepLinkList.add(id);
				}
				fromParentArgs = extras1.getParcelableArrayList("android-support-nav:controller:deepLinkArgs");
				Integer firstDestId = (Integer) m3.h_2.C(deepLinkList);
				int firstDestId2 = firstDestId;
				if (fromParentArgs != null) {
					Bundle firstArgs = (Bundle) m3.h_2.C(fromParentArgs);
				}
				if (!deepLinkList.isEmpty()) {
					NavDestination desiredDestination = navController.d(navController.h(), firstDestId2);
					int desiredId = desiredDestination instanceof NavGraph ? NavGraph.o((NavGraph) desiredDestination).l : firstDestId2;
					NavDestination shownDestination = navController.f();
					// Rebuilding happens only when the destination resolved from the first id is
					// the one shown now; otherwise handled stays false and the fallback below
					// runs.
					if (shownDestination != null && desiredId == shownDestination.l) {
						NavDeepLinkBuilder deepLinkBuilder = new NavDeepLinkBuilder(navController);
						// The original intent goes in first; putAll then lets a same-named key
						// from the earlier extras overwrite it.
						Bundle bundleOf = e3.a1_2.b(new Pair<>("android-support-nav:controller:deepLinkIntent", intent1));
						Bundle deepLinkExtras = extras1.getBundle("android-support-nav:controller:deepLinkExtras");
						if (deepLinkExtras != null) {
							bundleOf.putAll(deepLinkExtras);
						}
						deepLinkBuilder.b.putExtra("android-support-nav:controller:deepLinkExtras", bundleOf);
						int index = 0;
						for (int id : deepLinkList) {
							int finalIndex = index++;
							// index only counts up from 0, so it turns negative only after passing
							// Integer.MAX_VALUE entries; that case throws instead of indexing.
							if (finalIndex < 0) {
								g_2.o();
								throw null;
							}


							int destinationId = id;
							// fromParentArgs is read in step with deepLinkList by position. When
							// present, it needs at least as many bundles as there are ids, or get
							// throws IndexOutOfBoundsException.
							Bundle fromParentArgs1 = fromParentArgs == null ? null : (Bundle) fromParentArgs.get(finalIndex);
							deepLinkBuilder.d.add(new NavDeepLinkBuilder.DeepLinkDestination(destinationId, fromParentArgs1));
							if (deepLinkBuilder.c != null) {
								deepLinkBuilder.c();
							}
						}
						deepLinkBuilder.a().c();
						Activity activity = navController.b;
						if (activity != null) {
							activity.finish();
						}
						handled = true;
					}
				}
			}
		} else {
			handled = navController.l();
		}
		// The listener is asked only when nothing above handled the call.
		if (!handled) {
			AppBarConfiguration.OnNavigateUpListener navigateUpListener = appBarConfiguration.a();
			handled = false;
			if (navigateUpListener != null) {
				handled = navigateUpListener.a();
			}
		}

		// super.u() runs only as a last resort, when every path above declined.
		if (handled) {
			return true;
		}

		return super.u();
	}


	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);


	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}


	/**
	 * Back always asks first; setCancelable(false) means only Yes or No closes the dialog.
	 */
	@Override
	public void onBackPressed()
	{
	AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("Exit Application?");
		alertbox.setMessage("Click YES to exit!").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						// Ends the whole process, not just this activity, so lifecycle callbacks
						// such as onDestroy are not guaranteed to run.
						moveTaskToBack(true);
						android.os.Process.killProcess(android.os.Process.myPid());
						System.exit(1);
					}
				}).setNegativeButton("No", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int arg1)
			{
				dialog.cancel();
			}
		});
		AlertDialog alert = alertbox.create();
		alert.show();

	}
}
