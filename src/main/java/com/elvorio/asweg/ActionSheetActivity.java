/*
 * Builds a bottom-aligned column of buttons from the ActionItem list in the launching intent, adds
 * one last button, and hands the tapped item's id back to the caller. Each item button carries its
 * id as a view tag, and onClick turns that tag into the result.
 */
package com.elvorio.asweg;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.elvorio.asweg.items.ActionItem;

import java.util.ArrayList;

//底部选项单: 选中项的 id 以 "selected" 返回, 取消时 RESULT_CANCELED
public class ActionSheetActivity extends MyBaseActivity2 {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout liBody = new LinearLayout(this);
		liBody.setOrientation(LinearLayout.VERTICAL);
		liBody.setGravity(Gravity.BOTTOM);

		ArrayList<ActionItem> actionList = getIntent().getParcelableArrayListExtra("actionList");
		for (ActionItem item : actionList) {
			Button btn = new Button(this);
			btn.setText(item.title);
			if (item.type == 2)
				btn.setTextColor(Color.RED);
			// The tag is the only link from a button back to its item; onClick reads it and
			// returns it as an int, so ids must fit in an int.
			btn.setTag(item.id);
			btn.setOnClickListener(this);
			liBody.addView(btn);
		}

		Button btnCancel = new Button(this);
		btnCancel.setText(R.string.label_quxiao);
		btnCancel.setOnClickListener(this);
		liBody.addView(btnCancel);

		setContentView(liBody);
	}

	@Override
	public void onClick(View v) {
		// Only item buttons have a tag, so the untagged last button skips setResult and the caller
		// gets the default result.
		if (v.getTag() != null)
			setResult(RESULT_OK, new Intent().putExtra("selected", (int) v.getTag()));
		finish();
	}
}
