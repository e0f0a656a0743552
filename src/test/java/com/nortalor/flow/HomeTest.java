/*
 * Robolectric tests for FullGameActivity's home screen and first start: the slide-down menu, the
 * sound switch, help and about, share and link intents, the exit popup, the new-themes popup, the
 * review dialog, and name entry shown on the leaderboard. Each click goes through performClick
 * followed by Play.idle, so that posted and animated work is done before anything is checked.
 * Started activities are read one at a time from the shadow's queue of started intents.
 */
package com.nortalor.flow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nortalor.flow.app.MyApp;
import com.nortalor.flow.utility.MyConstants;
import com.nortalor.flow.utility.Storage;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * Clicks a view, then idles 1 s so that animations and posted work have finished.
	 */
	static void click(FullGameActivity a, int id) {
		a.findViewById(id).performClick();
		Play.idle(1000);
	}

	/**
	 * Takes the next intent off the started-activity queue, so successive calls return successive
	 * starts, and null once none is left.
	 */
	static Intent started(FullGameActivity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	/**
	 * The menu is open when its layout height equals listview_item_height and shut when it is 0.
	 */
	static int menuHeight(FullGameActivity a) {
		return a.findViewById(R.id.home_menu).getLayoutParams().height;
	}

	@Test
	public void menuOpensAndClosesWithItsButtonAndWithBack() {
		FullGameActivity a = Play.start().get();
		assertEquals(0, menuHeight(a));
		click(a, R.id.menu_layout);
		assertEquals((int) a.getResources().getDimension(R.dimen.listview_item_height), menuHeight(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.fakeLayout).getVisibility());
		click(a, R.id.menu_layout);
		assertEquals(0, menuHeight(a));
		click(a, R.id.menu_layout);
		// Back with the menu open only shuts the menu; active_screen stays 0 and the exit popup
		// does not open.
		a.onBackPressed();
		Play.idle(1000);
		assertEquals(0, menuHeight(a));
		assertEquals(0, a.active_screen);
	}

	@Test
	public void soundOffSwapsTheIconSilencesTheGameAndIsKeptAcrossStarts() {
		AtomicInteger played = new AtomicInteger();
		// The provider is asked once for each sound the game loads, so the counter counts the
		// sounds played.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			played.incrementAndGet();
			return new ShadowMediaPlayer.MediaInfo();
		});
		FullGameActivity a = Play.start().get();
		click(a, R.id.menu_layout);
		assertEquals(1, played.get());
		click(a, R.id.sound_btn);
		assertFalse(MyApp.sound);
		ImageView icon = (ImageView) a.findViewById(R.id.sound_btn);
		assertEquals(R.drawable.sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
		click(a, R.id.menu_layout);
		assertEquals(1, played.get());

		// Setting the field back to true in memory shows that a new start reads the stored off
		// setting again.
		MyApp.sound = true;
		FullGameActivity again = Play.start().get();
		assertFalse(MyApp.sound);
		icon = (ImageView) again.findViewById(R.id.sound_btn);
		assertEquals(R.drawable.sound_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void helpAndAboutOpenAndCloseWithBack() {
		FullGameActivity a = Play.start().get();
		click(a, R.id.menu_layout);
		click(a, R.id.help_btn);
		assertEquals(1, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.help_popup).getVisibility());
		a.onBackPressed();
		Play.idle(1000);
		assertEquals(0, a.active_screen);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.help_popup).getVisibility());

		click(a, R.id.menu_layout);
		click(a, R.id.about_btn);
		assertEquals(7, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.about_us_popup).getVisibility());
		assertEquals("1.0", ((TextView) a.findViewById(R.id.about_vesion)).getText().toString());
		a.onBackPressed();
		Play.idle(1000);
		assertEquals(0, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_screen).getVisibility());
	}

	@Test
	public void shareAndTheLinksOpenWhatTheyName() {
		FullGameActivity a = Play.start().get();
		click(a, R.id.menu_layout);
		// Share opens a chooser that wraps an ACTION_SEND whose text carries the store details id.
		click(a, R.id.share_btn);
		Intent chooser = started(a);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=com.nortalor.flow"));

		click(a, R.id.menu_layout);
		// The promotion icon opens the developer's store page, change_name opens an ACTION_VIEW,
		// and the last button opens GOOGLE_PLUS_URL.
		click(a, R.id.promotion_icon);
		assertEquals("https://play.google.com/store/apps/developer?id=Example+Developer", started(a).getDataString());
		click(a, R.id.change_name);
		assertEquals(Intent.ACTION_VIEW, started(a).getAction());
		click(a, R.id.gplus_button_home);
		assertEquals(MyConstants.GOOGLE_PLUS_URL, started(a).getDataString());
	}

	@Test
	public void backOnHomeShowsTheExitPopupWhoseButtonsWork() {
		FullGameActivity a = Play.start().get();
		// Back on home shows the exit popup as screen 2; No closes it, the review button opens the
		// store page, and Yes finishes the activity.
		a.onBackPressed();
		assertEquals(2, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.exit_pop_up).getVisibility());
		click(a, R.id.no_btn);
		assertEquals(0, a.active_screen);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.exit_pop_up).getVisibility());

		a.onBackPressed();
		click(a, R.id.exit_review_btn);
		assertEquals("market://details?id=com.nortalor.flow", started(a).getDataString());
		click(a, R.id.yes_btn);
		assertTrue(a.isFinishing());
	}

	/** A start that waits for the new-themes task, which runs in the background. */
	static ActivityController<FullGameActivity> popupStart() throws Exception {
		ActivityController<FullGameActivity> c = Play.start();
		// get blocks until the background task is done; the short idle then runs onPostExecute on
		// the main looper, which shows the popup.
		c.get().setPopUp.get();
		Play.idle(100);
		return c;
	}

	@Test
	public void newThemesPopupShowsOnEveryStartButTheFirstAndScrollsToThem() throws Exception {
		// The first start shows no popup; the popup appears from the second start on.
		Play.start();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		ActivityController<FullGameActivity> c = popupStart();
		AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		assertEquals("New Themes!", shadowOf(popup).getTitle());
		popup.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// a smooth scroll moves as the screen is drawn
		View screen = c.get().getWindow().getDecorView();
		// A smooth scroll only advances while frames are drawn, so thirty draws 20 ms apart let
		// the theme strip scroll down.
		for (int frame = 0; frame < 30; frame++) {
			screen.draw(new android.graphics.Canvas());
			Play.idle(20);
		}
		assertTrue(c.get().findViewById(R.id.theme_strip_scrollview).getScrollY() > 0);

		c = popupStart();
		popup = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(popup.isShowing());
		// Stopping the activity dismisses a popup that is still showing.
		c.pause().stop();
		assertFalse(popup.isShowing());
	}

	@Test
	public void everySecondGameOffersTheReview() {
		FullGameActivity a = Play.playFirstLevel(Play.start());
		// The first finished game shows no review dialog; the second one does.
		Play.findAllWords(a);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		click(a, R.id.replay_again);
		Play.idle(2000);
		Play.findAllWords(a);
		AlertDialog review = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(review.isShowing());
		// The negative button sends a feedback mail whose subject carries the version and whose
		// text carries the device details.
		review.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Play.idle(100);
		Intent mail = started(a);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).contains("1.0"));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Device Name"));

		a.showReviewPopUp();
		// The positive button opens the store page and turns MyApp.showReview off.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Play.idle(100);
		assertEquals("market://details?id=com.nortalor.flow", started(a).getDataString());
		assertFalse(MyApp.showReview);
	}

	@Test
	public void theFirstStartAsksForANameThatTheLeaderboardShows() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Play.idle(1500);
		// The splash's started intent opens the game, which shows the name screen (6); the screen
		// survives recreation, and back goes home.
		ActivityController<FullGameActivity> c = Robolectric.buildActivity(FullGameActivity.class,
				shadowOf(splash).getNextStartedActivity()).setup();
		Play.idle(1000);
		assertEquals(6, c.get().active_screen);
		FullGameActivity a = c.recreate().get();
		Play.idle(1000);
		assertEquals(6, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.name_screen).getVisibility());
		a.onBackPressed();
		Play.idle(1000);
		assertEquals(0, a.active_screen);
		assertEquals(View.VISIBLE, a.findViewById(R.id.home_screen).getVisibility());

		a = Play.firstStart().get();
		assertEquals(6, a.active_screen);
		click(a, R.id.call_continue);
		// Continue with an empty name only shows the name_required toast and keeps the name screen
		// open.
		assertEquals(a.getString(R.string.name_required), ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, a.findViewById(R.id.name_screen).getVisibility());
		((TextView) a.findViewById(R.id.editText1)).setText("Ann");
		// A filled name closes the screen, returns to home with the menu shut, and becomes the
		// first leaderboard row.
		click(a, R.id.call_continue);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.name_screen).getVisibility());
		assertEquals(0, a.active_screen);
		// the menu is shut, so its overlay takes no taps from the theme strip
		assertEquals(0, menuHeight(a));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.fakeLayout).getVisibility());
		LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
		View row = ((ListView) board.findViewById(R.id.list)).getAdapter().getView(0, null, null);
		assertEquals("Ann", ((TextView) row.findViewById(R.id.nameview)).getText().toString());

		// Once a name is stored, a first start opens straight on the home screen.
		a = Play.firstStart().get();
		assertEquals(0, a.active_screen);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.name_screen).getVisibility());
	}
}
