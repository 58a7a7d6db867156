package com.mivorio.dev61739.app63734;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The launcher: one entry per section title; a tap opens that section.
 */
public class MivorioDashboardActivity extends ListActivity {

	/** The Intent that opens the dashboard, which each section's home action starts. */
	static Intent getDashboardIntent(Context ctx) {
		Intent intent = new Intent(ctx, MivorioDashboardActivity.class);
		// Activities above an existing dashboard are finished, so the home action returns to it
		// instead of stacking another on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(ArrayAdapter.createFromResource(this, R.array.activity_titles,
				android.R.layout.simple_list_item_1));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		// Each position in activity_titles must match the class name at the same index of
		// activity_classes.
		String[] activityClasses = getResources().getStringArray(R.array.activity_classes);
		Intent intent = new Intent();
		intent.setClassName(this, getPackageName() + "." + activityClasses[position]);
		startActivity(intent);
	}
}
