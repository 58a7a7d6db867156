package com.mivorio.dev61739.app63734;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.markupartist.android.widget.ActionBar;

/**
 * Listens to the action bar's drop-down list: picking another entry starts the activity at that
 * index of R.array.activity_classes; the current entry starts nothing.
 */
final class ActionBarNavListener implements AdapterView.OnItemSelectedListener {
	final Context context;
	final int currentIndex;
	final String packageName;
	final ActionBar actionBar;

	ActionBarNavListener(Context context, int currentIndex, String packageName, ActionBar actionBar) {
		this.context = context;
		this.currentIndex = currentIndex;
		this.packageName = packageName;
		this.actionBar = actionBar;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// Choosing the screen that is already shown starts nothing.
		if (position == currentIndex) {
			return;
		}
		String[] activityClasses = context.getResources().getStringArray(R.array.activity_classes);
		Intent intent = new Intent();
		// Drop-down positions must match the indexes of R.array.activity_classes. Each entry there
		// is a class name relative to packageName.
		intent.setClassName(context, packageName + "." + activityClasses[position]);
		context.startActivity(intent);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
