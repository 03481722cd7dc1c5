/*
 * Shows a full-screen pager of the views in pageList, with a row of point views, a close button,
 * and an exit panel with quit and cancel buttons chosen by the "isExit" intent extra. onCreate
 * registers the activity as an EventListener, builds the views, starts the open animation and
 * posts ShowAppsTask. onEvent later posts ShowAppsTask again, or LoadFailedTask, when the load or
 * failure event arrives. The static accessors let the listener and task classes, and
 * PageViewAdapter, share the private pager, pageList, banner and progress bar. The close path does
 * nothing until markExitVisible has set exitVisible.
 */
package com.qualalor.crosspromotion.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.CancelClickListener;
import android.support.CloseAnimationListener;
import android.support.CloseClickListener;
import android.support.Event;
import android.support.EventCenter;
import android.support.EventCodes;
import android.support.EventListener;
import android.support.LoadFailedTask;
import android.support.OpenAnimationListener;
import android.support.PointPageChangeListener;
import android.support.QuitClickListener;
import android.support.ShowAppsTask;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.qualalor.crosspromotion.R;

import java.util.ArrayList;

/**
 * Besides the views, this activity adds itself to the list kept under "HTTP_GET_APPINFO_END" in
 * EventCenter.getInstance().listeners. It passes itself with that key to
 * EventCenter.getInstance().unregister when it closes, finishes or is destroyed.
 */
public class CrossPromotionActivity extends Activity implements EventListener
{
    /**
     * Cleared as soon as onCreate starts the open animation, so that animation plays at most once
     * per instance.
     */
    private boolean openAnimationPending = true;
    /**
     * Gate for hideExitView: while false, a back press or closeView does nothing. markExitVisible
     * sets it, and hideExitView clears it before the close animation starts, so repeat calls
     * during the animation return early.
     */
    private boolean exitVisible = false;
    /**
     * Set to this in onCreate and used as the Context for animations and runOnUiThread, so it is
     * null before onCreate.
     */
    private Activity activity;
    private ViewPager viewPager = null;
    private ImageView bannerImage = null;
    private LinearLayout pointContainer;
    /**
     * Backing list for PageViewAdapter, which reads its size and items on every call, so changes
     * to it show in the pager once the adapter is notified.
     */
    private ArrayList<View> pageList = new ArrayList<>();
    private View progressBar;

    // Accessors used by the listener and adapter classes.
    public static Activity getActivity(CrossPromotionActivity crossPromotionActivity) {
        return crossPromotionActivity.activity;
    }

    public static View getProgressBar(CrossPromotionActivity crossPromotionActivity) {
        return crossPromotionActivity.progressBar;
    }

    public static ImageView getBannerImage(CrossPromotionActivity crossPromotionActivity) {
        return crossPromotionActivity.bannerImage;
    }

    /**
     * Returns the value it stored, so a caller can assign and use it in one expression.
     */
    public static ImageView setBannerImage(CrossPromotionActivity crossPromotionActivity, ImageView bannerImage) {
        crossPromotionActivity.bannerImage = bannerImage;
        return bannerImage;
    }

    public static LinearLayout getPointContainer(CrossPromotionActivity crossPromotionActivity) {
        return crossPromotionActivity.pointContainer;
    }

    public static ViewPager getViewPager(CrossPromotionActivity crossPromotionActivity) {
        return crossPromotionActivity.viewPager;
    }

    public static ArrayList<View> getPageList(CrossPromotionActivity crossPromotionActivity) {
        return crossPromotionActivity.pageList;
    }

    /**
     * Only has an effect while exitVisible is true.
     */
    public static void closeView(CrossPromotionActivity crossPromotionActivity) {
        crossPromotionActivity.hideExitView();
    }

    public static boolean markExitVisible(CrossPromotionActivity crossPromotionActivity) {
        crossPromotionActivity.exitVisible = true;
        return true;
    }


@Override
public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        hideSystemUi();
        activity = this;
        // Looks up the listener list under APP_INFO_END, or creates and stores one, then appends
        // this activity. There is no duplicate check, so each created instance adds one entry. The
        // unregister calls in hideExitView, unregisterAndFinish and onDestroy remove it.
        EventCenter instance = EventCenter.getInstance();
        if (!TextUtils.isEmpty(EventCenter.APP_INFO_END)) {
            ArrayList<EventListener> listeners;
            if (instance.listeners.containsKey(EventCenter.APP_INFO_END)) {
                listeners = instance.listeners.get(EventCenter.APP_INFO_END);
            } else {
                listeners = new ArrayList<>(1);
                instance.listeners.put(EventCenter.APP_INFO_END, listeners);
            }
            listeners.add(this);
        }

        // Stays false when there is no intent or no "isExit" extra, so the plain close button is
        // shown.
        boolean isShowExit = false;
        Intent intent = getIntent();
        if (intent != null) {
            isShowExit = intent.getBooleanExtra("isExit", false);
        }

        // Must come before the findViewById calls, which would otherwise find no views.
        setContentView(R.layout.cross_promotion_view);
        
        pointContainer = findViewById(R.id.point_container);
        viewPager = findViewById(R.id.view_pager);
        progressBar = findViewById(R.id.progressBar);    
        final FrameLayout closeButton = findViewById(R.id.btn_close);
        final View animView = findViewById(R.id.anim_view);
        final FrameLayout canvasExitContainer = findViewById(R.id.exit_container);
        final ImageView btnQuit = findViewById(R.id.btn_quit);
        final ImageView btnCancel = findViewById(R.id.btn_cancel);
        
        canvasExitContainer.setClickable(false);
        
        // Exactly one of the exit panel and the close button is visible.
        if (isShowExit) {
            canvasExitContainer.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
        } else {
            canvasExitContainer.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
        }
        
        closeButton.setOnClickListener(new CloseClickListener(this));
        btnQuit.setOnClickListener(new QuitClickListener(this));
        btnCancel.setOnClickListener(new CancelClickListener(this));

        viewPager.addOnPageChangeListener(new PointPageChangeListener(this));

        viewPager.setAdapter(new PageViewAdapter(this));
        
        // The animation plays on animView, and OpenAnimationListener is handed this activity.
        if (openAnimationPending) {
            Animation openAnimation = AnimationUtils.loadAnimation(activity, R.anim.open_view);
            openAnimation.setAnimationListener(new OpenAnimationListener(this));
            animView.startAnimation(openAnimation);
            openAnimationPending = false;
        }
        // runOnUiThread runs ShowAppsTask at once when already on the UI thread, as in onCreate,
        // and queues it otherwise. That lets onEvent reach it from any thread.
        showAppsOnUiThread(activity);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is always consumed and returns true, even when exitVisible is false, so the default
        // back handling never finishes the activity.
        switch (keyCode) {
          case KeyEvent.KEYCODE_BACK:
            hideExitView();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Hides the status and navigation bars in immersive sticky mode and lays content out under
     * them; onWindowFocusChanged reapplies this whenever the window regains focus.
     */
    private void hideSystemUi() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }

    @Override
    protected void onDestroy() {
        // This can repeat an unregister already done by hideExitView or unregisterAndFinish. It
        // covers the case where neither ran.
        EventCenter.getInstance().unregister(EventCenter.APP_INFO_END, this);
        super.onDestroy();
    }

    private void hideExitView() {
        if (!exitVisible) {
            return;
        }
        // Cleared before anything else, so a second call during the close animation returns at the
        // top. Unregistering next means no more load events reach this activity while it closes.
        exitVisible = false;
        final View animView = findViewById(R.id.anim_view);
        EventCenter.getInstance().unregister(EventCenter.APP_INFO_END, this);
        Animation closeAnimation = AnimationUtils.loadAnimation(activity, R.anim.close_view);
        closeAnimation.setAnimationListener(new CloseAnimationListener(this, animView));
        animView.startAnimation(closeAnimation);
    }

  private void showAppsOnUiThread(final Activity activity) {
      activity.runOnUiThread(new ShowAppsTask(this, activity));
  }


  @Override
  public final void onEvent(final Event event) {
    // Null events and any code other than APP_INFO_LOADED or APP_INFO_FAILED are ignored.
    if (event == null) {
        return;
    }
    if (event.code == EventCodes.APP_INFO_LOADED) {
        showAppsOnUiThread(activity);
    } else if (event.code == EventCodes.APP_INFO_FAILED) {
      activity.runOnUiThread(new LoadFailedTask(this));
    }
  }

  public static void unregisterAndFinish(CrossPromotionActivity crossPromotionActivity) {
    // Unregisters before finish, so no event is delivered while the activity is finishing.
    EventCenter.getInstance().unregister(EventCenter.APP_INFO_END, crossPromotionActivity);

    crossPromotionActivity.finish();
  }

    /**
     * The pages of the activity's pageList.
     */
    public static class PageViewAdapter extends PagerAdapter {
        /**
         * Every call reads the activity's live pageList, so the count and items follow that list.
         */
        private final CrossPromotionActivity activity;

        public PageViewAdapter(CrossPromotionActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return CrossPromotionActivity.getPageList(activity).size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The same View object is added whenever its position is created. destroyItem removes
            // it from the container, so it has no parent when it is added again.
            View page = CrossPromotionActivity.getPageList(activity).get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
