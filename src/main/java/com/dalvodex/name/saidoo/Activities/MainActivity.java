package com.dalvodex.name.saidoo.Activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;

import com.dalvodex.name.saidoo.Fragments.DrawerFragment;
import com.dalvodex.name.saidoo.R;

public class MainActivity extends AppCompatActivity implements DrawerFragment.OnFragmentInteractionListener {
    private static final String TAG = "MainActivity";
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.toolbar);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        DrawerFragment drawerFragment = (DrawerFragment) getSupportFragmentManager().findFragmentById(R.id.drawer_fragment);
        drawerFragment.initNavigationDrawer(drawerLayout, toolbar);
        drawerFragment.selecNavMenueItemHome();
    }

    /**
     * The screens that the tags name are not part of this app yet, so the toolbar shows the tag
     * of the screen the drawer asked for.
     */
    @Override
    public void onFragmentInteraction(String tag) {
        Log.d(TAG, "onFragmentInteraction: " + tag);
        toolbar.setTitle(tag);
    }
}
