/*
 * Binds the main screen's drawer layout to the action bar toggle. The open and close hooks are
 * empty, so only the base class behaviour applies.
 */
package com.selsaria.listen.book.activity;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class DrawerToggle extends ActionBarDrawerToggle {

    final BookMainActivity activity;

	DrawerToggle(BookMainActivity activity, Activity _activity,
			DrawerLayout drawerLayout, int drawerImageRes,
			int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		// The toggle is built from the separate Activity argument, while the BookMainActivity
		// reference is only kept in the field.
		super(_activity, drawerLayout, drawerImageRes, openDrawerContentDescRes,
				closeDrawerContentDescRes);
        this.activity = activity;
	}

	@Override
	public void onDrawerClosed(View drawerView) {
	}

	@Override
	public void onDrawerOpened(View drawerView) {
	}
}
