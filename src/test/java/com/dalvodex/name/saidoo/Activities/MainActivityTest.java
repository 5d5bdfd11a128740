/*
 * Robolectric tests for the main screen's navigation drawer, each on a fresh MainActivity built in
 * start(). The tests click drawer items and then check the toolbar title, the intent the activity
 * started, each item's icon, background and text colour, and whether the drawer is open. The
 * drawer's delayed work is reached through settle, which runs the main looper in 10 ms steps and
 * draws the window after each step. The helpers below find an item's text and icon inside its
 * container and compare the icon by the resource it was loaded from.
 */
package com.dalvodex.name.saidoo.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvodex.name.saidoo.Fragments.DrawerFragment;
import com.dalvodex.name.saidoo.R;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    MainActivity activity;
    DrawerLayout drawerLayout;

    @Before
    public void start() {
        // setup() takes the activity through create, start and resume, so onCreate has already
        // selected the home item when a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        drawerLayout = activity.findViewById(R.id.drawer_layout);
    }

    @Test
    public void startShowsTitlesWithHomeHighlighted() {
        // The three arrays run in parallel: index i of each describes the same item. Home's
        // expected icon is the hover one because it starts selected.
        int[] ids = {R.id.nav_item_home, R.id.nav_item_setting, R.id.nav_item_language, R.id.nav_item_volume,
                R.id.nav_item_donot_announce_list, R.id.nav_item_share_this_app, R.id.nav_item_rate_us, R.id.nav_item_privacy};
        String[] titles = {"Home", "Setting", "language", "volume", "do not announcer list", "share this app", "rate us", "Privacy Policy"};
        int[] icons = {R.drawable.nav_item_home_hover, R.drawable.nav_item_setting, R.drawable.nav_item_language, R.drawable.nav_item_volume,
                R.drawable.nav_item_announcer, R.drawable.nav_item_share, R.drawable.nav_item_rate, R.drawable.ic_privacy};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(titles[i], text(ids[i]).getText().toString());
            assertEquals(icons[i], icon(ids[i]));
        }
        assertHighlighted(R.id.nav_item_home, R.drawable.nav_item_home_hover);
        assertNormal(R.id.nav_item_setting, R.drawable.nav_item_setting);
    }

    @Test
    public void toolbarButtonOpensDrawer() {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ArrayList<View> buttons = new ArrayList<>();
        toolbar.findViewsWithText(buttons, activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // This is the first view whose content description is the drawer-open string, which is the
        // toolbar's drawer button. get(0) throws if no such view is found.
        buttons.get(0).performClick();
        settle(1000);
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void screenItemNotifiesThenHighlightsThenClosesDrawer() {
        // The drawer opens without animation, so it is fully open before the click.
        drawerLayout.openDrawer(GravityCompat.START, false);
        activity.findViewById(R.id.nav_item_setting).performClick();
        // The title is checked before the clock moves, so the listener must run during the click
        // itself.
        assertEquals("setting_fragment_tag", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        // The test expects the highlight to be in place after 100 ms while the drawer is still
        // open, and the drawer to be closed by the 1000 ms mark.
        settle(100);
        assertHighlighted(R.id.nav_item_setting, R.drawable.nav_item_setting_hover);
        assertNormal(R.id.nav_item_home, R.drawable.nav_item_home);
        // Deselecting home must also put its background back to the primary colour, which
        // assertNormal does not check.
        assertEquals(activity.getResources().getColor(R.color.colorPrimary), background(R.id.nav_item_home));
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START));
        settle(900);
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
    }

    @Test
    public void shareThisAppStartsChooserWithStoreAddress() {
        activity.findViewById(R.id.nav_item_share_this_app).performClick();
        // The started intent is the chooser, and the send intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getPackageName()));
        // This is checked without moving the clock, so the highlight has to be applied during the
        // click.
        assertHighlighted(R.id.nav_item_share_this_app, R.drawable.nav_item_share_hover);
    }

    @Test
    public void rateUsOpensStoreAndGetsItsIconBack() {
        activity.findViewById(R.id.nav_item_rate_us).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), intent.getDataString());
        // Choosing another screen is what returns the rate item to its plain icon.
        activity.findViewById(R.id.nav_item_home).performClick();
        settle(100);
        assertNormal(R.id.nav_item_rate_us, R.drawable.nav_item_rate);
    }

    @Test
    public void privacyOpensLinkAndKeepsSelection() {
        activity.findViewById(R.id.nav_item_privacy).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.privacy_link), intent.getDataString());
        settle(100);
        // After the privacy link opens, home stays selected and privacy is never highlighted.
        assertHighlighted(R.id.nav_item_home, R.drawable.nav_item_home_hover);
        assertNormal(R.id.nav_item_privacy, R.drawable.ic_privacy);
    }

    @Test
    public void attachingToHostWithoutListenerThrows() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        try {
            // commitNow attaches the fragment at once, so the expected exception comes out of this
            // call. The AssertionError is an Error, not a RuntimeException, so it skips the catch
            // and fails the test.
            host.getSupportFragmentManager().beginTransaction().add(new DrawerFragment(), null).commitNow();
            throw new AssertionError("attached");
        } catch (RuntimeException e) {
            assertTrue(e.getMessage().endsWith("must implement OnFragmentInteractionListener"));
        }
    }

    /** Advances the clock in frames, drawing the window after each so the drawer's slide settles. */
    void settle(int ms) {
        View decor = activity.getWindow().getDecorView();
        // One extra pixel keeps the bitmap size above zero before layout, because createBitmap
        // throws on a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth() + 1, decor.getHeight() + 1, Bitmap.Config.ARGB_8888));
        // The loop rounds up to whole 10 ms steps: settle(100) runs 10 steps, and settle(95) also
        // runs 10 steps, moving the clock 100 ms.
        for (int step = 0; step < ms; step += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }

    TextView text(int item) {
        // Each drawer item is a container, and its label is the tv_nav_menu_item child.
        return activity.findViewById(item).findViewById(R.id.tv_nav_menu_item);
    }

    int icon(int item) {
        ImageView iv = activity.findViewById(item).findViewById(R.id.iv_nav_menue);
        // The icon is identified by the drawable resource it was created from, so it can be
        // compared directly with R.drawable ids.
        return shadowOf(iv.getDrawable()).getCreatedFromResId();
    }

    int background(int item) {
        // This cast throws if the item's background is not a plain colour.
        return ((ColorDrawable) activity.findViewById(item).getBackground()).getColor();
    }

    void assertHighlighted(int item, int hoverDrawable) {
        assertEquals(hoverDrawable, icon(item));
        // A highlighted item has the hover icon, an orange background and dark text.
        assertEquals(activity.getResources().getColor(R.color.textColorOrange), background(item));
        assertEquals(activity.getResources().getColor(R.color.colorPrimaryDark), text(item).getCurrentTextColor());
    }

    void assertNormal(int item, int drawable) {
        assertEquals(drawable, icon(item));
        assertEquals(activity.getResources().getColor(R.color.colorWhite), text(item).getCurrentTextColor());
    }
}
