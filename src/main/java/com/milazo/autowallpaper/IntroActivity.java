/*
 * Runs a full-screen, three-slide introduction with dot indicators and skip and next buttons. On
 * the first start, while the language flag in shared preferences is unset, it opens
 * LanguageActivity for result 105. When that returns, it sets the flag and recreates itself, so
 * the language screen is not opened again. finishIntro stores the welcome flag and replaces this
 * screen with MainActivity.
 */
package com.milazo.autowallpaper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.ui.NextClickListener;
import app.wallpaper.ui.PageChangeListener;
import app.wallpaper.ui.PrefKeys;
import app.wallpaper.ui.SkipClickListener;

public class IntroActivity extends BaseActivity {
	public ViewPager viewPager;
	public LinearLayout dotsLayout;
	public TextView[] dots;
	public int[] slideLayouts;
	public Button skipButton;
	public Button nextButton;
	public SlidePagerAdapter pagerAdapter;
	//get the view pager page change callback listener
	public ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The layout-stable and layout-fullscreen UI flags are applied only on API 21 and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOption);
		}
		setContentView(R.layout.activity_intro);
		if(getSupportActionBar() != null){
			getSupportActionBar().hide();
		}

		Context context = getApplicationContext();
		SharedPreferences pref = context.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE);

		boolean isFirst = pref.getBoolean(PrefKeys.setLangKey,false);
		// The flag defaults to false, so a fresh install always opens the language screen first.
		if(!isFirst){
			Intent intent = new Intent(this,LanguageActivity.class);
			startActivityForResult(intent,105);
		}

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
		skipButton = (Button) findViewById(R.id.btn_skip);
		nextButton = (Button) findViewById(R.id.btn_next);

		// layouts of all slides
		slideLayouts = new int[] { R.layout.intro_slide1, R.layout.intro_slide2,
				R.layout.intro_slide3 };

		// adding bottom dots
		updateDots(0);

		pagerAdapter = new SlidePagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(pageChangeListener);

		skipButton.setOnClickListener(new SkipClickListener(this));

		nextButton.setOnClickListener(new NextClickListener(this));
	}


	// rebuilds the dot indicators, highlighting the given slide
	public void updateDots(int position) {
		// A new set of dots is built on each call, one per slide; position must index slideLayouts
		// and both colour arrays.
		dots = new TextView[slideLayouts.length];

		int[] activeColors = getResources().getIntArray(R.array.array_dot_active);
		int[] inactiveColors = getResources().getIntArray(R.array.array_dot_inactive);

		dotsLayout.removeAllViews();
		for (int i = 0; i < dots.length; i++) {
			dots[i] = new TextView(this);
			dots[i].setText(Html.fromHtml("&#8226;"));
			dots[i].setTextSize(35);
			// Every dot takes the inactive colour chosen by the current slide. Example: at
			// position 1 all three dots get inactiveColors[1], then dot 1 is recoloured with
			// activeColors[1].
			dots[i].setTextColor(inactiveColors[position]);
			dotsLayout.addView(dots[i]);
		}

		if (dots.length > 0)
			dots[position].setTextColor(activeColors[position]);
	}

	// View pager adapter
	public class SlidePagerAdapter extends PagerAdapter {

		public LayoutInflater inflater;

		public SlidePagerAdapter() {
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Inflates without attaching and then adds the view by hand. The returned view is the
			// key that isViewFromObject compares by identity and that destroyItem removes.
			inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(slideLayouts[position], container, false);
			container.addView(view);
			return view;
		}

		@Override
		public int getCount() {
			return slideLayouts.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj) {
			return view == obj;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			View view = (View) object;
			container.removeView(view);
		}
	}

	public int getPageOffset(int position){
		// Gives the slide index relative to the current one; on slide 0, an offset of 1 gives 1.
		return(viewPager.getCurrentItem()+position);
	}

	public void finishIntro(){
		Context context = getApplicationContext();
		SharedPreferences.Editor prefs =  context.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).edit();
		prefs.putBoolean(PrefKeys.welcomeKey, true);
		prefs.apply();

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result from the language screen, including a cancel, marks the language as set.
		// recreate then rebuilds the activity, and onCreate skips the language screen.
		if(requestCode == 105){
			Context context = getApplicationContext();
			SharedPreferences.Editor prefs =  context.getSharedPreferences(PrefKeys.storeKey, Context.MODE_PRIVATE).edit();
			prefs.putBoolean(PrefKeys.setLangKey, true);
			prefs.apply();
			recreate();
		}
	}
}
