/*
 * Builds a navigation drawer from eight menu rows and reports the user's choice to the hosting
 * activity as a string tag through OnFragmentInteractionListener. onAttach binds the listener and
 * onCreateView finds and wires the rows. The host then has to call initNavigationDrawer with its
 * DrawerLayout and Toolbar, which sets up the toggle, styles each row and stores the layout that
 * closeDrawer uses. Only one row is highlighted at a time: the fragment remembers the highlighted
 * row and its normal icon so it can restore that row when another is chosen. Clicks close the
 * drawer after a 500 ms delay, and most of them highlight their row after 100 ms.
 */
package com.dalvodex.name.saidoo.Fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvodex.name.saidoo.MyApplication.MyApplication;
import com.dalvodex.name.saidoo.R;
import com.dalvodex.name.saidoo.Utils.Helper;
import com.dalvodex.name.saidoo.Widgets.ExTextView;

public class DrawerFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = "DrawerFragment";
    /**
     * Each row must contain children with ids iv_nav_menue and tv_nav_menu_item, because
     * setMenueItem and selectNavMenueItem look them up and use them without null checks.
     */
    View nav_item_home, nav_item_setting, nav_item_language, nav_item_volume, nav_item_donot_announce_list, nav_item_share_this_app, nav_item_rate_us, nav_item_privacy;
    /**
     * The currently highlighted row, which stays null until the first call to selectNavMenueItem.
     */
    View previous_menu_item_selected;
    /**
     * The normal, non-hover icon of the highlighted row, kept so that row can be reset when
     * another row takes the highlight.
     */
    int previous_menu_item_selected_drawable;
    /**
     * Set only in initNavigationDrawer, and dereferenced by closeDrawer's delayed runnable, so
     * initialization has to happen before any row is clicked.
     */
    DrawerLayout drawerLayout;
    /**
     * Created in onViewCreated and used only for the 100 ms delayed highlights posted from
     * onClick.
     */
    Handler handler;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DrawerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_drawer, container, false);
        nav_item_home = view.findViewById(R.id.nav_item_home);
        nav_item_setting = view.findViewById(R.id.nav_item_setting);
        nav_item_language = view.findViewById(R.id.nav_item_language);
        nav_item_volume = view.findViewById(R.id.nav_item_volume);
        nav_item_donot_announce_list = view.findViewById(R.id.nav_item_donot_announce_list);
        nav_item_share_this_app = view.findViewById(R.id.nav_item_share_this_app);
        nav_item_rate_us = view.findViewById(R.id.nav_item_rate_us);
        nav_item_privacy = view.findViewById(R.id.nav_item_privacy);

        // All rows share this fragment as their click listener, and onClick tells them apart by
        // view id.
        nav_item_home.setOnClickListener(this);
        nav_item_setting.setOnClickListener(this);
        nav_item_language.setOnClickListener(this);
        nav_item_volume.setOnClickListener(this);
        nav_item_donot_announce_list.setOnClickListener(this);
        nav_item_share_this_app.setOnClickListener(this);
        nav_item_rate_us.setOnClickListener(this);
        nav_item_privacy.setOnClickListener(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A no-argument Handler binds to the current thread's looper, which in onViewCreated is
        // the main thread, so the posted runnables can update views.
        handler = new Handler();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * This must run after onCreateView, since it styles the row fields assigned there. The
     * transparent scrim leaves the content behind the open drawer undimmed.
     */
    public void initNavigationDrawer(DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        drawerLayout.setScrimColor(getResources().getColor(android.R.color.transparent));

        // setDrawerListener registers this toggle, and a second toggle is added below with
        // addDrawerListener, so both receive drawer events and each calls syncState to match the
        // toolbar icon to the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.setDrawerListener(toggle);
        toggle.syncState();

        // The overridden callbacks only call super, so this toggle behaves the same as the plain
        // one above.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(getActivity(), drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {

            // Called when a drawer has settled in a completely closed state.
            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);

            }

            // Called when a drawer has settled in a completely open state.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);

            }
        };
        // Set the drawer toggle as the DrawerListener
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        // Every row starts unselected, with a white title and its normal icon. The titles set here
        // replace whatever text the layout holds.
        setMenueItem(nav_item_home, R.drawable.nav_item_home, R.drawable.nav_item_home_hover, false, "Home");
        setMenueItem(nav_item_setting, R.drawable.nav_item_setting, R.drawable.nav_item_setting_hover, false, "Setting");
        setMenueItem(nav_item_language, R.drawable.nav_item_language, R.drawable.nav_item_language_hover, false, "language");
        setMenueItem(nav_item_volume, R.drawable.nav_item_volume, R.drawable.nav_item_volume_hover, false, "volume");
        setMenueItem(nav_item_donot_announce_list, R.drawable.nav_item_announcer, R.drawable.nav_item_announcer_hover, false, "do not announcer list");
        setMenueItem(nav_item_share_this_app, R.drawable.nav_item_share, R.drawable.nav_item_share_hover, false, "share this app");
        setMenueItem(nav_item_rate_us, R.drawable.nav_item_rate, R.drawable.nav_item_rate_hover, false, "rate us");
        setMenueItem(nav_item_privacy, R.drawable.ic_privacy, R.drawable.ic_privacy_hovered, false, "Privacy Policy");

    }

    /**
     * selected chooses between the hover icon with dark text and the normal icon with white text.
     * Unlike selectNavMenueItem, it leaves the background alone and does not touch the stored
     * selection.
     */
    private void setMenueItem(View nav_menue_item, int drawable, int drawableHover, boolean selected, String title) {
        ImageView iv_nav_menue = nav_menue_item.findViewById(R.id.iv_nav_menue);
        ExTextView tv_nav_menu_item = nav_menue_item.findViewById(R.id.tv_nav_menu_item);
        tv_nav_menu_item.setText(title);
        if (selected) {
            iv_nav_menue.setImageResource(drawableHover);
            tv_nav_menu_item.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } else {
            tv_nav_menu_item.setTextColor(getResources().getColor(R.color.colorWhite));
            iv_nav_menue.setImageResource(drawable);


        }
    }

    /**
     * The parameter order is hover icon first, then normal icon. The new row gets an orange
     * background, its hover icon and dark text, and then the previously stored row is reset. For
     * example, choosing Settings while Home is highlighted restores Home to nav_item_home, a white
     * title and the colorPrimary background, then stores Settings with nav_item_setting.
     */
    public void selectNavMenueItem(View nav_menue_item, int drawableHover, int drawable) {
        Log.d(TAG, "selectNavMenueItem: 1");
        nav_menue_item.setBackgroundColor(getResources().getColor(R.color.textColorOrange));
        ImageView iv_nav_menue = nav_menue_item.findViewById(R.id.iv_nav_menue);
        ExTextView tv_nav_menu_item = nav_menue_item.findViewById(R.id.tv_nav_menu_item);
        iv_nav_menue.setImageResource(drawableHover);
        tv_nav_menu_item.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        // This is null only before the first selection, so the reset step is skipped just that
        // once.
        if (previous_menu_item_selected != null) {
            Log.d(TAG, "selectNavMenueItem: 2");
            ImageView iv_nav_menue2 = previous_menu_item_selected.findViewById(R.id.iv_nav_menue);
            ExTextView tv_nav_menu_item2 = previous_menu_item_selected.findViewById(R.id.tv_nav_menu_item);
            iv_nav_menue2.setImageResource(previous_menu_item_selected_drawable);
            tv_nav_menu_item2.setTextColor(getResources().getColor(R.color.colorWhite));
            previous_menu_item_selected.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
        // The normal icon is stored alongside the row because the reset step cannot work out which
        // drawable belongs to a stored row.
        previous_menu_item_selected = nav_menue_item;
        previous_menu_item_selected_drawable = drawable;
        Log.d(TAG, "selectNavMenueItem: 3");

    }

    /**
     * This lets the host mark Home as selected without a click. It needs onCreateView to have run
     * so that nav_item_home is set.
     */
    public void selecNavMenueItemHome() {
        selectNavMenueItem(nav_item_home, R.drawable.nav_item_home_hover, R.drawable.nav_item_home);
    }

    @Override
    public void onClick(View v) {

        // The tags passed to the listener are the only signal the host gets about which screen to
        // show, so the host has to recognise each one.
        switch (v.getId()) {
            case R.id.nav_item_home:
                closeDrawer();
                mListener.onFragmentInteraction("home_fragment_tag");
                // The highlight runs 100 ms after the navigation request, while the drawer close
                // waits 500 ms, so the row changes before the drawer slides shut.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectNavMenueItem(nav_item_home, R.drawable.nav_item_home_hover, R.drawable.nav_item_home);
                    }
                }, 100);

                break;
            case R.id.nav_item_setting:
                // The listener is called before closeDrawer here, but closeDrawer only posts a
                // delayed task, so the drawer still closes after the highlight.
                mListener.onFragmentInteraction("setting_fragment_tag");
                closeDrawer();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        selectNavMenueItem(nav_item_setting, R.drawable.nav_item_setting_hover, R.drawable.nav_item_setting);
                    }
                }, 100);

                break;
            case R.id.nav_item_language:
                closeDrawer();
                mListener.onFragmentInteraction("language_setting_fragment_tag");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectNavMenueItem(nav_item_language, R.drawable.nav_item_language_hover, R.drawable.nav_item_language);
                    }
                }, 100);
                break;
            case R.id.nav_item_volume:
                closeDrawer();
                mListener.onFragmentInteraction("volume_setting_fragment_tag");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectNavMenueItem(nav_item_volume, R.drawable.nav_item_volume_hover, R.drawable.nav_item_volume);
                    }
                }, 100);
                break;
            case R.id.nav_item_donot_announce_list:
                closeDrawer();
                mListener.onFragmentInteraction("excluded_contacts_fragment_tag");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        selectNavMenueItem(nav_item_donot_announce_list, R.drawable.nav_item_announcer_hover, R.drawable.nav_item_announcer);
                    }
                }, 100);
                break;
            case R.id.nav_item_share_this_app:
                closeDrawer();
                // Share and rate highlight their row right away without a delay. They do not
                // notify the listener and instead pass the app's package name to Helper.
                Helper.shareApp(getActivity(), getActivity().getPackageName());
                selectNavMenueItem(nav_item_share_this_app, R.drawable.nav_item_share_hover, R.drawable.nav_item_share);
                break;
            case R.id.nav_item_rate_us:
                closeDrawer();
                selectNavMenueItem(nav_item_rate_us, R.drawable.nav_item_rate_hover, R.drawable.nav_item_rate);
                Helper.rate(getActivity(), getActivity().getPackageName());
                break;
            case R.id.nav_item_privacy:
                closeDrawer();
                // The privacy link comes from a string resource and opens through ACTION_VIEW in
                // whatever app handles it. This row is never highlighted, so the previous
                // selection stays as it is. startActivity throws ActivityNotFoundException when no
                // app can handle the intent.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_link)));
                startActivity(browserIntent);
                break;
            // Only the eight rows registered in onCreateView send clicks here, so this branch does
            // nothing for them.
            default:
                break;
        }


    }

    /**
     * The close is posted 500 ms later on MyApplication's static handler. closeDrawers shuts every
     * open drawer in the stored layout.
     */
    public void closeDrawer() {
        MyApplication.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawers();
            }
        }, 500);


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            // The else branch throws as soon as the fragment is attached to a host that lacks
            // the listener, so a missing implementation fails here rather than on the first menu
            // click.
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Assigned in onAttach. onClick calls it without a null check, so clicks depend on the
     * fragment being attached to a host that implements the interface.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * This interface must be implemented by activities that contain this
     * fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * The tags sent are home_fragment_tag, setting_fragment_tag,
         * language_setting_fragment_tag, volume_setting_fragment_tag and
         * excluded_contacts_fragment_tag.
         */
        void onFragmentInteraction(String tag);
    }
}
