/*
 * Runs the reader's main screen: a drawer, a two-tab pager of story titles and favourites, a
 * day/night switch and a colour-theme dialog, with ad, push-notification and ad-flag timer setup
 * started in onCreate. getTheme picks the style from stored preferences, and colorButt stores a
 * new style and recreates the activity so that getTheme builds the theme again. Touches pass
 * through dispatchTouchEvent, which closes the drawer on a leftward swipe and feeds a fling
 * detector before normal dispatch. toggleFavorite and updateFavorites keep the titles list and the
 * favourites list in step after a favourite changes. onDestroy stops the timer and the ad listener
 * that onCreate started.
 */
package com.melvetor.novelfiftyone;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GestureDetectorCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import androidx.fragment.app.FragmentTransaction;

import app.reader.ui.ExternalIntents;
import app.reader.ui.TitlesFragment;
import app.reader.ui.FavoritesFragment;
import app.reader.ui.StoryPagerAdapter;
import app.reader.ui.StoryContentFragment;
import app.reader.ui.ExitDialog;
import app.reader.ui.HostActivity;
import app.reader.ui.AdFlagResetTask;
import app.reader.ui.TabSelectListener;
import app.reader.ui.MainHolder;
import app.reader.ui.DrawerHoverHelper;
import app.reader.ui.TitleItem;
import app.reader.ui.DrawerFlingListener;
import app.reader.ui.ThemePrefs;
import app.reader.ui.StoryDatabase;
import app.reader.ui.ColorPickerDialog;

import com.github.mzule.fantasyslide.FantasyDrawerLayout;
import com.github.mzule.fantasyslide.SideBar;
import com.google.android.material.tabs.TabLayout;
import com.mahfa.dnswitch.DayNightSwitch;
import com.onesignal.OneSignal;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.Timer;

public class Main extends AppCompatActivity implements HostActivity{

    public Toolbar toolbar;
    public FantasyDrawerLayout drawerLayout;
    public DayNightSwitch dayNightSwitch;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public StoryPagerAdapter pagerAdapter;
    public TitlesFragment textFragment = new TitlesFragment();
    public  FavoritesFragment favoritesFragment = new FavoritesFragment();
    public ColorPickerDialog themeDialog;
    public FragmentManager fragmentManager;
    public LinearLayout linearLayout;
    /**
     * Style applied while night mode is on, in place of the stored colour style.
     */
    public int defaultTheme = R.style.AppThemeBlack;
    /**
     * 1 means night mode, as read from settings in getTheme; any other value uses the stored
     * colour style.
     */
    public int nightMode;
    /**
     * Holds a style resource id read from BACK_COLOR, not a colour value.
     */
    public int backColor;
    public ThemePrefs settings;
    /**
     * Set true when a finger lift closed the drawer by a leftward swipe, and cleared at the start
     * of every lift.
     */
    public Boolean drawerSwiped;
    public  static final  int defaultValue =0;
    public GestureDetectorCompat gestureDetector;
    public FragmentTransaction fragmentTransaction;
    public StoryContentFragment contentFragment;
    /**
     * Runs AdFlagResetTask on its own background thread from onCreate until onDestroy cancels it.
     */
    public Timer timer;
    public int pageCounter;
    public int cycleLength;
    public boolean isReady;
    /**
     * touchDownX is where the last ACTION_DOWN landed; dispatchTouchEvent compares it with the
     * lift position.
     */
    public int touchX, touchY,touchDownX;
    public IUnityAdsListener adsListener = new AdsListener();


    @Override
    public Resources.Theme getTheme() {

        // settings is fetched here when it is still null, so the theme can be built even if
        // onCreate has not assigned it yet.
        if(settings == null){
            settings = ThemePrefs.getInstance(this);
        }
        // Reads the stored style id, defaulting to AppThemePink, and caches it both in backColor
        // and in settings.lastColor.
        backColor = settings.lastColor = settings.prefs.getInt("BACK_COLOR", R.style.AppThemePink);
        nightMode = settings.getMode();
        Resources.Theme theme = super.getTheme();

                // applyStyle with force true overrides attributes already set on the theme, so the
                // chosen style wins over earlier ones.
                if (nightMode == 1) {
                    theme.applyStyle(defaultTheme, true);
                } else {
                    theme.applyStyle(backColor, true);
                }

        return theme;
    }

    @Override
    public void onBackPressed() {
        // Back is handled in order: an open drawer is closed first, then a fragment shown in
        // R.id.frame is removed, and only with neither is the exit dialog shown.
        Fragment shownFragment = fragmentManager.findFragmentById(R.id.frame);
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawer(Gravity.START);
        } else if (shownFragment != null){
            // If a fragment is shown but contentFragment is null, the press is consumed without
            // any action.
            if (contentFragment != null) {
                // The circular hide animation needs API 21, so older devices pop the back stack at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    destroyContentFragment(contentFragment.snapshotView);
                }
                else{
                    fragmentManager.popBackStack();
                }
            }
        }else {
            ExitDialog exitDialog = new ExitDialog(this, settings.getThemeColor());
            exitDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("Main", "onPause: Activity");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("Main", "onStop: Activity");
    }

    @Override
    public void onRestart() {
        super.onRestart();
        Log.d("Main", "onRestart: Activity");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("Main", "onResume: Activity");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passing null instead of savedInstanceState means no saved fragment or view state is
        // restored, so the fragments built below start fresh.
        super.onCreate(null);

        setContentView(R.layout.activity_main);

        UnityAds.addListener(adsListener);
        // The last argument is the test-mode flag, here false; the game id comes from string
        // resources.
        UnityAds.initialize(this.getApplicationContext(), this.getResources().getString(R.string.unity_game_id), false);

            timer = new Timer();
            cycleLength = 3;
            pageCounter = 1;

        settings = ThemePrefs.getInstance(this);
        drawerLayout = findViewById(R.id.drawerLayout);
        // The detector receives every event from dispatchTouchEvent and drives the drawer through
        // DrawerFlingListener.
        gestureDetector = new GestureDetectorCompat(this, new DrawerFlingListener(drawerLayout));
        tabLayout = findViewById(R.id.tab_layout);
        viewPager = findViewById(R.id.view_pager);
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager());
        linearLayout = findViewById(R.id.linear_layout);
        toolbar = findViewById(R.id.tool_bar1);
        drawerSwiped = false;

        // Push notification setup: notifications are shown while in focus, read ids from the manifest meta-data
        OneSignal.Builder builder = OneSignal.startInit(this);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();

        setSupportActionBar(toolbar);
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);

        // Enable the drawer indicator, then sync the toggle with the drawer state
        actionBarDrawerToggle.setDrawerIndicatorEnabled(true);
        actionBarDrawerToggle.syncState();
        themeDialog = new ColorPickerDialog(this);


        // Touch callbacks from the side bar items go to DrawerHoverHelper.
        DrawerHoverHelper helper = new DrawerHoverHelper(this);
        ((SideBar) findViewById(R.id.leftSideBar)).setFantasyListener(helper);

        fragmentManager = getSupportFragmentManager();
        pagerAdapter = new StoryPagerAdapter(getSupportFragmentManager());
        textFragment = new TitlesFragment();
        favoritesFragment = new FavoritesFragment();

        textFragment.loaded = false;

        textFragment.expanded = false;

        textFragment.host = this;
        textFragment.hostActivity = (Main) textFragment.getActivity();
        textFragment.hostActivity = this;
        favoritesFragment.activity = this;


        // Fragments and titles are added in pairs, so index 0 is the titles tab and index 1 the
        // favourites tab; the getTabAt(0) and getTabAt(1) calls below and the tab check in
        // toggleFavorite rely on this order.
        pagerAdapter.fragments.add(textFragment);
        pagerAdapter.titles.add("\u0645\u062d\u062a\u0648\u064a\u0627\u062a \u0627\u0644\u0631\u0648\u0627\u064a\u0629");
        pagerAdapter.fragments.add(favoritesFragment);
        pagerAdapter.titles.add("\u0627\u0644\u0645\u0641\u0636\u0644\u0629");
        viewPager.setAdapter(pagerAdapter);
        // With autoRefresh false the tabs are built once from the adapter now and are not rebuilt
        // if the adapter later changes, so the icons set next stay in place.
        tabLayout.setupWithViewPager(viewPager, false);
        tabLayout.getTabAt(0).setIcon(R.drawable.ic_text_size);
        tabLayout.getTabAt(1).setIcon(R.drawable.ic_favorite);
        drawerLayout = findViewById(R.id.drawerLayout);
        drawerLayout.closeDrawer(Gravity.START);
        dayNightSwitch = findViewById(R.id.switch_mode);

        // Mode 1 is night: the switch is shown in its night state and both tab icons are tinted
        // white; otherwise they take the theme colour.
        if(settings.getMode()==1){
            dayNightSwitch.setDuration(200);
            dayNightSwitch.setIsNight(true);

            tabLayout.getTabAt(0).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        }else{
            tabLayout.getTabAt(0).getIcon().setColorFilter(settings.getThemeColor(), PorterDuff.Mode.SRC_IN);
            tabLayout.getTabAt(1).getIcon().setColorFilter(settings.getThemeColor(), PorterDuff.Mode.SRC_IN);
        }
            dayNightSwitch.setListener(new MainHolder(this));

        TabSelectListener tabSelectListener = new TabSelectListener(this);
        // addOnTabSelectedListener keeps the same listener from being registered twice.
        tabLayout.addOnTabSelectedListener(tabSelectListener);
        // First run after 1 s, then every INTER_ADD_TIME minutes: the default of 10 gives 1000 *
        // 60 * 10 = 600000 ms. The task runs on the timer's thread, not the UI thread.
        timer.scheduleAtFixedRate(new AdFlagResetTask(this), 1000, 1000 * 60 * settings.prefs.getInt("INTER_ADD_TIME", 10));

    }

    // Circular hide animation on the content view, then pops the content fragment
    public void destroyContentFragment(View view) {

        // The circle is centred at the bottom-right corner and shrinks from a radius equal to the
        // longer side down to 0; for a 1080x1920 view that is centre (1080, 1920) with radius 1920
        // going to 0.
        int cx = view.getWidth();
        int cy = view.getHeight();

        int finalRadius = Math.max(view.getWidth(), view.getHeight());


        linearLayout.setVisibility(View.VISIBLE);
        Animator anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, finalRadius, 0);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The back stack is popped only once the 2 s animation ends; any exception from
                // the pop is printed and the view stays hidden.
                view.setVisibility(View.INVISIBLE);
                try {
                    fragmentManager.popBackStack();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }

        });
        anim.setDuration(2000);

        anim.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // getAction is compared unmasked, so only single-pointer down and up events match, not a
        // second finger's pointer events.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
        touchDownX = (int) ev.getX();
        }

        if(ev.getAction() == MotionEvent.ACTION_UP){
            if(drawerSwiped){drawerSwiped = false;}
            Log.d("Main", "dispatchTouchEvent: " + (touchDownX -(int) ev.getX()));
            // A lift more than 50 px left of the press closes the drawer: down at 400 and up at
            // 320 gives 80, which closes it; up at 360 gives 40, which does not.
            if(touchDownX - (int )ev.getX() > 50){
                drawerLayout.closeDrawer(Gravity.START);

                drawerSwiped = true;
            }

        }
        // Every event still reaches the fling detector and the normal dispatch below, so child
        // views also receive a touch that closed the drawer.
        gestureDetector.onTouchEvent(ev);
        touchX = (int) ev.getX();
        touchY = (int) ev.getY();
        Log.d("Main", "x  y  : " + touchX + "  " + touchY);


        return super.dispatchTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both branches are empty; the method only logs the action and defers to the default
        // handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                break;
            case MotionEvent.ACTION_UP:

                break;
        }
        Log.d("Main", "onTouchEvent: " + event.getAction());
        return super.onTouchEvent(event);
    }


    public void onItemSelected(View view){
        Log.d("Main", "onItemSelected: " + view);
        // A theme item opens the colour dialog and is then still passed to handleMenuAction like
        // every other item.
        if(view.getId() == R.id.theme){
            Log.d("Main", "onItemSelected:theme ");
            themeDialog.show();
        }
        // The menu action is chosen by the view's index among the side bar's children;
        // indexOfChild gives -1 for a view that is not a direct child.
        new ExternalIntents(this).handleMenuAction(((SideBar) findViewById(R.id.leftSideBar)).indexOfChild(view));
    }

    public void toggleFavorite(int position ,int storyId){



    // On tab 0 the row at position is the story's; on any other tab it is the chapter list's row
    // for storyId. That row's icon flips between favourite and unfavourite and only that row is
    // refreshed. Off tab 0 the row at position is removed from favourites once that story is no
    // longer one. Either way the favourites tab is then rebuilt from the database, after the
    // click has written it.
    int row = tabLayout.getSelectedTabPosition() == 0 ? position : storyId - 1;
    // Example: on tab 1 with storyId 5, row is 4, so a story's index in the titles list is its id
    // minus one.
    if(textFragment.titles.get(row).iconRes == R.drawable.ic_unfavorite){
            textFragment.titles.get(row).iconRes = R.drawable.ic_favorite;
        }else{
            textFragment.titles.get(row).iconRes = R.drawable.ic_unfavorite;
        } textFragment.adapter.notifyItemRangeChanged(row,1);
    if (tabLayout.getSelectedTabPosition() != 0 && textFragment.titles.get(row).iconRes == R.drawable.ic_unfavorite) {
            favoritesFragment.removeItem(position);
        }
    textFragment.handler.post(favoritesFragment);

    }


    /**
     * Values reported by the colour dialog in selectedTheme; colorButt maps each one to a style,
     * with Blue going to AppThemeDarkBlue and Black to AppThemeDarkRed.
     */
    public enum ThemeColor {
        Red, Pink, Green, Blue, LightBlue,Fairozi, Yellow, Orange, Black, Gray, Brown, Purple
    }
    public void colorButt(View view) {
        // A click before a colour is picked changes nothing.
        if ((themeDialog.themeSelected) && (themeDialog.selectedTheme != null)) {

            switch (themeDialog.selectedTheme) {
                case Red:
                    settings.setBackColor(R.style.AppThemeRed);
                    break;
                case Pink:
                    settings.setBackColor(R.style.AppThemePink);
                    break;
                case Green:
                    settings.setBackColor(R.style.AppThemeGreen);
                    break;
                case Blue:
                    settings.setBackColor(R.style.AppThemeDarkBlue);
                    break;
                case LightBlue:
                    settings.setBackColor(R.style.AppThemeLightBlue);
                    break;
                case Fairozi:
                    settings.setBackColor(R.style.AppThemefairozi);
                    break;
                case Yellow:
                    settings.setBackColor(R.style.AppThemeYellow);
                    break;
                case Orange:
                    settings.setBackColor(R.style.AppThemeOrange);
                    break;
                case Black:
                    settings.setBackColor(R.style.AppThemeDarkRed);
                    break;
                case Gray:
                    settings.setBackColor(R.style.AppThemeGray);
                    break;
                case Brown:
                    settings.setBackColor(R.style.AppThemeBrown);
                    break;
                case Purple:
                    settings.setBackColor(R.style.AppThemePurple);
                    break;
            }

            themeDialog.dismiss();
            // Night mode is switched off because getTheme ignores the stored colour while mode is
            // 1, so the new colour would not show.
            if(settings.getMode() == 1){
                settings.setMode(0);
            }
            // getTheme re-applies the stored style to the current theme, and recreate then
            // rebuilds the activity so every view is inflated with it.
            getTheme();
            recreate();

        }


    }




    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops AdFlagResetTask; the timer's thread would otherwise keep running and holding this
        // activity after it is destroyed.
        timer.cancel();
        // The ad SDK keeps its listeners, so this one is dropped to let the activity go.
        UnityAds.removeListener(adsListener);

    }

    public void updateFavorites(String title,int action,int previousId) {
        // When action is 1 the title is added; any other value removes it.
        if(action == 1){
            // A previousId of 0 means there is no preceding entry to insert after.
            if(previousId != 0){

                for(int i =0;i<favoritesFragment.favoriteItems.size(); i++){
                // The new item goes directly after the favourite whose title matches database
                // entry previousId. If no title matches, nothing is inserted.
                if(favoritesFragment.dbHelper.getTitle(previousId).equals(favoritesFragment.favoriteItems.get(i).title)){
                    TitleItem item = new TitleItem();
                    item.title = title;
                    item.iconRes = R.drawable.ic_favorite;
                    // Inserting at i + 1 and notifying that single slot updates one row instead of
                    // reloading the whole list.
                    favoritesFragment.favoriteItems.add(i + 1,item);
                    favoritesFragment.adapter.notifyItemRangeInserted(i+1, 1);
                    // The adapter is pointed at the same list object after every change.
                    favoritesFragment.adapter.titles = favoritesFragment.favoriteItems;
                    break;
                }

                }

            }else{
                // The database helper is fetched here if the favourites fragment has not set it
                // yet.
                if(favoritesFragment.dbHelper == null)
                {
                  favoritesFragment.dbHelper = StoryDatabase.getInstance(favoritesFragment.getContext());
                }
                // Example: if story 1 is a favourite, pos is 1 and the new title goes just below
                // the first entry; otherwise it becomes entry 0.
                int pos = 0;
                if(favoritesFragment.dbHelper.isFavorite(1)){pos = 1;}
                TitleItem item = new TitleItem();
                item.title = title;
                item.iconRes = R.drawable.ic_favorite;
                favoritesFragment.favoriteItems.add(pos,item);
                favoritesFragment.adapter.notifyItemRangeInserted(pos, 1);
                favoritesFragment.adapter.titles = favoritesFragment.favoriteItems;
            }
        }else{
            // Removal compares titles, not ids, and notifies the adapter of each removed slot.
            for(int i =0;i<favoritesFragment.favoriteItems.size(); i++){
                if(title.equals(favoritesFragment.favoriteItems.get(i).title)) {
                    favoritesFragment.favoriteItems.remove(i);
                    favoritesFragment.adapter.notifyItemRangeRemoved(i, 1);
                    favoritesFragment.adapter.titles = favoritesFragment.favoriteItems;
                }
            }
        }
    }

    /**
     * Every callback is empty, so the listener only serves to be registered in onCreate and
     * removed in onDestroy.
     */
    private class AdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String s) {

        }

        @Override
        public void onUnityAdsStart(String s) {

        }

        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

        }
    }
}
