/*
 * Sets up the app's main screen: a logo toolbar, a bottom navigation bar, an admin Sell button and
 * a banner ad, with every screen shown as a fragment in nav_host_fragment. The user's role is read
 * from the SessionEditor saved session and decides which of the bottom bar and the Sell button are
 * visible. The bottom bar, the Sell button and the action-bar menu each switch screens by
 * replacing whatever sits in nav_host_fragment, and currentFragment keeps the last fragment set by
 * onCreate or the menu. The menu also logs out by clearing the session and opening LoginActivity.
 * Back does not pop screens; it asks whether to exit the app.
 */
package com.example.lottodubaiapp;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.AppBarConfiguration;
import androidx.navigation.ui.NavigationUI;

import com.example.lottodubaiapp.ui.home.DrawMachineFragment;
import com.example.lottodubaiapp.ui.home.HomeFragment;
import com.example.lottodubaiapp.ui.home.LiveTVFragment;
import com.example.lottodubaiapp.ui.home.StartFragment;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.skillinn.lottodubaiapp.R;

import app.draw.AddDrawTimeFragment;

import helpers.SessionEditor;

import java.util.HashMap;

import com.example.lottodubaiapp.ui.AddNextDrawFragment.NextDrawFragment;

public class MainActivity extends AppCompatActivity
{
	public AppCompatButton adminSellButton;
	public Fragment currentFragment ;
	public SessionEditor sessionManager;
	public AdView bannerAdView;
	public String userRole;


	/**
	 * Returning true accepts every selection, so the tapped item is shown as selected, and its
	 * screen replaces the one in nav_host_fragment.
	 */
	public BottomNavigationView.OnNavigationItemSelectedListener navigationListener =		   new BottomNavigationView.OnNavigationItemSelectedListener() {
			@Override
			public boolean onNavigationItemSelected(MenuItem item) {
				// Any item id not matched below, including nav items with no branch of their own,
				// opens StartFragment.
				Fragment selected = new StartFragment();
				if (item.getItemId() == R.id.nav_add_draw_time) {
					selected = new AddDrawTimeFragment();
				} else if (item.getItemId() == R.id.nav_next_draw) {
					selected = new NextDrawFragment();
				} else if (item.getItemId() == R.id.nav_draw_machine) {
					selected = new DrawMachineFragment();
				}
				// A new fragment instance is built on every tap, so selecting the same tab twice
				// stacks two entries on the back stack.
				getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, selected).addToBackStack(null).commit();
				return true;
			}
		};

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// The Audience Network SDK is initialized here, before the banner AdView is created
		// further down.
		AudienceNetworkAds.initialize(this);

		 Toolbar toolbar =  findViewById(R.id.toolbar);
		 toolbar.setLogo(R.drawable.logo_d_tv);
		 setSupportActionBar(toolbar);
		 getSupportActionBar().setTitle("");
		 // The session must be initialized before getUserDetails is read a few lines below.
		 sessionManager = new SessionEditor(getApplicationContext());
		 sessionManager.initialize();

		HashMap<String, String> user = sessionManager.getUserDetails();
		// HomeFragment is the first screen, and it is committed on every onCreate whether or not
		// savedInstanceState is null.
		currentFragment = new HomeFragment();
		BottomNavigationView bottomNav = findViewById(R.id.bottom_navigation);
		bottomNav.setOnNavigationItemSelectedListener(navigationListener);

			adminSellButton = findViewById(R.id.btn_admin_sell);

				FragmentManager fragmentManager = getSupportFragmentManager();
				// The same transaction steps repeat for every screen switch in this class; only
				// the Sell button's version leaves out addToBackStack(null).
				FragmentTransaction transaction = fragmentManager.beginTransaction();


				transaction.replace(R.id.nav_host_fragment,currentFragment );
				transaction.addToBackStack(null);
				transaction.commit();





		// Creates a 50dp-high banner with this placement id string; it is added to
		// banner_container and loaded straight away.
		bannerAdView = new com.facebook.ads.AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

		// Find the Ad Container
		LinearLayout adContainer = findViewById(R.id.banner_container);


		// Add the ad view to your activity Layout
		adContainer.addView(bannerAdView);

		// Request an ad
		bannerAdView.loadAd();




		// With no stored role, the role becomes "client" but the else branch is skipped, so the
		// bottom bar and Sell button keep the visibility the layout gives them. The "client"
		// branch below hides both instead.
		userRole = user.get("role");
		if(userRole==null)
		{
			userRole ="client";
		}
		else
		{


			 // The role is known to be non-null here. "admin" shows only the Sell button, "client"
			 // hides both controls, and any other value, for example "agent", shows only the
			 // bottom bar.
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


		// The Sell screen replaces the current fragment without a back-stack entry and without
		// updating currentFragment.
		adminSellButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				FragmentManager fragmentManager = getSupportFragmentManager();
				FragmentTransaction transaction = fragmentManager.beginTransaction();
                           NextDrawFragment sellFragment = new NextDrawFragment();
				transaction.replace(R.id.nav_host_fragment, sellFragment );
				transaction.commit();}

		});
	}



	/**
	 * The checks are separate ifs rather than else-ifs, so each matching branch runs. The method
	 * always returns super's result, even for items it has handled.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar menu item clicks here

		if(item.getItemId()== R.id.action_home)
		{
			currentFragment = new HomeFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();


			transaction.replace(R.id.nav_host_fragment,currentFragment );
			transaction.addToBackStack(null);
			transaction.commit();

		}
		 if(item.getItemId() == R.id.action_logout)
		 {

			 // Clearing and committing the session removes the stored role and user details, so
			 // the next onCreate falls back to the "client" default.
			 sessionManager.editor.clear();
			 sessionManager.editor.commit();
			 // CLEAR_TOP and NEW_TASK are set on the LoginActivity intent, and finish() then
			 // closes this activity.
			 Intent intent = new Intent(sessionManager.context, LoginActivity.class);
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			 // Staring Login Activity


			 sessionManager.context.startActivity(intent);

			 finish();
		 }


		  if(item.getItemId() == R.id.action_refresh) {
			  currentFragment = new LiveTVFragment();
			  Fragment fragment = getSupportFragmentManager().findFragmentByTag("LiveTVFragment");
			  currentFragment = fragment;
			  if (fragment != null) {
				  if (currentFragment.isAdded() && !currentFragment.isHidden() && (currentFragment.getView() != null && currentFragment.getView().getWindowToken() != null && currentFragment.getView().getVisibility() == View.VISIBLE)) {

					  currentFragment = new LiveTVFragment();
					  FragmentManager fragmentManager = getSupportFragmentManager();

					  FragmentTransaction transaction = fragmentManager.beginTransaction();


					  transaction.replace(R.id.nav_host_fragment, currentFragment);
					  transaction.addToBackStack(null);
					  transaction.commit();

				  }

			  }

		  }

		// Each tap on Live TV builds a new LiveTVFragment and adds a back-stack entry.
		if(item.getItemId()== R.id.action_live_tv)
		{
			currentFragment = new LiveTVFragment();
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();


			transaction.replace(R.id.nav_host_fragment,currentFragment );
			transaction.addToBackStack(null);
			transaction.commit();

		}
		return super.onOptionsItemSelected(item);
	}





	/**
	 * Navigates up with the NavController on nav_host_fragment, and falls back to super when the
	 * navigation library does not handle it.
	 */
	@Override
	public boolean onSupportNavigateUp() {
		NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
		// The builder is given no top-level destinations.
		AppBarConfiguration appBarConfiguration = new AppBarConfiguration.Builder().build();
		return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp();
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// No request codes are handled here; every result goes straight to the superclass.
		super.onActivityResult(requestCode, resultCode, data);


	}



	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be displayed.
		return true;
	}


	@Override
	public void onBackPressed()
	{
	// super.onBackPressed is never called, so Back never pops the fragment back-stack entries
	// added above; it always shows this dialog.
	AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle("Exit Application?");
		// Because the dialog is not cancelable, only Yes or No can dismiss it.
		alertbox.setMessage("Click YES to exit!").setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int arg1) {

						// Yes sends the task to the background, then kills this process.
						// System.exit(1) follows that call.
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
